/*
 * Response wrapper whose BaseEntity payload is a list of OrderAddrData entries; it declares no
 * members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;

import java.util.List;

public class OrderAddrEntity extends BaseEntity<List<OrderAddrData>> {
}
