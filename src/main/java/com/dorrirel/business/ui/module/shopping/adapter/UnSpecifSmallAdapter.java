/*
 * Renders one specification group's values as a grid and, on a tap, rebuilds the selection across
 * all groups, with no values marked unavailable. A tap reads its group and item position from the
 * view tag. It updates SpecificationsPopView.selectSpecifList2, keeping one entry per specid, and
 * rebuilds SpecificationsPopView.clickListList2 for every group. It also rewrites
 * NewGoodsDetailsActivity.unSpeciDesption and linkedHashMap, then broadcasts a refresh. getView
 * styles each item from its clickList: 0 unselected, anything else selected.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Click;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.view.SpecificationsPopView;

import java.util.ArrayList;
import java.util.List;

public class UnSpecifSmallAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SpecifSmall> list = null;
	/**
	 * Read by index in getView, so it must be empty or at least as long as list.
	 */
	private List<Click> clickList = null;
	/**
	 * All groups' values, indexed by the group and item positions stored in each view's tag.
	 */
	List<List<SpecifSmall>> specifSmallListList = null;
	private int outPosition;// 当前的大分类

	public UnSpecifSmallAdapter(Context context, List<SpecifSmall> list, List<List<SpecifSmall>> specifSmallListList,List<Click> clickList,int outPosition) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.clickList = clickList;
		this.outPosition = outPosition;
		this.specifSmallListList = specifSmallListList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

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
		final int[] tag = new int[] { outPosition,position };//该规格的大分类和小分类
		viewHolder.tv_specifi_name.setTag(tag);
		viewHolder.tv_specifi_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The description is rebuilt from empty on each tap by walking every group in
				// order.
				NewGoodsDetailsActivity.unSpeciDesption = "";//未选中的已选规格拼接
				int [] po = (int[]) v.getTag();
				// Nothing from the previous clickListList2 is kept; every group's states are
				// recomputed.
				SpecificationsPopView.clickListList2.clear();
				for (int i = 0; i < specifSmallListList.size(); i++) {
					List<Click> clickList = new ArrayList<Click>();
					for (int j = 0; j < specifSmallListList.get(i).size(); j++) {
						Click c = new Click();
						if (po[0] == i) {
							if (po[1] == j) {
								c.isClick = 2;
								// A selectSpecifList2 entry with the same specid is updated in
								// place; otherwise a new entry is appended. Entries must have a
								// non-null specid.
								if (SpecificationsPopView.selectSpecifList2.size() > 0){
									boolean specAlreadyPicked = false;
									for (SpecifSmall si : SpecificationsPopView.selectSpecifList2) {
										if (si.specid.equals(specifSmallListList.get(i).get(j).specid)) {
											si.valueid = specifSmallListList.get(i).get(j).valueid;
											si.specname = specifSmallListList.get(i).get(j).specname;
											si.value = specifSmallListList.get(i).get(j).value;
											specAlreadyPicked = true;
										}
									}
									if (!specAlreadyPicked) {
										SpecifSmall specifSmall = new SpecifSmall();
										specifSmall.specid = specifSmallListList.get(i).get(j).specid;
										specifSmall.valueid = specifSmallListList.get(i).get(j).valueid;
										specifSmall.specname = specifSmallListList.get(i).get(j).specname;
										specifSmall.value = specifSmallListList.get(i).get(j).value;										
										SpecificationsPopView.selectSpecifList2.add(specifSmall);
									}
								}else{
									SpecifSmall specifSmall = new SpecifSmall();
									specifSmall.specid = specifSmallListList.get(i).get(j).specid;
									specifSmall.valueid = specifSmallListList.get(i).get(j).valueid;
									specifSmall.specname = specifSmallListList.get(i).get(j).specname;
									specifSmall.value = specifSmallListList.get(i).get(j).value;
									SpecificationsPopView.selectSpecifList2.add(specifSmall);
								}							
								
									// linkedHashMap is keyed by specid, so the tapped value
									// replaces that spec's earlier one.
									NewGoodsDetailsActivity.unSpeciDesption += specifSmallListList.get(i).get(j).specname + "-"
											+ specifSmallListList.get(i).get(j).value + " ";	
									 NewGoodsDetailsActivity.linkedHashMap.put(specifSmallListList.get(i).get(j).specid, specifSmallListList.get(i).get(j).valueid);
								
							} else {
								c.isClick = 0;
							}
						} else {
							// An item in another group counts as picked if its valueid equals that
							// of any selectSpecifList2 entry; it then gets 2 and joins the
							// description. Example: groups color [red, blue] and size [S, M], with
							// selection {color: red}. Tapping M gives red 2, blue 0, S 0, M 2, and
							// the description 'color-red size-M '.
							boolean wasPicked = false;//是否当前点击的对应一项有被选中，选中才拼接上
							for (SpecifSmall si : SpecificationsPopView.selectSpecifList2) {
								if (si.valueid.equals(specifSmallListList.get(i).get(j).valueid)) {
									NewGoodsDetailsActivity.unSpeciDesption += specifSmallListList.get(i).get(j).specname + "-"
											+ specifSmallListList.get(i).get(j).value + " ";
									 NewGoodsDetailsActivity.linkedHashMap.put(specifSmallListList.get(i).get(j).specid, specifSmallListList.get(i).get(j).valueid);
									wasPicked = true;
								}
							}
							if (wasPicked){
								c.isClick = 2;
							}else{
								c.isClick = 0;
							}
						}
						clickList.add(c);
					}
					SpecificationsPopView.clickListList2.add(clickList);
				}
				// 发送信息
				Intent intent = new Intent("refreshSpecifications");
				intent.putExtra("source", "UnSpecifSmallAdapter");
				context.sendBroadcast(intent);
			};

		});
		// No value is marked unavailable here, so every item stays clickable; an empty clickList
		// leaves a recycled view styled as it was.
		if (!(clickList.size() == 0)) {
			Click c = clickList.get(position);
			if (c.isClick == 0) {// 未选中
				viewHolder.tv_specifi_name.setBackgroundResource(R.drawable.whitedown_block_normal);
				viewHolder.tv_specifi_name.setClickable(true);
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
