/*
 * Read-only record of an order available for dispatch. It carries the order id and title, buyer
 * and seller user ids, a company name and logo, and the receiver with phone, address and area.
 */
package com.dorrirel.business.ui.module.dispatch.entity.data;

/**
 * An order that a dispatch may be made for, with its delivery address.
 */
public class DispatchListInforData {
    private String orderid;
    private String ordertitle;
    /**
     * User ids of the order's buyer and seller.
     */
    private String buyuserid;
    private String selluserid;
    private String companyname;
    private String companylogo;
    /**
     * Receiver name and phone, then address and area as separate strings.
     */
    private String receiver;
    private String receivertel;
    private String address;
    private String area;

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public String getSelluserid() {
        return selluserid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceivertel() {
        return receivertel;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }
}
