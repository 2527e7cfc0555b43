/*
 * Lists ImageUrl items as picture tiles. Video URLs (.mp4 or .3gp) get a thumbnail plus an overlay
 * image, other URLs load through Picasso, and a missing URL shows the empty photo. Rows are
 * recycled through ViewHolder tags. The Handler saves a posted Bitmap to MediaStore and shows it
 * in the row held in the holder field, the one getView bound last.
 */
package com.drarilin.business.module.waybill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

public class CommonImgListAdapter4<T> extends BaseAdapter {
	private List<T> list = null;
	private Context context;
	private LayoutInflater inflater;
	private ViewHolder holder;

	public CommonImgListAdapter4(Context context, List<T> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int p) {
		return list.get(p);
	}

	@Override
	public long getItemId(int p) {
		return 0;
	}

	@Override
	public View getView(int p, View v, ViewGroup parent) {
		// Because holder is a field, each call overwrites it, and it ends up referring to the last
		// row bound.
		holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.contract_pic_item2, null);
			holder.iv_contract_pic = (ImageView) v.findViewById(R.id.iv_contract_pic);
			holder.iv_place_holder = (ImageView) v.findViewById(R.id.iv_place_holder);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		ImageUrl imageUrl = (ImageUrl) list.get(p);
		// Any Picasso load still pending for this recycled view's earlier item is dropped before
		// the new content is set.
		Picasso.with(context).cancelRequest(holder.iv_contract_pic);
		// A thumbnail still on its way for an earlier video of this row is not shown.
		holder.iv_contract_pic.setTag(null);
		if (!ValidationUtils.isNull(imageUrl.getDownurl())) {
			// The check is a substring match, so a URL like "b.3gp#t" also counts as a video.
			if (imageUrl.getDownurl().contains(".mp4") || imageUrl.getDownurl().contains(".3gp")) {
				VideoThumbnailUtils.showVideoThumbnailOnline(imageUrl.getDownurl(), 100, 100, holder.iv_contract_pic);
				holder.iv_place_holder.setVisibility(View.VISIBLE);
			} else {
				Picasso.with(context).load(imageUrl.getDownurl()).placeholder(R.drawable.empty_photo)
						.error(R.drawable.empty_photo).into(holder.iv_contract_pic);
				holder.iv_place_holder.setVisibility(View.GONE);
			}
		} else {
			// No URL: the placeholder drawable is set directly, and the overlay is hidden.
			holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
			holder.iv_place_holder.setVisibility(View.GONE);
		}
		return v;
	}

	class ViewHolder {
		public ImageView iv_contract_pic;
		public ImageView iv_place_holder;
	}

	/**
	 * handleMessage runs on the Looper of the thread that built the adapter. It stores the Bitmap
	 * in MediaStore and loads the returned URI string into the holder's picture.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bitmap bitmap = (Bitmap) msg.obj;
			Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap, null, null));
			Picasso.with(context).load(uri).placeholder(R.drawable.empty_photo)
					.error(R.drawable.empty_photo).into(holder.iv_contract_pic);
			holder.iv_place_holder.setVisibility(View.VISIBLE);

		}
	};
}
