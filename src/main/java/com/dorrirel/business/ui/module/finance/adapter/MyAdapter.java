/*
 * Lists the bills of one finance row: bill code, a coloured type badge, status, the two amounts
 * and a time. FinanceListAdapter creates one per row, passing that row's bill list and the same
 * tradetype. Tapping a bill opens FinanceDetailsActivity with that bill's billid, ectypeid,
 * status, createuserid and the tradetype.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.finance.FinanceDetailsActivity;
import com.dorrirel.business.ui.module.finance.model.entity.BillEctype;
import com.dorrirel.business.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context         context;
    private LayoutInflater  inflater;
    private String          tradetype;
    private List<BillEctype> list = null;

    public MyAdapter(Context context, List<BillEctype> list, String tradetype) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.tradetype = tradetype;
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.finance_inner_item, null);
            holder.tv_bill_code = (TextView) convertView.findViewById(R.id.tv_bill_code);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_paid_money = (TextView) convertView.findViewById(R.id.tv_paid_money);
            holder.tv_should_money = (TextView) convertView.findViewById(R.id.tv_should_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BillEctype billEctype = list.get(position);

        holder.tv_bill_code.setText(billEctype.billcode);
        // Type "1" is labelled a contract deposit on a pale turquoise badge; every other type is
        // labelled an order receivable when tradetype is "2", or an order payable otherwise, on a
        // light steel blue badge.
        if (billEctype.type.equals("1")) {
            holder.tv_type.setText("合同保证金");
            holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.paleturquoise));
        } else {
            if (tradetype.equals("2")) {
                holder.tv_type.setText("订单应收款");
            } else {
                holder.tv_type.setText("订单应付款");
            }
            holder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.lightsteelblue));
        }
        // Status 0 to 3 map to waiting for buyer payment, waiting for seller confirmation, paid
        // and cancelled; other values set no text.
        switch (billEctype.status) {
            case 0:
                holder.tv_status.setText("等待买家付款");
                break;
            case 1:
                holder.tv_status.setText("等待卖家确认");
                break;
            case 2:
                holder.tv_status.setText("已付款");
                break;
            case 3:
                holder.tv_status.setText("已取消");
                break;
            default:
                break;
        }

        // Amounts are shown as the bill's raw strings, with no parsing or rounding, unlike the
        // summed totals in FinanceListAdapter.
        if (tradetype.equals("2")) {
            holder.tv_paid_money.setText("已收款：￥" + billEctype.actual_amount);
            holder.tv_should_money.setText("应收款：￥" + billEctype.should_amount);
        } else {
            holder.tv_paid_money.setText("已付款：￥" + billEctype.actual_amount);
            holder.tv_should_money.setText("应付款：￥" + billEctype.should_amount);
        }

        // createtime is read as whole seconds and multiplied by 1000 to give the milliseconds Date
        // expects, so "60" becomes 60000; a non-numeric string throws NumberFormatException.
        holder.tv_time.setText("截止时间：" + DateUtil.dataTo(new Date(Long.parseLong(billEctype.createtime) * 1000)));
        // The tag is rewritten on every bind, so the click handler reads the position of the bill
        // this recycled view now shows.
        holder.ll_all.setTag(position);
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curPosition = (int) v.getTag();
                Intent intent = new Intent(context, FinanceDetailsActivity.class);
                // The bill is fetched again from list by the tagged position when the click
                // happens, and every extra comes from it.
                intent.putExtra("billid", list.get(curPosition).billid);
                intent.putExtra("ectypeid", list.get(curPosition).ectypeid);
                intent.putExtra("tradetype", tradetype);
                intent.putExtra("status", list.get(curPosition).status);
                intent.putExtra("createuserid", list.get(curPosition).createuserid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the views found once per inflated row; it is stored as the row's tag and read back
     * when the row is reused.
     */
    class ViewHolder {
        public TextView   tv_bill_code;
        public TextView   tv_type;
        public TextView   tv_status;
        public TextView   tv_paid_money;
        public TextView   tv_should_money;
        public TextView   tv_time;
        public LinearLayout ll_all;
    }
}
