/*
 * Lists category names for a popup and reports taps through OnRefreshInterface.onBack with the
 * tapped position. The receiver uses that position as an index into the same list. Cells are
 * recycled through a ViewHolder kept in the view's tag, and a null list counts as empty.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellSecData;

import java.util.List;

/**
 * The second-level categories in the "more" popup: one cell per name. A tap hands the cell's
 * position to the screen, which switches to that category.
 */
public class BuySellPopAdapter extends BaseAdapter {

    private List<BuySellSecData> list;
    private OnRefreshInterface onRefreshInterface;
    private LayoutInflater inflater;

    public BuySellPopAdapter(Context context, List<BuySellSecData> list, OnRefreshInterface onRefreshInterface) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.onRefreshInterface = onRefreshInterface;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are never asked for a position and
        // never touch the null list.
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout attributes on the cell's root, so the
            // grid gives the cell default sizing.
            convertView = inflater.inflate(R.layout.item_new_text_cell, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is read on every bind; a null name leaves the cell empty.
        holder.tv_name.setText(list.get(position).getName());
        // Set again on every bind, so a recycled cell reports the position it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBack receives the position, not the BuySellSecData, e.g. a tap on the third
                // cell sends 2.
                onRefreshInterface.onBack(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
