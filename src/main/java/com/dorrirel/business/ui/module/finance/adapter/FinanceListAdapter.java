/*
 * Binds one finance row per ContentInfo and pairs it with the bill list at the same index in
 * billEctypeListList. Each row shows the contract or order code, the project name and totals of
 * its order-type bills. It also nests a MyAdapter over that same bill list, so every bill appears
 * inside the row. tradetype chooses between receivable and payable labels here and is passed
 * unchanged to each MyAdapter.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.finance.model.entity.BillEctype;
import com.dorrirel.business.ui.module.finance.model.entity.ContentInfo;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.ValidationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinanceListAdapter extends BaseAdapter {
    private Context               context;
    private LayoutInflater        inflater;
    /**
     * Holds the inner adapter built by the most recent getView call; each bind replaces it.
     */
    private MyAdapter             adapter;
    private List<ContentInfo>     contentInfoList     = new ArrayList<>();
    private String                tradetype;
    /**
     * Must have an entry for every index of contentInfoList, because getView reads index position
     * from both lists.
     */
    private List<List<BillEctype>> billEctypeListList = new ArrayList<>();

    public FinanceListAdapter(Context context, List<ContentInfo> contentInfoList, List<List<BillEctype>> billEctypeListList
            , String tradetype) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.contentInfoList = contentInfoList;
        this.billEctypeListList = billEctypeListList;
        this.tradetype = tradetype;
    }

    @Override public int getCount() {
        return contentInfoList.size();
    }

    @Override public Object getItem(int position) {
        return contentInfoList.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.finance_item, null);
            holder.myListView = (MyListView) convertView.findViewById(R.id.myListView);
            holder.tv_should_money = (TextView) convertView.findViewById(R.id.tv_should_money);
            holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_project_name = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.tv_identity_should_type = (TextView) convertView.findViewById(R.id.tv_identity_should_type);
            holder.tv_identity_paid_type = (TextView) convertView.findViewById(R.id.tv_identity_paid_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContentInfo contentInfo = contentInfoList.get(position);
        // Falls back to the contract barcode when ordercode counts as empty for
        // ValidationUtils.isNull; otherwise the order code is shown.
        if (ValidationUtils.isNull(contentInfo.ordercode)) {
            holder.tv_code.setText("合同编号：" + contentInfo.barcode);
        } else {
            holder.tv_code.setText("订单编号：" + contentInfo.ordercode);
        }
        // tradetype "2" selects received and receivable labels, and any other value selects paid
        // and payable; tradetype must not be null, since equals is called on it.
        if (tradetype.equals("2")) {
            holder.tv_identity_paid_type.setText("已收款");
            holder.tv_identity_should_type.setText("应收款");
        } else {
            holder.tv_identity_paid_type.setText("已付款");
            holder.tv_identity_should_type.setText("应付款");
        }
        holder.tv_project_name.setText(contentInfo.projectname);
        // Both totals start at zero, so a row with no bills, or only deposit bills, shows "￥ 0.0".
        BigDecimal should_money = BigDecimal.ZERO;
        BigDecimal pay_money = BigDecimal.ZERO;
        for (BillEctype billEctype : billEctypeListList.get(
                position)) {
            if (billEctype.type.equals("2")) {// 2订单款额，1是保证金
                // Each amount string goes through Double.parseDouble, so a non-numeric one throws
                // NumberFormatException out of getView; should amounts "100.5" and "20" sum to
                // 120.5 and are shown as "￥ 120.5".
                should_money = should_money.add(BigDecimal.valueOf(Double.parseDouble(billEctype.should_amount)));
                pay_money = pay_money.add(BigDecimal.valueOf(Double.parseDouble(billEctype.actual_amount)));
            }
        }
        holder.tv_should_money.setText("￥ " + should_money.doubleValue());
        holder.tv_pay_money.setText("￥ " + pay_money.doubleValue());
        // A fresh MyAdapter over this row's bills is attached on every bind, so a recycled
        // MyListView shows the current row's bills, deposits included.
        adapter = new MyAdapter(context, billEctypeListList.get(
                position), tradetype);
        holder.myListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return convertView;
    }

    class ViewHolder {
        public MyListView myListView;
        public TextView   tv_code;
        public TextView   tv_project_name;
        public TextView   tv_identity_should_type;
        public TextView   tv_pay_money;
        public TextView   tv_should_money;
        public TextView   tv_identity_paid_type;
    }
}
