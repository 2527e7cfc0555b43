/*
 * Response wrapper extending BaseData that holds a list of NewsTechnology records in data.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;

import java.util.List;

public class NewsTechnologyData extends BaseData {

    public List<NewsTechnology> data;


}
