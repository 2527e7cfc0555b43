/*
 * List adapter for ShareFactoryData entries, one row each showing the logo, company name, address
 * and distance. getView reuses rows through ViewHolder. It sets or resets every field on each
 * bind, because a recycled row still carries the previous entry's image, text and visibility.
 * Missing values fall back to fixed content: empty_photo for the logo, a placeholder text for the
 * address, and a hidden distance view.
 */
package com.dorrirel.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.sharedfactory.data.ShareFactoryData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShareFactoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ShareFactoryData> shareFactoryDataList;

    public ShareFactoryAdapter(Context context, List<ShareFactoryData> shareFactoryDataList) {
        this.context = context;
        this.shareFactoryDataList = shareFactoryDataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shareFactoryDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return shareFactoryDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.share_factory_item, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            holder.tv2 = (TextView) view.findViewById(R.id.tv2);
            holder.distance_tv = (TextView) view.findViewById(R.id.distance_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ShareFactoryData shareFactoryData = shareFactoryDataList.get(i);

        // A null logo cancels any pending load on this recycled ImageView before the placeholder
        // is set, so a late image from an earlier row cannot replace it.
        if (shareFactoryData.getCompanylogo() != null) {
            Picasso.with(viewGroup.getContext()).load(shareFactoryData.getCompanylogo())
                    .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                    .into(holder.img);
        } else {
            Picasso.with(viewGroup.getContext()).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.empty_photo);
        }

        holder.tv1.setText(shareFactoryData.getCompany_name());

        // Both a null and an empty address show the same fixed placeholder text.
        if (shareFactoryData.getAddress() == null || shareFactoryData.getAddress().equals("")) {
            holder.tv2.setText("暂无");
        } else {
            holder.tv2.setText(shareFactoryData.getAddress());
        }

        // A null distance or the exact string "0" hides the view with INVISIBLE, which keeps its
        // space so the row layout does not shift.
        if (shareFactoryData.getDistance() == null || shareFactoryData.getDistance().equals("0")) {
            holder.distance_tv.setVisibility(View.INVISIBLE);
        } else {
            // The distance string is shown as given between the distance_you prefix and the
            // kilometre suffix: "3.2" becomes that prefix + "3.2千米".
            holder.distance_tv.setText(context.getResources().getString(R.string.distance_you) + shareFactoryData.getDistance() + "千米");
            // Visibility is restored explicitly because a recycled row may have been hidden for an
            // earlier entry.
            holder.distance_tv.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public class ViewHolder {
        public ImageView img;

        TextView tv1, tv2, distance_tv;
    }
}
