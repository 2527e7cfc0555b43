/*
 * Fills media preview rows from ImageUrl elements, reading each URL from getDownurl. A video URL
 * gets a VideoThumbnailUtils thumbnail and shows iv_place_holder; any other URL loads through
 * Picasso with empty_photo as placeholder and error image. A URL rejected by
 * ValidationUtils.isNull leaves the picture empty.
 */
package com.dorrirel.business.ui.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.drarilin.business.model.ImageUrl;
import com.dorrirel.business.utils.ValidationUtils;
import com.drarilin.business.utils.VideoThumbnailUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * T is not checked: getView casts each element to ImageUrl, so any other type throws
 * ClassCastException, and a null element throws at getDownurl.
 */
public class DispatchVideoAdapter<T> extends BaseAdapter {
	private Context context;
	private List<T> list = null;
	private LayoutInflater inflater;

	class ViewHolder {
		public ImageView iv_contract_pic;
		public ImageView iv_place_holder;

	}

	private ViewHolder holder;

	public DispatchVideoAdapter(Context context, List<T> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dispatch_video_item, null);
			holder.iv_contract_pic = (ImageView) convertView
					.findViewById(R.id.iv_contract_pic);
			holder.iv_place_holder = (ImageView) convertView
					.findViewById(R.id.iv_place_holder);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageUrl imageUrl = (ImageUrl) list.get(position);
		// A thumbnail still on its way for an earlier video of this row is not shown.
		holder.iv_contract_pic.setTag(null);
		if (!ValidationUtils.isNull(imageUrl.getDownurl())) {

			if (imageUrl.getDownurl().contains(".mp4") || imageUrl.getDownurl().contains(".3gp")) {
				// The cancel appears only in branches that start no Picasso load. Picasso's into
				// in the other branch already replaces any earlier request for the same view.
				Picasso.with(context).cancelRequest(holder.iv_contract_pic);
				VideoThumbnailUtils.showVideoThumbnailOnline(imageUrl.getDownurl(), 100, 100, holder.iv_contract_pic);
				holder.iv_place_holder.setVisibility(View.VISIBLE);
			} else {
				Picasso.with(context)
						.load(imageUrl.getDownurl())
						.placeholder(R.drawable.empty_photo)
						.error(R.drawable.empty_photo).into(holder.iv_contract_pic);
				holder.iv_place_holder.setVisibility(View.GONE);
			}
		} else {
			Picasso.with(context).cancelRequest(holder.iv_contract_pic);
			// Unlike a failed load, which shows empty_photo, an empty URL clears the picture
			// entirely.
			holder.iv_contract_pic.setImageDrawable(null);
			holder.iv_place_holder.setVisibility(View.GONE);
		}

		return convertView;
	}
}
