/*
 * Fills the rows of a product list. A row is inflated only when no recycled view is given; the
 * ViewHolder built from it looks up its four views once, is stored as the view's tag, and is read
 * back on every bind. The price text is chosen from pricetype and priceunit. The picture is either
 * loaded as an RGB_565 thumbnail or reset to the placeholder.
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
import com.dorrirel.business.model.AnyiProduct;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products: picture, title, area and price. Each element is cast to AnyiProduct in getView.
 */
public class ProductAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list set here is replaced by the constructor's argument, which is shared with the
     * caller and not copied.
     */
    private List<T> list = new ArrayList<T>();

    public ProductAdapter(Context context, List<T> list) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_anyi_product, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        AnyiProduct item = (AnyiProduct) list.get(position);

        holder.tv_title.setText(item.title);
        holder.tv_address.setText(item.areaname);
        // pricetype "1" stands for a negotiated price (面议); otherwise price and unit, e.g. "￥ 25/吨".
        if ("1".equals(item.pricetype)) {
            holder.tv_price.setText("面议");
        } else if (ValidationUtils.isNull(item.priceunit)) {
            holder.tv_price.setText("￥ " + item.price);
        } else {
            holder.tv_price.setText("￥ " + item.price + "/" + item.priceunit);
        }
        if (!ValidationUtils.isNull(item.thumbimgs)) {
            // RGB_565 needs two bytes per pixel against four for ARGB_8888, which halves each
            // thumbnail's memory but drops transparency.
            Picasso.with(context)
                    .load(item.thumbimgs)
                    .placeholder(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_product);
        } else {
            // Cancels any load still pending for this recycled ImageView, so a picture requested
            // for the row's previous product cannot land on top of the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_product);
            holder.iv_product.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    public class ViewHolder {

        public ImageView iv_product;
        public TextView tv_title, tv_address, tv_price;

        public ViewHolder(View view) {
            iv_product = (ImageView) view.findViewById(R.id.iv_product);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
