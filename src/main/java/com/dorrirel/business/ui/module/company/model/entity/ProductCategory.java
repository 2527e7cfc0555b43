/*
 * Id and catname pair, the item type of ProductCategoryData.
 */
package com.dorrirel.business.ui.module.company.model.entity;

public class ProductCategory {

    public String id;
    public String catname;


}
