/*
 * Renders a bill's delivery records as list rows. Row visibility depends on selectList, read at
 * the same position as list. Each row shows the delivery number, amount and date, and for real
 * deliveries the batch number too. A holder kept in the row's tag lets recycled rows skip
 * findViewById.
 */
package com.dorrirel.business.ui.module.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Select;
import com.dorrirel.business.ui.module.finance.model.entity.DispatchRecord;
import com.dorrirel.business.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class DispatchRecordAdapter extends BaseAdapter {

    private List<DispatchRecord> list = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read at the same positions as list, so it must hold at least getCount() entries.
     */
    private List<Select> selectList;
    public DispatchRecordAdapter(Context context, List<DispatchRecord> list,List<Select> selectList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.selectList=selectList;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dispatch_record_item, null);
            holder.tv_dispatch_num = (TextView) convertView.findViewById(R.id.tv_dispatch_num);
            holder.tv_dispatch_amount = (TextView) convertView.findViewById(R.id.tv_dispatch_amount);
            holder.tv_dispatch_time=(TextView)convertView.findViewById(R.id.tv_dispatch_time);
            holder.tv_batch_num=(TextView)convertView.findViewById(R.id.tv_batch_num);
            holder.ll_all=(LinearLayout)convertView.findViewById(R.id.ll_all);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row is always shown; any other row is shown only when its Select has isCheck
        // set.
        if(selectList.get(position).isCheck){
            holder.ll_all.setVisibility(View.VISIBLE);
        }else{
            if(position==0){
                holder.ll_all.setVisibility(View.VISIBLE);
            }else{
                holder.ll_all.setVisibility(View.GONE);
            }
        }

        DispatchRecord dispatchRecord=list.get(position);
        // A deliverynum of "0" gets a dash placeholder and no batch label. Any other value shows
        // the number and a batch label built from batchnum.
        if(dispatchRecord.deliverynum.equals("0")){
            holder.tv_dispatch_num.setText("发货单号："+"- -");
            holder.tv_batch_num.setVisibility(View.GONE);

        }else {
            holder.tv_dispatch_num.setText("发货单号："+ dispatchRecord.deliverynum);
            holder.tv_batch_num.setText("第"+dispatchRecord.batchnum+"批");
            holder.tv_batch_num.setVisibility(View.VISIBLE);
        }

        holder.tv_dispatch_amount.setText("发货单金额："+dispatchRecord.amount);
        // createtime is seconds since the epoch as a decimal string, scaled by 1000 to
        // milliseconds before formatting. A non-numeric value makes Long.parseLong throw.
        holder.tv_dispatch_time.setText("发货日期："+DateUtil.dataTo(new Date(Long.parseLong(dispatchRecord.createtime) * 1000)));
        return convertView;
    }

    /**
     * Caches the row's views and is set as the tag of each newly inflated row.
     */
    class ViewHolder{
        public TextView tv_dispatch_num,tv_dispatch_amount,tv_dispatch_time,tv_batch_num;
        public LinearLayout ll_all;
    }
}
