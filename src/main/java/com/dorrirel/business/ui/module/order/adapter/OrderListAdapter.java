/*
 * Binds NewOrderListData items to order rows showing the other party's logo and name, a label
 * image, a status text, the order title, the order code and a time. Rows are reused through a
 * Holder kept in each view's tag, so getView sets every field on each bind. getType() decides
 * which side is shown: "0" shows the seller's name with the label_caigou image, and any other
 * value shows the buyer's name with label_xiaoshou. Status codes from getActionstatus() are
 * matched to string resources by a chain of comparisons.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.NewOrderListData;
import com.dorrirel.business.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<NewOrderListData> datas;
    private String type;


    public OrderListAdapter(List<NewOrderListData> datas, Context context) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            Holder holder = new Holder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item_fragment, null);

            holder.logo_img = (CircleImageView) view.findViewById(R.id.logo_img);
            holder.type_img = (ImageView) view.findViewById(R.id.type_img);
            holder.company_name_tv = (TextView) view.findViewById(R.id.company_name_tv);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            holder.order_name_tv = (TextView) view.findViewById(R.id.order_name_tv);
            holder.num_tv = (TextView) view.findViewById(R.id.num_tv);
            holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
            view.setTag(holder);
        }

        Holder holder = (Holder) view.getTag();
        final NewOrderListData data = datas.get(i);
        // The logo URL from getCompanylogo() is handed straight to Picasso, with the same drawable
        // used as placeholder and error image; into() replaces any load still pending for this
        // recycled view.
        Picasso.with(viewGroup.getContext()).
                load(
                        data.getCompanylogo()
                )
                .placeholder(R.drawable.work_logo)
                .error(R.drawable.work_logo)
                .into(holder.logo_img);

        // getType() must be non-null; both branches set the name and the image so that a recycled
        // row never keeps the other side's values.
        if (data.getType().equals("0")) {
            holder.company_name_tv.setText(data.getSellername());
            holder.type_img.setImageResource(R.drawable.label_caigou);
        } else {
            holder.company_name_tv.setText(data.getBuyername());
            holder.type_img.setImageResource(R.drawable.label_xiaoshou);
        }
        // Status codes do not map to strings in numeric order: "5" uses order_type7, "6" uses
        // order_type6, "9" uses order_type8 and "10" uses order_type9. A code with no branch, such
        // as "7" or "8", clears type_tv. getActionstatus() must be non-null.
        if (data.getActionstatus().equals("0")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type1));
        } else if (data.getActionstatus().equals("1")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type2));
        } else if (data.getActionstatus().equals("2")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type3));
        } else if (data.getActionstatus().equals("3")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type4));
        } else if (data.getActionstatus().equals("4")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type5));
        } else if (data.getActionstatus().equals("5")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type7));
        } else if (data.getActionstatus().equals("6")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type6));
        } else if (data.getActionstatus().equals("9")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type8));
        } else if (data.getActionstatus().equals("10")) {
            holder.type_tv.setText(context.getResources().getString(R.string
                    .order_type9));
        } else {
            // Clearing the text keeps a recycled row from showing the status of the item it held
            // before.
            holder.type_tv.setText("");
        }
        holder.order_name_tv.setText(data.getOrdertitle());
        // Each of these lines is a resource prefix followed directly by the value, with no
        // separator added here.
        holder.num_tv.setText(context.getResources().getString(R.string
                .order_num) + data.getOrdercode());
        // getReceivetime() is formatted by TimeUtils.getDate3 before it is appended to the
        // order_finsih_time prefix.
        holder.time_tv.setText(context.getResources().getString(R.string
                .order_finsih_time) + TimeUtils.getDate3(data.getReceivetime()));
        return view;
    }


    /**
     * Row views, looked up once per inflated row and reused on each rebind.
     */
    class Holder {
        CircleImageView logo_img;
        ImageView type_img;
        TextView company_name_tv;//公司名称
        TextView type_tv;//类型
        TextView order_name_tv;//详细内容
        TextView num_tv;//订单编号
        TextView time_tv;//收货时间

    }


}
