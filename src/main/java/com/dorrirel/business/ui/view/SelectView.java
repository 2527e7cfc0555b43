/*
 * Shows a list of strings in a popup that animates in from below and reports the tapped string
 * through Callback.click. The constructor inflates the layout, fills the ListView through
 * IdentityAdapter and builds the PopupWindow; show only displays it centered. Tapping an item or
 * the cancel text closes the popup, and so does any touch that reaches its root view.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;

public class SelectView {
    private View popupView;
    private IdentityAdapter adapter;
    private PopupWindow dialogWindow;
    private Activity activity;
    /**
     * The adapter draws from this same array, so an item position indexes it directly for the
     * callback.
     */
    private String[] sortList;
    private Callback simpleCallback;

    public SelectView(Activity activity, String[] sortList, final Callback simpleCallback) {
        this.activity = activity;
        this.sortList = sortList;
        this.simpleCallback = simpleCallback;
        popupView = LayoutInflater.from(activity).inflate(R.layout.select_pop, null);
        popupView.setAlpha(1);
        ListView ll_identity = (ListView) popupView.findViewById(R.id.ll_identity);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        // The checks make a cancel tap do nothing when the window isn't showing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogWindow != null && dialogWindow.isShowing()) {
                    dialogWindow.dismiss();
                }
            }
        });

        adapter = new IdentityAdapter(activity, sortList);
        ll_identity.setAdapter(adapter);
        ll_identity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback runs. The chosen value is read from
                // sortList by position, not from the adapter, whose getItem returns null.
                dialogWindow.dismiss();
                simpleCallback.click(sortList[position]);
            }
        });

        // Touches that the list or the cancel text don't consume reach the root and close the
        // popup; returning false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialogWindow != null && dialogWindow.isShowing()) {
                    dialogWindow.dismiss();
                }
                return false;
            }
        });

        // The popup is full width, as tall as its content and focusable; with outside touch
        // enabled, a touch outside it also dismisses it.
        dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialogWindow.setOutsideTouchable(true);
        dialogWindow.setFocusable(true);
        dialogWindow.setAnimationStyle(R.style.photo_from_down);
    }

    /**
     * 显示选择对话框
     *
     * @param view
     */
    public void show(View view) {
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public class IdentityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private String[] list = null;

        public IdentityAdapter(Context context, String[] list) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.list = list;
        }

        @Override
        public int getCount() {
            // The row count equals the array length, so an empty array shows no rows.
            return list.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored as the view's tag, which avoids
            // findViewById calls on reuse.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.identity_adapter_item, null);
                holder.tv_descrptin = (TextView) convertView.findViewById(R.id.tv_descrptin);
                holder.vw = convertView.findViewById(R.id.vw);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The divider is hidden only on the last row, and INVISIBLE keeps its space; e.g. with
            // three entries, row 2 hides it while rows 0 and 1 show it.
            if (position == list.length - 1) {
                holder.vw.setVisibility(View.INVISIBLE);
            } else {
                holder.vw.setVisibility(View.VISIBLE);
            }
            holder.tv_descrptin.setText(list[position]);
            return convertView;
        }

        class ViewHolder {
            public TextView tv_descrptin;
            public View vw;
        }
    }

    public interface Callback {
        void click(String name);
    }
}
