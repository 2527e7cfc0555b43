/*
 * Shows a list of companies as rows built from the anyi_finance_item layout, filling in the name,
 * area, business text and logo. getView reuses recycled rows through a ViewHolder kept in each
 * row's tag and casts each element to AnyiCompany, so the list must hold that type. Unlike the
 * other adapters here, it attaches no click handlers to a row's views.
 */
package com.dorrirel.business.ui.module.anyi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FinanceAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor overwrites this initial list, and getCount calls size on it, so a null list
     * fails on the first layout pass.
     */
    private List<T> list = new ArrayList<T>();

    public FinanceAdapter(Context context, List<T> list) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder is created only when a fresh row is inflated; recycled rows reuse the one
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anyi_finance_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // This cast throws ClassCastException if an element is not an AnyiCompany.
        AnyiCompany item = (AnyiCompany) list.get(position);

        // These fields go to setText as they are, with no "" appended, so a null value reaches the
        // TextView unchanged.
        holder.tv_title.setText(item.companyname);
        holder.tv_address.setText(item.areaname);
        holder.tv_descrptin.setText(item.business);

        // When the logo is empty no load starts, and the image view shows the empty photo.
        if (!ValidationUtils.isNull(item.companylogo)) {
            Picasso.with(context)
                    .load(item.companylogo)
                    .placeholder(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_product);
        } else {
            // Cancelling is needed because a recycled row may still have a load pending for its
            // previous company, and that load would overwrite the empty photo.
            Picasso.with(context).cancelRequest(holder.iv_product);
            holder.iv_product.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    public class ViewHolder {

        public ImageView iv_product;
        public TextView tv_title, tv_descrptin, tv_address, tv_go_order, tv_content;


        public ViewHolder(View view) {
            tv_go_order = (TextView) view.findViewById(R.id.tv_go_order);
            iv_product = (ImageView) view.findViewById(R.id.iv_product);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_descrptin = (TextView) view.findViewById(R.id.tv_descrptin);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
        }
    }
}
