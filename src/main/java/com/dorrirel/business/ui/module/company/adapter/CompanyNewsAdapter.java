/*
 * Turns a list of NewsTechnology articles into list rows showing title, author, time and view
 * count. getView inflates a row once and keeps its four TextViews in a ViewHolder stored as the
 * row's tag. Recycled rows are only rebound. The list is generic, but every element is cast to
 * NewsTechnology when drawn.
 */
package com.dorrirel.business.ui.module.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.NewsTechnology;

import java.util.List;

/**
 * 企业新闻公告 (and, through CompanyTechnologyAdapter, 技术文档): one row per article with its
 * title, author, time and view count. Every element must be a NewsTechnology.
 */
public class CompanyNewsAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;

    public CompanyNewsAdapter(Context context, List<T> list) {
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
        // The row id is just the position, so ids are not stable when the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout params of the XML root, so the row takes
            // the ListView's default params.
            convertView = inflater.inflate(R.layout.item_new_company_news, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_addname = (TextView) convertView.findViewById(R.id.tv_addname);
            holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
            holder.tv_hits = (TextView) convertView.findViewById(R.id.tv_hits);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An element of any other type throws ClassCastException at this cast when its row is
        // shown.
        NewsTechnology newsTechnology = (NewsTechnology) list.get(position);
        holder.tv_title.setText(newsTechnology.title);
        holder.tv_addname.setText(newsTechnology.addname);
        holder.tv_addtime.setText(newsTechnology.addtime);
        // The count is appended after a space: hits 12 shows "浏览 12".
        holder.tv_hits.setText("浏览 " + newsTechnology.hits);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title, tv_addname, tv_addtime, tv_hits;
    }
}
