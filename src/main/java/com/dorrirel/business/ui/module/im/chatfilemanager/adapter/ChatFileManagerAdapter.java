/*
 * Adapts Select entries to item_new_chat_file rows, each a file icon with a check box. getView
 * inflates a row only when no reused view is given and keeps the check box and icon in a
 * ViewHolder set as its tag. On every call it shows or hides the check box from the entry's
 * isCheck.
 */
package com.dorrirel.business.ui.module.im.chatfilemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Select;

import java.util.List;

/**
 * 聊天文件管理: one row per file; the row's Select tells whether the screen is in choosing mode,
 * which shows the check box in front of the file.
 */
public class ChatFileManagerAdapter extends BaseAdapter {

    private List<Select> list;
    private LayoutInflater inflater;

    public ChatFileManagerAdapter(Context context, List<Select> list) {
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
            convertView = inflater.inflate(R.layout.item_new_chat_file, null);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.iv_file = (ImageView) convertView.findViewById(R.id.iv_file);
            // The icon is set once when the row is inflated and nothing in getView changes it per
            // entry, so every row shows icon_txt.
            holder.iv_file.setImageResource(R.drawable.icon_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.get(position).isCheck) {
            holder.cb_select.setVisibility(View.VISIBLE);
        } else {
            // The box is unchecked before it is hidden, so it starts empty the next time choosing
            // mode shows it. The checked state lives only in the CheckBox, not in the Select
            // entry.
            holder.cb_select.setChecked(false);
            holder.cb_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public CheckBox cb_select;
        public ImageView iv_file;
    }
}
