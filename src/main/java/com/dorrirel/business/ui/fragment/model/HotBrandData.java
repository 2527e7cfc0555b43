package com.dorrirel.business.ui.fragment.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.fragment.model.entity.HotBrand;

import java.util.List;

/**
 * Answer of the hot brand list; the home page shows the first one large and the rest in a grid.
 */
public class HotBrandData extends BaseData {

    public List<HotBrand> data;
}
