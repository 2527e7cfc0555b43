/*
 * Adapts a list of rush-purchase goods to rows for a list view. The list is typed T, but getView
 * casts each element to RushPurchaseGoods, so the caller must supply only those. getView reuses
 * rows through a ViewHolder tag and fills in the title, the sell price and the struck-through
 * market price. It loads the thumbnail with Picasso, using empty_photo as both placeholder and
 * error image. The buy button on each row opens OrderConfirmActivity with that row's goods object
 * as the "rushPurchaseGoods" extra.
 */
package com.dorrirel.business.ui.module.rushpurchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.rushpurchase.OrderConfirmActivity;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseGoods;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RushPurchaseGoodsAdapter<T> extends BaseAdapter {

    /**
     * The caller's list itself is kept, not a copy, so later changes to it show after the view
     * refreshes.
     */
    private List<T> list = null;
    private Context context;
    private LayoutInflater inflater;

    public RushPurchaseGoodsAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, look up its children once and keep them
        // in a tag. A recycled row just reads the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.rushpurchase_goods_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_discount_price = (TextView) convertView.findViewById(R.id.tv_discount_price);
            holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.tv_go_buy = (TextView) convertView.findViewById(R.id.tv_go_buy);
            holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RushPurchaseGoods rushPurchaseGoods = (RushPurchaseGoods) list.get(position);
        holder.tv_name.setText(rushPurchaseGoods.title);
        holder.tv_discount_price.setText("￥" + rushPurchaseGoods.sellprice);
        // setFlags replaces the paint's whole flag set with the strike-through flag, rather than
        // adding it to the existing flags.
        holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.tv_market_price.setText("￥" + rushPurchaseGoods.markprice);
        // Both branches load into iv_goods, so a recycled row never keeps the previous item's
        // picture. With no thumbnail, the row relies on the empty_photo placeholder and error
        // images.
        if (ValidationUtils.isNull(rushPurchaseGoods.thumbimgs)) {
            Picasso.with(context)
                    .load("logo_empty_placeholder")
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_goods);
        } else {
            Picasso.with(context)
                    .load(rushPurchaseGoods.thumbimgs)
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_goods);
        }
        // The position is reset on every bind because rows are recycled. For example, a row reused
        // from position 3 for position 10 gets tag 10 before it can be tapped, so the listener
        // reads the right element.
        holder.tv_go_buy.setTag(position);
        holder.tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPosition = (int) v.getTag();
                RushPurchaseGoods rushPurchaseGoods1 = (RushPurchaseGoods) list.get(curPosition);
                Intent intent = new Intent(context, OrderConfirmActivity.class);
                // The goods object travels inside the Intent, so RushPurchaseGoods must be
                // Serializable or Parcelable for this putExtra to compile.
                intent.putExtra("rushPurchaseGoods", rushPurchaseGoods1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView tv_name;
        public TextView tv_discount_price;
        public TextView tv_market_price;
        public TextView tv_go_buy;
        public ImageView iv_goods;
    }
}
