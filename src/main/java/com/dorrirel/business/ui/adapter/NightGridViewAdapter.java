package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The strip of picked pictures, one cell per path in Bimp.drr: an address containing "http" is
 * loaded from the server, anything else as a local file. Its count follows Bimp.drr, so
 * notifyDataSetChanged is needed after Bimp.drr changes.
 */
public class NightGridViewAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;

    public NightGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return Bimp.drr.size();
    }

    @Override
    public Object getItem(int position) {
        return Bimp.drr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_pic_item, parent, false);
            holder = new ViewHolder();
            holder.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = Bimp.drr.get(position);
        if (path.contains("http")) {
            Picasso.with(context).load(path).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        } else {
            Picasso.with(context).load(new File(path)).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.iv_order_pic);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_order_pic;
    }
}
