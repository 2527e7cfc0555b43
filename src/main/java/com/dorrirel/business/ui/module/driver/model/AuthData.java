/*
 * Response model whose nested data object holds a single string code.
 */
package com.dorrirel.business.ui.module.driver.model;

import com.dorrirel.business.model.BaseData;

public class AuthData extends BaseData {
    public class Data {
        public String code;
    }

    public Data data;
}
