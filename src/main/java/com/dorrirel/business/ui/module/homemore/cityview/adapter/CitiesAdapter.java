package com.dorrirel.business.ui.module.homemore.cityview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.homemore.cityview.bean.CitiesBean;
import com.dorrirel.business.ui.view.popwindow.CityListPopWindow;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.widget.NewPopWindow;

import java.util.List;

/**
 * 城市列表: row 0 is 全部地区 (area id "0", what the lists send when no city is chosen), then for
 * each letter group its letter row followed by one row per city. CityListPopWindow's quick index
 * scrolls by this order: a group's letter row sits at 1 + the rows of the groups before it.
 */
public class CitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_LETTER = 1;
    private static final int TYPE_CITY = 2;

    private List<CitiesBean.DatasBean> datas;
    private CityDataInterface cityDataInterface;
    /**
     * The popup is built only when it is shown, so this may still be null; the cancel event on
     * RxBus reaches the popup either way.
     */
    private NewPopWindow popupWindow;
    private LayoutInflater inflater;

    public CitiesAdapter(Context context, List<CitiesBean.DatasBean> datas, CityDataInterface cityDataInterface,
                         NewPopWindow popupWindow) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.cityDataInterface = cityDataInterface;
        this.popupWindow = popupWindow;
    }

    public List<CitiesBean.DatasBean> getData() {
        return datas;
    }

    @Override
    public int getItemCount() {
        int count = 1;
        if (datas != null) {
            for (CitiesBean.DatasBean datasBean : datas) {
                count += datasBean.getAddressList().size() + 1;
            }
        }
        return count;
    }

    /**
     * Finds the group and the city index for a row: { group, city } where city is -1 for the
     * letter row. Row 0 (全部地区) gives null.
     */
    private int[] locate(int position) {
        int row = 1;
        for (int i = 0; i < datas.size(); i++) {
            int size = datas.get(i).getAddressList().size();
            if (position == row) {
                return new int[]{i, -1};
            }
            if (position <= row + size) {
                return new int[]{i, position - row - 1};
            }
            row += size + 1;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ALL;
        }
        return locate(position)[1] == -1 ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new LetterHolder(inflater.inflate(R.layout.item_new_city_letter, parent, false));
        }
        return new CityHolder(inflater.inflate(R.layout.item_new_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            CitiesBean.DatasBean.AddressListBean all = new CitiesBean.DatasBean.AddressListBean();
            all.setId("0");
            all.setName("全部地区");
            ((CityHolder) holder).bind(all);
            return;
        }
        int[] at = locate(position);
        CitiesBean.DatasBean datasBean = datas.get(at[0]);
        if (at[1] == -1) {
            ((LetterHolder) holder).tv_letter.setText(datasBean.getAlifName());
        } else {
            ((CityHolder) holder).bind(datasBean.getAddressList().get(at[1]));
        }
    }

    class LetterHolder extends RecyclerView.ViewHolder {
        TextView tv_letter;

        LetterHolder(View itemView) {
            super(itemView);
            tv_letter = (TextView) itemView.findViewById(R.id.tv_letter);
        }
    }

    class CityHolder extends RecyclerView.ViewHolder {
        TextView tv_city_name;
        CitiesBean.DatasBean.AddressListBean city;

        CityHolder(View itemView) {
            super(itemView);
            tv_city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityDataInterface != null) {
                        cityDataInterface.onBack(city);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        RxBus.getDefault().post(CityListPopWindow.CANCELPOPWINDOW, "");
                    }
                }
            });
        }

        void bind(CitiesBean.DatasBean.AddressListBean city) {
            this.city = city;
            tv_city_name.setText(city.getName());
        }
    }
}
