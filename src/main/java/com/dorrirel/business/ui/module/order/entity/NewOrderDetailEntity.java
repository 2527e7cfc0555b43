/*
 * Response wrapper carrying a single NewOrderDetailData as its BaseEntity payload; it declares no
 * members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderDetailData;

public class NewOrderDetailEntity extends BaseEntity<NewOrderDetailData> {
}
