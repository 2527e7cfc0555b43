/*
 * Response wrapper whose BaseEntity payload is a list of NewOrderListData rows; it declares no
 * members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderListData;

import java.util.List;

public class NewOrderListEntity extends BaseEntity<List<NewOrderListData>> {
}
