/*
 * Lists specification groups, each row showing the group name and a four-column grid of its values
 * backed by a new UnSpecifSmallAdapter. Per-item states come from the static
 * SpecificationsPopView.clickListList2, which the child adapters rebuild when a value is tapped.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Click;
import com.dorrirel.business.model.SpecifBig;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.SpecificationsPopView;

import java.util.ArrayList;
import java.util.List;

public class UnSpecifBigAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SpecifBig> list = null;
	private List<List<SpecifSmall>> SpecifSmallListList = null;
	/**
	 * Reassigned on every getView call and handed to that row's child adapter; it holds no per-row
	 * state between calls.
	 */
	private List<Click> clickList;

	public UnSpecifBigAdapter(Context context, List<SpecifBig> list, List<List<SpecifSmall>> SpecifSmallListList) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.SpecifSmallListList = SpecifSmallListList;// 关联关系列表
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		public TextView tv_specifi_name;
		public MyGridView myGridView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.specifi_big_item, null);
			viewHolder.tv_specifi_name = (TextView) convertView.findViewById(R.id.tv_specifi_name);
			viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.myGridView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SpecifBig specifiBig = list.get(position);
		viewHolder.tv_specifi_name.setText(specifiBig.specname + ":");
		// SpecifSmallListList must have an entry for every group position in list.
		List<SpecifSmall> specifSmallList = SpecifSmallListList.get(position);
		viewHolder.myGridView.setNumColumns(4);
		// 设置每个item的选中状态
		if (SpecificationsPopView.clickListList2.size() > 0) {
			clickList = SpecificationsPopView.clickListList2.get(position);

		} else {
			clickList = new ArrayList<Click>();
		}
		// A fresh child adapter is built on each bind, given all groups and this row's position so
		// that its taps can rebuild every group's states.
		UnSpecifSmallAdapter unSpecifSmallAdapter = new UnSpecifSmallAdapter(context, specifSmallList,
				SpecifSmallListList, clickList,position);
		viewHolder.myGridView.setAdapter(unSpecifSmallAdapter);
		unSpecifSmallAdapter.notifyDataSetChanged();
		return convertView;

	}

}
