package com.dorrirel.business.ui.module.rushpurchase.entity;

/**
 * Delivery address of a rush purchase order, kept by SPUtils so the next order starts with it.
 */
public class RushAddressData {
    private String mobile;
    private String invoice;
    private String receiver;
    private String addr;
    private String postcode;

    public RushAddressData(String mobile, String invoice, String receiver, String addr, String postcode) {
        this.mobile = mobile;
        this.invoice = invoice;
        this.receiver = receiver;
        this.addr = addr;
        this.postcode = postcode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getAddr() {
        return addr;
    }

    public String getPostcode() {
        return postcode;
    }
}
