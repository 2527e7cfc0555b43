/*
 * Shows the goods of an order being built as rows with a thumbnail, title, spec, price, quantity
 * display and checkbox, reusing rows through a Holder stored in the view tag. Each row edits its
 * GoodData in place: the checkbox flips the item's check flag, and the minus and plus images
 * change goodscount within the range 1 to 999. After each quantity change the list is redrawn and
 * DMUtils.getIdCount(datas, type) is passed to makeGoddsInterface, so the caller gets a fresh
 * value after every step. The type field does not affect layout; it is only passed to that call.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.MakeGoddsInterface;
import com.dorrirel.business.ui.module.order.entity.data.GoodData;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MakeOrderGoodsAdapter extends BaseAdapter {


    private Context context;
    /**
     * Passed unchanged, together with the list, to DMUtils.getIdCount on every quantity change.
     */
    private int type;

    private List<GoodData> datas;
    private MakeGoddsInterface makeGoddsInterface;

    public MakeOrderGoodsAdapter(MakeGoddsInterface makeGoddsInterface, List<GoodData> datas, Context context, int
            type) {
        this.type = type;
        this.context = context;
        this.datas = datas;
        this.makeGoddsInterface = makeGoddsInterface;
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
            // A new row is inflated only when there is no view to recycle; the Holder lookups run
            // once per row, and the getTag call below serves both new and recycled rows.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.make_order_goods_item, null);

            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.plus_img = (ImageView) view.findViewById(R.id.plus_img);
            holder.minus_img = (ImageView) view.findViewById(R.id.minus_img);
            holder.title_name_tv = (TextView) view.findViewById(R.id.title_name_tv);
            holder.type_tv = (TextView) view.findViewById(R.id.type_tv);
            holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            holder.edt_tv = (TextView) view.findViewById(R.id.edt_tv);
            holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        }

        Holder holder = (Holder) view.getTag();
        final GoodData goods = datas.get(i);
        // The image loads only when the first entry of the first thumbnail group is non-null and
        // non-empty. The URL is getImageAddress() followed by that entry. Otherwise any earlier
        // load is cancelled and the placeholder is shown.
        if (goods.getThumbimgs() != null && goods.getThumbimgs().size() != 0 && goods.getThumbimgs().get(0) != null &&
                goods.getThumbimgs().get(0).size() != 0 && !"".equals(goods.getThumbimgs().get(0).get(0)) && !""
                .equals(goods.getThumbimgs().get(0).get(0)) && goods.getThumbimgs().get(0).get(0) != null) {
            Picasso.with(viewGroup.getContext()).
                    load(
                            goods.getImageAddress() + goods.getThumbimgs().get(0).get(0)
                    )
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(holder.img);
        } else {
            // Cancelling matters for recycled rows, because a load still pending for the row's
            // previous item could otherwise finish later and replace the placeholder.
            Picasso.with(viewGroup.getContext()).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.work_logo);
        }

        //是否被选中
        if (goods.isCheck()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        // The click flips isCheck on the model only, while the CheckBox toggles its own display;
        // unlike the quantity buttons, it triggers no notifyDataSetChanged or makeGoddsInterface
        // call.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods.isCheck()) {
                    goods.setCheck(false);
                } else {
                    goods.setCheck(true);
                }

            }
        });


        holder.title_name_tv.setText(goods.getTitle());
        holder.type_tv.setText(goods.getGoodsnorms());

        // A pricetype of "1" shows the see_price string instead of a number; null or any other
        // value shows "￥" followed by getPrice(), so a price of 12.5 shows "￥12.5".
        if (goods.getPricetype() != null) {
            if (goods.getPricetype().equals("1")) {
                holder.price_tv.setText(context.getResources().getString(R.string.see_price));
            } else {
                holder.price_tv.setText("￥" + goods.getPrice());
            }
        } else {
            holder.price_tv.setText("￥" + goods.getPrice());
        }
        // The count is shown from getGoodscountString(), while the buttons below read and write
        // the numeric getGoodscount().
        holder.edt_tv.setText(goods.getGoodscountString() + "");
        holder.minus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lower bound: at 1 a toast is shown and nothing changes, so repeated taps take 3
                // to 2, then to 1, and then it stays at 1.
                if (goods.getGoodscount() == 1) {
                    ToastUtils.showShort(context.getString(R.string.lease_one));
                } else {
                    goods.setGoodscount(goods.getGoodscount() - 1);
                    // notifyDataSetChanged rebinds the visible rows so edt_tv shows the new count;
                    // the callback then receives the value getIdCount computes from the updated
                    // list.
                    notifyDataSetChanged();
                    makeGoddsInterface.onBack(DMUtils.getIdCount(datas, type));
                }
            }
        });
        holder.plus_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound: at 999 a toast is shown instead, so a tap takes 998 to 999 and
                // further taps leave it there.
                if (goods.getGoodscount() == 999) {
                    ToastUtils.showShort(context.getString(R.string.lease_nine));
                } else {
                    goods.setGoodscount(goods.getGoodscount() + 1);
                    notifyDataSetChanged();
                    makeGoddsInterface.onBack(DMUtils.getIdCount(datas, type));
                }
            }
        });

        return view;
    }


    /**
     * Views of one row, found once when the row is inflated and reused while the row is recycled.
     */
    class Holder {
        ImageView img;

        ImageView plus_img;
        ImageView minus_img;


        TextView title_name_tv;//物品名称&标题
        TextView type_tv;//物品 具体型号
        TextView price_tv;//物品 价格

        TextView edt_tv;//数量显示框
        CheckBox checkbox;

    }


}
