/*
 * A BaseData response that adds a public list of SearchGoods results.
 */
package com.dorrirel.business.ui.module.shopping.entity.data;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.shopping.entity.SearchGoods;

import java.util.List;

public class SearchGoodsData extends BaseData{

    public List<SearchGoods> data;

}
