/*
 * Binds one driver per row from FindDriverData: name, a car line built from length and tonnage,
 * phone and picture. Views are recycled through a ViewHolder in the view's tag. Every bind
 * therefore resets the picture and the phone listener for the driver the row now shows.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.shopping.entity.data.FindDriverData;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 找司机: driver's picture, name, truck length and load, and phone; a tap on the phone opens the
 * dialer with the number.
 */
public class FindDriverAdapter extends BaseAdapter {

    private Context context;
    private List<FindDriverData> list;
    private LayoutInflater inflater;

    public FindDriverAdapter(Context context, List<FindDriverData> list) {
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
            convertView = inflater.inflate(R.layout.item_new_find_driver, null);
            holder.iv_driver = (ImageView) convertView.findViewById(R.id.iv_driver);
            holder.tv_driver_name = (TextView) convertView.findViewById(R.id.tv_driver_name);
            holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FindDriverData data = list.get(position);
        holder.tv_driver_name.setText(data.getDrivername());
        // Values are joined as given after fixed labels, e.g. length 9.6米 and tonnage 15吨 give
        // 车长：9.6米    载重：15吨. A null value prints as null.
        holder.tv_car_info.setText("车长：" + data.getCat_length() + "    载重：" + data.getTonnage());
        holder.tv_phone.setText(data.getPhone());
        if (!ValidationUtils.isNull(data.getImg())) {
            // Picasso shows empty_photo while the picture loads and when the load fails.
            Picasso.with(context).load(data.getImg()).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_driver);
        } else {
            // The pending request is cancelled first, so a load started for the row's earlier
            // driver can't land on this recycled view after the placeholder is set.
            Picasso.with(context).cancelRequest(holder.iv_driver);
            holder.iv_driver.setImageResource(R.drawable.empty_photo);
        }
        // The listener captures this row's data and is replaced on each bind, so a recycled row
        // dials the driver it now shows.
        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty phone makes the tap do nothing. ACTION_DIAL only opens the
                // dialer with the number filled in; it doesn't place the call.
                if (!ValidationUtils.isNull(data.getPhone())) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone())));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_driver;
        public TextView tv_driver_name, tv_car_info, tv_phone;
    }
}
