/*
 * Response wrapper extending BaseData whose data field holds a list of Custom entries.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.Custom;

import java.util.List;

public class CustomData extends BaseData {

    public List<Custom> data;

}
