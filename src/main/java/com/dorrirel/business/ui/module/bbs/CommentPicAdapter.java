/*
 * Shows a list of image addresses as square picture cells in a grid. getView builds a cell once
 * and keeps its ImageView in a ViewHolder stored as the view's tag, so a recycled cell skips the
 * layout lookup. Each call resizes the cell to a quarter of the screen width less the gaps. It
 * then loads the address with Glide, or shows the empty_photo drawable when the address is empty.
 */
package com.dorrirel.business.ui.module.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.List;

/**
 * Pictures of one forum comment in a grid, four square cells across the screen. Every element must
 * be a full image address (String).
 */
public class CommentPicAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> images;
    private LayoutInflater layoutInflater;

    public CommentPicAdapter(Context context, List<T> images) {
        this.context = context;
        this.images = images;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the cell keep the layout params from
            // its XML root without being added to the grid here; the grid attaches it itself.
            convertView = layoutInflater.inflate(R.layout.bbs_pic_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_bbs_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same cell size as the post thumbnails in BBSAdapter: four squares and five gaps across.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        // The gap comes from a dimension resource, so it is already in pixels and matches the
        // other margins on screen.
        int gap = context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        // Integer division drops the remainder: with widthPixels 1080 and a gap of 15, (1080 - 75)
        // / 4 = 251 px per side.
        int itemWidth = (BaseActivity.widthPixels - gap * 5) / 4;
        lp.width = itemWidth;
        lp.height = itemWidth;
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.image.setLayoutParams(lp);

        // The cast means a list element that is not a String throws ClassCastException when its
        // cell is drawn.
        String image = (String) images.get(position);
        if (!ValidationUtils.isNull(image)) {
            Glide.with(context).load(image)
                    .error(R.drawable.empty_photo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.empty_photo)
                    .into(holder.image);
        } else {
            // An empty address still sets the placeholder explicitly, so a recycled cell does not
            // keep the previous comment's picture.
            holder.image.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
