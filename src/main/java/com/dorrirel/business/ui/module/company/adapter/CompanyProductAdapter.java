/*
 * Turns a list of CompanyProduct entries into grid cells with name, price and picture. getView
 * builds each cell once, with its views held in a ViewHolder tag, and rebinds recycled cells.
 * Picasso loads the picture, and the empty_photo drawable covers missing images. Every element is
 * cast to CompanyProduct when drawn.
 */
package com.dorrirel.business.ui.module.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.CompanyProduct;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 企业产品: a grid of the company's products (picture, title, price). Every element must be a
 * CompanyProduct.
 */
public class CompanyProductAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;

    public CompanyProductAdapter(Context context, List<T> list) {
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
        // Ids equal positions and change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the row's XML root layout params are ignored and the grid's
            // defaults apply.
            convertView = inflater.inflate(R.layout.direct_good_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-CompanyProduct element throws ClassCastException here when its cell is drawn.
        CompanyProduct product = (CompanyProduct) list.get(position);
        holder.tv_name.setText(product.title);
        // A pricetype of 1 shows 面议 instead of a price, e.g. price 25 with unit 件 shows "￥ 25/件".
        if (product.pricetype == 1) {
            holder.tv_price.setText("面议");
        } else {
            holder.tv_price.setText("￥ " + product.price + "/" + product.priceunit);
        }
        // An image address that ValidationUtils.isNull accepts as present is loaded with
        // empty_photo as placeholder and error image.
        if (!ValidationUtils.isNull(product.images)) {
            Picasso.with(context).load(product.images).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            // A recycled cell may still have a load pending for its previous product; cancelling
            // it stops that picture from arriving later over the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_goods);
            holder.iv_goods.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name, tv_price;
        public ImageView iv_goods;
    }
}
