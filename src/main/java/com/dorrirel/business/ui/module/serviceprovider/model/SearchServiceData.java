/*
 * Response wrapper that adds a list of service entries to the common fields inherited from
 * BaseData.
 */
package com.dorrirel.business.ui.module.serviceprovider.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceEntity;

import java.util.List;

public class SearchServiceData extends BaseData {
    public List<ServiceEntity> data;
}
