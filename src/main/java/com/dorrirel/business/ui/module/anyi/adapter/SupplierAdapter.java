/*
 * Shows a list of supplier companies as rows built from the anyi_supplier_item layout, with the
 * name, area, business text and logo. Each row has two actions: a message text that opens
 * ChatActivity and an apply text that opens ApplyJoinActivity. getView places the row's
 * AnyiCompany in the tag of both action views, and the two shared listeners read it from there
 * when clicked. Elements are cast to AnyiCompany, so the list must contain only that type.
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
import com.dorrirel.business.ui.module.anyi.ApplyJoinActivity;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SupplierAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list, so the list passed in must not be null, since
     * getCount calls size on it.
     */
    private List<T> list = new ArrayList<T>();

    public SupplierAdapter(Context context, List<T> list) {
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
        // The ViewHolder is built once per inflated row and found again through the tag when the
        // row is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.anyi_supplier_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // An element of any other type throws ClassCastException here.
        AnyiCompany item = (AnyiCompany) list.get(position);

        // Appending "" shows a null field as the text "null" rather than passing null to setText.
        holder.tv_title.setText(item.companyname + "");
        holder.tv_address.setText(item.areaname + "");
        holder.tv_content.setText(item.business + "");
        // With no logo nothing is loaded, so the image view shows the empty photo.
        if (!ValidationUtils.isNull(item.companylogo)) {
            Picasso.with(context)
                    .load(item.companylogo)
                    .placeholder(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.empty_photo)
                    .into(holder.iv_product);
        } else {
            // A recycled row can still have a load pending for the company it showed before;
            // cancelling it keeps that image from replacing the empty photo.
            Picasso.with(context).cancelRequest(holder.iv_product);
            holder.iv_product.setImageResource(R.drawable.empty_photo);
        }
        holder.tv_to_message.setClickable(true);
        // Both tags are set on every bind so that a recycled row's buttons act on the company now
        // shown, not the earlier one.
        holder.tv_to_message.setTag(item);
        holder.tv_to_message.setOnClickListener(onMessageClick);
        holder.tv_to_apply.setClickable(true);
        holder.tv_to_apply.setTag(item);
        holder.tv_to_apply.setOnClickListener(onApplyClick);
        return convertView;
    }

    public class ViewHolder {

        public ImageView iv_product;
        public TextView tv_title, tv_to_message, tv_content, tv_address, tv_to_apply;

        public ViewHolder(View view) {
            tv_to_apply = (TextView) view.findViewById(R.id.tv_to_apply);
            tv_to_message = (TextView) view.findViewById(R.id.tv_to_message);
            iv_product = (ImageView) view.findViewById(R.id.iv_product);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    /**
     * All rows share this listener, so the company comes from the clicked view's tag, not from a
     * position.
     */
    View.OnClickListener onMessageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnyiCompany item = (AnyiCompany) view.getTag();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("friendId", item.id);
            // Only the company id and name identify the chat; friendCId and cCompanyname are sent
            // empty and isOutInfo is true.
            intent.putExtra("friendCId", "");
            intent.putExtra("cCompanyname", "");
            intent.putExtra("isOutInfo", true);
            intent.putExtra("companyname", item.companyname);
            context.startActivity(intent);
        }
    };

    /**
     * All rows share this listener, which reads the company from the tag of the clicked apply
     * view.
     */
    View.OnClickListener onApplyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AnyiCompany item = (AnyiCompany) view.getTag();
            Intent intent = new Intent(context, ApplyJoinActivity.class);
            // This putExtra overload compiles only because AnyiCompany is Serializable or
            // Parcelable, so the whole object travels in the intent.
            intent.putExtra("company", item);
            context.startActivity(intent);
        }
    };
}
