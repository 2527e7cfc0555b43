/*
 * Binds goods to RecyclerView items. onCreateViewHolder inflates direct_good_item, the ViewHolder
 * finds the name, price and picture views once, and onBindViewHolder fills them from the Goods at
 * the position. Taps reach the listener set with setOnItemClickListener as the tapped view and its
 * position.
 */
package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Goods;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页推荐商品: a horizontal strip of goods (picture, title, price).
 */
public class RecommendGoodAdapter extends RecyclerView.Adapter<RecommendGoodAdapter.ViewHolder> {

    private List<Goods> list;
    private Context context;
    private LayoutInflater inflater;

    public RecommendGoodAdapter(Context context, List<Goods> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the root's layout width and height are dropped and the layout
        // manager's default params are used.
        View view = inflater.inflate(R.layout.direct_good_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Goods goods = list.get(position);
        holder.tv_name.setText(goods.title);
        // A pricetype of 1 shows 面议 instead of a price, e.g. price 25 with unit 件 shows "￥ 25/件".
        if (goods.pricetype == 1) {
            holder.tv_price.setText("面议");
        } else {
            // Any pricetype other than 1, including 0, ends up here.
            holder.tv_price.setText("￥ " + goods.price + "/" + goods.priceunit);
        }
        // images is loaded as a single address. With none, the placeholder is set at once, so a
        // recycled item does not keep another good's picture.
        if (!ValidationUtils.isNull(goods.images)) {
            Picasso.with(context).load(goods.images).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            holder.iv_goods.setImageResource(R.drawable.empty_photo);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so that list must not be null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_name;
        public TextView tv_price;
        public ImageView iv_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            // The listener is registered once per holder rather than on each bind, because the
            // position is only read when the tap happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition returns the holder's layout position at the tap, which the listener
                // uses to index the goods list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
