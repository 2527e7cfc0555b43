/*
 * Plain bean for one row of a newer order list. It holds order id and code, buyer and seller ids
 * and names, title, status, deadline, logo and type, all as strings that stay null until set. The
 * accessors only read and write fields. Unlike OrderListData, it has no amount, creation time or
 * company name, and it does not implement Serializable.
 */
package com.dorrirel.business.ui.module.order.entity.data;

public class NewOrderListData {
    private String orderid;
    private String ordercode;//订单编号
    private String buyuserid;
    private String buyername;//买家名称
    private String selluserid;
    private String sellername;//卖家名称
    private String ordertitle;//合作标题
    /**
     * Stored exactly as received. No values are checked or mapped here.
     */
    private String actionstatus;//状态
    /**
     * A time kept as plain text, with no format enforced by this class.
     */
    private String receivetime;//截止时间
    /**
     * Holds whatever logo string is set; this class does not check or resolve it.
     */
    private String companylogo;//企业logo
    /**
     * Free text, with no fixed values checked here.
     */
    private String type;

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

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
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
}
