/*
 * Response wrapper that keeps a list of RushPurchaseOrder in its public data field, on top of what
 * BaseData carries.
 */
package com.dorrirel.business.ui.module.rushpurchase.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseOrder;

import java.util.List;

public class RushPurchaseOrderData extends BaseData {

    public List<RushPurchaseOrder> data;
}
