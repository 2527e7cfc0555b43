/*
 * Carries the details of one order as plain mutable properties: string fields for order, company,
 * user, project, shipping and note values, a list of GoodData lines and a File reference. It
 * implements Serializable so an instance can travel in a Bundle or Intent extra. Its accessors do
 * no checks or conversion, so any field may be null until a caller sets it, and values come back
 * exactly as stored.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Every property is a String except wordFile and goodsList, so times such as receiveTime and all
 * identifiers are kept as text and must be parsed by whoever uses them.
 */
public class OrderNextData implements Serializable {

    private String fileFid;
    private String imgFid;
    private String orderId;
    private String comName;
    private String type;
    private String userId;
    private String sellUser;
    private String orderTitle;
    private String receiveTime;
    private String projectName;
    private String area;
    private String shipPlan;
    private String address;
    private String orderNote;
    /**
     * Holds only a java.io.File reference, that is a path; serializing the object carries the
     * path, not the file's bytes.
     */
    private File wordFile;
    private String barId;
    private String goodsHash;
    private String idNum;//身份证号

    /**
     * Null until setGoodsList is called; the object keeps whatever list it is given.
     */
    private List<GoodData> goodsList;

    public List<GoodData> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodData> goodsList) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // through getGoodsList, and the getter hands out that same instance.
        this.goodsList = goodsList;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getFileFid() {
        return fileFid;
    }

    public void setFileFid(String fileFid) {
        this.fileFid = fileFid;
    }

    public String getImgFid() {
        return imgFid;
    }

    public void setImgFid(String imgFid) {
        this.imgFid = imgFid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSellUser() {
        return sellUser;
    }

    public void setSellUser(String sellUser) {
        this.sellUser = sellUser;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getShipPlan() {
        return shipPlan;
    }

    public void setShipPlan(String shipPlan) {
        this.shipPlan = shipPlan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public String getBarId() {
        return barId;
    }

    public void setBarId(String barId) {
        this.barId = barId;
    }

    public String getGoodsHash() {
        return goodsHash;
    }

    public void setGoodsHash(String goodsHash) {
        this.goodsHash = goodsHash;
    }

    public File getWordFile() {
        return wordFile;
    }

    public void setWordFile(File wordFile) {
        this.wordFile = wordFile;
    }
}
