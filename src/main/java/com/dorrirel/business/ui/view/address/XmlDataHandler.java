/*
 * Saves and restores the area list as one JSON string under the "cityInformation" preference key,
 * using Gson in both directions.
 */
package com.dorrirel.business.ui.view.address;

import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @desc: 加载City
 */
public class XmlDataHandler {
	
	public static XmlDataHandler xmlDataHandler;
	
	private static final String CITYINFORMATION = "cityInformation";
	
	/**
	 * Returns null when nothing has been saved. The TypeToken keeps the List<OrderAreaData>
	 * element type that Gson needs for parsing.
	 */
	public static List<OrderAreaData> getOrderAreaData(){
		Gson gson = new Gson();
		String jsonStr = (String) SPUtils.get(CITYINFORMATION, "");
		if (jsonStr.equals("")){
			return null;
		}else {
			List<OrderAreaData> orderAreaData = gson.fromJson(jsonStr, new TypeToken<List<OrderAreaData>>(){}.getType());
			return orderAreaData;
		}
	}

	public static void setJsonString(List<OrderAreaData> orderAreaData){
		Gson gson = new Gson();
		String jsonStr = gson.toJson(orderAreaData);
		SPUtils.put(CITYINFORMATION, jsonStr);
	}
	
}
