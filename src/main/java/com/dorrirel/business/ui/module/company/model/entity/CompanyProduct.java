/*
 * Grid item record; ProductFragmentChild passes its id as goodsId to the detail screen.
 */
package com.dorrirel.business.ui.module.company.model.entity;

public class CompanyProduct {

    public String id;
    public String title;
    public String images;
    public String unit;
    public String price;
    public String priceunit;
    public String categoryid;
    public int pricetype;

}
