/*
 * Binds ServiceOrderListData items to service order rows showing the other party's logo and name,
 * a status text, the goods title, the order code and a price. Rows are reused through a Holder in
 * the view tag. A getType() of "0" shows the seller's name, and any other value shows the buyer's.
 * The status text comes from getActionstatus() codes "0" to "9", with code "9" refined by
 * getBeoverstatus(), and the price line depends on getOrdertype() and the status together.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.ServiceOrderListData;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServiceOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceOrderListData> datas;
    private String type;


    public ServiceOrderListAdapter(List<ServiceOrderListData> datas, Context context) {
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_order_item_fragment, null);

            holder.logo_img = (CircleImageView) view.findViewById(R.id.logo_img);
            holder.company_name_tv = (TextView) view.findViewById(R.id.company_name_tv);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            holder.order_name_tv = (TextView) view.findViewById(R.id.order_name_tv);
            holder.num_tv = (TextView) view.findViewById(R.id.num_tv);
            holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            view.setTag(holder);
        }

        Holder holder = (Holder) view.getTag();
        final ServiceOrderListData data = datas.get(i);
        // The logo is loaded the same way as in OrderListAdapter, with work_logo as both
        // placeholder and error image.
        Picasso.with(viewGroup.getContext()).
                load(
                        data.getCompanylogo()
                )
                .placeholder(R.drawable.work_logo)
                .error(R.drawable.work_logo)
                .into(holder.logo_img);

        if (data.getType().equals("0")) {
            holder.company_name_tv.setText(data.getSellername());
        } else {
            holder.company_name_tv.setText(data.getBuyername());
        }
        // Code "0" maps to service_order_status10, and codes "1" to "9" map to the string with the
        // same number; getActionstatus() must be non-null because equals is called on it directly.
        if (data.getActionstatus().equals("0")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status10));
        } else if (data.getActionstatus().equals("1")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status1));
        } else if (data.getActionstatus().equals("2")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status2));
        } else if (data.getActionstatus().equals("3")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status3));
        } else if (data.getActionstatus().equals("4")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status4));
        } else if (data.getActionstatus().equals("5")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status5));
        } else if (data.getActionstatus().equals("6")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status6));
        } else if (data.getActionstatus().equals("7")) {
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status7));
        } else if (data.getActionstatus().equals("8")) {

            holder.type_tv.setText(context.getString(R.string
                    .service_order_status8));

        } else if (data.getActionstatus().equals("9")) {
            // Status "9" first sets service_order_status9; a beoverstatus of "1" then replaces it
            // with service_order_status11 and "2" with service_order_status12, while null or any
            // other value keeps status9.
            holder.type_tv.setText(context.getString(R.string
                    .service_order_status9));
            if (data.getBeoverstatus() != null) {
                if (data.getBeoverstatus().equals("1")) {
                    holder.type_tv.setText(context.getString(R.string
                            .service_order_status11));
                } else if (data.getBeoverstatus().equals("2")) {
                    holder.type_tv.setText(context.getString(R.string
                            .service_order_status12));
                }
            }
        }

        // Unlike OrderListAdapter, the title line here comes from getGoodstitle().
        holder.order_name_tv.setText(data.getGoodstitle());
        holder.num_tv.setText(context.getResources().getString(R.string
                .order_num) + data.getOrdercode());

        // Price rule: ordertype "2" always shows "￥" plus getTotalPrice(); any other non-null
        // ordertype shows the see_price text while actionstatus is "0" and the price after that; a
        // null ordertype shows the price. For example, ordertype "1" shows see_price with status
        // "0" and the price with status "3".
        if (data.getOrdertype() != null) {
            if (data.getOrdertype().equals("2")) {
                holder.price_tv.setText("￥" + data.getTotalPrice());
            } else {
                if (data.getActionstatus().equals("0")) {
                    holder.price_tv.setText(context.getResources()
                            .getString(R.string
                                    .see_price));
                } else {
                    holder.price_tv.setText("￥" + data.getTotalPrice());
                }
            }
        } else {
            holder.price_tv.setText("￥" + data.getTotalPrice());
        }

        return view;
    }


    /**
     * Row views, found once when a row is inflated and reused across rebinds.
     */
    class Holder {
        CircleImageView logo_img;
        TextView company_name_tv;
        TextView type_tv;
        TextView order_name_tv;
        TextView num_tv;
        TextView price_tv;

    }


}
