/*
 * Waybill list response: data holds the rows, while the code and msg read by WaybillListFragment
 * come from BaseData.
 */
package com.dorrirel.business.ui.module.driver.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.driver.model.entity.DriverWayBill;

import java.util.List;

public class DriverWayBillData extends BaseData {
    public List<DriverWayBill> data;
}
