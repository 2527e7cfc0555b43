/*
 * Plain record of one row in the service-bill list. It holds a subset of ServiceBillInfo's fields
 * plus a logo value for each company, all as strings.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class ServiceRecord {

    public String billid;
    public String orderid;
    public String ordercode;
    public String ordertype;
    public String goodsname;
    public String billamount;
    public String billfinished;
    public String buyername;
    public String sellername;
    public String touserid;
    public String fromuserid;
    public String buycompanylogo;
    public String sellcompanylogo;

}
