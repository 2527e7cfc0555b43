/*
 * Binds each document to a recycled row, reading the code field chosen by ducType and the tick
 * state from the Select at the same position. Both lists are held by reference, so the caller
 * changes them and calls notifyDataSetChanged to redraw.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.DocumentsData;
import com.dorrirel.business.model.Select;

import java.util.List;

/**
 * 选择合同/订单: one row per document with its code, project name and time, and a tick for the
 * chosen one. selectList runs parallel to documentsList, one Select per document.
 */
public class SelectDocumentsAdapter extends BaseAdapter {

    private Context context;
    /**
     * 1 lists contracts (barcode), 2 lists orders (ordercode).
     */
    private int ducType;
    /**
     * Must hold at least as many entries as documentsList, since getView indexes it by the same
     * position and getCount counts only documentsList.
     */
    private List<Select> selectList;
    private List<DocumentsData.Documents> documentsList;
    private LayoutInflater inflater;

    public SelectDocumentsAdapter(Context context, int ducType, List<Select> selectList,
                                  List<DocumentsData.Documents> documentsList) {
        this.context = context;
        this.ducType = ducType;
        this.selectList = selectList;
        this.documentsList = documentsList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows documentsList alone; an empty list shows no rows.
        return documentsList.size();
    }

    @Override
    public Object getItem(int position) {
        return documentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the cached
        // ViewHolder from the tag saves the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_select_documents, null);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocumentsData.Documents documents = documentsList.get(position);
        // Any ducType other than 1 falls to the order branch and shows ordercode.
        if (ducType == 1) {
            holder.tv_code.setText("合同编号：" + documents.barcode);
        } else {
            holder.tv_code.setText("订单编号：" + documents.ordercode);
        }
        holder.tv_project_name.setText(documents.projectname);
        holder.tv_time.setText(documents.createtime);
        boolean checked = selectList.get(position).isCheck;
        // The tick image is reset on every bind, so a recycled row never keeps the previous
        // document's state.
        holder.iv_check.setImageResource(checked ? R.drawable.check_yes : R.drawable.check_non);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_code, tv_project_name, tv_time;
        public ImageView iv_check;
    }
}
