/*
 * Holds one goods entry as read from the server: id, title, and the seller's company name and logo
 * URL. The find-goods list shows everything except id.
 */
package com.dorrirel.business.ui.module.shopping.entity.data;

/**
 * One entry of the find-goods list.
 */
public class FindGoodsData {
    private String id;
    private String title;
    private String companyname;
    private String companylogo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }
}
