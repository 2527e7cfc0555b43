/*
 * Plain holder of address text fields plus lat and lng, all kept as strings.
 */
package com.dorrirel.business.ui.module.company.model.entity;

public class Addr {

    public String addrDetails;
    public String distrction;
    public String lat;
    public String lng;
}
