/*
 * Pairs a keys string with a ValuesData object through plain accessors; unlike GoodsData, it is
 * not Serializable.
 */
package com.dorrirel.business.ui.module.purchase.entity.data;

public class GoodsNamesData {
    private ValuesData values;
    private String keys;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public ValuesData getValues() {
        return values;
    }

    public void setValues(ValuesData values) {
        this.values = values;
    }
}
