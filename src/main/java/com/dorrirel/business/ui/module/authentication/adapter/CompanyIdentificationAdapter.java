/*
 * Feeds a list or grid with one row per company certificate slot, each row showing a label, an
 * image and a placeholder icon. getView picks the label and the image source from the slot's
 * string: a value containing "http" is loaded as a remote URL, any other filled value as a local
 * file path, and an unfilled slot shows only the placeholder and an upload prompt. Rows are
 * recycled through a ViewHolder stored as the view tag, so each bind sets the placeholder
 * visibility again.
 */
package com.dorrirel.business.ui.module.authentication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 1.五张证件时，0-营业执照, 1-税务登记证, 2-组织机构代码证, 3-银行开户许可证, 4-一般纳税人资格证
 * 2.三张证件时，0-三证（五证）合一, 1-银行开户许可证, 2-一般纳税人资格证
 */
public class CompanyIdentificationAdapter extends BaseAdapter {
    /**
     * Slot strings, indexed as in the class comment; the array must be non-null because getCount
     * reads its length directly, and entries that ValidationUtils.isNull flags count as unfilled
     * slots.
     */
    private String[] imgArray = null;
    private LayoutInflater inflater;
    /**
     * Needed by Picasso.with in getView as well as by the inflater.
     */
    private Context context;
    private int uploadType;//0 5证上传  1 3证上传

    /**
     * Stores the caller's array itself, so a caller that changes an entry and then notifies the
     * adapter sees the new value on the next bind.
     */
    public CompanyIdentificationAdapter(Context context, String[] imgArray, int uploadType) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imgArray = imgArray;
        this.uploadType = uploadType;
    }


    @Override
    public int getCount() {
        return imgArray.length;
    }

    @Override
    public Object getItem(int position) {
        return imgArray[position];
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_* attributes from
            // company_identification_item are not applied; the holder goes into the tag so
            // recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.company_identification_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_identity = (ImageView) convertView.findViewById(R.id.iv_identity);
            holder.iv_place_hold = (ImageView) convertView.findViewById(R.id.iv_place_hold);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a filled slot the label set is chosen differently per source: remote URLs by array
        // length, local paths by uploadType.
        if(!ValidationUtils.isNull(imgArray[position])){
            if(imgArray[position].contains("http")){
                // Length 3 uses the merged-certificate names; any other length falls to the
                // five-name set, whose switch covers only positions 0 to 4. Remote slots get plain
                // names, without the upload prefix.
                if(imgArray.length==3){
                    switch (position){
                        case 0:
                            holder.tv_name.setText("三证（五证）合一");
                            break;
                        case 1:
                            holder.tv_name.setText("银行开户许可证");
                            break;
                        case 2:
                            holder.tv_name.setText("一般纳税人资格证");
                            break;
                    }
                }else{
                    switch (position){
                        case 0:
                            holder.tv_name.setText("营业执照");
                            break;
                        case 1:
                            holder.tv_name.setText("税务登记证");
                            break;
                        case 2:
                            holder.tv_name.setText("组织机构代码证");
                            break;
                        case 3:
                            holder.tv_name.setText("银行开户许可证");
                            break;
                        case 4:
                            holder.tv_name.setText("一般纳税人资格证");
                            break;
                    }
                }

                // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888;
                // the same empty_photo drawable shows while loading and on failure.
                Picasso.with(context)
                        .load(imgArray[position])
                        .placeholder(R.drawable.empty_photo)
                        .error(R.drawable.empty_photo)
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.iv_identity);
            }else {
                // Local paths are labelled by uploadType rather than by array length: 0 picks the
                // five upload prompts, any other value the three.
                if(uploadType==0){
                    switch (position){
                        case 0:
                            holder.tv_name.setText("上传营业执照");
                            break;
                        case 1:
                            holder.tv_name.setText("上传税务登记证");
                            break;
                        case 2:
                            holder.tv_name.setText("上传组织机构代码证");
                            break;
                        case 3:
                            holder.tv_name.setText("上传银行开户许可证");
                            break;
                        case 4:
                            holder.tv_name.setText("上传一般纳税人资格证");
                            break;
                    }
                }else{
                    switch (position){
                        case 0:
                            holder.tv_name.setText("三证（五证）合一");
                            break;
                        case 1:
                            holder.tv_name.setText("上传银行开户许可证");
                            break;
                        case 2:
                            holder.tv_name.setText("上传一般纳税人资格证");
                            break;
                    }
                }

                Picasso.with(context)
                    .load(new File(imgArray[position]))
                    .placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.iv_identity);
            }
            // Hidden as soon as a source is set, before the load has finished and whether or not
            // it succeeds.
            holder.iv_place_hold.setVisibility(View.GONE);
        }else {
            // Unfilled slot: the label is chosen by array length, and for lengths other than 3 or
            // 5 neither switch runs, so tv_name keeps whatever text the recycled view had.
            if(imgArray.length==3){
                switch (position){
                    case 0:
                        holder.tv_name.setText("三证（五证）合一");
                        break;
                    case 1:
                        holder.tv_name.setText("上传银行开户许可证");
                        break;
                    case 2:
                        holder.tv_name.setText("上传一般纳税人资格证");
                        break;
                }
            }else if(imgArray.length==5){
                switch (position){
                    case 0:
                        holder.tv_name.setText("上传营业执照");
                        break;
                    case 1:
                        holder.tv_name.setText("上传税务登记证");
                        break;
                    case 2:
                        holder.tv_name.setText("上传组织机构代码证");
                        break;
                    case 3:
                        holder.tv_name.setText("上传银行开户许可证");
                        break;
                    case 4:
                        holder.tv_name.setText("上传一般纳税人资格证");
                        break;
                }
            }
            holder.iv_place_hold.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the three child views of one inflated row; one is created per inflated view and
     * reused through the view's tag.
     */
    class ViewHolder {
        public TextView tv_name;
        public ImageView iv_identity;
        public ImageView iv_place_hold;
    }
}
