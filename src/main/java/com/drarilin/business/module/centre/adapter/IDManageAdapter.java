/*
 * Shows the sub-accounts in a list, one row per AccountData, with "姓名：" before the username and
 * "电话：" before the phone. The adapter keeps the list it is given rather than a copy, so later
 * changes to that list appear after notifyDataSetChanged.
 */
package com.drarilin.business.module.centre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.drarilin.business.model.data.AccountData;

import java.util.List;

/**
 * 子账号列表：姓名，下一行电话。
 */
public class IDManageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AccountData> list;

    public IDManageAdapter(Context context, List<AccountData> list) {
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
        // The row id is just the position, so an id does not stay with an account when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse; its two TextViews are found once
        // and kept in the tag, so a recycled row skips both lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.logistics_item_id_manage, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.logistics_id_name_tv);
            holder.telTv = (TextView) convertView.findViewById(R.id.logistics_id_tel_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AccountData data = list.get(position);
        holder.nameTv.setText("姓名：" + data.getUsername());
        holder.telTv.setText("电话：" + data.getTel());
        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView telTv;
    }
}
