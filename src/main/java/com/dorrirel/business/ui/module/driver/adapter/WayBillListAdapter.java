/*
 * Renders each DriverWayBill as a row with company name, title, sending and receiving addresses, a
 * contact phone, a logo and a status label. Rows are recycled through a ViewHolder kept as the
 * view's tag, so each getView call rewrites every field. The list is held by reference, so the
 * caller's edits appear after notifyDataSetChanged.
 */
package com.dorrirel.business.ui.module.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.driver.model.entity.DriverWayBill;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WayBillListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = null;

    private LayoutInflater inflater;

    public WayBillListAdapter(Context context, List<T> list) {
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
        // Every row reports id 0, so callers must go by position rather than id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.waybill_list_item, null);

            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_send_addr = (TextView) convertView.findViewById(R.id.tv_send_addr);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_receive_addr = (TextView) convertView.findViewById(R.id.tv_receive_addr);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast assumes the list holds DriverWayBill items; any other element type fails here.
        DriverWayBill driverWayBill = (DriverWayBill) list.get(position);
        // The pipe sits in a character class because split takes a regex, and limit -1 keeps
        // trailing empty fields: "a|b|" gives three parts. Each delivery string needs at least
        // three fields, since index 2 is read. Field 2 of sdelivery is the sending address, field
        // 1 of bdelivery the phone and field 2 the receiving address.
        String[] sdeliveryArray = driverWayBill.sdelivery.split("[|]", -1);
        String[] bdeliveryArray = driverWayBill.bdelivery.split("[|]", -1);
        holder.tv_company_name.setText(driverWayBill.companyname);//企业名称
        holder.tv_title.setText("运单标题：" + driverWayBill.ordertitle);//运单标题
        holder.tv_send_addr.setText("发货地址：" + sdeliveryArray[2]);
        holder.tv_mobile.setText("联系电话：" + bdeliveryArray[1]);
        holder.tv_receive_addr.setText("收货地址：" + bdeliveryArray[2]);
        //企业logo中的图片显示
        if (!ValidationUtils.isNull(driverWayBill.companylogo)) {
            Picasso.with(context)
                    .load(driverWayBill.companylogo)
                    .placeholder(R.drawable.work_logo) // 占位图片
                    .error(R.drawable.work_logo) // 错误图片
                    .into(holder.iv_logo); // 展示图片
        } else {
            // On a recycled row, a load started for an earlier item could still finish and replace
            // the default logo; cancelling it prevents that.
            Picasso.with(context).cancelRequest(holder.iv_logo);
            holder.iv_logo.setImageResource(R.drawable.work_logo);
        }

        // Status values other than these five clear the text.
        switch (driverWayBill.status) {
            case 3:
                holder.tv_status.setText("货物在途");
                break;
            case 6:
                holder.tv_status.setText("已完成");
                break;
            case 15:
                holder.tv_status.setText("打包完成");
                break;
            case 17:
                holder.tv_status.setText("打包中");
                break;

            // 21 is also the status that WaybillListFragment sends to the loading screen on a tap.
            case 21:
                holder.tv_status.setText("司机确定承运");
                break;

            default:
                holder.tv_status.setText("");
                break;
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_logo;
        public TextView tv_title;
        public TextView tv_send_addr;
        public TextView tv_mobile;
        public TextView tv_company_name;
        public TextView tv_status;
        public TextView tv_receive_addr;

    }

}
