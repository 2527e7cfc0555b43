/*
 * Response model holding a public list of News items, extending BaseData.
 */
package com.dorrirel.business.ui.module.homemore.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.News;

import java.util.List;

public class NewsData extends BaseData {
    public List<News> data;
}
