/*
 * Shows a full-screen drop-down list of TypeData categories through PurchaseTypeAdapter. Picking a
 * row marks that entry as the only chosen one in the list, reports it through
 * PurchaseTypeInterface.onBack and closes the popup. The view is built once in the constructor,
 * and each showDropView call toggles the popup, wrapping the same view in a new NewPopWindow.
 */
package com.dorrirel.business.ui.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrirel.business.R;
import com.drarilin.business.implement.OnBackInterface;
import com.dorrirel.business.implement.PurchaseTypeInterface;
import com.dorrirel.business.ui.module.homemore.adapter.PurchaseTypeAdapter;
import com.dorrirel.business.ui.module.homemore.model.TypeData;
import com.dorrirel.business.widget.NewPopWindow;

import java.util.List;

/**
 * 采卖界面分类点击
 */

public class PurchaseTypePopWindow {
    NewPopWindow popupWindow;
    private View popView;
    private ListView listView;

    /**
     * The field holds the caller's list reference, so the flags set on a tap stay on those same
     * objects after the popup closes.
     */
    private List<TypeData> typeDataList;
    private OnBackInterface onBackInterface;
    private PurchaseTypeInterface purchaseTypeInterface;

    /**
     * 类的构造函数
     */
    public PurchaseTypePopWindow(Context context) {
        init(context);
    }

    /**
     * 类的构造函数 向弹出框中传值
     */
    public PurchaseTypePopWindow(Context context, List<TypeData> typeDataList, OnBackInterface onBackInterface, PurchaseTypeInterface purchaseTypeInterface) {

        this.purchaseTypeInterface = purchaseTypeInterface;
        this.onBackInterface = onBackInterface;
        // Fields are stored before init because the adapter and the item listener both use
        // typeDataList, and the listener also uses purchaseTypeInterface.
        this.typeDataList = typeDataList;
        init(context);
    }


    /**
     * 界面布局初始化
     *
     * @param context
     */
    private void init(Context context) {
        popView = LayoutInflater.from(context).inflate(R.layout.popwindow_purchase_type,
                null);
        listView = (ListView) popView.findViewById(R.id.listView);
        PurchaseTypeAdapter adapter = new PurchaseTypeAdapter(context, typeDataList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one entry ends up flagged: with three entries and position 1 tapped,
                // setChange receives false, true, false.
                for (int i = 0; i < typeDataList.size(); i++) {
                    if (i == position) {
                        typeDataList.get(i).setChange(true);
                    } else {
                        typeDataList.get(i).setChange(false);
                    }

                }
                // The entry is reported before the popup closes, so the dismiss listener's
                // OnBackInterface call follows the selection.
                purchaseTypeInterface.onBack(typeDataList.get(position));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // A touch that reaches the root view, one the list did not consume, closes the popup;
        // returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 下拉菜单展示
     *
     * @param parent
     */
    public void showDropView(View parent) {

        // A call while the popup is showing closes it instead of opening a second window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new NewPopWindow(popView,
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every way the popup closes; the callback is null only when the
                    // context-only constructor was used.
                    if (onBackInterface != null) {
                        onBackInterface.setonBackPress();
                    }
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }
}
