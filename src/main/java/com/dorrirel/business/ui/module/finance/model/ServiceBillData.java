/*
 * Holds a response with one Data object carrying two bill totals as strings.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;

public class ServiceBillData extends BaseData {

    public Data data;

    public class Data {
        public String billamount;
        public String billpay;
    }

}
