/*
 * Binds map search address suggestions to two-line rows. getView inflates a row once, keeps its
 * TextViews in a ViewHolder tag, and fills them from the SuggestionInfo at that position. The list
 * passed in is read directly on every call.
 */
package com.dorrirel.business.ui.module.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.dorrirel.business.R;

import java.util.List;

/**
 * Address suggestions of the map search: the place name, and under it its city and district.
 */
public class SearchAdapter extends BaseAdapter {

    /**
     * The adapter keeps the caller's list, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<SuggestionResult.SuggestionInfo> list;
    private LayoutInflater inflater;

    public SearchAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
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
            // A null root drops the row's XML layout params in favour of the list's defaults.
            convertView = inflater.inflate(R.layout.item_new_addr_suggestion, null);
            holder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = list.get(position);
        holder.tv_key.setText(info.key);
        // Null parts become empty strings: city 北京市 with district 海淀区 gives "北京市海淀区", and both
        // null give "".
        holder.tv_address.setText((info.city == null ? "" : info.city) + (info.district == null ? "" : info.district));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_key, tv_address;
    }
}
