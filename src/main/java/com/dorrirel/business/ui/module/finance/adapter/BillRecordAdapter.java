/*
 * Lists the payment records of a bill shown by FinanceDetailsActivity, with confirm and refuse
 * buttons on records that are still pending. getView binds a recycled row and tags both buttons
 * with its position. A tap reads the record back from list and posts sellBillNotice with type "2"
 * for confirm or "3" for refuse, plus billid and ectypeid taken from the activity. On a 200
 * response, callback.click(0) is called so the owner can reload. The adapter uses the activity's
 * loading dialog, error display and subscription list instead of its own.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.FinanceDetailsActivity;
import com.dorrirel.business.ui.module.finance.model.entity.BillRecord;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.ToastUtils;

import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BillRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BillRecord> list = null;
    private int status;
    /**
     * Supplies billid and ectypeid for requests, along with the dialog, error and subscription
     * helpers.
     */
    private FinanceDetailsActivity activity;
    /**
     * Compared against "1" in getView to hide the buttons for every record.
     */
    private String tradetype;
    /**
     * Invoked with 0 after a successful confirm or refuse.
     */
    private Callback callback;


    public BillRecordAdapter(FinanceDetailsActivity activity, Context context, List<BillRecord> list, int status, String tradetype,Callback callback) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.status = status;
        this.activity = activity;
        this.tradetype = tradetype;
        this.callback=callback;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle. The holder stored in its
        // tag saves the findViewById calls on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bill_record_item, null);
            holder.tv_paid_num = (TextView) convertView.findViewById(R.id.tv_paid_num);
            holder.tv_serial_num = (TextView) convertView.findViewById(R.id.tv_serial_num);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_pay_type=(TextView)convertView.findViewById(R.id.tv_pay_type);
            holder.tv_paid_amount = (TextView) convertView.findViewById(R.id.tv_paid_amount);
            holder.tv_confirm=(TextView)convertView.findViewById(R.id.tv_confirm);
            holder.tv_refuse=(TextView)convertView.findViewById(R.id.tv_refuse);
            holder.ll_is_show=(LinearLayout)convertView.findViewById(R.id.ll_is_show);
            holder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillRecord billRecord = list.get(position);
        // Status 0 shows the button bar, while 1 and 2 hide it, each with its own label. Any other
        // value leaves the label and bar as the recycled row had them.
        switch (billRecord.status) {
            case 0:
                holder.tv_status.setText("待确认");
                holder.ll_is_show.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tv_status.setText("已确认");
                holder.ll_is_show.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_status.setText("不确认");
                holder.ll_is_show.setVisibility(View.GONE);
                break;
        }

        // Only the first row shows a payment number, taken from that first record's billcode.
        if (position == 0) {
            holder.tv_paid_num.setText("付款单号："+billRecord.billcode);
            holder.tv_paid_num.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_num.setVisibility(View.GONE);
        }

        // This runs after the status switch, so for tradetype "1" the bar is hidden even on a
        // pending record.
        switch (tradetype) {
            case "1":
                holder.ll_is_show.setVisibility(View.GONE);
                break;
        }

        holder.tv_serial_num.setText("流水号："+billRecord.serialnum);
        // pay_time holds seconds since the epoch as a decimal string, and multiplying by 1000
        // gives milliseconds; for example, "1500000000" becomes 1500000000000. A non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        holder.tv_time.setText("时间："+DateUtil.dataTo(new Date(Long.parseLong(billRecord.pay_time) * 1000)));
        holder.tv_pay_type.setText("支付方式："+billRecord.paytitle);
        holder.tv_paid_amount.setText("付款金额："+billRecord.amount);
        // The position is stored on each bind because the row is recycled. The listener reads the
        // tag at tap time, so it acts on the record currently shown.
        holder.tv_confirm.setTag(position);
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPositon = (int) v.getTag();
                final BillRecord billRecord = list.get(curPositon);
                confirmOrRefuse("2", activity.billid, billRecord.serialnum, billRecord.logid, activity.ectypeid);
            }
        });
        holder.tv_refuse.setTag(position);
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPositon = (int) v.getTag();
                final BillRecord billRecord = list.get(curPositon);
                confirmOrRefuse("3", activity.billid, billRecord.serialnum, billRecord.logid, activity.ectypeid);
            }
        });
        return convertView;

    }

    /**
     * Sends one confirm or refuse notice for a record. The request runs on the io scheduler, while
     * the later subscribeOn(mainThread) keeps doOnSubscribe, which opens the activity's dialog, on
     * the main thread.
     */
    private void confirmOrRefuse(String type, String billid, String serialnum, String logid, String ectypeid) {
        Subscription subscription = FinanceDetailsActivity.financeApi.sellBillNotice(AES2.getTokenUseId(), type, billid, serialnum, logid, ectypeid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        activity.showLoadingDialog(activity.getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showOnError(e);
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // The server message is toasted either way, but only code 200 reports back
                        // through the callback.
                        if (baseData.code == 200) {
                            ToastUtils.showShort(baseData.msg);
                            callback.click(0);
                        } else {

                            ToastUtils.showShort(baseData.msg);
                        }
                    }
                });
        // Registered with the activity, so the activity's subscription handling covers this
        // request.
        activity.addSubscription(subscription);
    }

    class ViewHolder {
        public TextView tv_paid_num, tv_serial_num, tv_paid_amount,tv_time,tv_pay_type,tv_confirm,
        tv_refuse,tv_status;
        public LinearLayout ll_is_show;
    }


}
