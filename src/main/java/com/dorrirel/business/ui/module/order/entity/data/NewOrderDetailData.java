/*
 * Serializable bean for one order's full detail. It holds string fields for the project, parties,
 * title, amount, status and dates, a goods list, an OrderExtendData block with delivery details,
 * and lists of image and file attachments. The getters and setters only read and write fields,
 * with no parsing or checks, so amounts and times stay as the strings received. Java serialization
 * of an instance also serializes every object it holds, so each nested type must itself be
 * serializable for that to succeed.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewOrderDetailData implements Serializable {
    private String projectname;//项目名称
    private String companyname;//名称
    private String orderid;
    private String ordercode;//订单编号
    private String buyuserid;
    private String buername;//买家名称
    private String selluserid;
    private String sellername;//卖家名称
    private String ordertitle;//合作标题
    /**
     * Kept as text. Any arithmetic on the amount has to parse it first.
     */
    private String orderamount;//订单金额
    private String confirmtime;//达成日期（确认时间）
    /**
     * Free status text. Nothing in this class restricts it to a set of values.
     */
    private String actionstatus;//状态
    private String receivetime;//截止时间
    private String createtime;//下单时间(创建时间)
    private String companylogo;//企业logo
    private String barid;


    private String buycuserid;
    private String type;



    /**
     * The three lists start as empty ArrayLists, so a freshly built object returns non-null lists.
     * A setter called with null replaces the default, and the getter then returns null.
     */
    private List<GoodData> goodsList = new ArrayList<>();
    /**
     * Unlike the lists, this has no default and stays null until set.
     */
    private OrderExtendData orderExtends;//扩展数据
    private List<ImageUrl> imgUrl = new ArrayList<>();//凭证，图片
    private List<FileUrl> fileUrl = new ArrayList<>();//文件


    /**
     * The only string field that starts non-null. Every other string here is null until its setter
     * runs.
     */
    private String deliveryAmount = "";

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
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

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getBarid() {
        return barid;
    }

    public void setBarid(String barid) {
        this.barid = barid;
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
     * Returns the stored list itself, so a caller that adds to it changes this object's goods.
     */
    public List<GoodData> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given reference without copying it. Later changes to that list show up here.
     */
    public void setGoodsList(List<GoodData> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * May return null, because the field has no initial value.
     */
    public OrderExtendData getOrderExtends() {
        return orderExtends;
    }

    public void setOrderExtends(OrderExtendData orderExtends) {
        this.orderExtends = orderExtends;
    }

    /**
     * Returns the live list, as getGoodsList does.
     */
    public List<ImageUrl> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<ImageUrl> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<FileUrl> getFileUrl() {
        return fileUrl;
    }

    /**
     * Takes the reference as given, so passing null removes the empty-list default.
     */
    public void setFileUrl(List<FileUrl> fileUrl) {
        this.fileUrl = fileUrl;
    }
}
