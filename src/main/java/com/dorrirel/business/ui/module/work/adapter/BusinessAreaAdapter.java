/*
 * Binds Friend entries in one of two layouts chosen by companyname and passes invitation taps to
 * the screen through the Handler given at construction. Each bind resets the logo, the texts, the
 * invite button's visibility and its listener. This is needed because a recycled view can still
 * carry the other layout's state.
 */
package com.dorrirel.business.ui.module.work.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商友圈: one row per business friend, logo and company name. A friend without a company name has
 * not registered yet; the row shows the name and phone instead, with an 邀请 button that hands the
 * phone number to the screen's handler (msg.obj), which sends the invitation.
 */
public class BusinessAreaAdapter extends BaseAdapter {

    private Context context;
    private List<Friend> list;
    private Handler handler;
    private LayoutInflater inflater;

    public BusinessAreaAdapter(Context context, List<Friend> list, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null.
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
            convertView = inflater.inflate(R.layout.item_new_business_friend, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_invite = (TextView) convertView.findViewById(R.id.tv_invite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Friend friend = list.get(position);
        // Only the first companylogo URL is shown; a null or empty list gets the logo_work
        // drawable instead.
        if (friend.companylogo != null && friend.companylogo.size() > 0) {
            Picasso.with(context).load(friend.companylogo.get(0)).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(holder.iv_logo);
        } else {
            holder.iv_logo.setImageResource(R.drawable.logo_work);
        }
        // A missing or empty company name picks the unregistered layout: username goes where the
        // company name would be, and mobile goes in the second line.
        if (ValidationUtils.isNull(friend.companyname)) {
            holder.tv_company_name.setText(friend.username);
            holder.tv_username.setText(friend.mobile);
            holder.tv_invite.setVisibility(View.VISIBLE);
            holder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obtainMessage ties the message to this handler. what stays 0 and only obj
                    // carries data, so the receiver reads the phone number from msg.obj.
                    Message message = handler.obtainMessage();
                    // The friend captured for this bind is used, so a recycled row invites the
                    // friend it currently shows.
                    message.obj = friend.mobile;
                    handler.sendMessage(message);
                }
            });
        } else {
            holder.tv_company_name.setText(friend.companyname);
            holder.tv_username.setText(friend.username);
            holder.tv_invite.setVisibility(View.GONE);
            // Clearing the listener keeps the hidden button from holding the earlier friend's
            // number.
            holder.tv_invite.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_logo;
        public TextView tv_company_name, tv_username, tv_invite;
    }
}
