/*
 * Binds MessageData entries to message rows, each showing a type icon, a type label, a sentence
 * built around that label, the sender name and a formatted creation time. Rows are recycled
 * through a ViewHolder kept in each row's tag, so each bind sets every view again. The entry's
 * type string picks the icon and label from app resources, with types 9 and 10 sharing one icon
 * and label and any unlisted type clearing those views. The creation time is stored in seconds and
 * handed to DateUtil in milliseconds.
 */
package com.dorrirel.business.ui.module.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.entity.data.MessageData;
import com.dorrirel.business.utils.DateUtil;

import java.util.List;

public class OrderMessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageData> list = null;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference without a copy, so getCount, getItem and getView read whatever
     * the caller's list holds at that moment; a null list makes getCount throw.
     */
    public OrderMessageAdapter(Context context, List<MessageData> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // Ids are plain positions, so they identify a slot, not a message, and change when entries
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; a recycled row takes its
        // holder from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_message_item, null);
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            convertView.setTag(holder);
        } else {
            holder = (OrderMessageAdapter.ViewHolder) convertView.getTag();
        }
        MessageData orderMessageData = list.get(position);
        // The type is compared as an exact string, so "2" matches but "02" or " 2" falls to the
        // final branch, and a null type throws here. Each listed branch builds the content as
        // content_one, then the type label, then content_two; for type 3 that is content_one +
        // contract_msg + content_two.
        if (orderMessageData.getType().equals("2")) {
            holder.img.setImageResource(R.drawable.order_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.order_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.order_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else if (orderMessageData.getType().equals("3")) {
            holder.img.setImageResource(R.drawable.contract_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.contract_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.contract_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else if (orderMessageData.getType().equals("6")) {
            holder.img.setImageResource(R.drawable.delive_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.pri_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.pri_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else if (orderMessageData.getType().equals("7")) {
            holder.img.setImageResource(R.drawable.service_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.service_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.service_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else if (orderMessageData.getType().equals("9")) {
            holder.img.setImageResource(R.drawable.pay_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.pay_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.pay_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else if (orderMessageData.getType().equals("10")) {
            holder.img.setImageResource(R.drawable.pay_item_message);
            holder.type_tv.setText(this.context.getResources().getString(R.string.pay_msg));
            holder.content_tv.setText(this.context.getResources().getString(R.string.content_one) + this.context.getResources().getString(R.string.pay_msg) +
                    this.context.getResources().getString(R.string.content_two));

        } else {
            // An unlisted type clears the icon and both texts so a recycled row does not show the
            // previous entry's type.
            holder.img.setImageDrawable(null);
            holder.type_tv.setText("");
            holder.content_tv.setText("");
        }
        // The sender name is set for every type, including unlisted ones.
        holder.title_tv.setText(orderMessageData.getSendername());
        // Createtime is parsed as whole seconds and scaled to milliseconds in long arithmetic, so
        // "1500000000" becomes 1500000000000. A null or non-numeric value makes Long.valueOf
        // throw, and values above roughly 9.2e15 seconds overflow the multiply.
        long dateTime=Long.valueOf(orderMessageData.getCreatetime())*1000;
        holder.date_tv.setText(DateUtil.formatDateTime(dateTime));

        return convertView;
    }

    /**
     * Holds the child views found at inflation so later binds of the same row skip findViewById.
     */
    class ViewHolder {
        TextView type_tv;
        TextView title_tv;
        TextView content_tv;
        ImageView img;
        TextView date_tv;
    }
}
