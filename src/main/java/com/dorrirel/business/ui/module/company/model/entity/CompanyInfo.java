/*
 * Company profile record carried by CompanyInfoData. Because it is Serializable, it can be placed
 * whole into an Intent or Bundle. That works only while every field value stays serializable,
 * including the runtime list types held in the List fields.
 */
package com.dorrirel.business.ui.module.company.model.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo implements Serializable {

    public int factoryMemberlever;
    public String companyname;
    public String cont_url;
    public String ischina;
    public String cateid;
    public String parentspecialid;
    public String companytype;
    public String annualturnover;
    public String address;
    public String detail_address;
    public String companysize;
    public String tradeType;
    public String regunit;
    public String regyear;
    public String regmoney;
    public String business;
    public String contactname;
    public String telephone;
    public String fax;
    public String homepage;
    public String legal;
    public String look;
    public int verifyresult;
    public int factoryType;
    public String kftelephone;
    public String bannertype;
    public String username;
    public String companyinfo;
    public String companymod;
    /**
     * lat and lng are boxed Doubles and may be null, unlike the int fields factoryMemberlever,
     * verifyresult and factoryType, which default to 0.
     */
    public Double lat;
    public Double lng;
    public List<String> companylogo;
    public List<String> bannerurl;
    public List<String> bgimage;
    public List<String> videourl;
    public String isFriend;
}
