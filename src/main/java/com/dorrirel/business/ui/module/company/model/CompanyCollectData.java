/*
 * Response wrapper extending BaseData whose data field holds a list of CompanyCollect entries.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;

import java.util.List;

public class CompanyCollectData extends BaseData {

    public List<CompanyCollect> data;


}
