/*
 * Lists a product's specification groups, one row per group with a name label and a grid of its
 * option values. Several lists are aligned by index: list, specifSmallListList and, when it is
 * non-empty, the static SpecificationsPopView.clickListList all must have an entry for each row
 * position. Each bind builds a new SpecifSmallAdapter for the row's grid and hands it every shared
 * list plus the group position. The grid's column count is chosen from the length of the group's
 * first option value.
 */
package com.dorrirel.business.ui.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Click;
import com.dorrirel.business.model.ProductSpecinfo;
import com.dorrirel.business.model.SpecifBig;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.model.Specinfoid;
import com.dorrirel.business.ui.view.MyGridView;
import com.dorrirel.business.ui.view.SpecificationsPopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格
 * 该适配器 用于显示规格列表
 * 包含小适配器
 */
public class SpecifBigAdapter extends BaseAdapter {

    private List<SpecifBig> list = null;
    /**
     * Option lists per group, at the same index as the group in list.
     */
    private List<List<SpecifSmall>> specifSmallListList = null;
    private List<ProductSpecinfo> productSpecinfoList;
    private List<Specinfoid> specinfoidList = null;
    /**
     * Reassigned on every bind to the selection list of the row being bound.
     */
    private List<Click> clickList;
    private Context context;
    private LayoutInflater inflater;

    public SpecifBigAdapter(Context context, List<SpecifBig> list, List<List<SpecifSmall>> specifSmallListList, List<Specinfoid> specinfoidList, List<ProductSpecinfo> productSpecinfoList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.specifSmallListList = specifSmallListList;
        this.specinfoidList = specinfoidList;
        this.productSpecinfoList = productSpecinfoList;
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

    class ViewHolder {

        public TextView tv_specifi_name;
        public MyGridView myGridView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.specifi_big_item, null);
            viewHolder.tv_specifi_name = (TextView) convertView.findViewById(R.id.tv_specifi_name);
            viewHolder.myGridView = (MyGridView) convertView.findViewById(R.id.myGridView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SpecifBig specifBig = list.get(position);
        // The label is the group name followed by a colon, e.g. "Color:".
        viewHolder.tv_specifi_name.setText(specifBig.specname + ":");

        // Must hold at least one option, since the first one's value is read just below.
        List<SpecifSmall> specifSmallList = specifSmallListList.get(position);
        // A first value of up to two characters gives four columns, so "XL" gives 4 and "Large"
        // gives 3.
        if (specifSmallList.get(0).value.length() <= 2) {
            viewHolder.myGridView.setNumColumns(4);
        } else
            viewHolder.myGridView.setNumColumns(3);
        // Static state shared with SpecificationsPopView; when it is empty the inner adapter gets
        // a new empty list, otherwise it must have an entry for this position.
        if (SpecificationsPopView.clickListList.size() > 0) {
            clickList = SpecificationsPopView.clickListList.get(position);
        } else {
            clickList = new ArrayList<>();
        }
        // A new inner adapter per bind keeps a recycled row from showing the options of the group
        // it held before.
        SpecifSmallAdapter specifSmallAdapter = new SpecifSmallAdapter(context, specifSmallList, specifSmallListList, specinfoidList, clickList, productSpecinfoList, position);
        viewHolder.myGridView.setAdapter(specifSmallAdapter);
        specifSmallAdapter.notifyDataSetChanged();
        return convertView;
    }
}
