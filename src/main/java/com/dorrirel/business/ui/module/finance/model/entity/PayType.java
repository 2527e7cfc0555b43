/*
 * Plain key/value pair naming one payment option.
 */
package com.dorrirel.business.ui.module.finance.model.entity;

public class PayType {
    public String key;
    public String value;
}
