/*
 * Response wrapper that keeps a list of RushPurchaseGoods in its public data field, on top of what
 * BaseData carries.
 */
package com.dorrirel.business.ui.module.rushpurchase.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseGoods;

import java.util.List;

public class RushPurchaseGoodsData extends BaseData {

    public List<RushPurchaseGoods> data;
	
}
