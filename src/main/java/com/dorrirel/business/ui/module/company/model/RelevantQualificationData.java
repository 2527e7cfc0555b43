/*
 * Response wrapper extending BaseData whose data field lists RelevantQualification records, each
 * with dates, names and a string list.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.RelevantQualification;

import java.util.List;

public class RelevantQualificationData extends BaseData {

    public List<RelevantQualification> data;


}
