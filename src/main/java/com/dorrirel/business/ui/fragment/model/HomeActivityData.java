package com.dorrirel.business.ui.fragment.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.fragment.model.entity.HomeActivity;

import java.util.List;

/**
 * Answer of the home page's activity headlines.
 */
public class HomeActivityData extends BaseData {

    public List<HomeActivity> data;
}
