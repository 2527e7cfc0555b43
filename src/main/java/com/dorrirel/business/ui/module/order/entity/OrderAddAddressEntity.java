/*
 * Response wrapper carrying one OrderAddrData as its BaseEntity payload; it declares no members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;

public class OrderAddAddressEntity extends BaseEntity<OrderAddrData> {
}
