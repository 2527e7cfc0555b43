/*
 * Mutable holder for a dispatch in progress: order id, buyer and seller ids, three OrderAddrData
 * addresses, a document path and an end time, each with a getter and setter. Being Serializable,
 * it can be passed whole between screens in an Intent extra.
 */
package com.dorrirel.business.ui.module.dispatch.entity.data;

import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import java.io.Serializable;

/**
 * A dispatch being made, filled screen by screen: the order id, buyer and seller, the order's
 * delivery address, the send and return addresses, an attached document path and the end time.
 */
public class AddPatchData implements Serializable {
    /**
     * Id of the order the dispatch is for.
     */
    private String id;
    private String buyId;
    private String sellId;
    /**
     * Serializing this object also serializes the three OrderAddrData fields, so that class must
     * be serializable too.
     */
    private OrderAddrData orderAddrData;
    /**
     * Send and return addresses, held apart from the order's own delivery address above.
     */
    private OrderAddrData sendData;
    private OrderAddrData returnData;
    private String path;
    /**
     * End time kept as text, in whatever form the setter is given.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public String getSellId() {
        return sellId;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public OrderAddrData getOrderAddrData() {
        return orderAddrData;
    }

    public void setOrderAddrData(OrderAddrData orderAddrData) {
        this.orderAddrData = orderAddrData;
    }

    public OrderAddrData getSendData() {
        return sendData;
    }

    public void setSendData(OrderAddrData sendData) {
        this.sendData = sendData;
    }

    public OrderAddrData getReturnData() {
        return returnData;
    }

    public void setReturnData(OrderAddrData returnData) {
        this.returnData = returnData;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
