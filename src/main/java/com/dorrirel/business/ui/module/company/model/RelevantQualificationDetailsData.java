/*
 * Response wrapper extending BaseData that holds a single RelevantQualification record in data.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.RelevantQualification;

public class RelevantQualificationDetailsData extends BaseData {

    public RelevantQualification data;


}
