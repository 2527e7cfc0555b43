/*
 * Binds WayBill2 items into way_bill_item2 rows for display only, with no click handling or
 * network calls. A ViewHolder in each row's tag keeps child lookups to the first inflation. Each
 * bind sets the title, loads the first delivery photo with Picasso or falls back to a placeholder,
 * and sets the status text. It also picks a status icon from the identity count and status, writes
 * the three contact lines, and shows or hides the line naming the company the bill came from.
 */
package com.drarilin.business.module.waybill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.drarilin.business.module.waybill.model.entity.WayBill2;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each element is cast to WayBill2 in getView, so the list must hold only that type whatever T is.
 */
public class WayBillListAdapter2<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<T> list = null;

	public WayBillListAdapter2(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.way_bill_item2, null);
			holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tv_tel_one = (TextView) convertView.findViewById(R.id.tv_tel_one);
			holder.tv_tel_two = (TextView) convertView.findViewById(R.id.tv_tel_two);
			holder.tv_tel_three = (TextView) convertView.findViewById(R.id.tv_tel_three);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_show_applyfor = (TextView) convertView.findViewById(R.id.tv_show_applyfor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WayBill2 bill = (WayBill2) list.get(position);
		holder.tv_order_num.setText(bill.title);
		// Only the first deliver entry is loaded, decoded as RGB_565. With no entry, any pending
		// load for this recycled view is cancelled first, so the previous bill's image cannot
		// replace the placeholder afterwards.
		if (bill.order_files.deliver.size() > 0){
			Picasso.with(context).load(bill.order_files.deliver.get(0)).config(Bitmap.Config.RGB_565).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.iv_order_pic);
		} else {
			Picasso.with(context).cancelRequest(holder.iv_order_pic);
			holder.iv_order_pic.setImageResource(R.drawable.empty_photo);
		}

		holder.tv_status.setText(bill.status);
		// One role picks its icon by role and status, for example ["sender"] with status "待装车"
		// gives icon_wait_1. Two roles always use the sender-style icons whatever the roles are.
		// Zero or three or more roles hide the icon with INVISIBLE, which keeps its space.
		if (bill.identity.size() == 1) {
			switch (bill.status) {
			case "待装车":
				if (bill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_1);
				} else if (bill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_2);
				} else if (bill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_3);
				}
				break;
			case "运输中":
				if (bill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_2);
				} else if (bill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_1);
				} else if (bill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_3);
				}
				break;
			case "已完成":
				if (bill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_2);
				} else if (bill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_1);
				} else if (bill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_3);
				}
				break;
			}
			holder.iv_status.setVisibility(View.VISIBLE);
		} else if (bill.identity.size() == 2) {
			switch (bill.status) {
			case "待装车":
				holder.iv_status.setImageResource(R.drawable.icon_wait_1);
				break;
			case "运输中":
				holder.iv_status.setImageResource(R.drawable.icon_doing_2);
				break;
			case "已完成":
				holder.iv_status.setImageResource(R.drawable.icon_done_2);
				break;
			}
			holder.iv_status.setVisibility(View.VISIBLE);
		} else {
			holder.iv_status.setVisibility(View.INVISIBLE);
		}

		// These lines are built with no emptiness check, so Java string concatenation writes a
		// null name or phone as the text "null".
		holder.tv_tel_one.setText("发货人:" + bill.sender_username+" "+bill.sender_tel);
		holder.tv_tel_two.setText("司机:" + bill.carrier_username+" "+bill.carrier_tel);
		holder.tv_tel_three.setText("收货人:" + bill.getter_username+" "+bill.getter_tel);
		// Only is_apply equal to 1 shows the company line; any other value collapses it with GONE.
		if(bill.is_apply == 1){
			holder.tv_show_applyfor.setText("来自"+bill.apply_for_company+"的运单");
			holder.tv_show_applyfor.setVisibility(View.VISIBLE);
		}else{
			holder.tv_show_applyfor.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the eight child views of a row so that rebinding skips findViewById.
	 */
	class ViewHolder {
		public TextView tv_status;
		public TextView tv_order_num;
		public TextView tv_tel_one;
		public TextView tv_tel_two;
		public TextView tv_tel_three;
		public TextView tv_show_applyfor;
		public ImageView iv_status;
		public ImageView iv_order_pic;
	}
}
