/*
 * Lists the payment log entries of a service bill and lets the user confirm or refuse a pending
 * payment, or open its bill check screen. Each row shows the serial number, payment method,
 * payment time, amount and status. The confirm and refuse buttons are visible only for pending
 * entries, and only when the value stored under "tradetype" equals "服务商". Both buttons go through
 * confirmOrRefuse, which sends the request on a background thread and shows and hides the host
 * activity's loading dialog. On a 200 response it calls callback.click(1).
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
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.BillCheckActivity;
import com.dorrirel.business.ui.module.finance.ServiceFinanceDetailsActivity;
import com.dorrirel.business.ui.module.finance.model.entity.ServicebillLog;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ServiceDetailsLogadapter extends BaseAdapter {
    private Context                 context;
    private LayoutInflater          inflater;
    private Callback                callback;
    /**
     * Used for the loading dialog, error display and subscription handling; context is used for
     * inflating rows and starting activities.
     */
    private ServiceFinanceDetailsActivity activity;
    private List<ServicebillLog> list = new ArrayList<>();

    public ServiceDetailsLogadapter(ServiceFinanceDetailsActivity activity, Context context, List<ServicebillLog> list, Callback callback) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.activity = activity;
        this.callback = callback;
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
            convertView = inflater.inflate(R.layout.service_details_item, null);
            holder.tv_paid_code = (TextView) convertView.findViewById(R.id.tv_paid_code);
            holder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.tv_paid_time = (TextView) convertView.findViewById(R.id.tv_paid_time);
            holder.tv_paid_amount = (TextView) convertView.findViewById(R.id.tv_paid_amount);
            holder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            holder.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ll_is_show = (LinearLayout) convertView.findViewById(R.id.ll_is_show);
            holder.tv_bill_check = (TextView) convertView.findViewById(R.id.tv_bill_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServicebillLog servicebillLog = list.get(position);
        holder.tv_paid_code.setText("付款单号：" + servicebillLog.serialnum);
        holder.tv_pay_type.setText("支付方式：" + servicebillLog.paytitle);
        // pay_time is taken as seconds and multiplied by 1000 for Date; a non-numeric value throws
        // NumberFormatException.
        holder.tv_paid_time.setText("支付时间：" + DateUtil.dataTo(new Date(Long.parseLong(servicebillLog.pay_time) * 1000)));
        holder.tv_paid_amount.setText("支付金额：" + servicebillLog.amount);
        // status is compared as a string: "1" is pending, "2" confirmed and "3" not confirmed; any
        // other value sets neither the text nor the visibility of ll_is_show.
        switch (servicebillLog.status) {
            case "1":
                holder.tv_status.setText("待确认");
                // The value read through SPUtils.get under "tradetype" decides this, not anything
                // passed to the constructor.
                if (SPUtils.get("tradetype", "").toString().equals("服务商")) {
                    holder.ll_is_show.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_is_show.setVisibility(View.GONE);
                }
                break;
            case "2":
                holder.tv_status.setText("已确认");
                holder.ll_is_show.setVisibility(View.GONE);
                break;
            case "3":
                holder.tv_status.setText("不确认");
                holder.ll_is_show.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Each button stores the row position in its tag on every bind, and its handler reads the
        // position back to fetch the entry from list at click time.
        holder.tv_confirm.setTag(position);
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curPositon = (int) v.getTag();
                ServicebillLog servicebillLog = list.get(curPositon);
                // Confirm sends type "1" with the entry's orderid, serialnum and logid.
                confirmOrRefuse("1", servicebillLog.orderid, servicebillLog.serialnum, servicebillLog.logid);
            }
        });

        holder.tv_refuse.setTag(position);
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curPositon = (int) v.getTag();
                ServicebillLog servicebillLog = list.get(curPositon);
                // Refuse sends type "2" with the same three ids, so only the type tells the two
                // requests apart.
                confirmOrRefuse("2", servicebillLog.orderid, servicebillLog.serialnum, servicebillLog.logid);

            }
        });

        holder.tv_bill_check.setTag(position);
        holder.tv_bill_check.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curPositon = (int) v.getTag();
                ServicebillLog servicebillLog = list.get(curPositon);
                // Opens BillCheckActivity for this entry, with isServicePay set to true alongside
                // the three ids.
                Intent intent = new Intent(context, BillCheckActivity.class);
                intent.putExtra("logid", servicebillLog.logid);
                intent.putExtra("orderid", servicebillLog.orderid);
                intent.putExtra("serialnum", servicebillLog.serialnum);
                intent.putExtra("isServicePay", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 服务付款通知
     */
    private void confirmOrRefuse(String type, String orderid, String serialnum, String logid) {
        // ServiceFinanceDetailsActivity.financeApi is a static field and must be set before any
        // button is tapped. The first subscribeOn(Schedulers.io()) decides where the request runs.
        // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so the loading
        // dialog appears on the main thread before the request starts.
        Subscription subscription = ServiceFinanceDetailsActivity.financeApi.serviceBillNotice(AES2.getTokenUseId(), type, orderid, serialnum, logid)
                                                         .subscribeOn(Schedulers.io())
                                                         .doOnSubscribe(new Action0() {
                                                             @Override public void call() {
                                                                 activity.showLoadingDialog(activity.getString(R.string.msg_loading));

                                                             }
                                                         })
                                                         .subscribeOn(AndroidSchedulers.mainThread())
                                                         .observeOn(AndroidSchedulers.mainThread())
                                                         .subscribe(new Subscriber<BaseData>() {
                                                             // observeOn puts these callbacks on the main thread;
                                                             // the dialog is hidden by whichever of onCompleted
                                                             // or onError ends the stream.
                                                             @Override public void onCompleted() {
                                                                 activity.hideLoadingDialog();
                                                             }

                                                             @Override public void onError(Throwable e) {
                                                                 activity.showOnError(e);
                                                                 activity.hideLoadingDialog();
                                                             }

                                                             @Override public void onNext(BaseData baseData) {
                                                                 // Code 200 shows the server message and calls
                                                                 // callback.click(1); any other code only shows the
                                                                 // message.
                                                                 if (baseData.code == 200) {
                                                                     ToastUtils.showShort(baseData.msg);
                                                                     callback.click(1);
                                                                 } else {
                                                                     ToastUtils.showShort(baseData.msg);
                                                                 }

                                                             }
                                                         });
        // The subscription is handed to the host activity through addSubscription rather than kept
        // by this adapter.
        activity.addSubscription(subscription);

    }

    /**
     * Caches the row's views once per inflation; it is stored as the row's tag.
     */
    class ViewHolder {
        public TextView   tv_paid_code;
        public TextView   tv_pay_type;
        public TextView   tv_paid_time;
        public TextView   tv_paid_amount;
        public TextView   tv_status;
        public TextView   tv_confirm;
        public TextView   tv_refuse;
        public LinearLayout ll_is_show;
        public TextView tv_bill_check;
    }
}
