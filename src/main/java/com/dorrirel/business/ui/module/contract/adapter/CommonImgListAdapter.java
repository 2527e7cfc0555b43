/*
 * Shows images in a RecyclerView, loading each item's download URL with Picasso into
 * contract_pic_item views. The class is generic in T, but binding casts every element to ImageUrl,
 * so the list must hold ImageUrl objects. Row clicks are passed on through the optional
 * MyItemClickListener installed by setOnItemClickListener.
 */
package com.dorrirel.business.ui.module.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommonImgListAdapter<T> extends RecyclerView.Adapter<CommonImgListAdapter<T>.ViewHolder> {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, and the adapter keeps a reference
     * to the caller's list, so getItemCount reflects later changes to it once the adapter is
     * notified.
     */
    private List<T> list = new ArrayList<>();
    private LayoutInflater inflater;


    public CommonImgListAdapter(Context context, List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_width and layout_height set on the item
        // root are not applied.
        View view = inflater.inflate(R.layout.contract_pic_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast happens on every bind, so an element of another type fails here rather than
        // when the adapter is built.
        ImageUrl imageUrl = (ImageUrl) list.get(position);
        // Picasso is called only when a download URL is present. Otherwise any pending load is
        // cancelled and the placeholder is shown.
        if (!ValidationUtils.isNull(imageUrl.getDownurl())) {
            Picasso.with(context)
                    .load(imageUrl.getDownurl())
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_contract_pic);
        } else {
            Picasso.with(context).cancelRequest(holder.iv_contract_pic);
            holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
        }

    }

    /**
     * Public, and null until setOnItemClickListener is called.
     */
    public MyItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_contract_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_contract_pic = (ImageView) itemView.findViewById(R.id.iv_contract_pic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's position at click time; clicks are ignored while
                // no listener is set.
                mItemClickListener.onItemClick(v, getPosition());

            }
        }
    }


    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
