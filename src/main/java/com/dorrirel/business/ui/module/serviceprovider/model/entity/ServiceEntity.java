package com.dorrirel.business.ui.module.serviceprovider.model.entity;

/**
 * One service provider entry. distance is a String, so parse it before sorting or comparing
 * numerically.
 */
public class ServiceEntity {
    public String id;
    // 用户id
    public String userid;
    // 业务类型
    public String business;
    // 商品id
    public String goodsid;
    // 交易类型
    public String tradeType;
    // 父专线id
    public String parentspecialid;
    // 地址id
    public String areaid;
    // 地址名称
    public String areaname;
    // 公司名称
    public String companyname;
    // 公司logo
    public String companylogo;
    // 距离
    public String distance;
}
