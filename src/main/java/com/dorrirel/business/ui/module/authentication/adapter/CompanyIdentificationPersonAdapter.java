/*
 * Binds the two-slot list of legal-representative ID card images: each row gets a fixed label by
 * position and an image loaded by Picasso, from a URL when the string contains "http" and from a
 * local file otherwise. Unfilled slots show only the placeholder icon, and views are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.dorrirel.business.ui.module.authentication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CompanyIdentificationPersonAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount returns its length directly; only positions 0 and 1 get a
     * label.
     */
    private String[] imgArray = null;
    private LayoutInflater inflater;
    private Context context;

    public CompanyIdentificationPersonAdapter(Context context, String[] imgArray) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imgArray = imgArray;
    }


    @Override
    public int getCount() {
        return imgArray.length;
    }

    @Override
    public Object getItem(int position) {
        return imgArray[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.company_identification_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_identity = (ImageView) convertView.findViewById(R.id.iv_identity);
            holder.iv_place_hold = (ImageView) convertView.findViewById(R.id.iv_place_hold);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions beyond 1 match no case and keep the recycled view's label, or the layout's
        // default text for a freshly inflated one.
        switch (position) {
            case 0:
                holder.tv_name.setText("上传法人身份证（正面）");
                break;
            case 1:
                holder.tv_name.setText("上传法人身份证（反面）");
                break;
        }

        // A value containing "http" anywhere is loaded as a URL and anything else as a file path;
        // for example "/storage/id_front.jpg" is wrapped in new File(...).
        if (!ValidationUtils.isNull(imgArray[position])) {
            if(imgArray[position].contains("http")){
                Picasso.with(context)
                        .load(imgArray[position])
                        .placeholder(R.drawable.empty_photo)
                        .error(R.drawable.empty_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_identity);
            }else {
                Picasso.with(context)
                        .load(new File(imgArray[position]))
                        .placeholder(R.drawable.empty_photo)
                        .error(R.drawable.empty_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_identity);
            }
            // The placeholder hides as soon as a source is set, before Picasso has finished
            // loading.
            holder.iv_place_hold.setVisibility(View.GONE);
        } else {
            holder.iv_place_hold.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public ImageView iv_identity;
        public ImageView iv_place_hold;
    }
}
