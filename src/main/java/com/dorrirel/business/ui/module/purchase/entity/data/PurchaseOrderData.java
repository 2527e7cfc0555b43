/*
 * Top-level purchase order payload: an image address, a list of GoodsNamesData and a list of
 * GoodListData seller groups, each behind a plain getter and setter. The getters hand back the
 * stored lists themselves, and the class is not Serializable.
 */
package com.dorrirel.business.ui.module.purchase.entity.data;

import java.util.List;

public class PurchaseOrderData {
    private String imageAddress;
    private List<GoodsNamesData> goods_names;
    private List<GoodListData> goods_list;

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public List<GoodsNamesData> getGoods_names() {
        return goods_names;
    }

    public void setGoods_names(List<GoodsNamesData> goods_names) {
        this.goods_names = goods_names;
    }

    public List<GoodListData> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodListData> goods_list) {
        this.goods_list = goods_list;
    }
}
