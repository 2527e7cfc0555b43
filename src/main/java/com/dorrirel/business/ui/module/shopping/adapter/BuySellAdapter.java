/*
 * Feeds a list view with supply and demand entries, one row per entry showing company name, logo,
 * area with an optional distance, business text and an icon that opens a chat. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so every bind must reset each child
 * view, because a recycled row still shows the entry it held before. The entry list is kept as
 * passed in and read directly by getCount, getItem and getView.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellListData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 供求列表
 */
public class BuySellAdapter extends BaseAdapter{

    /**
     * Shared with the caller rather than copied, so it must be set to a non-null list before the
     * adapter is attached, since getCount calls size on it.
     */
    private List<BuySellListData> list=null;
    private Context context;
    private LayoutInflater inflater;

    public BuySellAdapter(Context context,List<BuySellListData> list) {
        this.context=context;
        this.inflater=LayoutInflater.from(this.context);
        this.list=list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child lookups are cached once in a holder attached as the tag.
        if(convertView==null)
        {
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.buy_sell_item, null);
            viewHolder.nameTv=(TextView)convertView.findViewById(R.id.name_tv);
            viewHolder.countyTv=(TextView)convertView.findViewById(R.id.county_tv);
            viewHolder.contentTv=(TextView)convertView.findViewById(R.id.content_tv);
            viewHolder.logoImg=(ImageView)convertView.findViewById(R.id.logo_img);
            viewHolder.img=(ImageView)convertView.findViewById(R.id.img);

            convertView.setTag(viewHolder);

        }else {
            // A recycled row always carries the holder created in the branch above, so the cast
            // holds.
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Final so the click listener created below captures this row's entry.
        final BuySellListData data=list.get(position);
        if (data.getCompanylogo()!=null&&!data.getCompanylogo().equals("")) {
            Picasso.with(context).load(data.getCompanylogo()).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(viewHolder.logoImg);
        } else {
            // Cancelling first stops a load started while this recycled row showed another entry
            // from finishing later and replacing the placeholder.
            Picasso.with(context).cancelRequest(viewHolder.logoImg);
            viewHolder.logoImg.setImageResource(R.drawable.empty_photo);
        }

        viewHolder.nameTv.setText(data.getCompanyname());
        // The default area is written back into the entry itself, so later reads of this entry
        // also see it.
        if (data.getBuyareaname()==null||data.getBuyareaname().equals("")){
            data.setBuyareaname("中国");
        }
        // Distance is shown only when present and not the exact string "0"; for area "A" and
        // distance "12" the text is "A", two tabs, the distance_you string, then "12千米".
        if (data.getDistance()!=null&&!data.getDistance().equals("0")){
            viewHolder.countyTv.setText(data.getBuyareaname()+"\t\t"+context.getResources().getString(R.string.distance_you)+data.getDistance()+"千米");
        }else {
            viewHolder.countyTv.setText(data.getBuyareaname());
        }
        viewHolder.contentTv.setText(data.getBusiness());
        // A new listener is set on every bind, so a recycled row's icon opens a chat for the
        // current entry, not the one it showed before.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("friendId", data.getUserid());
                intent.putExtra("companyname",data.getCompanyname());
                intent.putExtra("isOutInfo",true);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * One per inflated row, holding its five child views so rebinding skips findViewById.
     */
    class ViewHolder{

        TextView nameTv;
        TextView countyTv;
        TextView contentTv;
        ImageView logoImg;
        ImageView img;

    }
}
