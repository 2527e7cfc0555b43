package com.dorrirel.business.ui.module.login.entity;

import java.util.List;

/**
 * Answer of a child-account login: the company account (userid) and the child account (cuserid,
 * cUserName) with its permission keys (cUserAuth).
 */
public class ChildLoginData {
    private String userid;
    private String cuserid;
    private String companyName;
    private List<String> companyLogo;
    private String cUserName;
    private String tradeType;
    private List<String> cUserAuth;
    private String picurl;

    public String getUserid() {
        return userid;
    }

    public String getCuserid() {
        return cuserid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<String> getCompanyLogo() {
        return companyLogo;
    }

    public String getcUserName() {
        return cUserName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public List<String> getcUserAuth() {
        return cUserAuth;
    }

    public String getPicurl() {
        return picurl;
    }
}
