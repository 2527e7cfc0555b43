/*
 * Holds a response with one Data object wrapping a single flat list of PayType options, rather
 * than one list per entry.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.PayType;

import java.util.List;

public class ServicePayModeData extends BaseData {

    public Data data;

    public class Data {
        public List<PayType> payType;
    }

}
