/*
 * Shows a list of strings, one per row, through a ViewHolder kept in each recycled view's tag. The
 * list is held by reference and must not be null.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;

import java.util.List;

/**
 * 搜索历史: one row per earlier search text.
 */
public class HistoryGoodsAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater inflater;

    public HistoryGoodsAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the String itself, so a click handler can cast the result to String and reuse
        // that search text.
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
            // Inflated with a null parent, so the row's root layout attributes are dropped and the
            // list gives it default sizing.
            convertView = inflater.inflate(R.layout.item_new_history, null);
            holder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row shows only its current entry.
        holder.tv_history.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_history;
    }
}
