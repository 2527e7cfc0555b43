/*
 * Adapter that shows one thumbnail per video URL, with a checkbox for multi-select, sized to fit
 * three per row. The URL array is taken once from the VideoFrameImageLoader in the constructor,
 * and getCount and getItem read that array. Checked positions live in isCheckMap. As boxes are
 * toggled, the matching URLs are added to or removed from Application.videoList, so the selection
 * lasts through view recycling and can be read outside the adapter.
 */
package com.drarilin.business.module.waybill.video;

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
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.video.VideoFrameImageLoader;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.utils.VideoThumbnailUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频图片适配器 实现 checkBox点击多选
 */
public class VideoImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] videoUrls;
    private VideoFrameImageLoader mVideoFrameImageLoader;

    /**
     * Holds only checked positions, each mapped to true; unchecking removes the key rather than
     * storing false.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public VideoImageAdapter(Context ctx, VideoFrameImageLoader videoFrameImageLoader) {
        this.context = ctx;
        this.mVideoFrameImageLoader = videoFrameImageLoader;
        videoUrls = videoFrameImageLoader.getVideoUrls();
        inflater = LayoutInflater.from(context);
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

    class ViewHolder {
        public ImageView videocut;
        public CheckBox checkBtn;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        final String videoUrl = videoUrls[position];

        if (convertView == null) {
            // Runs the loader's initList only when a new row view is inflated, not when a view is
            // recycled.
            mVideoFrameImageLoader.initList();

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.videocut_img_item, null);
            holder.videocut = (ImageView) convertView.findViewById(R.id.videocut);

            holder.checkBtn = (CheckBox) convertView.findViewById(R.id.radioid);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.videocut.getLayoutParams();

            int gap = context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);
            // Fits three squares in a row with four gaps: with widthPixels 1080 and gap 30, (1080
            // - 120) / 3 = 320 px, and integer division drops any remainder.
            lp.width = (BaseActivity.widthPixels - gap * 4) / 3;
            lp.height = lp.width;
            // Only left and top margins are set, so the fourth gap is the space left over after
            // the third square.
            lp.setMargins(gap, gap, 0, 0);

            holder.videocut.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The thumbnail is built anew on every bind, recycled views included, on the thread that
        // calls getView.
        Bitmap bitmap = VideoThumbnailUtils.createVideoThumbnail(videoUrl);
        holder.videocut.setImageBitmap(bitmap);

        // 监听checkBox并根据原来的状态来设置新的状态
        holder.checkBtn.setTag(position);
        // The old listener is detached before the state is restored. Otherwise setChecked would
        // fire it, and because the tag already holds the new position, it would add or remove that
        // position in isCheckMap and in Application.videoList.
        holder.checkBtn.setOnCheckedChangeListener(null);

        // A position missing from the map is shown unchecked, so a recycled box never keeps the
        // previous row's tick.
        if (isCheckMap != null && isCheckMap.containsKey(position)) {
            holder.checkBtn.setChecked(isCheckMap.get(position));
        } else {
            holder.checkBtn.setChecked(false);
        }

        holder.checkBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the position from the tag set on this bind, so it matches the row the box
                // currently shows.
                int tagPosition = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    isCheckMap.put(tagPosition, isChecked);
                    Application.videoList.add(videoUrls[tagPosition]);
                } else {
                    // Unchecking removes both the map key and the URL, keeping isCheckMap and
                    // Application.videoList in step for this adapter's positions.
                    isCheckMap.remove(tagPosition);
                    Application.videoList.remove(videoUrls[tagPosition]);
                }
            }
        });

        return convertView;
    }
}
