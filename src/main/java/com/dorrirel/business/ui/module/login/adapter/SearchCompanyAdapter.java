/*
 * Shows each found company's name as one RecyclerView row and turns a tap on a row into a call on
 * the listener with that row's position. The adapter keeps the list it is given rather than a
 * copy, so the caller can change that list and notify the adapter to refresh the rows.
 */
package com.dorrirel.business.ui.module.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.MyOnItemListener;
import com.dorrirel.business.ui.module.login.entity.SearchCompanyData;

import java.util.List;

/**
 * Companies found by name for the child-account login; a tap reports the row's position.
 */
public class SearchCompanyAdapter extends RecyclerView.Adapter<SearchCompanyAdapter.ViewHolder> {

    private List<SearchCompanyData> list;
    private MyOnItemListener onItemListener;
    private LayoutInflater inflater;

    public SearchCompanyAdapter(Context context, List<SearchCompanyData> list, MyOnItemListener onItemListener) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.onItemListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_new_search_company, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is bound here; the row's click handling is fixed when the holder is
        // created.
        holder.tv_company_name.setText(list.get(position).getCompanyname());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_company_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_company_name = (TextView) itemView.findViewById(R.id.tv_company_name);
            // The listener is attached once per holder, and getPosition is read at tap time, so a
            // holder reused for another row reports the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the constructor was given a null listener, taps do nothing.
                    if (onItemListener != null) {
                        onItemListener.onItemListener(getPosition());
                    }
                }
            });
        }
    }
}
