/*
 * Response wrapper whose payload is a list of Goods items.
 */
package com.dorrirel.business.model;

import java.util.List;

public class RecommendGoods extends BaseData{

	public List<Goods> data;
}
