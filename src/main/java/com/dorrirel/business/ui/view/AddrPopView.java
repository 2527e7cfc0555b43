/*
 * Builds the picker popup once in the constructor and keeps the wheels and their adapters in
 * parallel arrays indexed by level. Moving a wheel calls fillFrom for the levels below it, so each
 * lower wheel lists the children of the current pick above. Tapping OK walks the wheels top down
 * in report. show only places the finished popup at the bottom of the given view's window.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.view.address.OnWheelChangedListener;
import com.dorrirel.business.ui.view.address.OnWheelClickedListener;
import com.dorrirel.business.ui.view.address.WheelView;
import com.dorrirel.business.ui.view.address.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker at the bottom of the screen: wheels for province, city and district over the area
 * tree (each OrderAreaData's data holds the areas under it). "确定" reports the pick:
 * <ul>
 * <li>type 0 (default): three wheels; content is the picked names run together, contentId the id
 * of the last picked area;</li>
 * <li>type 1 (area filter): two wheels, province and city; content is the picked city's name,
 * contentId its id;</li>
 * <li>type 2: three wheels; content as type 0, contentId the picked ids joined with "," from
 * province down, for example "1,12,123".</li>
 * </ul>
 * An area without areas under it ends the pick at its level.
 */
public class AddrPopView {

    public interface Callback {
        void click(String content, String contentId);
    }

    private final PopupWindow popupWindow;
    private final int type;
    /**
     * Index 0 is the province wheel; the length, 2 or 3, is fixed by type and bounds every loop
     * over levels.
     */
    private final WheelView[] wheels;
    private final AreaAdapter[] adapters;

    public AddrPopView(List<OrderAreaData> datas, Activity activity, Callback callback) {
        this(datas, activity, callback, 0);
    }

    public AddrPopView(List<OrderAreaData> datas, Activity activity, final Callback callback, int type) {
        this.type = type;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_addr_pop, null);
        WheelView province = (WheelView) view.findViewById(R.id.addr_pop_province);
        WheelView city = (WheelView) view.findViewById(R.id.addr_pop_city);
        WheelView district = (WheelView) view.findViewById(R.id.addr_pop_district);
        if (type == 1) {
            district.setVisibility(View.GONE);
            wheels = new WheelView[]{province, city};
        } else {
            wheels = new WheelView[]{province, city, district};
        }
        adapters = new AreaAdapter[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            adapters[i] = new AreaAdapter(activity);
            wheels[i].setViewAdapter(adapters[i]);
            // A final copy of i, so each listener refills the levels below its own wheel.
            final int level = i;
            wheels[i].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // For the last wheel, level + 1 equals wheels.length, so fillFrom's loop does
                    // nothing.
                    fillFrom(level + 1);
                }
            });
            wheels[i].addClickingListener(new OnWheelClickedListener() {
                @Override
                public void onItemClicked(WheelView wheel, int itemIndex) {
                    wheel.setCurrentItem(itemIndex, true);
                }
            });
        }
        // Only the top wheel gets the given list; fillFrom(1) derives the rest from its current
        // item. A null or empty datas leaves every wheel empty.
        adapters[0].setAreas(datas);
        wheels[0].setViewAdapter(adapters[0]);
        fillFrom(1);

        view.findViewById(R.id.addr_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without calling the callback.
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.addr_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The callback runs only if the top wheel has at least one area.
                report(callback);
            }
        });

        // The field is assigned last, but the click listeners above read it only when tapped,
        // after the constructor has returned.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Refills the wheels from level on with the areas under the current pick of the level above.
     */
    private void fillFrom(int level) {
        for (int i = level; i < wheels.length; i++) {
            // getArea returns null for an empty wheel, which empties this level; the loop then
            // carries that emptiness down to every level below.
            OrderAreaData parent = adapters[i - 1].getArea(wheels[i - 1].getCurrentItem());
            adapters[i].setAreas(parent == null ? null : parent.getData());
            wheels[i].setViewAdapter(adapters[i]);
        }
    }

    private void report(Callback callback) {
        List<OrderAreaData> picked = new ArrayList<OrderAreaData>();
        for (int i = 0; i < wheels.length; i++) {
            // Stops at the first empty wheel, so an area with no children ends the pick there. For
            // example, a city without districts gives two picked areas in type 0.
            OrderAreaData area = adapters[i].getArea(wheels[i].getCurrentItem());
            if (area == null) {
                break;
            }
            picked.add(area);
        }
        // Empty only when the top wheel has no areas; then nothing is reported.
        if (picked.isEmpty()) {
            return;
        }
        // In type 1 this is the city, or the province when that province has no cities.
        OrderAreaData last = picked.get(picked.size() - 1);
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (OrderAreaData area : picked) {
            names.append(area.getName());
            // A comma goes before every id but the first, so the result has no leading or trailing
            // comma.
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(area.getId());
        }
        if (type == 1) {
            callback.click(last.getName(), last.getId());
        } else if (type == 2) {
            callback.click(names.toString(), ids.toString());
        } else {
            callback.click(names.toString(), last.getId());
        }
    }

    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One wheel's areas, each shown as its name.
     */
    private static class AreaAdapter implements WheelViewAdapter {
        private final Activity activity;
        private final DataSetObservable observable = new DataSetObservable();
        private List<OrderAreaData> areas = new ArrayList<OrderAreaData>();

        AreaAdapter(Activity activity) {
            this.activity = activity;
        }

        void setAreas(List<OrderAreaData> areas) {
            // null becomes an empty list, so getItemsCount and getArea never see null. A non-null
            // list is stored by reference, not copied.
            this.areas = areas == null ? new ArrayList<OrderAreaData>() : areas;
            // Tells every observer the wheel registered that the list changed.
            observable.notifyChanged();
        }

        OrderAreaData getArea(int index) {
            // Returns null, rather than throwing, for -1 or any index past the end, including
            // every index into an empty list.
            return index >= 0 && index < areas.size() ? areas.get(index) : null;
        }

        @Override
        public int getItemsCount() {
            return areas.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses convertView when it is a TextView, else creates one. Each call resets every
            // property, so a reused view carries nothing over from its earlier item.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    activity.getResources().getDisplayMetrics());
            tv.setPadding(0, padding, 0, padding);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setText(areas.get(index).getName());
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
