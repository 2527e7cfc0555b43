/*
 * Fills list rows from PurchaseMoreData entries with a title, an area name, the first image, a
 * "new" marker and an info-type label. Rows are reused through MyHolderView, which looks up its
 * views once when it is created and is kept in the row's tag. Every branch in getView sets the
 * image and the visibility of the marker and the label, so a recycled row never keeps what it
 * showed for an earlier entry.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.homemore.model.PurchaseMoreData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PurchaseMoreAdapter extends BaseAdapter {

    private Context context;
    private List<PurchaseMoreData> purchaseMoreDataList;


    public PurchaseMoreAdapter(Context context, List<PurchaseMoreData> purchaseMoreDataList) {
        this.context = context;

        this.purchaseMoreDataList = purchaseMoreDataList;
    }


    @Override
    public int getCount() {
        return purchaseMoreDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return purchaseMoreDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolderView holderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_purchase_more, null);
            holderView = new MyHolderView(convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (MyHolderView) convertView.getTag();
        }
        PurchaseMoreData purchaseMoreData = purchaseMoreDataList.get(position);
        // A null or empty cgimg goes to the else branch. Otherwise only the first image is loaded,
        // at 2 bytes per pixel with RGB_565.
        if (purchaseMoreData.getCgimg() != null && purchaseMoreData.getCgimg().size() != 0) {
                Picasso.with(context)
                        .load(purchaseMoreData.getCgimg().get(0))
                        .placeholder(R.drawable.empty_photo)
                        .config(Bitmap.Config.RGB_565)
                        .error(R.drawable.empty_photo)
                        .into(holderView.img);
        } else {
            // Cancelling stops a load started earlier for this recycled ImageView from later
            // overwriting the empty_photo set next.
            Picasso.with(context).cancelRequest(holderView.img);
            holderView.img.setImageResource(R.drawable.empty_photo);
        }

        holderView.nameTv.setText(purchaseMoreData.getTitle());
        holderView.areTv.setText(purchaseMoreData.getAreaName());

        // getIsNew must not be null, since equals is called on it. Only the exact string "1" shows
        // the marker, and any other value, such as "0", hides it. INVISIBLE keeps the marker's
        // space in the layout, so the other views don't shift.
        if (purchaseMoreData.getIsNew().equals("1")) {
            holderView.newTv.setVisibility(View.VISIBLE);
        } else {
            holderView.newTv.setVisibility(View.INVISIBLE);
        }
        // A null or empty infotype hides the label, and any other value becomes its text.
        if (purchaseMoreData.getInfotype() != null) {
            if (purchaseMoreData.getInfotype().equals("")) {
                holderView.aloneTv.setVisibility(View.INVISIBLE);
            } else {
                // a recycled row may have hidden this view before
                holderView.aloneTv.setVisibility(View.VISIBLE);
                holderView.aloneTv.setText(purchaseMoreData.getInfotype());
            }
        } else {
            holderView.aloneTv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold view references, because this adapter is a
     * BaseAdapter and keeps the holder in the row's tag.
     */
    class MyHolderView extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView img;
        TextView newTv;
        TextView aloneTv;
        TextView areTv;

        public MyHolderView(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            newTv = (TextView) itemView.findViewById(R.id.new_tv);
            areTv = (TextView) itemView.findViewById(R.id.are_tv);
            aloneTv = (TextView) itemView.findViewById(R.id.alone_tv);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
