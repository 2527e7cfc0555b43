/*
 * Shows a grid of video thumbnails with one checkbox each, taking the URL array from a
 * VideoFrameImageLoader. getView sizes each newly inflated cell as a square for three columns,
 * shows the loader's cached frame bitmap or a placeholder, and restores the checkbox from
 * isCheckMap. Checking a box records the position in isCheckMap and adds the URL to the shared
 * Application.videoList. Unchecking removes both, so the map and the list change together.
 */
package com.dorrirel.business.ui.module.company.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;

import java.util.HashMap;
import java.util.Map;

public class VideoImageAdapter extends BaseAdapter {

	//多选框map
	Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private Context context;
	private LayoutInflater inflater;
	private VideoFrameImageLoader mVideoFrameImageLoader;
	private String[] videoUrls;

	public VideoImageAdapter(Context context, VideoFrameImageLoader vfi) {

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

			// Runs only when a new cell is inflated, not when a recycled view is reused.
			mVideoFrameImageLoader.initList();

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.videocut_img_item, null);
			holder.videocut = (ImageView) convertView.findViewById(R.id.videocut);
			
			holder.checkBtn = (CheckBox) convertView.findViewById(R.id.radioid);
			
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.videocut.getLayoutParams();
			 int calum = 3;
			 int gap = context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);

		     // Four gaps span three columns: each cell has a left and top margin of gap. With
		     // widthPixels 1080 and gap 20, the width is (1080 - 20*4)/3 = 333, and the height
		     // matches it.
		     lp.width = (BaseActivity.widthPixels - gap * (calum+1))/calum;
		     lp.height = lp.width;
		     lp.setMargins(gap, gap, 0, 0);
		     holder.videocut.setLayoutParams(lp);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 Bitmap bitmap = mVideoFrameImageLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(videoUrl));
		if (bitmap != null) {
			holder.videocut.setImageBitmap(bitmap);
		} else {
			holder.videocut.setImageResource(R.drawable.empty_photo);
		}
		

		// The position is stored on the checkbox so the listener can read which URL it belongs to,
		// even after the view is recycled.
		holder.checkBtn.setTag(Integer.valueOf(position));
		// Removing the old listener first stops setChecked below from firing the previous
		// position's listener on a recycled view. That would add or remove the wrong URL.
		holder.checkBtn.setOnCheckedChangeListener(null);
		// 根据isCheckMap集合设置checkbox状态
		if (isCheckMap != null && isCheckMap.containsKey(position)) {
			holder.checkBtn.setChecked(isCheckMap.get(position));
		} else {
			holder.checkBtn.setChecked(false);
		}
		// 勾选事件监听保存状态到map集合
		holder.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Turns the Integer tag set above back into the position.
						int radiaoId = Integer.parseInt(buttonView.getTag().toString());
						if (isChecked) {
							isCheckMap.put(radiaoId, isChecked);
							Application.videoList.add(videoUrls[radiaoId]);
						} else {	
							// Unchecked positions are removed rather than stored as false, so a
							// missing key means unchecked.
							isCheckMap.remove(radiaoId);
							Application.videoList.remove(videoUrls[radiaoId]);
						}

					}
				});
		return convertView;
	}

	class ViewHolder {
		public ImageView videocut;
		public CheckBox checkBtn;
	}
}
