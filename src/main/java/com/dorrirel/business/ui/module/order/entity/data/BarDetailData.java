/*
 * Holds a goods list alongside a nested BarDetailData under data, so one instance can wrap another
 * of the same type. Nothing here fills or links the two, and both stay null until set.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.util.List;

public class BarDetailData {

    private BarDetailData data;
    private List<GoodData> goodsList;//货物清单

    public BarDetailData getData() {
        return data;
    }

    public void setData(BarDetailData data) {
        this.data = data;
    }

    public List<GoodData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodData> goodsList) {
        this.goodsList = goodsList;
    }
}
