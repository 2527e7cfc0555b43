package com.dorrirel.business.ui.module.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;

import java.util.List;

/**
 * 装车视频: a frame of each recorded video (every element a local file path), and after them one
 * more cell with the add picture, which the screen answers by recording a new video.
 */
public class DriverVideoImgAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;

    public DriverVideoImgAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * One cell per video plus the add cell at index list.size().
     */
    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dispatch_video_item, null);
            holder.iv_contract_pic = (ImageView) convertView.findViewById(R.id.iv_contract_pic);
            holder.iv_place_holder = (ImageView) convertView.findViewById(R.id.iv_place_holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == list.size()) {
            holder.iv_contract_pic.setImageResource(R.drawable.addimg);
            holder.iv_place_holder.setVisibility(View.GONE);
        } else {
            String path = (String) list.get(position);
            Bitmap bitmap = null;
            try {
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            } catch (RuntimeException e) {
                // A file the media framework cannot read gets the placeholder below.
            }
            if (bitmap != null) {
                holder.iv_contract_pic.setImageBitmap(bitmap);
            } else {
                holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
            }
            // The play mark over the frame tells a video cell from the add cell.
            holder.iv_place_holder.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_contract_pic;
        public ImageView iv_place_holder;
    }
}
