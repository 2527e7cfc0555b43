/*
 * Binds purchase requests to RecyclerView items. Each ViewHolder finds the title, area and picture
 * views once, and onBindViewHolder fills them from the CompanyCollect at the position, putting the
 * area's label in front of it. A tap on an item is passed by its holder to the listener set
 * through setOnItemClickListener, together with the view and the item's position.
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
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页求购: a horizontal strip of purchase requests (first picture, title, purchase area).
 */
public class PurchaseGoodAdapter extends RecyclerView.Adapter<PurchaseGoodAdapter.ViewHolder> {

    private List<CompanyCollect> list;
    private Context context;
    private LayoutInflater inflater;

    public PurchaseGoodAdapter(Context context, List<CompanyCollect> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout width and height are dropped and the
        // layout manager supplies default layout params instead.
        View view = inflater.inflate(R.layout.item_new_purchase_good, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompanyCollect companyCollect = list.get(position);
        holder.tv_title.setText(companyCollect.title);
        // For example, an areaName of 江苏 shows as "采购地区：江苏".
        holder.tv_areaName.setText("采购地区：" + companyCollect.areaName);
        // Only the first picture is shown; with none the placeholder is set, so a recycled item
        // does not keep another request's picture.
        if (companyCollect.cgimg != null && companyCollect.cgimg.size() > 0) {
            Picasso.with(context).load(companyCollect.cgimg.get(0)).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_goods);
        } else {
            holder.iv_goods.setImageResource(R.drawable.empty_photo);
        }
    }

    @Override
    public int getItemCount() {
        // The list is the caller's own. After changing it, the caller must notify the adapter for
        // the strip to follow.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_title;
        public TextView tv_areaName;
        public ImageView iv_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_areaName = (TextView) itemView.findViewById(R.id.tv_areaName);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            // The listener is registered once per holder rather than on each bind, because the
            // position is only read when the tap happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition is the holder's layout position at the tap, the index the listener
                // uses into the same list.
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
