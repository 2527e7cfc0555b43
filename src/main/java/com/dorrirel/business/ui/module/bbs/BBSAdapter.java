/*
 * Shows forum posts in a list, one row per Forum with a bold title, content, company name,
 * formatted creation time and browse count. When a post has images, its row's GridView gets a
 * fresh MyImageAdapter that shows at most four square thumbnails, each loaded by Glide from the
 * post's URL prefix joined to the image name. Both adapters recycle views through the outer
 * ViewHolder class stored as the view tag.
 */
package com.dorrirel.business.ui.module.bbs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.Forum;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class BBSAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller must notify the adapter after changing the list; getCount
     * and getView read it directly.
     */
    List<Forum> forums;
    Context context;
    LayoutInflater layoutInflater;

    public BBSAdapter(Context context, List<Forum> forums) {
        this.forums = forums;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return forums.size();
    }

    @Override
    public Forum getItem(int position) {
        return forums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; the holder set-up and the non-clickable flags run only
            // for new views, and recycled views keep them.
            convertView = layoutInflater.inflate(R.layout.bbs_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
            viewHolder.hsv_image = (GridView) convertView.findViewById(R.id.hsv_image);
            viewHolder.ll_img_show = (LinearLayout) convertView.findViewById(R.id.ll_img_show);
            convertView.setTag(viewHolder);
            convertView.setClickable(false);
            viewHolder.hsv_image.setClickable(false);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Forum forum = forums.get(position);
        viewHolder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface. BOLD));
        viewHolder.tv_title.setText(forum.getTitle());
        viewHolder.tv_content.setText(forum.getContent());
        viewHolder.tv_company.setText(forum.getCompanyname());
        // create_time is turned into a String before TimeUtils formats it, whatever its declared
        // type.
        viewHolder.tv_time.setText(TimeUtils.getDate3(String.valueOf(forum.getCreate_time())));
        viewHolder.tv_watch.setText(forum.getBrowse_count());
        // A new MyImageAdapter is built on every bind, so a recycled row never shows the previous
        // post's images; a null or empty image list hides the grid instead.
        if (forum.getImg() != null && forum.getImg().size() > 0) {
            viewHolder.hsv_image.setVisibility(View.VISIBLE);
            viewHolder.hsv_image.setAdapter(new MyImageAdapter(forum.getImg(), forum.getUrl(),position));
        } else {
            viewHolder.hsv_image.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * Used only by MyImageAdapter, which resolves ViewHolder to this outer class and sets only
         * this field, leaving the row fields null.
         */
        ImageView image;
        TextView tv_title;
        TextView tv_content;
        TextView tv_company;
        TextView tv_time;
        TextView tv_watch;
        GridView hsv_image;
        LinearLayout ll_img_show;
    }

    /**
     * T is read as String in getView through a cast, so an image list whose elements are not
     * Strings throws ClassCastException on bind.
     */
    class MyImageAdapter<T> extends BaseAdapter {
        List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
        private List<T> images;
        private String urlHeader;
        private int outPosition;
        private LayoutInflater layoutInflater;

        /**
         * urlHeader is prepended verbatim to each image string, so it must carry any separator; a
         * prefix "p/" and a name "a.jpg" give "p/a.jpg".
         */
        public MyImageAdapter(List<T> images, String urlHeader, int outPosition) {
            this.images = images;
            this.urlHeader = urlHeader;
            this.layoutInflater = LayoutInflater.from(context);
            this.outPosition=outPosition;
        }

        @Override
        public int getCount() {
            // Caps the grid at four cells: six images give 4, three give 3.
            return images.size()<=4?images.size():4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.bbs_pic_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_bbs_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // This cast requires the image's parent in bbs_pic_item to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            int gap = context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);
            // Fits four square cells across with five gaps; with widthPixels 1080 and a 30 px gap,
            // (1080 - 150) / 4 = 232 px per side.
            int itemWidth = (BaseActivity.widthPixels - gap * 5) / 4;
            lp.width = itemWidth;
            lp.height = itemWidth;

            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setLayoutParams(lp);
            final String image = (String) images.get(position);
            // A null or empty name skips Glide, so a recycled cell keeps its previous picture.
            if (!ValidationUtils.isNull(image)) {
                // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the
                // resized result.
                Glide.with(context).load(urlHeader + image).
                        error(R.drawable.empty_photo).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        placeholder(R.drawable.empty_photo).
                        into(holder.image);
            }

            return convertView;
        }
    }
}
