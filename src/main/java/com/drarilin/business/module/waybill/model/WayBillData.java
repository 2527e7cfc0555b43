/*
 * Carries a list of WayBill entries in data and extends BaseData.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.WayBill;

import java.util.List;

public class WayBillData extends BaseData
{
    public List<WayBill> data;
}
