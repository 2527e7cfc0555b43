package com.dorrirel.business.ui.module.purchase.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * The goods picked in a purchase list, handed to the contract or service order screen.
 */
public class CommitPurData implements Serializable {
    private List<GoodsData> goodsDataList;

    public List<GoodsData> getGoodsDataList() {
        return goodsDataList;
    }

    public void setGoodsDataList(List<GoodsData> goodsDataList) {
        this.goodsDataList = goodsDataList;
    }
}
