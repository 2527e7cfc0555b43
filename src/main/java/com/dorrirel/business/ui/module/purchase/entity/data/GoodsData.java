/*
 * Describes one line item in a purchase list: goods id, hash, price and price type, count,
 * attribute list, and the seller's id, name, logo and an address URL, plus check and change flags
 * that start false. Price and count are held as strings, so any arithmetic on them needs parsing
 * first. getAttr is the only accessor that transforms data: it flattens the attribute list into
 * one comma-separated string.
 */
package com.dorrirel.business.ui.module.purchase.entity.data;

import java.io.Serializable;
import java.util.List;

public class GoodsData implements Serializable {
    private String goodsid;
    private String hash;
    private String price;
    /**
     * Set as a list but read back only as a joined string through getAttr; no getter returns the
     * list itself.
     */
    private List<String> attr;
    private String count;
    private String pricetype;

    private String selluserid;
    private String sellername;
    private String companyLogo;
    private String addressUrl;

    private boolean change = false;
    private ValuesData valuesData;

    private boolean check = false;

    public String getAddressUrl() {
        return addressUrl;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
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

    public ValuesData getValuesData() {
        return valuesData;
    }

    public void setValuesData(ValuesData valuesData) {
        this.valuesData = valuesData;
    }

    /**
     * Joins attr with commas and no spaces. Null or empty gives "", ["red"] gives "red", and
     * ["red","XL","L"] gives "red,XL,L": the loop appends every element but the last with a
     * trailing comma, then adds the last bare. A lone null element is returned as null, while
     * nulls among several elements become the text null.
     */
    public String getAttr() {
        String content = "";
        if (attr != null) {
            if (attr.size() == 1) {
                content = attr.get(0);
            } else if (attr.size() > 0) {
                for (int i = 0; i < attr.size() - 1; i++) {
                    content = content + attr.get(i) + ",";
                }
                content = content + attr.get(attr.size() - 1);
            }

        }
        return content;
    }

    public void setAttr(List<String> attr) {
        this.attr = attr;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }
}
