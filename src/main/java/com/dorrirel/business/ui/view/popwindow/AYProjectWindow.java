/*
 * Shows a full-screen drop-down popup holding a wrapping FluidLayout of text chips, one for each
 * entry of the list passed in, each labelled with getCname(). The content view is inflated and
 * filled once, in the constructor, and every showing reuses it. A chip tap reports the chip's list
 * index through OnBackInterface.onBack and closes the popup, so the chips only act once
 * showDropView has created popupWindow.
 */
package com.dorrirel.business.ui.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.anyi.data.AYProjectData;
import com.dorrirel.business.ui.module.homemore.cityview.utils.DensityUtil;
import com.dorrirel.business.widget.NewPopWindow;
import com.fynn.fluidlayout.FluidLayout;

import java.util.List;

public class AYProjectWindow {
    private OnBackInterface onBackInterface;
    private View popView;
    /**
     * Stays null with the context-only constructor, and then no chips are built.
     */
    private List<AYProjectData.AYProjectChildData> datas;
    NewPopWindow popupWindow;

    /**
     * 类的构造函数
     */
    public AYProjectWindow(Context context) {
        init(context);
    }

    /**
     * 类的构造函数 向弹出框中传值
     */
    public AYProjectWindow(Context context, List<AYProjectData.AYProjectChildData> datas, OnBackInterface onBackInterface) {
        this.onBackInterface = onBackInterface;
        // Both fields are stored before init runs, because init reads datas and the listeners it
        // installs read onBackInterface.
        this.datas = datas;
        init(context);
    }


    /**
     * 界面布局初始化
     *
     * @param context
     */
    private void init(Context context) {
        popView = LayoutInflater.from(context).inflate(R.layout.popwindow_ay_project,
                null);

        FluidLayout lineBreakLayout = (FluidLayout) popView.findViewById(R.id.lineBreakLayout);

        // The null check is part of the loop condition, so a null or empty list leaves the layout
        // without chips.
        for (int i = 0; datas != null && i < datas.size(); i++) {
            TextView tv1 = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_ay_fenlei,
                    null);
            tv1.setText(datas.get(i).getCname());
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // 8 dp, converted to pixels for the screen density, is used as the margin on all four
            // sides of each chip.
            int margins= DensityUtil.dip2px(context,8);
            params.setMargins(margins,margins,margins,margins);
            lineBreakLayout.addView(tv1,params);
            // A final copy of the loop index lets the anonymous listener capture it; with three
            // entries the chips report 0, 1 and 2.
            final int finalI = i;
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackInterface.onBack(finalI);
                    popupWindow.dismiss();

                }
            });

        }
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

                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * 传递回调函数
     *
     */
    public interface OnBackInterface {
        void onBack(int i);
    }
}
