/*
 * Response model that adds a list of Data items to BaseData; each item holds one code string.
 */
package com.drarilin.business.model;

import java.util.List;

public class AuthCodeData extends BaseData {

    public List<Data> data;

    public class Data {
        public String code;
    }
}
