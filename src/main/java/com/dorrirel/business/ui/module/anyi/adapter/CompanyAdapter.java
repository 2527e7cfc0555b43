/*
 * Shows a list of companies as rows built from the anyi_company_item layout, with the name, area
 * and logo of each, plus a message icon that opens ChatActivity for that company. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. Each element is cast to AnyiCompany,
 * so the list must hold AnyiCompany objects whatever T is. The single onMessageClick listener
 * finds its company through the tag that getView puts on the icon each time a row is bound.
 */
package com.dorrirel.business.ui.module.anyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.AnyiCompany;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list, so a null argument makes getCount throw.
     */
    private List<T> list = new ArrayList<T>();

    public CompanyAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a ViewHolder. Recycled rows reuse the one in their tag,
        // so the findViewById lookups run once per row view, not once per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anyi_company_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // An element that is not an AnyiCompany throws ClassCastException here.
        AnyiCompany item = (AnyiCompany) list.get(position);

        // Concatenating "" turns a null field into the text "null" instead of passing null to
        // setText.
        holder.tv_title.setText(item.companyname + "");
        holder.tv_address.setText(item.areaname + "");
        // With no logo, no load starts; any pending load is cancelled and the empty photo shows.
        if (!ValidationUtils.isNull(item.companylogo)) {
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, which halves the
            // memory used by each logo.
            Picasso.with(context)
                    .load(item.companylogo)
                    .placeholder(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_product);
        } else {
            // A recycled row may still have a load pending from the earlier company it showed, and
            // that load would later replace the empty photo.
            Picasso.with(context).cancelRequest(holder.iv_product);
            holder.iv_product.setImageResource(R.drawable.empty_photo);
        }

        holder.iv_go_message.setClickable(true);
        // The tag is reset on every bind because a recycled icon would otherwise still point at
        // the previous row's company.
        holder.iv_go_message.setTag(item);
        holder.iv_go_message.setOnClickListener(onMessageClick);

        return convertView;
    }

    public class ViewHolder {

        public ImageView iv_product, iv_go_message;
        public TextView tv_title, tv_address;

        public ViewHolder(View view) {
            iv_product = (ImageView) view.findViewById(R.id.iv_product);
            iv_go_message = (ImageView) view.findViewById(R.id.iv_go_message);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_address = (TextView) view.findViewById(R.id.tv_address);

        }
    }


    /**
     * One listener serves every row. It takes the company from the clicked view's tag rather than
     * from a position.
     */
    View.OnClickListener onMessageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnyiCompany item = (AnyiCompany) view.getTag();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("friendId", item.id);
            // The chat is opened with the company id and name only; the friendCId and cCompanyname
            // extras are sent empty and isOutInfo is set to true.
            intent.putExtra("friendCId", "");
            intent.putExtra("cCompanyname", "");
            intent.putExtra("isOutInfo", true);
            intent.putExtra("companyname", item.companyname);
            context.startActivity(intent);
        }
    };
}
