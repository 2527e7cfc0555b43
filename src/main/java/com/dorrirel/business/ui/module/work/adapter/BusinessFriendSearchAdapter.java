/*
 * Adapts a caller-owned list of Friend entries into rows showing the company name, a circular logo
 * and an add button. Rows reuse inflated views through a ViewHolder kept in the view's tag. The
 * add button is hidden when the entry is already a friend or is the signed-in user, and tapping it
 * opens AddFriendActivity with that entry's id, username and company name.
 */
package com.dorrirel.business.ui.module.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.work.AddFriendActivity;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.utils.SPUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BusinessFriendSearchAdapter extends BaseAdapter {
    private List<Friend> list = null;
    private Context context;
    private LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    好友集合
     */
    public BusinessFriendSearchAdapter(Context context, List<Friend> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Keeps the caller's reference, so the caller's later clear or addAll shows up here after
        // notifyDataSetChanged.
        this.list = list;
    }

    /**
     * 当前列表长度
     *
     * @return 当前列表长度
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 获取指定位置的好友对象
     *
     * @return 指定位置的好友对象
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the activity's item click handler does not use the id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches its child lookups in the holder; a recycled row
        // takes its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.business_friend_item, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.iv_logo = (CircleImageView) convertView.findViewById(R.id.iv_logo);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.tv_company_name.setText(list.get(position).companyname);
        if (list.get(position).isFriend)
            holder.iv_add.setVisibility(View.GONE);
        else {
            // userid must not be null here; the row for the signed-in user gets no add button.
            if (list.get(position).userid.equals(SPUtils.getUserid()))
                holder.iv_add.setVisibility(View.GONE);
            else
                holder.iv_add.setVisibility(View.VISIBLE);
        }

        // The position is stored on the button and read back on click, so a tap opens the entry
        // this row was last bound to.
        holder.iv_add.setTag(Integer.valueOf(position));
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int curposition = (Integer) v.getTag();
                Intent intent = new Intent(context, AddFriendActivity.class);
                intent.putExtra("friendId", list.get(curposition).userid);
                intent.putExtra("username", list.get(curposition).username);
                intent.putExtra("companyname", list.get(curposition).companyname);
                context.startActivity(intent);
            }
        });

        // companylogo must not be null; only its first URL is shown, with empty_photo while
        // loading or on failure.
        if (list.get(position).companylogo.size() != 0) {
            Picasso.with(context).load(list.get(position).companylogo.get(0)).error(R.drawable.empty_photo).placeholder(R.drawable
                    .empty_photo)
                   .into(holder.iv_logo);
        } else {
            // With no logo URL the logo_work drawable serves as both placeholder and error image.
            Picasso.with(context).load("logo_empty_placeholder").error(R.drawable.logo_work).placeholder(R.drawable.logo_work).into(holder.iv_logo);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_company_name;
        public ImageView iv_add;
        public CircleImageView iv_logo;

    }
}
