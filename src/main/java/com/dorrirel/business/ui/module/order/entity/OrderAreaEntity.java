/*
 * Response wrapper whose BaseEntity payload is a list of OrderAreaData entries; it declares no
 * members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;

import java.util.List;

public class OrderAreaEntity extends BaseEntity<List<OrderAreaData>> {
}
