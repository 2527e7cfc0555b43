/*
 * Feeds a list of OrderListData into an AdapterView. Each row is built from fragment_order_item,
 * and its child views are looked up once and cached in a Holder stored as the row's tag. Every
 * getView call then rebinds the cached views with the order's labelled text, a status icon chosen
 * by exact text match, and a company logo fetched by Picasso. The list is kept by reference, not
 * copied, so edits the caller makes to it are what later getCount and getView calls read.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.OrderListData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TabFragmentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list the caller passed in. getCount and getView read it directly, so a null list
     * throws as soon as the widget asks for the count.
     */
    private List<OrderListData> datas;
    private String type;

    public TabFragmentAdapter(List<OrderListData> datas, String type, Context context) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the order when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the findViewById lookups happen only when no recycled row is offered. A
        // recycled row already carries its Holder in the tag set below.
        if (convertView == null) {
            Holder holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.fragment_order_item, null);
            holder.priceTv = convertView.findViewById(
                    R.id.order_list_item_price_tv);
            holder.nameTv = convertView.findViewById(
                    R.id.order_list_item_name_tv);
            holder.numTv = convertView.findViewById(R.id.order_list_item_num_tv);
            holder.orderNameTv = convertView.findViewById(
                    R.id.order_name_tv);
            holder.orderStartTv = convertView.findViewById(
                    R.id.order_start_tv);
            holder.orderFinishTv = convertView.findViewById(
                    R.id.order_finish_tv);
            holder.logoImg = convertView.findViewById(
                    R.id.logo_img);
            holder.imgState = convertView.findViewById(
                    R.id.img_state);
            convertView.setTag(holder);
        }
        // Both fresh and recycled rows reach this point with a Holder in their tag, so all binding
        // is done here. Every field is rewritten so that no value is left over from the row's
        // earlier use.
        Holder holder = (Holder) convertView.getTag();
        OrderListData data = datas.get(position);
        holder.nameTv.setText(data.getCompanyname());
        holder.numTv.setText("订单编号：" + data.getOrdercode());
        holder.orderNameTv.setText(data.getOrdertitle());
        holder.orderStartTv.setText("下单日期：" + data.getCreatetime());
        holder.orderFinishTv.setText("截止日期：" + data.getReceivetime());
        // The label is drawn in dark grey and the amount in red. The amount string is spliced into
        // the markup unchanged.
        holder.priceTv.setText(Html.fromHtml(
                "<font color='#333'>订单价格：</font><font color='#E4453F'>" + data.getOrderamount() + "</font>"));
        // Only four exact status texts get their own icon. Any other value, including an empty
        // string, falls through to order_running, and a null status throws because equals is
        // called on it.
        if (data.getActionstatus().equals("卖家待确认")) {
            holder.imgState.setImageResource(R.drawable.order_cell_wait);
        } else if (data.getActionstatus().equals("买家待确认")) {
            holder.imgState.setImageResource(R.drawable.order_buy_wait);
        } else if (data.getActionstatus().equals("已完成")) {
            holder.imgState.setImageResource(R.drawable.order_completed);
        } else if (data.getActionstatus().equals("已取消")) {
            holder.imgState.setImageResource(R.drawable.order_canceled);
        } else {
            holder.imgState.setImageResource(R.drawable.order_running);
        }

        // work_logo is shown while loading and again if the load fails. A recycled row starts a
        // new load into the same ImageView.
        Picasso.with(parent.getContext()).
                load(data.getCompanylogo())
                .placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.logoImg);

        return convertView;
    }

    /**
     * Caches the row's child views so that scrolling does not repeat the findViewById lookups.
     */
    class Holder {
        TextView priceTv, nameTv, numTv, orderNameTv, orderFinishTv, orderStartTv;

        ImageView imgState;

        CircleImageView logoImg;
    }
}
