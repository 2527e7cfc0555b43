/*
 * Getter-only holder for a shared factory's user id, company name, logo, address and distance;
 * with no setters or constructor, its fields are filled only by code writing private fields
 * directly.
 */
package com.dorrirel.business.ui.module.sharedfactory.data;

/**
 * One shared factory of the list.
 */
public class ShareFactoryData {
    private String userid;
    private String company_name;
    private String companylogo;
    private String address;
    private String distance;

    public String getUserid() {
        return userid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
