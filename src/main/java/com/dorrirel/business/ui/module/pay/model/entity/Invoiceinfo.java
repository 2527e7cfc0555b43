/*
 * Serializable holder of invoice fields, nested in each PaymentRecord as invoiceinfo.
 */
package com.dorrirel.business.ui.module.pay.model.entity;

import java.io.Serializable;

public class Invoiceinfo implements Serializable{
    public  String address;
    public  String receivetel;
    public  String invoiceHeader;
    public  String receiver;
    public  String taxpayer;
}
