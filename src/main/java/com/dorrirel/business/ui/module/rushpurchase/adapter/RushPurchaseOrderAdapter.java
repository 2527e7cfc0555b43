/*
 * Adapts a list of rush-purchase orders to rows and lets the user confirm receipt of shipped
 * orders. As with the goods adapter, elements are cast to RushPurchaseOrder. getView fills in the
 * prices to two decimals, the quantity, the order amount, the order code and a status label, and
 * loads the thumbnail through Picasso. The confirm button shows only for status 2. Tapping it
 * opens a CommonPopView, and only a confirm answer calls sureOrder. sureOrder builds a token from
 * the stored rush_mobile and the current Unix seconds, then calls rushPurchaseApi.sureOrder. It
 * tracks the request in the activity's mCompositeSubscription. On success it shows the server
 * message and posts "sureorder" on RxBus; on error it uses the activity's showOnError. The
 * activity must be a RushPurchaseListActivity because of these two members.
 */
package com.dorrirel.business.ui.module.rushpurchase.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.rushpurchase.RushPurchaseListActivity;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseOrder;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;

public class RushPurchaseOrderAdapter<T> extends BaseAdapter {

    private List<T> list = null;
    /**
     * Held as the concrete activity, not a plain Context, because sureOrder uses its
     * mCompositeSubscription and showOnError.
     */
    private RushPurchaseListActivity activity;
    private LayoutInflater inflater;

    public RushPurchaseOrderAdapter(RushPurchaseListActivity activity, List<T> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rushpurchase_order_item, null);
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_discount_price = (TextView) convertView.findViewById(R.id.tv_discount_price);
            holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_total_count = (TextView) convertView.findViewById(R.id.tv_total_count);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_sure_order = (TextView) convertView.findViewById(R.id.tv_sure_order);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RushPurchaseOrder rushPurchaseOrder = (RushPurchaseOrder) list.get(position);
        holder.tv_goods_name.setText(rushPurchaseOrder.title);
        // "0.00" always prints two decimals, for example 12.5 becomes "12.50" and 7 becomes
        // "7.00".
        DecimalFormat myformat = new DecimalFormat("0.00");
        holder.tv_discount_price.setText("￥" + myformat.format(rushPurchaseOrder.sellprice));
        holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tv_market_price.setText("￥" + myformat.format(rushPurchaseOrder.markprice));

        // The total shown is the order's own orderamount field. It isn't recomputed from sellprice
        // times num.
        holder.tv_total_price.setText("合计：￥" + myformat.format(rushPurchaseOrder.orderamount));
        holder.tv_count.setText("x" + rushPurchaseOrder.num);
        holder.tv_total_count.setText("共" + rushPurchaseOrder.num + "件商品");
        holder.tv_order_num.setText("订单编号：" + rushPurchaseOrder.ordercode);
        // Only status 2, labelled shipped below, gets the confirm-receipt button. It is hidden on
        // every other row, including recycled rows that showed it before.
        if (rushPurchaseOrder.status == 2) {
            holder.tv_sure_order.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sure_order.setVisibility(View.GONE);
        }
        if (ValidationUtils.isNull(rushPurchaseOrder.thumbimgs)) {
            Picasso.with(this.activity)
                    .load("logo_empty_placeholder")
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_goods);
        } else {
            Picasso.with(this.activity)
                    .load(rushPurchaseOrder.thumbimgs)
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_goods);
        }
        // Statuses -3 to 3 each have a label. Any other value leaves the text as it was, so a
        // recycled row would keep its previous label.
        switch (rushPurchaseOrder.status) {
            case -1:
                holder.tv_order_status.setText("退货申请中");
                break;
            case -2:
                holder.tv_order_status.setText("已退货");
                break;
            case -3:
                holder.tv_order_status.setText("已关闭");
                break;
            case 0:
                holder.tv_order_status.setText("订单已创建");
                break;
            case 1:
                holder.tv_order_status.setText("已确认订单");
                break;
            case 2:
                holder.tv_order_status.setText("已发货");
                break;
            case 3:
                holder.tv_order_status.setText("已收货");
                break;
        }
        // The tag is refreshed on each bind so the click reads the order at the row's current
        // position, not the one it had when first created.
        holder.tv_sure_order.setTag(position);
        holder.tv_sure_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPosition = (int) v.getTag();
                final RushPurchaseOrder rushPurchaseOrder1 = (RushPurchaseOrder) list.get(curPosition);
                // The popup needs the adapter's activity as its host. Cancelling does nothing, so
                // no request is sent unless the user confirms.
                new CommonPopView(activity, "提示", "确定", "取消", "是否确认收货", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isConfirm) {
                        if (isConfirm) {
                            sureOrder(rushPurchaseOrder1.id);
                        }
                    }
                }).show(v);
            }
        });
        return convertView;
    }

    void sureOrder(String id) {
        // The seconds value is integer division plus string concatenation; for example 1234567 ms
        // gives "1234". It goes into the JSON from toJson, and the result is passed to
        // AES2.getToken.
        String token = AES2.getToken(toJson(SPUtils.getRushInfo("rush_mobile"), System.currentTimeMillis() / 1000 + ""));
        // The subscription is added to the activity's composite so the request is tracked with the
        // activity's other subscriptions.
        activity.mCompositeSubscription.add(BaseActivity.rushPurchaseApi.sureOrder(id, token)
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showOnError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        ToastUtils.showShort(entity.getMsg());
                        // The row isn't changed here; the "sureorder" post with an empty payload
                        // is the only signal that a receipt was confirmed.
                        RxBus.getDefault().post("sureorder", "");
                    }
                }));
    }

    /**
     * The LinkedHashMap keeps insertion order, so the JSON always lists usermobile before
     * create_time, for example {"usermobile":"m","create_time":"1234"}.
     */
    public static String toJson(String usermobile, String creatTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("usermobile", usermobile);
        map.put("create_time", creatTime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return json;
    }

    /**
     * Caches the ten child views of an order row between recycles.
     */
    class ViewHolder {
        public TextView tv_goods_name;
        public TextView tv_discount_price;
        public TextView tv_market_price;
        public TextView tv_count;
        public TextView tv_total_count;
        public TextView tv_total_price;
        public TextView tv_sure_order;
        public TextView tv_order_status;
        public TextView tv_order_num;
        public ImageView iv_goods;
    }
}
