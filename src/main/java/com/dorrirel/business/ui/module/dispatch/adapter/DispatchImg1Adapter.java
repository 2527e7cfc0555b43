/*
 * Fills media preview rows from a list of URL strings. A video URL gets a thumbnail from
 * VideoThumbnailUtils and shows iv_place_holder. Any other URL is loaded by Picasso with
 * empty_photo as both placeholder and error image, and a URL rejected by ValidationUtils.isNull
 * shows empty_photo directly. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.dorrirel.business.ui.module.dispatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ValidationUtils;
import com.drarilin.business.utils.VideoThumbnailUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * T is not checked here: getView casts each element to String, so an element of another type
 * throws ClassCastException when its row is drawn.
 */
public class DispatchImg1Adapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = null;
    private LayoutInflater inflater;

    class ViewHolder {
        public ImageView iv_contract_pic;
        public ImageView iv_place_holder;

    }

    /**
     * Reset at the start of every getView, so it only ever holds the holder of the row being
     * bound.
     */
    private ViewHolder holder;

    public DispatchImg1Adapter(Context context, List<T> list) {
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

        // The cancel that follows runs before any branch, so a Picasso load left from this view's
        // previous row cannot later land over the video thumbnail or the empty photo set below.
        String imageUrl = (String) list.get(position);
        // When ValidationUtils.isNull rejects the URL, the row shows the empty photo.
        Picasso.with(context).cancelRequest(holder.iv_contract_pic);
        // A thumbnail still on its way for an earlier video of this row is not shown.
        holder.iv_contract_pic.setTag(null);
        if (!ValidationUtils.isNull(imageUrl)) {

            // Video detection is a case-sensitive substring test anywhere in the URL. For example,
            // ".../clip.mp4?t=1" counts as a video, while ".../CLIP.MP4" goes to Picasso.
            if (imageUrl.contains(".mp4") || imageUrl.contains(".3gp")) {
                VideoThumbnailUtils.showVideoThumbnailOnline(imageUrl, 100, 100, holder.iv_contract_pic);
                holder.iv_place_holder.setVisibility(View.VISIBLE);
            } else {
                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.empty_photo)
                        .error(R.drawable.empty_photo).into(holder.iv_contract_pic);
                holder.iv_place_holder.setVisibility(View.GONE);
            }
        } else {
            holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
            holder.iv_place_holder.setVisibility(View.GONE);
        }

        return convertView;
    }
}
