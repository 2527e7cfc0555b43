package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.purchase.entity.data.GoodListData;

import java.util.List;

/**
 * 采购单勾选变化后重算价格的回调
 */
public interface PurchasePriceInterface {
    void onBack(List<GoodListData> goodListDatas);
}
