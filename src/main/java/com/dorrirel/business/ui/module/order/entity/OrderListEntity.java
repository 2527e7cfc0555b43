/*
 * Response wrapper whose BaseEntity payload is a list of OrderListData, the row type
 * TabFragmentAdapter renders.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderListData;

import java.util.List;

public class OrderListEntity extends BaseEntity<List<OrderListData>> {
}
