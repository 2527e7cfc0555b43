/*
 * A plain record for one goods search result, held in public mutable fields with no behavior of
 * its own; SearchGoodsData carries a list of these.
 */
package com.dorrirel.business.ui.module.shopping.entity;

/**
 * pricetype is an int, but sample_support, a similar two-valued code, is a String, so the two are
 * compared in different ways.
 */
public class SearchGoods {

    /**
     * 产品品牌
     */
    public String type;
    /**
     * 买家地址
     */
    public String areaname;
    /**
     * 产品名称
     */
    public String title;
    /**
     * 报价
     */
    public String price;
    /**
     * 报价类型：1为具体值，2为盓议
     */
    public int pricetype;
    /**
     * 报价单位
     */
    public String priceunit;
    /**
     * 单位
     */
    public String unit;
    /**
     * 公司id
     */
    public String id;
    /**
     * 地址id
     */
    public String areaid;
    /**
     * 样品支持：1有，2无
     */
    public String sample_support;
    /**
     * 卖家商品的logo、产品图
     */
    public String thumbimgs;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 经度
     */
    public double lng;
}
