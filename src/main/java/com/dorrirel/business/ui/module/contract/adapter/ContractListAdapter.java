/*
 * Binds ContractListData items to contract_list_item rows and reuses row views through a
 * ViewHolder kept in each row's tag. A type of "1" selects the label_caigou badge and the seller
 * name; any other type selects label_xiaoshou and the buyer name. Start and end times arrive as
 * strings of epoch seconds and are shown as dates after the resource prefixes. The confirm status
 * picks one of seven status strings.
 */
package com.dorrirel.business.ui.module.contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ContractListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ContractListData> datas = null;

    public ContractListAdapter(Context context, List<ContractListData> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes when items are inserted or removed ahead of
        // the row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Otherwise the cached holder
        // is read back from the tag. Because of this, every view below must be set on every call,
        // or it would keep the previous item's content.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.contract_list_item, null);
            holder.order_start_tv = (TextView) convertView.findViewById(R.id.order_start_tv);
            holder.order_finish_tv = (TextView) convertView.findViewById(R.id.order_finish_tv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.logo_img = (CircleImageView) convertView.findViewById(R.id.logo_img);
            holder.type_img = (ImageView) convertView.findViewById(R.id.type_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContractListData data = datas.get(position);
        // equals is called on the type itself, so a null type throws NullPointerException. Only
        // the exact string "1" takes the first branch.
        if (data.getType().equals("1")) {
            holder.type_img.setImageResource(R.drawable.label_caigou);
        } else {
            holder.type_img.setImageResource(R.drawable.label_xiaoshou);
        }

        // A non-empty logo URL loads through Picasso into the circular image, with the firm logo
        // as placeholder and error image.
        if (!ValidationUtils.isNull(data.getCompanylogo())) {
            Picasso.with(context)
                    .load(data.getCompanylogo())
                    .placeholder(R.drawable.order_firm_logo)
                    .error(R.drawable.order_firm_logo)
                    .into(holder.logo_img);
        } else {
            // A recycled row may still have a Picasso load pending for the previous item's logo.
            // Cancelling that load stops it from later replacing the default logo set on the next
            // line.
            Picasso.with(context).cancelRequest(holder.logo_img);
            holder.logo_img.setImageResource(R.drawable.order_firm_logo);
        }


        // Start time is in seconds and is multiplied by 1000 as a long to get milliseconds:
        // "1500000000" becomes a Date at 1500000000000 ms. A null, empty or non-numeric value
        // makes Long.parseLong throw NumberFormatException. The end time on the next line follows
        // the same rule.
        holder.order_start_tv.setText(context.getResources().getString(R.string.purchase_start_time) + DateUtil.dataTo(new Date(Long.parseLong(data.getStarttime()) * 1000)));
        holder.order_finish_tv.setText(context.getResources().getString(R.string.purchase_stop_time) + DateUtil.dataTo(new Date(Long.parseLong(data.getEndtime()) * 1000)));

        // The party name follows the same "1" test used for the badge, so the badge and the name
        // always agree.
        if (data.getType().equals("1")) {
            holder.name_tv.setText(data.getSellername());
        } else {
            holder.name_tv.setText(data.getBuyername());
        }
        holder.title_tv.setText(context.getResources().getString(R.string.purchase_title) + data.getBartitle());
        holder.num_tv.setText(context.getResources().getString(R.string.purchase_num) + data.getBarcode());
        // Exactly seven status strings are recognised. Any other value, null aside, leaves type_tv
        // untouched, so a recycled row would keep its old status text. A null status throws
        // NullPointerException.
        if (data.getConfirmstatus().equals("unsend")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type1));
        } else if (data.getConfirmstatus().equals("buyer")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type2));
        } else if (data.getConfirmstatus().equals("seller")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type3));
        } else if (data.getConfirmstatus().equals("confirmed")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type4));
        } else if (data.getConfirmstatus().equals("sellerfinish")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type5));
        } else if (data.getConfirmstatus().equals("buyerfinish")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type6));
        } else if (data.getConfirmstatus().equals("finish")) {
            holder.type_tv.setText(context.getResources().getString(R.string.purchase_type7));
        }
        return convertView;
    }

    class ViewHolder {
        TextView order_start_tv;
        TextView order_finish_tv;
        TextView name_tv;
        TextView type_tv;
        TextView title_tv;
        TextView num_tv;
        CircleImageView logo_img;
        ImageView type_img;

    }

}
