/*
 * Bean for one order row as TabFragmentAdapter shows it. That adapter reads the company name,
 * order code, title, creation and deadline times, amount, status and logo. The ids and the buyer
 * and seller names are carried along but are not read there. Every field is a string that is null
 * until set, the accessors do no checks, and the class is not Serializable.
 */
package com.dorrirel.business.ui.module.order.entity.data;

public class OrderListData {
    private String orderid;
    private String ordercode;//订单编号
    private String buyuserid;
    private String buyername;//买家名称
    private String selluserid;
    private String sellername;//卖家名称
    private String ordertitle;//合作标题
    /**
     * TabFragmentAdapter splices this straight into HTML markup coloured red, so the text appears
     * exactly as stored.
     */
    private String orderamount;//订单金额
    /**
     * TabFragmentAdapter picks an icon by exact match against four status texts. Any other value
     * shows the running icon, and null makes that match throw.
     */
    private String actionstatus;//状态
    /**
     * Shown after a fixed deadline label, unformatted.
     */
    private String receivetime;//截止时间
    /**
     * Shown after a fixed order-date label, unformatted.
     */
    private String createtime;//下单时间(创建时间)
    private String companyname;//名称
    /**
     * Handed to Picasso by TabFragmentAdapter. While it loads, or if it fails, the row shows
     * work_logo.
     */
    private String companylogo;//企业logo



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
}
