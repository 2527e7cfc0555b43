package com.dorrirel.business.ui.view.address.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * wheelview适配器接口
 */
public interface WheelViewAdapter {

	/**
	 * 获得wheel view中item的数量
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获得wheel view中执行index的item
	 * 
	 * @param index
	 *            the item index
	 * @return 返回一个可见状态的view，如果是null，那么将会调用
	 *         {@link WheelViewAdapter#getEmptyItem(View, ViewGroup)} 方法获取空adapters
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取empty item.
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个观察wheel view items更新
	 * 
	 * @param observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册观察者
	 * 
	 * @param observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
