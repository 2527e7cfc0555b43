/*
 * Lists the goods of an order detail as rows with a thumbnail, title, specification, quantity and
 * price. The order type and status given to the constructor apply to every row and decide whether
 * getView shows the amount or the see_price text. Rows are recycled through a Holder kept as the
 * view's tag.
 */
package com.dorrirel.business.ui.module.serviceorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.GoodData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ServiceOrderDetailAdapter extends BaseAdapter {

    private List<GoodData> datas;
    private Context context;
    /**
     * Both values are compared with equals in getView, so they must not be null there; only "1"
     * and "2" for orderType, and "0" for status, change what is shown.
     */
    private String orderType;
    private String status;

    public ServiceOrderDetailAdapter(Context context, List<GoodData> datas, String orderType, String status) {
        this.orderType = orderType;
        this.context = context;
        this.datas = datas;
        this.status = status;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Child views are found once, when the row is inflated, and later reuses read them back
        // from the tag.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_order_detail_item, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            holder.num_tv = (TextView) view.findViewById(R.id.num_tv);
            holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            view.setTag(holder);
        }
        holder = (Holder) view.getTag();
        final GoodData data = datas.get(i);
        // The image path is the item's image address prefix joined to the first path in its first
        // thumbnail group, so prefix P and path a.jpg load Pa.jpg; both lists need an entry.
        Picasso.with(viewGroup.getContext()).load(
                data.getImageAddress() + data.getThumbimgs().get(0).get(0)
        )
                .placeholder(R.drawable.work_logo) //占位图片
                .error(R.drawable.work_logo).into(holder.img);
        holder.title_name_tv.setText(data.getTitle());
        holder.type_tv.setText(data.getGoodsnorms());
        // The quantity gets an x prefix, so 3 shows as x3.
        holder.num_tv.setText("x" + data.getGoodscount());
        // Type "2" always shows the price. Type "1" shows see_price while status is "0" and shows
        // the price for any other status.
        if (orderType.equals("2")) {
            holder.price_tv.setText("￥" + data.getPrice());

        } else if (orderType.equals("1")) {
            if (status.equals("0")) {
                holder.price_tv.setText(context.getResources().getString(R.string.see_price));
            } else {
                holder.price_tv.setText("￥" + data.getPrice());
            }
        }
        return view;
    }

    class Holder {
        ImageView img;
        TextView title_name_tv;
        TextView type_tv;
        TextView num_tv;
        TextView price_tv;
    }
}
