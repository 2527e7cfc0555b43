/*
 * Shows Goods entries as direct_good_item cells with a title, a price text and a picture. getView
 * inflates a cell only when no reused view is given and keeps its three views in a ViewHolder set
 * as the tag. It then rebinds the title, price and picture on every call.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Goods;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 推荐商品: a grid of goods (picture, title, price).
 */
public class RecommandProductAdapter extends BaseAdapter {

    private Context context;
    private List<Goods> list;
    private LayoutInflater inflater;

    public RecommandProductAdapter(Context context, List<Goods> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference and must not be null, and changes to it show after
        // notifyDataSetChanged.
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
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.direct_good_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Goods goods = list.get(position);
        holder.tv_name.setText(goods.title);
        // A pricetype of 1 shows 面议 instead of a price, e.g. price 25 with unit 件 shows "￥ 25/件".
        if (goods.pricetype == 1) {
            holder.tv_price.setText("面议");
        } else {
            // The price and unit are joined as they are, so a null value appears as the text null.
            holder.tv_price.setText("￥ " + goods.price + "/" + goods.priceunit);
        }
        // Both branches set the picture. Picasso shows empty_photo while loading and if loading
        // fails, and without a url empty_photo is set directly.
        if (!ValidationUtils.isNull(goods.images)) {
            Picasso.with(context).load(goods.images).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            holder.iv_goods.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name, tv_price;
        public ImageView iv_goods;
    }
}
