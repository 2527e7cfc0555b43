/*
 * Holds a response whose data is a list of key/value entries, each carrying its own list of
 * PayType options.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.PayType;

import java.util.List;

public class PayModeData extends BaseData {

    public List<Data> data;

    public class Data {
        public String key;
        public String value;
        public List<PayType> payType;
    }

}
