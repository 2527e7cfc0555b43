/*
 * Binds SearchGoods entries into grid cells of title, price and thumbnail. The price text depends
 * on pricetype. The thumbnail is either loaded by Picasso or reset to a placeholder, so a recycled
 * cell never keeps an earlier product's picture.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.shopping.entity.SearchGoods;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 产品搜索结果: a grid of products (picture, title, price).
 */
public class SearchProductAdapter extends BaseAdapter {

    private Context context;
    private List<SearchGoods> list;
    private LayoutInflater inflater;

    public SearchProductAdapter(Context context, List<SearchGoods> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null.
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
            // Inflated with a null parent, so the cell's root layout attributes are dropped and
            // the grid gives it default sizing.
            convertView = inflater.inflate(R.layout.direct_good_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchGoods goods = list.get(position);
        holder.tv_name.setText(goods.title);
        // pricetype 2 is a negotiated price (面议); 1 is a fixed price, e.g. "￥ 25/件".
        if (goods.pricetype == 2) {
            holder.tv_price.setText("面议");
        } else {
            // Every pricetype other than 2 takes this branch; a null price or priceunit prints as
            // null.
            holder.tv_price.setText("￥ " + goods.price + "/" + goods.priceunit);
        }
        // thumbimgs is used as a single image URL. Picasso shows empty_photo while loading and
        // when the load fails.
        if (!ValidationUtils.isNull(goods.thumbimgs)) {
            Picasso.with(context).load(goods.thumbimgs).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            // Cancelling first keeps a slow load from the cell's earlier product from replacing
            // the placeholder.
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
