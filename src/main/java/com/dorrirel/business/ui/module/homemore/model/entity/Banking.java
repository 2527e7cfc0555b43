/*
 * Plain holder of string fields describing one banking product entry.
 */
package com.dorrirel.business.ui.module.homemore.model.entity;

public class Banking {

    public String productid;
    public String id;
    public String name;
    public String logo_url;
    public String subdesc;
}
