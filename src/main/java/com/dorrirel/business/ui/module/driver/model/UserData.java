/*
 * Response model whose nested data object holds a single mobile string.
 */
package com.dorrirel.business.ui.module.driver.model;

import com.dorrirel.business.model.BaseData;

public class UserData extends BaseData {
    public class Data {
        public String mobile;
    }

    public Data data;
}
