package com.dorrirel.business.ui.module.serviceorder.entity.data;

import java.io.Serializable;

/**
 * One way to pay a service bill: key is sent to the server, value is the name shown.
 * Serializable: it travels to ServicePayActivity as an Intent extra.
 */
public class PayTypeData implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
