/*
 * Feeds a list view with one row per ImageUrl attachment, showing an icon picked from the file
 * type and the file name underneath. Image types load their download URL through Picasso, with the
 * empty photo as placeholder and error image. Word, spreadsheet, pdf and txt types get fixed
 * drawables. Any other type keeps the empty photo. Each call to getView inflates a new row rather
 * than reusing convertView, so the holder it builds is only attached as the row's tag.
 */
package com.dorrirel.business.ui.module.contract.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContractAttamentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ImageUrl> list = null;

    public ContractAttamentAdapter(Context context, List<ImageUrl> list) {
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
        // Every row reports id 0, so the id cannot tell rows apart; callers have to use the
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // The row comes from a fresh inflation on every call, whatever convertView held, so no
        // state carries over from a previously shown attachment.
        convertView = inflater.inflate(R.layout.common_contract_pic_item, null);
        holder.iv_contract_pic = (ImageView) convertView.findViewById(R.id.iv_contract_pic);
        holder.tv_attachment_name = (TextView) convertView.findViewById(R.id.tv_attachment_name);
        convertView.setTag(holder);
        ImageUrl url = list.get(position);
        // The empty photo is set before the switch, so it stays on screen for types no case
        // matches and for image types whose download URL is empty.
        holder.iv_contract_pic.setImageResource(R.drawable.empty_photo);
        // Matching is case-sensitive: "Gif" or "Webp" hit no case and keep the empty photo. A null
        // file type makes this String switch throw NullPointerException.
        switch (url.getFileType()) {
            case "jpeg":
            case "png":
            case "jpg":
            case "webp":
            case "JPG":
            case "PNG":
            case "JPEG":
            case "gif":
            case "GIF":
            case "WEBP":
                // Picasso is called only when ValidationUtils reports a non-empty URL. Otherwise
                // the empty photo set above remains.
                if (!ValidationUtils.isNull(url.getDownurl()))
                    Picasso.with(context)
                            .load(url.getDownurl())
                            .placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo)
                            .into(holder.iv_contract_pic);
                break;
            case "doc":
            case "docx":
                holder.iv_contract_pic.setImageResource(R.drawable.word);
                break;
            case "xls":
            case "xlsx":
                holder.iv_contract_pic.setImageResource(R.drawable.execl);
                break;
            case "pdf":
                holder.iv_contract_pic.setImageResource(R.drawable.pdf);
                break;
            case "txt":
                holder.iv_contract_pic.setImageResource(R.drawable.icon_txt);
                break;

        }
        // The name is set for every file type, including types that matched no case.
        holder.tv_attachment_name.setText(url.getFilemame());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv_contract_pic;
        public TextView tv_attachment_name;
    }

}
