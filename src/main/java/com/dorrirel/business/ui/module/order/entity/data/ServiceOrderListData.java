/*
 * Holds one row of a service order list as plain string properties: order identity, buyer and
 * seller ids and names, goods title, total price, status values, receive time, company logo and
 * two type fields. Its accessors only store and return values, with no parsing or validation.
 * Unlike OrderNextData, the class is not Serializable, so it cannot be put into an Intent extra as
 * a Serializable.
 */
package com.dorrirel.business.ui.module.order.entity.data;

public class ServiceOrderListData {

    /**
     * type and ordertype are separate properties; setting one never changes the other.
     */
    private String type;
    private String beoverstatus;
    /**
     * The price is kept as text, so callers that add or compare prices must parse it themselves,
     * and an unset value is null.
     */
    private String totalPrice;
    private String goodstitle;
    private String orderid;
    private String ordercode;
    private String buyuserid;
    private String buyername;
    private String selluserid;
    private String sellername;
    /**
     * Status values are stored as text exactly as set; no set of allowed values is enforced here.
     */
    private String actionstatus;
    private String receivetime;
    private String companylogo;
    private String ordertype;

    public String getBeoverstatus() {
        return beoverstatus;
    }

    public void setBeoverstatus(String beoverstatus) {
        this.beoverstatus = beoverstatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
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

    public String getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(String companylogo) {
        this.companylogo = companylogo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }
}
