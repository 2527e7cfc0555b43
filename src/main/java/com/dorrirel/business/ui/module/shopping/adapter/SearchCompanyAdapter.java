/*
 * Shows search results for companies in a list view, one row per entry with name, area and
 * optional distance, business text, logo and a contact icon that opens a chat. Rows are recycled
 * through a ViewHolder kept in each row's tag, and every bind resets each child view. Elements are
 * cast to Business, so the list must hold only that type. Unlike the click binding of the rows'
 * other data, the contact icon stores its row position in its own tag and the listener looks the
 * entry up in the list when tapped.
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
import com.dorrirel.business.model.Business;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 搜索 商家适配器
 */
public class SearchCompanyAdapter<T> extends BaseAdapter {
    /**
     * Kept as passed in, not copied; it must be non-null before attaching, since getCount calls
     * size on it.
     */
    private List<T> list = null;
    private Context context;
    private LayoutInflater inflater;

    public SearchCompanyAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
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

    /**
     * Caches the five child views of one inflated row.
     */
    class ViewHolder {

        public TextView tv_company_name;
        public TextView tv_descrptin;
        public ImageView iv_company_logo;
        public ImageView iv_contact;
        public TextView tv_area;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 自定义视图
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.company_search_item, null);

            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            viewHolder.tv_descrptin = (TextView) convertView.findViewById(R.id.tv_descrptin);
            viewHolder.iv_company_logo = (ImageView) convertView
                    .findViewById(R.id.iv_company_logo);
            viewHolder.iv_contact = (ImageView) convertView.findViewById(R.id.iv_contact);


            // 设置控件集到convertView
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unchecked cast from the generic element type; any other type throws ClassCastException
        // here.
        final Business business = (Business) list.get(position);
        viewHolder.tv_company_name.setText(business.companyname);
        // The default area is written into the entry itself, so it persists for later binds of the
        // same entry.
        if (business.areaname == null || business.areaname.equals("")) {
            business.areaname = "中国";
        }

        // Distance is appended only when present and not exactly "0"; area "A" with distance "3.5"
        // reads "A", two tabs, the distance_you string, then "3.5千米".
        if (business.distance != null && !business.distance.equals("0")) {
            viewHolder.tv_area.setText(business.areaname + "\t\t" + context.getResources().getString(R.string.distance_you) + business.distance + "千米");
        } else {
            viewHolder.tv_area.setText(business.areaname);
        }
        viewHolder.tv_descrptin.setText(business.business);

        // The tag is rewritten on every bind, so a recycled icon always carries the position it
        // was last bound to.
        viewHolder.iv_contact.setTag(position);
        viewHolder.iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds a boxed Integer set above, so the cast unboxes it; the entry is
                // then read from the list at tap time by that index.
                int curPosition = (int) v.getTag();
                Business business2 = (Business) list.get(curPosition);
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("friendId", business2.userid);
                // Chat is opened with empty friendCId and cCompanyname, isOutInfo true, and the
                // tapped entry's user id and company name.
                intent.putExtra("friendCId","");
                intent.putExtra("cCompanyname","");
                intent.putExtra("isOutInfo",true);
                intent.putExtra("companyname", business2.companyname);
                context.startActivity(intent);
            }
        });

        // The logo is loaded only when it passes the isNull check; otherwise any pending load for
        // this recycled view is cancelled so it can't overwrite the placeholder.
        if (!ValidationUtils.isNull(business.companylogo)) {
            Picasso.with(context).load(business.companylogo).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(viewHolder.iv_company_logo);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.iv_company_logo);
            viewHolder.iv_company_logo.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }

}
