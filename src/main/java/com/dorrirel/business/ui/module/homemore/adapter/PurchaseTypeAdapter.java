/*
 * Lists TypeData entries as single text rows of item_new_text_cell, each showing the type name in
 * a colour chosen by the entry's change flag. Rows are reused through a ViewHolder kept in the
 * view's tag, and the flag is read on every bind, so the colours follow flags changed with
 * setChange once the adapter is notified.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.homemore.model.TypeData;

import java.util.List;

/**
 * 采购分类 in the type popup: one row per type name, the picked one (change set) in red.
 */
public class PurchaseTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TypeData> list;
    private LayoutInflater inflater;

    public PurchaseTypeAdapter(Context context, List<TypeData> list) {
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
        // The id is the position, so it does not follow an entry if the list is reordered.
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
        TypeData typeData = list.get(position);
        holder.tv_name.setText(typeData.getTypename());
        // The colour is set in both cases on every bind, because a reused row that showed a picked
        // type would otherwise stay red. Nothing here limits the red to one entry, so each entry
        // with change true shows red.
        holder.tv_name.setTextColor(context.getResources().getColor(
                typeData.isChange() ? R.color.theme_red : R.color.title_black));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
    }
}
