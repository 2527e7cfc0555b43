package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;

import java.util.List;

/**
 * 采购单删除回调，type 1 删除整组，2 删除单个商品
 */
public interface PurchaseDelInterface {
    void onBack(int type, int groupPosition, int childPosition, List<GoodListData> goodListDatas);
}
