/*
 * Builds a bottom popup once in the constructor, holding a list of customList and a cancel button.
 * The list adapter reads customList by position on every call. A row tap dismisses the popup and
 * passes the Custom at that position to callback; cancel dismisses with no call.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.Custom;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Bottom list of the people to talk to (avatar and name); a tap closes it and reports the picked
 * one.
 */
public class CustomSelectView {

    public interface Callback {
        void click(Custom custom);
    }

    private final PopupWindow popupWindow;

    public CustomSelectView(final Activity activity, final List<Custom> customList, final Callback callback) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.view_custom_select, null);
        ListView listView = (ListView) view.findViewById(R.id.custom_select_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return customList.size();
            }

            @Override
            public Object getItem(int position) {
                return customList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id; the click listener below doesn't use it.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated against the list as parent but not attached, so the item layout's
                    // own layout params apply.
                    convertView = inflater.inflate(R.layout.view_custom_select_item, parent, false);
                }
                Custom custom = customList.get(position);
                ImageView logo = (ImageView) convertView.findViewById(R.id.custom_item_logo);
                ((TextView) convertView.findViewById(R.id.custom_item_name)).setText(custom.nickname);
                // Without a picture URL, any load still pending for this recycled ImageView is
                // cancelled. Otherwise a late result from the row it showed before could replace
                // the placeholder.
                if (ValidationUtils.isNull(custom.picurl)) {
                    Picasso.with(activity).cancelRequest(logo);
                    logo.setImageResource(R.drawable.empty_photo);
                } else {
                    // Picasso shows empty_photo while loading and on failure. into(logo) replaces
                    // any earlier request on this view, so a recycled row shows only its current
                    // picture.
                    Picasso.with(activity).load(custom.picurl).placeholder(R.drawable.empty_photo)
                            .error(R.drawable.empty_photo).into(logo);
                }
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The popup closes before the callback runs.
                popupWindow.dismiss();
                callback.click(customList.get(position));
            }
        });
        view.findViewById(R.id.custom_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The field is assigned last; the listeners above read it only when tapped, after
        // construction.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set and focusable true, a touch outside the popup or the back key
        // closes it.
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View view) {
        // Anchored to the bottom of view's window at full width; view only supplies the window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
