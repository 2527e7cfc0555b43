/*
 * Adapts a list of message strings to item_new_dispatch_message rows. Each row's TextView is
 * reused through a ViewHolder kept in its tag, and only the text is rebound.
 */
package com.dorrirel.business.ui.module.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.dorrirel.business.R;

/**
 * 调度消息: one row per message text.
 */
public class DispatchMessageAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater inflater;

    public DispatchMessageAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference and must not be null, and rows follow its changes after
        // notifyDataSetChanged.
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
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_dispatch_message, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, so a reused row never shows another message's text.
        holder.tv_content.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_content;
    }
}
