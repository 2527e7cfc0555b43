/*
 * Read-only holder for one rush purchase order: its status, order code, goods title and image,
 * prices, quantity and total, receiver name, phone and address, pay code and the three timestamps.
 * It has no setters or constructor, so its fields are filled only by code that writes private
 * fields directly; otherwise every getter returns null.
 */
package com.dorrirel.business.ui.module.rushpurchase.entity;

/**
 * A rush purchase order. Prices are decimal strings, times are in seconds.
 */
public class RushOrderDetailData {
    private String status;
    private String ordercode;
    private String title;
    private String thumbimgs;
    private String sellprice;
    private String markprice;
    /**
     * num and orderamount are strings like the prices, so any arithmetic on them needs parsing
     * first.
     */
    private String num;
    private String orderamount;
    private String name;
    private String mobile;
    private String address;
    private String paycode;
    private String createtime;
    private String paytime;
    private String paysuccesstime;

    public String getStatus() {
        return status;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbimgs() {
        return thumbimgs;
    }

    public String getSellprice() {
        return sellprice;
    }

    public String getMarkprice() {
        return markprice;
    }

    public String getNum() {
        return num;
    }

    public String getOrderamount() {
        return orderamount;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getPaysuccesstime() {
        return paysuccesstime;
    }
}
