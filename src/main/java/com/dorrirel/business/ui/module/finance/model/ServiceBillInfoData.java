/*
 * Holds a service-bill detail response: one Data object pairing a ServiceBillInfo with its list of
 * ServicebillLog entries.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.ServiceBillInfo;
import com.dorrirel.business.ui.module.finance.model.entity.ServicebillLog;

import java.util.List;

public class ServiceBillInfoData extends BaseData {

    public Data data;

    public class Data {
        public ServiceBillInfo billInfo;
        public List<ServicebillLog> billLogList;
    }

}
