package com.dorrirel.business.ui.module.serviceprovider.model.entity;

/**
 * 功能描述: 服务箱
 */

public class ServiceBox {
    /**
     * Every field is a String, price included, so parse it before doing arithmetic.
     */
    public String id;
    // 服务编号
    public String service;
    // 服务名称
    public String servicename;
    // 服务费用
    public String price;
    // 服务商城
    public String mallid;
}
