/*
 * Response wrapper whose BaseEntity payload is a list of OrderDetailData entries; it declares no
 * members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderDetailData;

import java.util.List;

public class OrderDetailEntity extends BaseEntity<List<OrderDetailData>> {
}
