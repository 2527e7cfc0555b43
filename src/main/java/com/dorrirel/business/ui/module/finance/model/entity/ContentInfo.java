/*
 * Plain header record that BillListData pairs with a bill's lines.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class ContentInfo {
    public String barcode;
    public String ordercode;
    public String buyuserid;
    public String selluserid;
    public String projectname;
}
