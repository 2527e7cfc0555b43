/*
 * Carries a list of Company entries in data, on top of whatever BaseData holds.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Company;

import java.util.List;

/**
 * 队伍列表
 */
public class CompanyData extends BaseData
{
    public List<Company> data;
}
