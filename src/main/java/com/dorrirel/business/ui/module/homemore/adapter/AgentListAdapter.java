/*
 * Binds a list of Agent entries to item_new_agent rows for an AdapterView, each with a picture, a
 * title and a text. getView builds a row only when no reused view is given and keeps its three
 * views in a ViewHolder set as the view's tag. Every later call only rebinds the data, loading the
 * picture through Picasso.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 加盟商列表: the same rows as the home page's league strip (picture, title, text).
 */
public class AgentListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, so rows follow the caller's changes only after
     * notifyDataSetChanged. It must not be null, because getCount reads its size.
     */
    private List<Agent> list;
    private LayoutInflater inflater;

    public AgentListAdapter(Context context, List<Agent> list) {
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
        // The id is just the position, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_agent, null);
            holder.iv_agent = (ImageView) convertView.findViewById(R.id.iv_agent);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Agent agent = list.get(position);
        holder.tv_title.setText(agent.title);
        holder.tv_content.setText(agent.content);
        if (!ValidationUtils.isNull(agent.img)) {
            Picasso.with(context).load(agent.img).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_agent);
        } else {
            // With no picture url, any Picasso load still pending for this reused ImageView is
            // cancelled first, so an earlier row's picture cannot arrive later and replace the
            // placeholder.
            Picasso.with(context).cancelRequest(holder.iv_agent);
            holder.iv_agent.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_agent;
        public TextView tv_title, tv_content;
    }
}
