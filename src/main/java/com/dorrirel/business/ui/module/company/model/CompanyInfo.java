/*
 * Response model for a company's yellow-page profile, made of the BaseData fields plus a nested
 * Data object with company details, media URL lists and map coordinates.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;

import java.util.List;

/**
 * 公司信息
 */
public class CompanyInfo extends BaseData {
    public Data data;//公司黄页数据

    /**
     * Data is an inner, non-static class, so creating it directly needs an enclosing CompanyInfo;
     * apart from the coordinates, its fields are strings or lists of strings.
     */
    public class Data {
        public List<String> videourl;
        public List<String> bgimage;
        public List<String> bannerurl;
        public String annualturnover;//年营业额
        public String bannertype;//多图样式（1-2），1为正常样式，2为九宫格
        public String ischina;//快递物流
        public String companyname;//公司名称
        public String companysize;//公司规模
        public String companytype;//企业性质
        public String companyinfo;//公司简介
        public String detail_address;
        public String parentspecialid;
        public String legal;//公司法人
        public String regmoney;
        public String contactname;
        public String regyear;
        public String regunit;//主营产品或服务
        public String companymod;//经营模式
        public String address;//公司地址
        public String username;
        public String telephone;
        public String cateid;
        public List<String> companylogo;
        /**
         * Coordinates are boxed Double, so they can be null and must be checked before unboxing.
         */
        public Double lat;
        public Double lng;

        //总访问量
        public String look;
        //是否是好友
        public String isFriend;
        //主营业务
        public String business;

    }
}
