package com.dorrirel.business.ui.module.login.entity;

import java.io.Serializable;

/**
 * A company found by name for the child-account login. Serializable: it travels as an Intent extra.
 */
public class SearchCompanyData implements Serializable {
    private String id;
    private String companyname;

    public String getId() {
        return id;
    }

    public String getCompanyname() {
        return companyname;
    }
}
