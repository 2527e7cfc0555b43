/*
 * Response wrapper extending BaseData that carries one CompanyInfo object in data.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyInfo;

public class CompanyInfoData extends BaseData {

    public CompanyInfo data;

}
