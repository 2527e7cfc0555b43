/*
 * Product list response; ProductFragmentChild checks its inherited code and appends data to the
 * grid.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.CompanyProduct;

import java.util.List;

public class CompanyProductData extends BaseData {
    public List<CompanyProduct> data;

}
