/*
 * Holds a list response whose data is a plain list of ServiceRecord rows.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.ServiceRecord;

import java.util.List;

public class ServiceListData extends BaseData {

    public List<ServiceRecord> data;

}
