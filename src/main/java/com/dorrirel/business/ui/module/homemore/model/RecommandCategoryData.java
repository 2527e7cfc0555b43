/*
 * Response model that adds to BaseData a public list field of RecommandCategory entities, with no
 * accessors.
 */
package com.dorrirel.business.ui.module.homemore.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.homemore.model.entity.RecommandCategory;

import java.util.List;

/**
 * A recommandCategory of data
 */

public class RecommandCategoryData extends BaseData {
    public List<RecommandCategory> data;
}
