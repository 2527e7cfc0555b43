/*
 * Feeds a grid of brand pictures, one cell per element of the list. Cells are recycled in the
 * usual BaseAdapter way: a new cell is inflated only when convertView is null, and its ViewHolder
 * is kept in the view's tag and read back on later binds.
 */
package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.model.entity.HotBrand;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 热门品牌: one brand picture per grid cell. Every element must be a HotBrand.
 */
public class HotBrandAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;

    public HotBrandAdapter(Context context, List<T> list) {
        this.context = context;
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
        // The position doubles as the id, so ids do not follow an element when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_hot_brand, null);
            holder.iv_brand = (ImageView) convertView.findViewById(R.id.iv_brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotBrand hotBrand = (HotBrand) list.get(position);
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory of each
        // decoded picture but gives up transparency. Without a picture, the placeholder is set so
        // a reused cell shows no other brand.
        if (!ValidationUtils.isNull(hotBrand.img)) {
            Picasso.with(context).load(hotBrand.img).placeholder(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565).error(R.drawable.empty_photo).into(holder.iv_brand);
        } else {
            holder.iv_brand.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_brand;
    }
}
