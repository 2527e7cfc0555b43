package com.dorrirel.business.ui.module.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.Callback;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists chat conversations. Each row's preview, logo, time and unread count come from SPUtils,
 * under keys built from the row's sender and receiver ids.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<ContactsChat> list = null;
    private LayoutInflater inflater;
    private Callback mCallback;

    public MessageAdapter(Context context, List<ContactsChat> list, Callback callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        int size = list.size();
        // This runs on every count query, not only when the list changes, so the callback can fire
        // many times for one layout pass.
        mCallback.click(size);
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from list, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.message_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_messagenumber = (TextView) convertView.findViewById(R.id.tv_messagenumber);
            holder.circle_logo = (CircleImageView) convertView.findViewById(R.id.circle_logo);
            convertView.setTag(holder);
        } else {
            holder = (MessageAdapter.ViewHolder) convertView.getTag();
        }
        ContactsChat contactsChat = list.get(position);

        String last = "";
        String messagenumber = "";
        // A cSender of "0" builds the keys from sender and receiver alone; any other value adds
        // cSender to them. The count key puts receiver before sender, while the logo, message and
        // time keys put sender first.
        if ("0".equals(contactsChat.getcSender())) {
            messagenumber = SPUtils.get(contactsChat.getReceiver() + contactsChat.getSender() + "msgCount", "").toString();
            holder.tv_company_name.setText(contactsChat.getCompanyName());
            String logo = SPUtils.getImLogo(contactsChat.getSender() + contactsChat.getReceiver() + contactsChat.getcSender() + "ImLogo");
            // Both branches behave the same. A non-empty logo is loaded as given; an empty one
            // loads a fixed name, and work_logo then shows as placeholder or error image. into()
            // is called on every path, so a recycled row's earlier request is replaced.
            if (logo.contains("http")) {
                if (!ValidationUtils.isNull(logo)) {
                    Picasso.with(context).load(logo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                } else {
                    Picasso.with(context).load("logo_empty_placeholder").placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                }
            } else {
                if (!ValidationUtils.isNull(logo)) {
                    Picasso.with(context).load(logo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                } else {
                    Picasso.with(context).load("logo_empty_placeholder").placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                }
            }
            holder.tv_msg.setText(SPUtils.getImLastMsg(contactsChat.getSender() + contactsChat.getReceiver() + "lastMsg").toString());
            last = SPUtils.getImLastTime(contactsChat.getSender() + contactsChat.getReceiver() + "lastTime");
        } else {
            messagenumber = SPUtils.get(contactsChat.getReceiver() + contactsChat.getSender() + contactsChat.getcSender() + "msgCount", "").toString();
            holder.tv_company_name.setText(contactsChat.getCompanyName() + ":" + contactsChat.getCnickname());
            String clogo = SPUtils.getImLogo(contactsChat.getSender() + contactsChat.getReceiver() + contactsChat.getcSender() + "ImCLogo");
            if (clogo.contains("http")) {
                if (!ValidationUtils.isNull(clogo)) {
                    Picasso.with(context).load(clogo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                } else {
                    Picasso.with(context).load("logo_empty_placeholder").placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                }
            } else {
                if (!ValidationUtils.isNull(clogo)) {
                    Picasso.with(context).load(clogo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                } else {
                    Picasso.with(context).load("logo_empty_placeholder").placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(holder.circle_logo);
                }
            }
            holder.tv_msg.setText(SPUtils.getImLastMsg(contactsChat.getSender() + contactsChat.getReceiver() + contactsChat.getcSender() + "lastMsg").toString());
            last = SPUtils.getImLastTime(contactsChat.getSender() + contactsChat.getReceiver() + contactsChat.getcSender() + "lastTime");
        }
        // last must parse as a number, or Long.valueOf throws. A zero leaves tv_time untouched.
        // Before formatting, the value is divided by 1,000,000, e.g. 1,500,000,000,000,000,000
        // becomes 1,500,000,000,000.
        if (Long.valueOf(last) != 0) {
            holder.tv_time.setText(DateUtil.formatDateTime(Long.valueOf(last) / 1000000));
        }

        // INVISIBLE keeps the badge's space, so row layout does not shift when there is no count.
        if (ValidationUtils.isNull(messagenumber)) {
            holder.tv_messagenumber.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_messagenumber.setVisibility(View.VISIBLE);
        }

        holder.tv_messagenumber.setText(messagenumber);

        return convertView;
    }

    /**
     * Holds the row's views and is stored as the view tag, so findViewById runs once per inflated
     * row.
     */
    class ViewHolder {
        TextView tv_company_name;
        TextView tv_msg;
        TextView tv_time;
        TextView tv_messagenumber;
        ImageView circle_logo;
    }
}
