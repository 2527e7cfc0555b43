/*
 * Response wrapper carrying one NewOrderDetailData, the same payload type as NewOrderDetailEntity;
 * it declares no members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;

public class OrderDetailOnlyEntity extends BaseEntity<NewOrderDetailData> {
}
