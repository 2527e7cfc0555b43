/*
 * Binds qualification entries to ListView rows, each showing a certificate name and the first of
 * its images. A row is inflated, and its two views cached in a ViewHolder tag, only when the list
 * passes no view to reuse. Images load asynchronously through Picasso, with the same placeholder
 * shown while loading and on error.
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
import com.dorrirel.business.ui.module.company.model.entity.RelevantQualification;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Elements are cast to RelevantQualification in getView, so despite the generic parameter the list
 * must contain only that type.
 */
public class RelevantQualificationAdapter<T> extends BaseAdapter {

	private List<T> list = null;
	private LayoutInflater inflater;
	private Context context;

	public RelevantQualificationAdapter(Context context, List<T> list) {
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
			view = inflater.inflate(R.layout.relevant_qualification_item, null);
			holder.tv_qualification_name = (TextView) view
					.findViewById(R.id.tv_qualification_name);
			holder.iv_qualification = (ImageView) view
					.findViewById(R.id.iv_qualification);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RelevantQualification relevanQualification = (RelevantQualification) list
				.get(position);
		holder.tv_qualification_name.setText(relevanQualification.zsname);
		if (relevanQualification.imgurl.size() > 0) {
			Picasso.with(context).load(relevanQualification.imgurl.get(0))
					.placeholder(R.drawable.empty_photo)
					.error(R.drawable.empty_photo).into(holder.iv_qualification);
		} else {
			// Cancelling first matters for recycled rows: a load started for the row's earlier
			// item could otherwise finish later and replace the placeholder set below.
			Picasso.with(context).cancelRequest(holder.iv_qualification);
			holder.iv_qualification.setImageResource(R.drawable.empty_photo);
		}

		return view;
	}

	class ViewHolder {
		public TextView tv_qualification_name;
		public ImageView iv_qualification;
	}
}
