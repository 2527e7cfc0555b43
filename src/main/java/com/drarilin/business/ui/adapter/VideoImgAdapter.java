/*
 * Fills a strip with one cell per video path in the given list. Each time a cell is bound, it
 * decodes a small thumbnail of that video and falls back to empty_photo when none comes back. It
 * then makes the iv_place_holder overlay visible. Cells are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.drarilin.business.ui.adapter;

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
 * The strip of videos to upload: one cell per local video path, showing a frame of the video
 * with a play mark over it.
 */
public class VideoImgAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> list;

    public VideoImgAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dispatch_video_item, parent, false);
            holder = new ViewHolder();
            holder.iv_contract_pic = (ImageView) convertView.findViewById(R.id.iv_contract_pic);
            holder.iv_place_holder = (ImageView) convertView.findViewById(R.id.iv_place_holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The thumbnail is decoded on every bind, on the thread that calls getView, with no cache.
        // A null result and a RuntimeException both end in empty_photo.
        Bitmap bitmap = null;
        try {
            // MINI_KIND asks for the larger of the framework's two thumbnail sizes.
            bitmap = ThumbnailUtils.createVideoThumbnail(list.get(position), MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            // A file the media framework can't read gets the placeholder below.
        }
        if (bitmap != null) {
            holder.iv_contract_pic.setImageBitmap(bitmap);
        } else {
            holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
        }
        // The overlay is set on every bind, so a recycled cell shows it whatever state it arrived
        // in.
        holder.iv_place_holder.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_contract_pic;
        ImageView iv_place_holder;
    }
}
