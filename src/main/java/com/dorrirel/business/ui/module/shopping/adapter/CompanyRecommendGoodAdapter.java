/*
 * Binds product entries into recycler cells showing title, a price line and an image, and reports
 * cell taps to one optional listener. The type parameter is unchecked: onBindViewHolder casts each
 * element to CompanyProduct, so the list must hold only that type or binding throws
 * ClassCastException. Each holder registers itself as click listener on its item view once, at
 * creation, and reads mItemClickListener at tap time, so setOnItemClickListener works whether it
 * is called before or after cells exist.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.CompanyProduct;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家的推荐商品
 */
public class CompanyRecommendGoodAdapter<T> extends RecyclerView.Adapter<CompanyRecommendGoodAdapter<T>.ViewHolder> {
    private List<T> list = new ArrayList<T>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller's list is kept as passed in, replacing the initial empty list.
     */
    public CompanyRecommendGoodAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.direct_good_item, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The cast is checked only here, per bound element.
        CompanyProduct goods = (CompanyProduct) list.get(position);
        holder.tv_name.setText(goods.title);
        // A pricetype of 1 shows "面议" in place of a price; any other value shows symbol, price and
        // unit, so price 25 with unit "kg" gives "￥ 25/kg".
        if (goods.pricetype == 1) {
            holder.tv_price.setText("面议");
        } else
            holder.tv_price.setText("￥ " + goods.price + "/" + goods.priceunit);

        // The image value is loaded only when the isNull check rejects it, with empty_photo as
        // both placeholder and error image.
        if (!ValidationUtils.isNull(goods.images)) {
            Picasso.with(context).load(goods.images).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            // Cancelling keeps an earlier load for this recycled holder from finishing later and
            // overwriting the placeholder.
            Picasso.with(context).cancelRequest(holder.iv_goods);
            holder.iv_goods.setImageResource(R.drawable.empty_photo);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_price;
        public TextView tv_name;
        public ImageView iv_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            // Registered once per holder; the holder itself reports the tap.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (mItemClickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows the holder's current place.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
    /**
     * Public, so it may also be assigned directly instead of through the setter.
     */
    public MyItemClickListener mItemClickListener;
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
