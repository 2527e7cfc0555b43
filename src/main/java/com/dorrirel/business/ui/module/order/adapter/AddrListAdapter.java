/*
 * Binds a list of OrderAddrData to address rows for a ListView, reusing inflated rows through a
 * ViewHolder kept in each view's tag. The int type given to the constructor picks the row layout
 * and decides whether the checkbox is shown and clickable: type 3 uses addr_list_item2 and hides
 * the checkbox. Clicks are not handled here but passed by position to two callbacks:
 * onRefreshInterface for the checkbox and onBackInterface for the whole row. The adapter keeps a
 * reference to the caller's list, so the caller changes that list and then notifies the adapter.
 */
package com.dorrirel.business.ui.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.List;

public class AddrListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderAddrData> datas;
    private LayoutInflater inflater;
    /**
     * Receives the position of a row whose checkbox was clicked; it is only wired up when type is
     * not 3.
     */
    private OnRefreshInterface onRefreshInterface;
    /**
     * Receives the position of any row whose item_ll area was clicked, for every type.
     */
    private OnRefreshInterface onBackInterface;
    /**
     * Layout mode, set only in the constructor; 3 selects addr_list_item2 with a hidden checkbox,
     * and any other value selects the checkable layout.
     */
    private int type;

    public AddrListAdapter(int type, Context context, List<OrderAddrData> datas, OnRefreshInterface
            onRefreshInterface, OnRefreshInterface onBackInterface) {
        this.type = type;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.datas = datas;
        this.onRefreshInterface = onRefreshInterface;
        this.onBackInterface = onBackInterface;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are reordered or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout is chosen only when a new row is inflated; a recycled convertView keeps
            // the layout it was built with, which stays correct because type never changes after
            // construction.
            if (type == 3) {
                convertView = inflater.inflate(R.layout.addr_list_item2, null);
            } else {
                convertView = inflater.inflate(R.layout.addr_list_item, null);
            }
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewHolder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            viewHolder.tv_default_addr = (TextView) convertView.findViewById(R.id.tv_default_addr);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderAddrData data = datas.get(position);

        viewHolder.tv_name.setText(data.getReceiver());
        // Area and street address are joined with no separator; an area "X District" and an
        // address "No. 5" show as "X DistrictNo. 5".
        viewHolder.tv_addr.setText(data.getArea() + data.getAddress());
        viewHolder.tv_mobile.setText(data.getReceivetel());
        // The checkbox is set on every bind, including to false, because a recycled row would
        // otherwise keep the checked state of the item it showed before; it is checked only when
        // is_default equals "1".
        if (!ValidationUtils.isNull(data.getIs_default())) {
            if (data.getIs_default().equals("1")) {
                viewHolder.checkbox.setChecked(true);
            } else {
                viewHolder.checkbox.setChecked(false);
            }
        } else {
            viewHolder.checkbox.setChecked(false);
        }
        // A list with exactly one address always shows that address checked, whatever its
        // is_default value.
        if (datas.size() == 1) {
            viewHolder.checkbox.setChecked(true);
        }
        if (type != 3) {
            // A new listener is set on each bind so that the captured position matches the item
            // this recycled row now shows.
            viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshInterface.onBack(position);
                }
            });
        } else {
            viewHolder.checkbox.setVisibility(View.GONE);
        }
        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackInterface.onBack(position);

            }
        });
        // The label depends only on position: row 0 gets the first text and every other row gets
        // the second, whatever is_default holds.
        if (position == 0) {
            viewHolder.tv_default_addr.setText("默认地址");
        } else {
            viewHolder.tv_default_addr.setText("设置默认地址");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_addr;
        TextView tv_default_addr;
        CheckBox checkbox;
        LinearLayout item_ll;
    }

}
