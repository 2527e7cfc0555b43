/*
 * Response wrapper extending BaseData whose data field lists ProductCategory entries, each an id
 * and catname.
 */
package com.dorrirel.business.ui.module.company.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.company.model.entity.ProductCategory;

import java.util.List;

public class ProductCategoryData extends BaseData {

    public List<ProductCategory> data;


}
