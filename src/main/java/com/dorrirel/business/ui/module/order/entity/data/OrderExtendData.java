/*
 * Serializable holder for an order's extended delivery details: shipping plan, receiver name and
 * phone, detailed address with its note, an order note, a county-level area id and an area
 * address. NewOrderDetailData nests it under orderExtends. Every field is null until set, and the
 * accessors do no checks.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;

public class OrderExtendData implements Serializable {
    private String shipplan;//收货
    private String address;//收货地址详细地址
    private String addrnote;//收货地址 附注
    private String ordernote;//其他备注
    private String receiver;// 收货人
    private String receivertel;//收货人电话
    /**
     * Set separately from areaAddress. Nothing here looks up one from the other, so each must be
     * set on its own.
     */
    private String lv3areaid;//"收货地址ID（县级）"
    /**
     * Plain text, with no link to lv3areaid computed here.
     */
    private String areaAddress;

    public String getShipplan() {
        return shipplan;
    }

    public void setShipplan(String shipplan) {
        this.shipplan = shipplan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrnote() {
        return addrnote;
    }

    public void setAddrnote(String addrnote) {
        this.addrnote = addrnote;
    }

    public String getOrdernote() {
        return ordernote;
    }

    public void setOrdernote(String ordernote) {
        this.ordernote = ordernote;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivertel() {
        return receivertel;
    }

    public void setReceivertel(String receivertel) {
        this.receivertel = receivertel;
    }

    public String getLv3areaid() {
        return lv3areaid;
    }

    public void setLv3areaid(String lv3areaid) {
        this.lv3areaid = lv3areaid;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }
}
