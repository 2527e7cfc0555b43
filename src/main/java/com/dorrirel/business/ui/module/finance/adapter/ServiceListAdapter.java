/*
 * Shows one row per ServiceRecord: goods name, order number, service type, payment status, amount,
 * and the counterparty's name and logo. Tapping a row opens ServiceFinanceDetailsActivity. When
 * tradetype is "2" the row shows the buyer's name and logo; any other value shows the seller's.
 * The same rule picks the logo URL sent to the details screen, so it matches the logo shown in the
 * row.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.finance.ServiceFinanceDetailsActivity;
import com.dorrirel.business.ui.module.finance.model.entity.ServiceRecord;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    private Context               context;
    private LayoutInflater        inflater;
    private List<ServiceRecord>   serviceRecordsList = new ArrayList<>();
    private String                tradetype;

    public ServiceListAdapter(Context context, List<ServiceRecord> serviceRecordsList, String tradetype) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.serviceRecordsList = serviceRecordsList;
        this.tradetype = tradetype;
    }

    @Override public int getCount() {
        return serviceRecordsList.size();
    }

    @Override public Object getItem(int position) {
        return serviceRecordsList.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.finance_service_list_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_should_money = (TextView) convertView.findViewById(R.id.tv_should_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_service_type = (TextView) convertView.findViewById(R.id.tv_service_type);
            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServiceRecord serviceRecord = serviceRecordsList.get(
                position);
        holder.tv_name.setText(serviceRecord.goodsname);
        holder.tv_order_num.setText("订单号：" + serviceRecord.ordercode);
        // ordertype "2" is labelled a fixed-price service and any other value a negotiated one;
        // ordertype must not be null, as equals is called on it.
        if (serviceRecord.ordertype.equals("2")) {
            holder.tv_service_type.setText("定价服务");
        } else {
            holder.tv_service_type.setText("议价服务");
        }
        // Only exactly "0" shows pending payment; every other value shows payment complete.
        if (serviceRecord.billfinished.equals("0")) { // 是否已经完成 1:完成 0:没有完成
            holder.tv_status.setText("待支付");
        } else {
            holder.tv_status.setText("支付完成");
        }

        // tradetype "2" picks the buyer fields here and in the click handler; tradetype must not
        // be null.
        if (tradetype.equals("2")) {
            holder.tv_company_name.setText(serviceRecord.buyername);
            // A logo load starts only when a URL is present. Picasso shows work_logo while loading
            // and on failure. With no URL, any pending load for the view is cancelled and iv_head
            // shows work_logo.
            if (!ValidationUtils.isNull(serviceRecord.buycompanylogo)) {
                Picasso.with(context)
                       .load(serviceRecord.buycompanylogo)
                       .placeholder(R.drawable.work_logo)
                       .error(R.drawable.work_logo)
                       .into(holder.iv_head);
            } else {
                // On a recycled view, a load started for an earlier row could otherwise finish
                // after the default logo is set and replace it.
                Picasso.with(context).cancelRequest(holder.iv_head);
                holder.iv_head.setImageResource(R.drawable.work_logo);
            }

        } else {
            holder.tv_company_name.setText(serviceRecord.sellername);
            // Applies the same logo rule as the buyer branch, using the seller's logo URL.
            if (!ValidationUtils.isNull(serviceRecord.sellcompanylogo)) {
                Picasso.with(context)
                       .load(serviceRecord.sellcompanylogo)
                       .placeholder(R.drawable.work_logo)
                       .error(R.drawable.work_logo)
                       .into(holder.iv_head);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_head);
                holder.iv_head.setImageResource(R.drawable.work_logo);
            }
        }

        // The position tag is refreshed on every bind and read on click to pick the record.
        holder.ll_all.setTag(position);
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curPosition = (int) v.getTag();
                String imgLogo;
                // Uses the same tradetype test as the display code, so the details screen receives
                // the logo this row showed.
                if (tradetype.equals("2")) {
                    imgLogo = serviceRecordsList.get(
                            curPosition).buycompanylogo;
                } else {
                    imgLogo = serviceRecordsList.get(
                            curPosition).sellcompanylogo;
                }
                Intent intent = new Intent(context, ServiceFinanceDetailsActivity.class);
                intent.putExtra("billid", serviceRecordsList.get(curPosition).billid);
                intent.putExtra("tradetype", tradetype);
                intent.putExtra("imgLogo", imgLogo);
                // billfinished is passed as the raw string that was tested above for the status
                // label.
                intent.putExtra("billfinished", serviceRecordsList.get(curPosition).billfinished);
                context.startActivity(intent);
            }
        });
        // billamount is shown as its raw string, with no parsing or formatting.
        holder.tv_should_money.setText("应付款：" + serviceRecord.billamount);
        return convertView;
    }

    /**
     * Caches the row's views once per inflation; it is stored as the row's tag and read back on
     * reuse.
     */
    class ViewHolder {
        public TextView   tv_name;
        public TextView   tv_order_num;
        public TextView   tv_status;
        public TextView   tv_service_type;
        public TextView   tv_company_name;
        public TextView   tv_should_money;
        public LinearLayout ll_all;
        public ImageView  iv_head;
    }
}
