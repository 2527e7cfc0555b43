/*
 * Feeds a ListView with one row per payment record, showing the package name, date, price and paid
 * state. getView inflates a row only when none is recycled and keeps its four text views in a
 * ViewHolder set as the row's tag. It then rebinds every field on each call.
 */
package com.dorrirel.business.ui.module.pay.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.pay.model.entity.PaymentRecord;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 支付记录: package name, purchase date, price and whether it is paid.
 */
public class PaymentRecordAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentRecord> list;
    private LayoutInflater inflater;

    public PaymentRecordAdapter(Context context, List<PaymentRecord> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_payment_record, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_pay_status = (TextView) convertView.findViewById(R.id.tv_pay_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call reads the record at this position afresh; the holder saves only the view
        // lookups.
        PaymentRecord record = list.get(position);
        holder.tv_name.setText(record.spname);
        // createtime is a stamp in seconds, shown as a date like the details screen does.
        if (ValidationUtils.isNull(record.createtime)) {
            // Cleared when ValidationUtils.isNull reports no stamp, so a recycled row does not
            // keep another record's date.
            holder.tv_create_time.setText("");
        } else {
            holder.tv_create_time.setText(TimeUtils.stampToDate(record.createtime));
        }
        // A new DecimalFormat with the pattern 0.00 always gives two decimals: a price of 5 shows
        // as ￥5.00 and 19.9 as ￥19.90.
        holder.tv_price.setText("￥" + new DecimalFormat("0.00").format(record.price));
        // paystatus 0 is unpaid, as the details screen reads it (it then offers to pay again).
        if (record.paystatus == 0) {
            holder.tv_pay_status.setText("未支付");
            holder.tv_pay_status.setTextColor(context.getResources().getColor(R.color.theme_red));
        } else {
            holder.tv_pay_status.setText("已支付");
            holder.tv_pay_status.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name, tv_create_time, tv_price, tv_pay_status;
    }
}
