/*
 * List adapter for membership entries: getView inflates member_centre_item for fresh rows, caches
 * the child views in a ViewHolder stored as the row's tag, and fills in title, content, formatted
 * price, a pay-state button and an image. Although the class is generic in T, every item is cast
 * to Member, so the list must hold Member objects. Tapping the button or the whole row of an entry
 * whose is_pay is not 1 opens PrePayActivity with that member's id; paid entries ignore taps.
 */
package com.dorrirel.business.ui.module.sharedfactory.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.sharedfactory.PrePayActivity;
import com.dorrirel.business.ui.module.sharedfactory.model.entity.Member;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class MemberCentreAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * getCount and getItem read this list directly, so changes show once notifyDataSetChanged is
     * called.
     */
    private List<T> list = null;


    public MemberCentreAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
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

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        MemberCentreAdapter.ViewHolder holder = null;
        // convertView is null only for a fresh row; a recycled row already carries its ViewHolder
        // as its tag.
        if (convertView == null) {
            holder = new MemberCentreAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.member_centre_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_open_member = (TextView) convertView.findViewById(R.id.tv_open_member);
            // Keeps the button's text colors from the layout before any row changes them, so an
            // unpaid row can restore them after its view served a paid one.
            holder.openMemberColors = holder.tv_open_member.getTextColors();
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);

            convertView.setTag(holder);
        } else {
            holder = (MemberCentreAdapter.ViewHolder) convertView.getTag();
        }

        Member member = (Member) list.get(position);
        holder.tv_title.setText(member.title);
        // The 0.00 pattern gives two decimals, e.g. price 12.5 shows as ￥ 12.50.
        DecimalFormat myformat = new DecimalFormat("0.00");
        holder.tv_content.setText(member.content);
        holder.tv_price.setText("￥ " + myformat.format(member.price));

        // Styling and label use separate tests: is_pay 0 gets the yellow background and the layout
        // colors, and 1 gets the paid label with the price hidden. Any other value gets no
        // background and red text, yet keeps the unpaid label and the visible price.
        if (member.is_pay == 0) {
            holder.tv_open_member.setBackgroundResource(R.drawable.yellow_cricle_normal);
            holder.tv_open_member.setTextColor(holder.openMemberColors);
        } else {
            // Both branches set background and color, because a recycled row may still carry the
            // other state's styling.
            holder.tv_open_member.setBackgroundResource(0);
            holder.tv_open_member.setTextColor(context.getResources().getColor(R.color.red_title));
        }
        if (member.is_pay == 1) {
            holder.tv_open_member.setText("已支付");
            holder.tv_price.setVisibility(View.GONE);
        } else {
            holder.tv_open_member.setText("一键开通");
            holder.tv_price.setVisibility(View.VISIBLE);
        }

        // The tag and listener are reset on every bind, so a reused row acts on its current
        // position when clicked.
        holder.tv_open_member.setTag(position);
        holder.tv_open_member.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                int curPosition = (int) v.getTag();
                Member member = (Member) list.get(curPosition);
                // Paid entries (is_pay 1) do nothing on tap.
                if (member.is_pay != 1) {
                    Intent intent = new Intent(context, PrePayActivity.class);
                    intent.putExtra("id", member.id);
                    context.startActivity(intent);
                }
            }
        });

        // The whole row behaves like the button, with the same position tag and the same paid
        // check.
        holder.ll_all.setTag(position);
        holder.ll_all.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                int curPosition = (int) v.getTag();
                Member member = (Member) list.get(curPosition);
                if (member.is_pay != 1) {
                    Intent intent = new Intent(context, PrePayActivity.class);

                    intent.putExtra("id", member.id);
                    context.startActivity(intent);
                }

            }
        });

        // Without an image URL a fixed string is loaded instead; empty_photo serves as both the
        // placeholder and the error image, so the row shows it unless a load succeeds.
        if (ValidationUtils.isNull(member.imgUrl)) {
            Picasso.with(context)
                    .load("logo_empty_placeholder")
                    .placeholder(R.drawable.empty_photo)//占位图 预加载的图
                    .error(R.drawable.empty_photo)//加载失败之后显示的图片
                    .into(holder.iv_vip);
        } else {
            Picasso.with(context)
                    .load(member.imgUrl)
                    .placeholder(R.drawable.empty_photo)//占位图 预加载的图
                    .error(R.drawable.empty_photo)//加载失败之后显示的图片
                    .into(holder.iv_vip);
        }
        return convertView;
    }

    /**
     * Child views of one row, kept as that row's tag; openMemberColors holds the button's original
     * text colors.
     */
    class ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_price;
        public TextView tv_open_member;
        public ColorStateList openMemberColors;
        public ImageView iv_vip;
        public LinearLayout ll_all;
        public RelativeLayout rl_head;
    }
}
