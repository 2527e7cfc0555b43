/*
 * Binds BaseEntity to PurchaseOrderData as its payload type, adding nothing of its own.
 */
package com.dorrirel.business.ui.module.purchase.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.purchase.entity.data.PurchaseOrderData;

public class PurchaseOrderEntity extends BaseEntity<PurchaseOrderData> {
}
