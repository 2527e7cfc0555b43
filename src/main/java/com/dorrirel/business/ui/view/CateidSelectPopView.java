package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrirel.business.R;
import com.dorrirel.business.model.CateId;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list under the search-type label. Its entries are either plain texts or categories
 * (CateId, shown by name); a tap closes it and reports the entry through the matching click of
 * the Callback.
 */
public class CateidSelectPopView {

    /**
     * click(String) answers a list of texts, click(CateId) a list of categories.
     */
    public static abstract class Callback {
        public void click(String cateid) {
        }

        public void click(CateId cateId) {
        }
    }

    private final PopupWindow popupWindow;

    public CateidSelectPopView(Activity activity, final List<?> list, final Callback callback) {
        List<String> labels = new ArrayList<String>();
        for (Object item : list) {
            labels.add(item instanceof CateId ? ((CateId) item).name : String.valueOf(item));
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.view_cateid_select, null);
        ListView listView = (ListView) view.findViewById(R.id.cateid_select_list);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                popupWindow.dismiss();
                Object item = list.get(position);
                if (item instanceof CateId) {
                    callback.click((CateId) item);
                } else {
                    callback.click(String.valueOf(item));
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Opens the list under view, at least as wide as view.
     */
    public void show(View view) {
        int minWidth = (int) (120 * view.getResources().getDisplayMetrics().density);
        popupWindow.setWidth(Math.max(view.getWidth(), minWidth));
        popupWindow.showAsDropDown(view, 0, 0);
    }
}
