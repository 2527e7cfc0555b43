/*
 * Backs a grid of area names. Each cell shows the name from list and is coloured by the Select at
 * the same index in selectList: red when isCheck is set, black otherwise. Both lists are held by
 * reference, so a change to a check shows the next time the grid redraws.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.CateId;
import com.dorrirel.business.model.Select;

import java.util.List;

/**
 * 供应区域 grid: one cell per area name, the current area (its Select checked) in red.
 * selectList runs parallel to the area list.
 */
public class AreaSelectAdapter extends BaseAdapter {

    private Context context;
    private List<CateId> list;
    private List<Select> selectList;
    private LayoutInflater inflater;

    public AreaSelectAdapter(Context context, List<CateId> list, List<Select> selectList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.selectList = selectList;
    }

    @Override
    public int getCount() {
        // The count comes from list alone, so selectList must be at least as long, or getView
        // throws IndexOutOfBoundsException at the extra positions.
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
            convertView = inflater.inflate(R.layout.item_new_text_cell, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).name);
        // The colour is set on every bind, so a recycled cell that was red turns black when its
        // new position is unchecked.
        holder.tv_name.setTextColor(context.getResources().getColor(
                selectList.get(position).isCheck ? R.color.theme_red : R.color.title_black));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
