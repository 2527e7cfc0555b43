/*
 * Binds a list of shops to RecyclerView rows. onCreateViewHolder inflates item_new_agent, and its
 * ViewHolder looks up the three views once. onBindViewHolder then fills title, text and picture
 * from the element at the position. A tap on a row goes through its ViewHolder to the listener set
 * with setOnItemClickListener, which receives the tapped view and the row's position.
 */
package com.dorrirel.business.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.fragment.model.entity.Agent;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页加盟商: one row per shop of the league list (picture, title, text). Every element must be an
 * Agent.
 */
public class AgentAdapter<T> extends RecyclerView.Adapter<AgentAdapter<T>.ViewHolder> {

    private List<T> list;
    private Context context;
    private LayoutInflater inflater;

    public AgentAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own width and height apply,
        // while RecyclerView still adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_new_agent, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Agent agent = (Agent) list.get(position);
        holder.tv_title.setText(agent.title);
        holder.tv_content.setText(agent.content);
        // With no picture, the placeholder is set at once, so a recycled row does not keep the
        // previous shop's picture. With a picture, Picasso shows the placeholder while loading and
        // again if the load fails.
        if (!ValidationUtils.isNull(agent.img)) {
            Picasso.with(context).load(agent.img).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_agent);
        } else {
            holder.iv_agent.setImageResource(R.drawable.empty_photo);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's own list on each call, so changes to it show once the adapter is
        // notified.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_agent;
        public TextView tv_title;
        public TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_agent = (ImageView) itemView.findViewById(R.id.iv_agent);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's layout position at the moment of the tap, which
                // the listener uses to index the same list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    private MyItemClickListener mItemClickListener;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
