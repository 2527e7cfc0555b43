/*
 * Adapter that binds each ServiceEntity to a company search row, loading the logo with Picasso.
 * Tapping the contact icon opens ChatActivity with that entity's user. Rows are recycled through a
 * ViewHolder, so every bind resets the text, image and listener of the row.
 */
package com.dorrirel.business.ui.module.serviceprovider.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceEntity;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 服务商/服务 search rows: logo, company name, area with distance, business, and a chat button.
 * Same row as the company search (company_search_item).
 */
public class ServiceWayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's list is what getCount and getView read.
     */
    private List<ServiceEntity> list;
    private LayoutInflater inflater;

    public ServiceWayAdapter(Context context, List<ServiceEntity> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.company_search_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_descrptin = (TextView) convertView.findViewById(R.id.tv_descrptin);
            holder.iv_company_logo = (ImageView) convertView.findViewById(R.id.iv_company_logo);
            holder.iv_contact = (ImageView) convertView.findViewById(R.id.iv_contact);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServiceEntity entity = list.get(position);
        holder.tv_company_name.setText(entity.companyname);
        // A missing area name, as isNull judges it, is shown as "中国".
        String area = ValidationUtils.isNull(entity.areaname) ? "中国" : entity.areaname;
        // A null or "0" distance shows the area alone; "5" adds "距您5千米".
        if (entity.distance != null && !entity.distance.equals("0")) {
            // Two tabs separate the area from the distance text, and the distance string is
            // appended as given, followed by 千米.
            holder.tv_area.setText(area + "\t\t" + context.getResources().getString(R.string.distance_you)
                    + entity.distance + "千米");
        } else {
            holder.tv_area.setText(area);
        }
        holder.tv_descrptin.setText(entity.business);
        if (!ValidationUtils.isNull(entity.companylogo)) {
            Picasso.with(context).load(entity.companylogo).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_company_logo);
        } else {
            // Cancelling matters for a recycled row: a logo request still pending for the row's
            // earlier entity would otherwise land on this row after the placeholder is set.
            Picasso.with(context).cancelRequest(holder.iv_company_logo);
            holder.iv_company_logo.setImageResource(R.drawable.empty_photo);
        }
        // Set on every bind so that the click uses this row's entity; the final local is captured
        // rather than looked up by position later.
        holder.iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                // Only userid and companyname come from the entity; the other extras are fixed
                // values.
                intent.putExtra("friendId", entity.userid);
                intent.putExtra("friendCId", "");
                intent.putExtra("cCompanyname", "");
                intent.putExtra("isOutInfo", true);
                intent.putExtra("companyname", entity.companyname);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_company_name, tv_area, tv_descrptin;
        public ImageView iv_company_logo, iv_contact;
    }
}
