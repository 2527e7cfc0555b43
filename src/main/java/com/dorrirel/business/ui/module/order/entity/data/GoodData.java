package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * One goods line of an order. thumbimgs holds image names per picture group; imageAddress is the
 * prefix joined to them. pricetype "1" is a negotiated price. check marks the line as picked.
 * Serializable, as the orders holding it are.
 */
public class GoodData implements Serializable {
    private String recid;
    private String goodsid;
    private String title;
    private String goodsnorms;
    private String price;
    private String pricetype;
    private int goodscount;
    private String imageAddress;
    private List<List<String>> thumbimgs;
    private boolean check;

    public String getRecid() {
        return recid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsnorms() {
        return goodsnorms;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    /** The count as the edit box shows it. */
    public String getGoodscountString() {
        return String.valueOf(goodscount);
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public List<List<String>> getThumbimgs() {
        return thumbimgs;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
