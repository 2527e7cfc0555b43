/*
 * Renders one specification group's values as a grid and, on a tap, recomputes the selection state
 * for every group. A tap reads its group and item position from the view tag. It then fills shared
 * static state in SpecificationsPopView (clickListList, selectSpecifList) and
 * NewGoodsDetailsActivity (speciDesption, linkedHashMap). Values in other groups that cannot be
 * combined with the tapped value are marked unavailable, using specinfoidList. It finally
 * broadcasts the matching product data and the tapped spec/value pair. getView applies the states
 * from the clickList it was given: 0 selectable, 1 unavailable, 2 selected.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Click;
import com.dorrirel.business.model.ProductSpecinfo;
import com.dorrirel.business.model.ProductValues;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.model.Specinfoid;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.view.SpecificationsPopView;

import java.util.ArrayList;
import java.util.List;

public class SpecifSmallAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Values shown in this grid; getCount and getView index into it by row position.
	 */
	private List<SpecifSmall> list = null;
	/**
	 * Per-row states, read by index in getView; it must be empty or at least as long as list.
	 */
	private List<Click> clickList = null;
	private List<List<SpecifSmall>> relevanceListList = null;// 关联关系列表
	/**
	 * Each entry maps a value id (keys) to the value ids (valueids) that can be combined with it.
	 */
	private List<Specinfoid> specinfoidList;
	/**
	 * Product data keyed by infoid; the entry whose keys matches the tapped item's infoid is
	 * broadcast.
	 */
	private List<ProductSpecinfo> productSpecinfoList;
	private int outPosition;// 当前的大分类
	/**
	 * Scratch list, cleared and refilled on each tap with the value ids compatible with the tapped
	 * value.
	 */
	private List<String> valueidsList;

	public SpecifSmallAdapter(Context context, List<SpecifSmall> list, List<List<SpecifSmall>> relevanceListList,
			List<Specinfoid> specinfoidList, List<Click> clickList, List<ProductSpecinfo> productSpecinfoList,
			int outPosition) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.clickList = clickList;
		this.outPosition = outPosition;
		this.relevanceListList = relevanceListList;
		valueidsList = new ArrayList<String>();
		this.specinfoidList = specinfoidList;
		this.productSpecinfoList = productSpecinfoList;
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
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.specifi_small_item, null);
			viewHolder.tv_specifi_name = (TextView) convertView.findViewById(R.id.tv_specifi_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SpecifSmall specifi = list.get(position);
		viewHolder.tv_specifi_name.setText(specifi.value);
		// 标识当前位置
		int[] tag = new int[] { outPosition, position };// 该规格的大分类和小分类
		viewHolder.tv_specifi_name.setTag(tag);
		viewHolder.tv_specifi_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] po = (int[]) v.getTag();
				String valueid = relevanceListList.get(po[0]).get(po[1]).valueid;// 当前点击item的valueid
				String infoid = relevanceListList.get(po[0]).get(po[1]).infoid;// 当前点击item的infoid
				// Example: tapping value v1, with a Specinfoid whose keys is v1 and valueids [v3],
				// leaves [v3] here; every Specinfoid with that key adds its ids. The tapped
				// valueid must be non-null for equals.
				valueidsList.clear();
				for (Specinfoid specinfoid : specinfoidList) {
					if (valueid.equals(specinfoid.keys)) {
						valueidsList.addAll(specinfoid.valueids);
					}
				}
				
				// Only this pass's update to selectSpecifList lasts; the click lists it builds are
				// discarded when clickListList is cleared again below.
				SpecificationsPopView.clickListList.clear();
				for (int i = 0; i < relevanceListList.size(); i++) {
					List<Click> clickList = new ArrayList<Click>();
					for (int j = 0; j < relevanceListList.get(i).size(); j++) {
						Click c = new Click();
						if (po[0] == i) {
							if (po[1] == j) {
								c.isClick = 2;
								// A selectSpecifList entry with the same specid is overwritten in
								// place, so each spec keeps one chosen value; otherwise a new
								// entry is appended. Entries must have a non-null specid.
								if (SpecificationsPopView.selectSpecifList.size() > 0) {
									boolean specAlreadyPicked = false;
									for (SpecifSmall si : SpecificationsPopView.selectSpecifList) {
										if (si.specid.equals(relevanceListList.get(i).get(j).specid)) {
											si.valueid = relevanceListList.get(i).get(j).valueid;
											si.specname = relevanceListList.get(i).get(j).specname;
											si.value = relevanceListList.get(i).get(j).value;
											specAlreadyPicked = true;
										}
									}
									if (!specAlreadyPicked) {
										SpecifSmall specifSmall = new SpecifSmall();
										specifSmall.specid = relevanceListList.get(i).get(j).specid;
										specifSmall.valueid = relevanceListList.get(i).get(j).valueid;
										specifSmall.specname = relevanceListList.get(i).get(j).specname;
										specifSmall.value = relevanceListList.get(i).get(j).value;
										SpecificationsPopView.selectSpecifList.add(specifSmall);
									}
								} else {
									SpecifSmall specifSmall = new SpecifSmall();
									specifSmall.specid = relevanceListList.get(i).get(j).specid;
									specifSmall.valueid = relevanceListList.get(i).get(j).valueid;
									specifSmall.specname = relevanceListList.get(i).get(j).specname;
									specifSmall.value = relevanceListList.get(i).get(j).value;
									SpecificationsPopView.selectSpecifList.add(specifSmall);
								}

							} else {
								c.isClick = 0;
							}
						} else {
							if (valueidsList.contains(relevanceListList.get(i).get(j).valueid)) {
								c.isClick = 0;
							} else {
								c.isClick = 1;
							}
						}
						clickList.add(c);
					}
					SpecificationsPopView.clickListList.add(clickList);
				}

				// In the tapped group the tapped item gets 2 and the rest get 0. In other groups,
				// a value not in valueidsList gets 1. A value in valueidsList gets 2 if its
				// valueid is already in selectSpecifList, and 0 if not. Continuing the example, v3
				// becomes 0 or 2 and v4 becomes 1.
				SpecificationsPopView.clickListList.clear();
				NewGoodsDetailsActivity.speciDesption = "";// 已选规格描述
				for (int i = 0; i < relevanceListList.size(); i++) {
					List<Click> clickList = new ArrayList<Click>();
					for (int j = 0; j < relevanceListList.get(i).size(); j++) {
						Click c = new Click();
						String valueid2 = relevanceListList.get(i).get(j).valueid;// 当前item的valueid
						if (po[0] == i) {
							if (po[1] == j) {
								// The description lists groups in order, each as 'specname-value
								// '. linkedHashMap is keyed by specid, so a new value replaces
								// that spec's earlier one, and specs not written here keep their
								// old entries.
								NewGoodsDetailsActivity.speciDesption += relevanceListList.get(i).get(j).specname + "-"
										+ relevanceListList.get(i).get(j).value + " ";
								NewGoodsDetailsActivity.linkedHashMap.put(relevanceListList.get(i).get(j).specid,
										relevanceListList.get(i).get(j).valueid);
								c.isClick = 2;
							} else {
								c.isClick = 0;
							}
						} else {
							if (valueidsList.contains(valueid2)) {
								boolean wasPicked = false;
								for (SpecifSmall si : SpecificationsPopView.selectSpecifList) {
									if (si.valueid.equals(valueid2)) {
										NewGoodsDetailsActivity.speciDesption += si.specname + "-" + si.value + " ";
										NewGoodsDetailsActivity.linkedHashMap.put(relevanceListList.get(i).get(j).specid,
												relevanceListList.get(i).get(j).valueid);
										wasPicked = true;
									}
								}
								if (wasPicked) {
									c.isClick = 2;
								} else {
									c.isClick = 0;
								}
							} else {
								c.isClick = 1;
							}
						}
						clickList.add(c);
					}
					SpecificationsPopView.clickListList.add(clickList);
				}
				// 修改商品信息
				ProductValues productValues = new ProductValues();
				// If several entries match, the last one wins; if none does, an empty
				// ProductValues is sent.
				for (ProductSpecinfo ps : productSpecinfoList) {
					if (ps.keys.equals(infoid)) {
						productValues = ps.values;
					}
				}
				// The product data goes out first, then the tapped spec/value pair under a
				// separate action.
				Intent intent = new Intent("refreshSpecifications");
				Bundle bundle = new Bundle();
				bundle.putSerializable("productValues", productValues);
				intent.putExtras(bundle);
				context.sendBroadcast(intent);

				// 发送商品当前选中的
				SpecifSmall specifSmall = new SpecifSmall();
				specifSmall.specid = relevanceListList.get(po[0]).get(po[1]).specid;
				specifSmall.valueid = relevanceListList.get(po[0]).get(po[1]).valueid;
				Intent intent1 = new Intent("getGoodsSpecif");
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("specif", specifSmall);
				intent1.putExtras(bundle1);
				context.sendBroadcast(intent1);

			}

		});
		// With an empty clickList no branch runs, so a recycled view keeps the background and
		// clickability it last had.
		if (!(clickList.size() == 0)) {
			Click c = clickList.get(position);
			if (c.isClick == 0) {// 未选中
				viewHolder.tv_specifi_name.setBackgroundResource(R.drawable.whitedown_block_normal);
				viewHolder.tv_specifi_name.setClickable(true);
				viewHolder.tv_specifi_name.setTextColor(context.getResources().getColor(R.color.title_black));
			} else if (c.isClick == 1) {// 不可选
				viewHolder.tv_specifi_name.setBackgroundResource(R.drawable.whitedown_block_not_press);
				// setOnClickListener above makes the view clickable, so this call must come after
				// it to stop taps on an unavailable value from reaching the listener.
				viewHolder.tv_specifi_name.setClickable(false);
				viewHolder.tv_specifi_name.setTextColor(context.getResources().getColor(R.color.title_black));
			} else {// 已经选中
				viewHolder.tv_specifi_name.setBackgroundResource(R.drawable.red_line_normal);
				viewHolder.tv_specifi_name.setClickable(true);
				viewHolder.tv_specifi_name.setTextColor(context.getResources().getColor(R.color.white));
			}
		}
		return convertView;

	}
}
