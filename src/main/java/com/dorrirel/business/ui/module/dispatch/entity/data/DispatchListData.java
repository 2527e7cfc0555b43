/*
 * Holds one row of the dispatch-centre list as strings. The row carries waybill, order, buyer,
 * seller and depot ids, the delivery mode, status, expected arrival, the logistics company name
 * and logo, title, depot type and the driver's phone. It implements Serializable and has only
 * plain getters and setters with no checks or defaults, so each field is null until set.
 * DisPatchListEntity binds its type parameter to a list of these rows.
 */
package com.dorrirel.business.ui.module.dispatch.entity.data;

import java.io.Serializable;

/**
 * 调度中心列表
 */

public class DispatchListData implements Serializable{

    /**
     * 运单ID
     */
    private String deliveryid;
    /**
     * 运单号
     */
    private String deliverynum;
    /**
     * 订单ID
     */
    private String orderid;
    /**
     * 买方ID
     */
    private String buyuserid;
    /**
     * 卖方ID
     */
    private String selluserid;
    /**
     * 发货点ID
     */
    private String depotid;
    /**
     * 配送方式 0商家自提 1商家配送 2第三方物流
     */
    private String deliverymode;
    /**
     * 创建时间 yyyy-MM-dd HH:mm:ss
     */
    private String createtime;
    /**
     * 0调度中心列表：待调度(为调度中心填写运单),
     * 1调度中心列表：待出库(供应商对运单进行确认具体发货),
     * 2调度中心列表：运输中(已调度,货物运输途中),
     * 3调度中心列表：运输失败(运输过程中发生意外导致的结果,),
     * 4调度中心列表：运输完成(供应商确认收货),
     * 5展示中文提示:等待提货(调度中心物流运单列表)
     * 6展示中文提示:运输完成
     */
    private String status;
    /**
     * 预计到货时间
     */
    private String receivetime;
    /**
     * 物流方企业名称
     */
    private String companyname;
    /**
     * 物流方企业logo
     */
    private String companylogo;

    /**
     * Order title, with no default; it is null until set.
     */
    private String ordertitle;


    /**
     * String flag with no values enforced here; DispatchDetailData has a field with the same name.
     */
    private String isBuyStore;
    /**
     * 发货点类型
     */
    private String depottype;
    /**
     * 司机电话
     */
    private String carrier_mobile;

    public String getDepottype() {
        return depottype;
    }

    public void setDepottype(String depottype) {
        this.depottype = depottype;
    }

    /**
     * The accessor names keep the underscore, giving a bean property named carrier_mobile.
     */
    public String getCarrier_mobile() {
        return carrier_mobile;
    }

    public void setCarrier_mobile(String carrier_mobile) {
        this.carrier_mobile = carrier_mobile;
    }

    public String getIsBuyStore() {
        return isBuyStore;
    }

    public void setIsBuyStore(String isBuyStore) {
        this.isBuyStore = isBuyStore;
    }

    public String getDepotid() {
        return depotid;
    }

    public void setDepotid(String depotid) {
        this.depotid = depotid;
    }

    public String getDeliverymode() {
        return deliverymode;
    }

    public void setDeliverymode(String deliverymode) {
        this.deliverymode = deliverymode;
    }

    public String getDeliveryid() {
        return deliveryid;
    }

    public void setDeliveryid(String deliveryid) {
        this.deliveryid = deliveryid;
    }

    public String getDeliverynum() {
        return deliverynum;
    }

    public void setDeliverynum(String deliverynum) {
        this.deliverynum = deliverynum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getBuyuserid() {
        return buyuserid;
    }

    public void setBuyuserid(String buyuserid) {
        this.buyuserid = buyuserid;
    }

    public String getSelluserid() {
        return selluserid;
    }

    public void setSelluserid(String selluserid) {
        this.selluserid = selluserid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the stored string as is; nothing here checks it against the seven codes listed on
     * the field.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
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
}
