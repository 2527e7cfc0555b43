package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;

import java.util.List;

/**
 * 采购单商品数量回调：onBack 数量已加减，onAddBack 要求编辑数量
 */
public interface PurchaseCountInterface {
    void onBack(int count, int groupPosition, int childPosition, List<GoodListData> goodListDatas);

    void onAddBack(int groupPosition, int childPosition, List<GoodListData> goodListDatas);
}
