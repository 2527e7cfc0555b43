/*
 * Response wrapper extending BaseData that holds one NewsTechnology record in data.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;

public class NewsTechnologyDetailsData extends BaseData {

    public NewsTechnology data;


}
