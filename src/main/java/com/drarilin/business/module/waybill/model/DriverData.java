/*
 * Wraps a single Driver record in data and extends BaseData.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Driver;

/**
 * 司机配置信息
 */
public class DriverData extends BaseData
{
    public Driver data;
}
