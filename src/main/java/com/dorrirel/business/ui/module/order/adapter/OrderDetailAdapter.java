/*
 * Lists the goods of an order read-only: each row shows a thumbnail, title, spec, quantity and
 * price from a GoodData, with no click handling. Rows are reused through a Holder kept in the view
 * tag, and the list passed in is read by index.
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
import com.dorrirel.business.ui.module.order.entity.data.GoodData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {


    private Context context;


    private List<GoodData> datas;

    public OrderDetailAdapter(Context context, List<GoodData> datas) {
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
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_detail_item, null);

            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            holder.num_tv = (TextView) view.findViewById(R.id.num_tv);
            holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            view.setTag(holder);
        }

        Holder holder = (Holder) view.getTag();
        final GoodData data = datas.get(i);
        // The image loads when the first thumbnail group exists and has an entry, using
        // getImageAddress() followed by that entry as the URL; otherwise any pending load is
        // cancelled and the placeholder is set, so a recycled row shows no leftover picture.
        if (data.getThumbimgs() != null && data.getThumbimgs().size() != 0 && data.getThumbimgs().get(0) != null &&
                data.getThumbimgs().get(0).size() != 0) {
            Picasso.with(viewGroup.getContext()).
                    load(
                            data.getImageAddress() + data.getThumbimgs().get(0).get(0)
                    )
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(holder.img);
        } else {
            Picasso.with(viewGroup.getContext()).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.work_logo);
        }


        holder.title_name_tv.setText(data.getTitle());
        holder.type_tv.setText(data.getGoodsnorms());
        // The quantity is prefixed with "x", so a count of 3 shows "x3".
        holder.num_tv.setText("x" + data.getGoodscount());
        // A pricetype of "1" shows a fixed text instead of a price, and any other value shows "￥"
        // plus getPrice(); equals is called on getPricetype() directly, so it must not be null.
        if (data.getPricetype().equals("1")) {
            holder.price_tv.setText("面议");
        } else {
            holder.price_tv.setText("￥" + data.getPrice());
        }
        return view;
    }


    class Holder {
        ImageView img;

        TextView title_name_tv;//物品名称&标题
        TextView type_tv;//物品 具体型号
        TextView num_tv;//物品 具体数量
        TextView price_tv;//物品 价格


    }


}
