/*
 * Shows each GoodsData as a ListView row with an image, title, attribute text, quantity and price.
 * getCount and getItem read straight from the list given to the constructor. getView fills one row
 * and reuses the Holder of a recycled row when the list passes one back.
 */
package com.dorrirel.business.ui.module.serviceorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CreateServiceOrderAdapter extends BaseAdapter {

	private List<GoodsData> datas;
	private Context context;

	public CreateServiceOrderAdapter(Context context, List<GoodsData> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// The list is read on every call, so it must not be null; later edits to it appear after
		// notifyDataSetChanged.
		return datas.size();

	}

	@Override
	public Object getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder;
		// Views are looked up only when a row is first inflated; the Holder stored as the tag
		// spares recycled rows from calling findViewById again.
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.create_service_order_item, null);
			holder.img = (ImageView) view.findViewById(R.id.img);
			holder.title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
			holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
			holder.num_tv = (TextView) view.findViewById(R.id.num_tv);
			holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
			view.setTag(holder);
		}
		holder = (Holder) view.getTag();
		// The image is the first entry of the item's image list, so each item needs at least one
		// image; work_logo shows while loading and when loading fails.
		final GoodsData data = datas.get(i);
		//图片显示
		Picasso.with(viewGroup.getContext()).load(
				data.getValuesData().getImages().get(0)
		)
                .placeholder(R.drawable.work_logo) //占位图片
                .error(R.drawable.work_logo).into(holder.img);
        holder.title_name_tv.setText(data.getValuesData().getTitle());
        holder.type_tv.setText(data.getAttr());
        holder.num_tv.setText("x" + data.getCount());
		// A null or "0" price type shows the price after a currency sign, so a price of 12 shows
		// as ￥12; "1" shows the see_price string instead.
		if (data.getPricetype() == null) {
			holder.price_tv.setText("￥" + data.getPrice());
		} else if (data.getPricetype().equals("0")) {
			holder.price_tv.setText("￥" + data.getPrice());

		} else if (data.getPricetype().equals("1")) {
			holder.price_tv.setText(context.getResources().getString(R.string.see_price));
		}
        return view;
	}

	class Holder {
		ImageView img;
		TextView title_name_tv;
		TextView type_tv;
		TextView num_tv;
		TextView price_tv;
	}
}
