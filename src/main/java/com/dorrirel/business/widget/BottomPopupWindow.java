/*
 * Shows a bottom-anchored list popup of DispatchListInforData rows and reports the tapped row's
 * position through OnRefreshInterface.onBack before closing. The constructor builds the window.
 * showView displays it and records it in the static popWindow, which the click handlers dismiss
 * and the dismiss listener clears.
 */
package com.dorrirel.business.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnRefreshInterface;
import com.dorrirel.business.ui.module.dispatch.adapter.DispatchPopWinAdapter;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListInforData;

import java.util.List;

public class BottomPopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private OnRefreshInterface onBackInterface;

    /**
     * Shared across instances and points at the most recently shown window. Handlers dismiss this
     * rather than their own window, so with two instances open only the latest one is closed.
     */
    public static PopupWindow popWindow;
    private PopupWindow window;
    private DispatchPopWinAdapter dispatchPopWinAdapter;

    public BottomPopupWindow(Activity context, List<DispatchListInforData> data, OnRefreshInterface onBackInterface) {
        this.onBackInterface = onBackInterface;
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_pop_win_layout, null);
        ListView mListView = (ListView) view.findViewById(R.id.listView);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        rel.setOnClickListener(this);
        dispatchPopWinAdapter = new DispatchPopWinAdapter(context, data);
        mListView.setAdapter(dispatchPopWinAdapter);
        mListView.setOnItemClickListener(this);
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.photo_from_down);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the static reference only if it still points here, so dismissing an older
                // window does not forget a newer one that is showing.
                if (popWindow == window) {
                    popWindow = null;
                }
            }
        });
    }

    public BottomPopupWindow showView(View view) {
        popWindow = window;
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel:
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is reported before dismissing, so the callback runs while the popup is
        // still showing.
        onBackInterface.onBack(position);
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }
}
