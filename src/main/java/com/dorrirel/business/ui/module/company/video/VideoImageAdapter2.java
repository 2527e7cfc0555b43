/*
 * Shows a list of video thumbnails from the same VideoFrameImageLoader URL array, one per row.
 * Each row is as wide as the screen and half as tall, with a cached frame bitmap or a placeholder.
 * The checkbox is hidden on every bind, so rows offer no selection.
 */
package com.dorrirel.business.ui.module.company.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频剪辑
 */
public class VideoImageAdapter2 extends BaseAdapter {

	//多选框map
	Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private Context context;
	private LayoutInflater inflater;
	private VideoFrameImageLoader mVideoFrameImageLoader;
	private String[] videoUrls;

	public VideoImageAdapter2(Context context, VideoFrameImageLoader vfi) {

		this.context = context;
		mVideoFrameImageLoader = vfi;
		videoUrls = vfi.getVideoUrls();

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {

		return videoUrls.length;
	}

	@Override
	public String getItem(int position) {
		return videoUrls[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final String videoUrl = videoUrls[position];
		ViewHolder holder;
		if (convertView == null) {

			mVideoFrameImageLoader.initList();

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.videocut_img_item, null);
			holder.videocut = (ImageView) convertView.findViewById(R.id.videocut);
			
			holder.checkBtn = (CheckBox) convertView.findViewById(R.id.radioid);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Size is reapplied on every call, so recycled views also get it.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.videocut.getLayoutParams();
		 context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);

	     lp.width = BaseActivity.widthPixels;
	     // A 1080-pixel-wide screen gives a 1080 by 540 row.
	     lp.height = lp.width/2;
	     holder.videocut.setLayoutParams(lp);
		
		 Bitmap bitmap = mVideoFrameImageLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(videoUrl));
		if (bitmap != null) {
			holder.videocut.setImageBitmap(bitmap);
		} else {
			holder.videocut.setImageResource(R.drawable.empty_photo);
		}
		

		// Hidden on each bind, not only on inflation, so a reused view never shows the box.
		holder.checkBtn.setVisibility(View.GONE);// 隐藏选框
		return convertView;
	}

	class ViewHolder {
		public ImageView videocut;
		public CheckBox checkBtn;
	}
}
