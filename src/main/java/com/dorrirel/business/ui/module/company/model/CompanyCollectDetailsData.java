/*
 * Response wrapper extending BaseData that carries a single CompanyCollect record in data.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;

public class CompanyCollectDetailsData extends BaseData {

    public CompanyCollect data;


}
