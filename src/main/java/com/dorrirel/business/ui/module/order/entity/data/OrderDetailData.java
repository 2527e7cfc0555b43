/*
 * Serializable bean for an order's detail in a flat shape. The receiver, phone, address and notes
 * sit directly on the object, where NewOrderDetailData nests them in OrderExtendData. It also
 * carries the parties, amount, status, three time strings, company name and logo, and lists of
 * image and file attachments. The accessors only read and write fields, with no parsing or
 * validation.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailData implements Serializable {
    /**
     * Has no initializer, unlike imgurl, so getFileurl returns null until a list is set. Code that
     * loops over it must check for null first.
     */
    private List<FileUrl> fileurl ;
    private String orderid;
    private String ordercode;//订单编号
    private String buyuserid;
    private String buyername;//买家名称
    private String selluserid;
    private String sellername;//卖家名称
    private String ordertitle;//合作标题
    /**
     * Kept as a string. Callers parse it before doing any arithmetic.
     */
    private String orderamount;//订单金额
    private String actionstatus;//状态
    private String confirmtime;//达成日期（确认时间）
    private String receivetime;//截止时间
    private String createtime;//下单时间(创建时间)
    /**
     * Separate from ordernote. Nothing here derives one from the other.
     */
    private String remarks;
    private String receiver;//接收人
    /**
     * A phone number kept as plain text, with no format check.
     */
    private String receivertel;// 接收人电话
    private String address;//详细地址
    private String addrnote;//附注
    private String ordernote;// 备注
    private String companyname;//名称
    private String companylogo;//企业logo
    /**
     * A string whose values this class does not check.
     */
    private String identity;
    /**
     * Starts as an empty list, so getImgurl is non-null until setImgurl replaces it, possibly with
     * null.
     */
    private List<ImageUrl> imgurl = new ArrayList<>();

    /**
     * Returns the stored reference, or null if no list was ever set.
     */
    public List<FileUrl> getFileurl() {
        return fileurl;
    }

    public void setFileurl(List<FileUrl> fileurl) {
        this.fileurl = fileurl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this object.
     */
    public List<ImageUrl> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<ImageUrl> imgurl) {
        this.imgurl = imgurl;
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

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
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

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getActionstatus() {
        return actionstatus;
    }

    public void setActionstatus(String actionstatus) {
        this.actionstatus = actionstatus;
    }

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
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
}
