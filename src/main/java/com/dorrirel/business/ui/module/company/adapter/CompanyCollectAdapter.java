/*
 * Feeds a list of collected purchase requests into a ListView, one row per element, reusing row
 * views through a holder stored as the view's tag. getView inflates the row layout only when no
 * recycled view is passed in, caches its four child views in a ViewHolder, then fills them from
 * the element at that position. When the element has images, the first URL is loaded
 * asynchronously by Picasso; otherwise a placeholder drawable is set directly.
 */
package com.dorrirel.business.ui.module.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The type parameter is unconstrained, but getView casts every element to CompanyCollect, so the
 * list must hold only that type or a ClassCastException follows.
 */
public class CompanyCollectAdapter<T> extends BaseAdapter {

	private List<T> list = null;
	private LayoutInflater inflater;
	private Context context;

	public CompanyCollectAdapter(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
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

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.company_collect_item, null);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_areaName = (TextView) view.findViewById(R.id.tv_areaName);
			holder.tv_infotype = (TextView) view.findViewById(R.id.tv_infotype);
			holder.iv_collect = (ImageView) view.findViewById(R.id.iv_collect);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CompanyCollect companyCollect = (CompanyCollect) list.get(position);
		holder.tv_title.setText(companyCollect.title);
		holder.tv_areaName.setText("采购地区：" + companyCollect.areaName);
		holder.tv_infotype.setText(companyCollect.infotype);

		// With no image URLs the icon is reset to the placeholder, so a recycled row does not keep
		// showing the previous item's picture.
		if (companyCollect.cgimg.size() > 0) {
			Picasso.with(context).load(companyCollect.cgimg.get(0))
					.placeholder(R.drawable.empty_photo)
					.error(R.drawable.empty_photo).into(holder.iv_collect);
		} else {
			holder.iv_collect.setImageResource(R.drawable.empty_photo);
		}

		return view;
	}

	class ViewHolder {
		public TextView tv_title;
		public TextView tv_areaName;
		public TextView tv_infotype;
		public ImageView iv_collect;
	}
}
