/*
 * Binds WayBill items into way_bill_item rows, showing the title, order number and creation time
 * with text labels, plus a status icon chosen from the bill's status and its first identity entry.
 * getView recycles rows through a ViewHolder kept in each row's tag.
 */
package com.drarilin.business.module.waybill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.drarilin.business.module.waybill.model.entity.WayBill;

import java.util.List;

/**
 * getView casts each element to WayBill, so the list must hold only WayBill objects whatever T is.
 */
public class WayBillListAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<T> list = null;

	public WayBillListAdapter(Context context, List<T> list) {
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
			convertView = inflater.inflate(R.layout.way_bill_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WayBill bill = (WayBill) list.get(position);
		holder.tv_title.setText(bill.title);
		holder.tv_order_num.setText("运单号："+bill.order_no);
		holder.tv_create_time.setText("创建时间："+bill.create_time);
		// Only identity.get(0) is consulted, so a bill with several roles is drawn by its first
		// role, for example status "已完成" with ["getter", "sender"] gives icon_done_3. identity
		// must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
		switch (bill.status) {
		case "待装车":
			if (bill.identity.get(0).equals("sender")) {
				holder.iv_status.setImageResource(R.drawable.icon_wait_1);
			}else if (bill.identity.get(0).equals("carrier")) {
				holder.iv_status.setImageResource(R.drawable.icon_wait_2);
			}else if (bill.identity.get(0).equals("getter")) {
				holder.iv_status.setImageResource(R.drawable.icon_wait_3);
			}
			break;
		case "运输中":
			if (bill.identity.get(0).equals("sender")) {
				holder.iv_status.setImageResource(R.drawable.icon_doing_2);
			}else if (bill.identity.get(0).equals("carrier")) {
				holder.iv_status.setImageResource(R.drawable.icon_doing_1);
			}else if (bill.identity.get(0).equals("getter")) {
				holder.iv_status.setImageResource(R.drawable.icon_doing_3);
			}
			break;
		case "已完成":
			if (bill.identity.get(0).equals("sender")) {
				holder.iv_status.setImageResource(R.drawable.icon_done_2);
			}else if (bill.identity.get(0).equals("carrier")) {
				holder.iv_status.setImageResource(R.drawable.icon_done_1);
			}else if (bill.identity.get(0).equals("getter")) {
				holder.iv_status.setImageResource(R.drawable.icon_done_3);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Holds the four child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_title;
		public TextView tv_order_num;
		public TextView tv_create_time;
		public ImageView iv_status;
	}
}
