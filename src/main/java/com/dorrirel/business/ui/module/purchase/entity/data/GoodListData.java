/*
 * Holds one seller's group in a purchase list: the seller's name, id and logo, a goods count kept
 * as text, the GoodsData items under that seller, and two UI flags. Both flags start false and
 * change only through their setters. Nothing here keeps check in step with the items' own check
 * flags.
 */
package com.dorrirel.business.ui.module.purchase.entity.data;

import java.io.Serializable;
import java.util.List;

public class GoodListData implements Serializable {
    private String companyLogo;
    private String sellername;
    private String selluserid;
    private String goodscount;
    private boolean check = false;//商铺选中
    private boolean change = false;

    /**
     * Stored and returned as the same list reference, so edits made through getGoods change this
     * group.
     */
    private List<GoodsData> goods;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<GoodsData> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsData> goods) {
        this.goods = goods;
    }

    public String getSelluserid() {
        return selluserid;
    }

    public void setSelluserid(String selluserid) {
        this.selluserid = selluserid;
    }

    public String getSellername() {
        return sellername;
    }

    public void setSellername(String sellername) {
        this.sellername = sellername;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }
}
