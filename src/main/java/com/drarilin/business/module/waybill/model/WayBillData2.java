/*
 * Same shape as WayBillData, but its list holds WayBill2 entries.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.WayBill2;

import java.util.List;

public class WayBillData2 extends BaseData
{
    public List<WayBill2> data;
}
