/*
 * Binds each GoodsData of the given list to a create_service_order_item row through a ViewHolder.
 * The title and first image come from its ValuesData, and the specification, count and price come
 * from the goods line itself. Image names without an "http" start are prefixed with the line's
 * addressUrl before Picasso loads them.
 */
package com.dorrirel.business.ui.module.contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.ValuesData;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 合同商品: one row per goods line of a contract (picture, title, specification, price, count).
 */
public class ProductAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself, not a copy; changes to it show after notifyDataSetChanged.
     */
    private List<GoodsData> list;
    private LayoutInflater inflater;

    public ProductAdapter(Context context, List<GoodsData> list) {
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
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.create_service_order_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title_name_tv = (TextView) convertView.findViewById(R.id.title_name_tv);
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsData goodsData = list.get(position);
        ValuesData valuesData = goodsData.getValuesData();
        // Stays null when there is no ValuesData or its image list is empty, which leads to the
        // work_logo picture below.
        String image = null;
        if (valuesData != null) {
            holder.title_name_tv.setText(valuesData.getTitle());
            if (valuesData.getImages() != null && valuesData.getImages().size() > 0) {
                image = valuesData.getImages().get(0);
            }
        }
        // Contract goods carry bare image names and the server address apart (addressUrl); cart
        // goods carry full addresses already.
        if (!ValidationUtils.isNull(image) && !image.startsWith("http") && goodsData.getAddressUrl() != null) {
            // Example: image "p1.jpg" with addressUrl "X/" becomes "X/p1.jpg"; an image already
            // starting with "http" is left as it is.
            image = goodsData.getAddressUrl() + image;
        }
        if (!ValidationUtils.isNull(image)) {
            Picasso.with(context).load(image).placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo).into(holder.img);
        } else {
            // Set explicitly because a recycled row may still show the previous line's picture.
            holder.img.setImageResource(R.drawable.work_logo);
        }
        holder.type_tv.setText(goodsData.getAttr());
        // The count follows an x, so 3 gives "x3".
        holder.num_tv.setText("x" + goodsData.getCount());
        // A "1" price type hides the price behind the see-price text, like the order lists do.
        if ("1".equals(goodsData.getPricetype())) {
            holder.price_tv.setText(context.getResources().getString(R.string.see_price));
        } else {
            // Any price type other than "1", null included, shows the price after ￥, so 12.5 gives
            // "￥12.5".
            holder.price_tv.setText("￥" + goodsData.getPrice());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView title_name_tv, type_tv, num_tv, price_tv;
    }
}
