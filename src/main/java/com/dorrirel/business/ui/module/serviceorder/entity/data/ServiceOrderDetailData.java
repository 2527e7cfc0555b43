/*
 * Holds the details of one service order: order ids and code, buyer and seller ids and names,
 * company name and logo, status codes, time stamps, remarks, goods, images and a bill. Every
 * scalar is a String, so statuses and times stay raw text and are not parsed here. The class is
 * only plain fields with getter and setter pairs, with no checks or defaults, so any field not set
 * reads as null. It implements Serializable, so it can be put into an Intent extra or a Bundle.
 */
package com.dorrirel.business.ui.module.serviceorder.entity.data;

import com.dorrirel.business.ui.module.order.entity.data.GoodData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：服务订单详情data
 */
public class ServiceOrderDetailData implements Serializable{
    /**
     * Status values are kept as strings, so callers compare them as text with equals, not as
     * numbers.
     */
    private String beoverstatus;
    private String companyname;
    private String ordercode;
    private String orderid;
    /**
     * Buyer and seller each have an id and a name; field and accessor names keep their spelling as
     * written.
     */
    private String buyuserid;
    private String buername;
    private String selluserid;
    private String sellername;
    private String actionstatus;
    /**
     * Time stamps stay in the form the source gave them; nothing here parses or orders them.
     */
    private String createtime;
    private String receivetime;
    private String remarks;
    private String confirmtime;
    private String buyfintime;
    private String sellfintime;
    private String companylogo;
    private String buycuserid;
    private String type;
    /**
     * Holds GoodData, the same row type that ServiceOrderDetailAdapter renders, so this list can
     * be handed to that adapter as it is.
     */
    private List<GoodData> goodsList;
    private List<ImageUrl> imgUrl;
    /**
     * Its type declares no members, so it carries no data of its own.
     */
    private ServiceBillData serviceBillData;
    /**
     * Stored separately from type; the two are read and written independently.
     */
    private String ordertype;

    public String getBeoverstatus() {
        return beoverstatus;
    }

    public void setBeoverstatus(String beoverstatus) {
        this.beoverstatus = beoverstatus;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public void setBuyuserid(String buyuserid) {
        this.buyuserid = buyuserid;
    }

    public String getBuername() {
        return buername;
    }

    public void setBuername(String buername) {
        this.buername = buername;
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

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
    }

    public String getActionstatus() {
        return actionstatus;
    }

    public void setActionstatus(String actionstatus) {
        this.actionstatus = actionstatus;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBuyfintime() {
        return buyfintime;
    }

    public void setBuyfintime(String buyfintime) {
        this.buyfintime = buyfintime;
    }

    public String getSellfintime() {
        return sellfintime;
    }

    public void setSellfintime(String sellfintime) {
        this.sellfintime = sellfintime;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getBuycuserid() {
        return buycuserid;
    }

    public void setBuycuserid(String buycuserid) {
        this.buycuserid = buycuserid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object too.
     */
    public List<GoodData> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the given list reference as it is, with no copy and no null check.
     */
    public void setGoodsList(List<GoodData> goodsList) {
        this.goodsList = goodsList;
    }

    public List<ImageUrl> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<ImageUrl> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ServiceBillData getServiceBillData() {
        return serviceBillData;
    }

    public void setServiceBillData(ServiceBillData serviceBillData) {
        this.serviceBillData = serviceBillData;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
}
