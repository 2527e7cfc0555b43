/*
 * Shows the companies for an open waybill, one row per Company, with its company field and,
 * beneath it, its username field, both unlabelled. The adapter keeps the list it is given rather
 * than a copy, so later changes to that list appear after notifyDataSetChanged.
 */
package com.drarilin.business.module.waybill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.drarilin.business.module.waybill.model.entity.Company;

import java.util.List;

/**
 * 开放运单的队伍列表：公司名，下一行负责人。
 */
public class OpenBillListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Company> list;

    public OpenBillListAdapter(Context context, List<Company> list) {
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
        // Position doubles as the row id, so an id does not stay with a company when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; its two TextViews are found
        // once and kept in the ViewHolder tag, so a recycled row skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.logistics_item_open_bill, null);
            holder.companyTv = (TextView) convertView.findViewById(R.id.logistics_open_bill_company_tv);
            holder.usernameTv = (TextView) convertView.findViewById(R.id.logistics_open_bill_username_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Company company = list.get(position);
        holder.companyTv.setText(company.company);
        holder.usernameTv.setText(company.username);
        return convertView;
    }

    class ViewHolder {
        public TextView companyTv;
        public TextView usernameTv;
    }
}
