package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;

/**
 * A delivery address. area is the region's name, area_id its ids joined by commas; is_default "1" marks
 * the default one. Serializable: it travels between screens as an Intent extra.
 */
public class OrderAddrData implements Serializable {
    private String id;
    private String receiver;
    private String receivetel;
    private String address;
    private String area;
    private String area_id;
    private String is_default;

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivetel() {
        return receivetel;
    }

    public void setReceivetel(String receivetel) {
        this.receivetel = receivetel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getIs_default() {
        return is_default;
    }
}
