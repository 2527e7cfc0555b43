package com.dorrirel.business.ui.module.homemore.cityview.adapter;

import com.dorrirel.business.ui.module.homemore.cityview.bean.CitiesBean;

/**
 * 城市列表适配UI接口
 */
public interface CityDataInterface {
	/**
	 * 传递数据给调用者
	 * @param data 选择的城市信息
	 */
	void onBack(CitiesBean.DatasBean.AddressListBean data);
}
