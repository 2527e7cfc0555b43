/*
 * Shows a centered, focusable popup where a product's specifications are chosen and a purchase
 * quantity is set, then reports the result through Callback. init inflates the layout and wires
 * the plus, minus, edit, confirm, exit and outside-area handlers. It fills two lists from
 * SpecifBigAdapter and UnSpecifBigAdapter and registers a receiver for the "refreshSpecifications"
 * action. Broadcasts replace productValues and refresh the prices, stock and lists, and confirm
 * succeeds only once one has set a price. The close paths clear the four static selection lists,
 * which every instance shares, and dismissing unregisters the receiver.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.Click;
import com.dorrirel.business.model.ProductSpecinfo;
import com.dorrirel.business.model.ProductValues;
import com.dorrirel.business.model.SpecifBig;
import com.dorrirel.business.model.SpecifSmall;
import com.dorrirel.business.model.Specinfoid;
import com.dorrirel.business.ui.module.shopping.NewGoodsDetailsActivity;
import com.dorrirel.business.ui.module.shopping.adapter.SpecifBigAdapter;
import com.dorrirel.business.ui.module.shopping.adapter.UnSpecifBigAdapter;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格的选择弹框
 */

public class SpecificationsPopView {

    private PopupWindow dialogWindow;
    private View view;
    /**
     * Purchase quantity, starting at 1. The plus and minus buttons keep it between 1 and 99999,
     * and the edit dialog sets it directly. It is passed to Callback as text.
     */
    private int count = 1;
    /**
     * Selection state held statically, so it outlives this popup and is shared with any code that
     * uses these fields. clearData empties all four lists.
     */
    public static List<List<Click>> clickListList = new ArrayList<>();
    public static List<List<Click>> clickListList2 = new ArrayList<>();
    public static List<SpecifSmall> selectSpecifList = new ArrayList<>();
    public static List<SpecifSmall> selectSpecifList2 = new ArrayList<>();
    private CommonBroadcastReceiver commonBroadcastReceiver;
    /**
     * Starts with a null price, which confirm treats as no specification chosen. A broadcast
     * without a "source" extra replaces it.
     */
    private ProductValues productValues = new ProductValues();

    /**
     * isOK is true only from confirm. amount is count as text, e.g. "3".
     */
    public interface Callback {
        void success(boolean isOK, ProductValues productValuesList, String amount);
    }

    /**
     * Does all its work through init, so constructing one builds the popup and registers the
     * receiver. Call show afterwards to display it.
     */
    public SpecificationsPopView(Activity activity, View view, List<SpecifBig> list,
                                 List<List<SpecifSmall>> twoList, List<Specinfoid> specinfoidList,
                                 List<ProductSpecinfo> productSpecinfoList,
                                 List<SpecifBig> specifBigList, List<List<SpecifSmall>> specifSmallList, Callback simpleCallback) {
        init(activity, view, list, twoList, specinfoidList, productSpecinfoList, specifBigList, specifSmallList, simpleCallback);
    }

    /**
     * Each call inflates a fresh layout, builds a new PopupWindow and registers a new receiver,
     * replacing the view, dialogWindow and commonBroadcastReceiver fields.
     */
    public void init(Activity activity, View parentView, List<SpecifBig> list,
                     List<List<SpecifSmall>> twoList, List<Specinfoid> specinfoidList,
                     List<ProductSpecinfo> productSpecinfoList,
                     List<SpecifBig> specifBigList, List<List<SpecifSmall>> specifSmallList, Callback simpleCallback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.specifications_popwindow, null);
        ListView lv = (ListView) view.findViewById(R.id.myListView);
        ListView lv2 = (ListView) view.findViewById(R.id.myListView2);
        ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
        ImageView iv_subtraction = (ImageView) view.findViewById(R.id.iv_subtraction);
        ImageView iv_exit = (ImageView) view.findViewById(R.id.iv_exit);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_sale_price = (TextView) view.findViewById(R.id.tv_sale_price);
        TextView tv_market_price = (TextView) view.findViewById(R.id.tv_market_price);
        TextView tv_stock = (TextView) view.findViewById(R.id.tv_stock);
        RelativeLayout gap_rel = (RelativeLayout) view.findViewById(R.id.gap_rel);

        // 弹框外部的点击事件
        gap_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without a selection: isOK is false, but the current productValues and
                // count are still reported.
                dialogWindow.dismiss();
                clearData();
                simpleCallback.success(false, productValues, count+"");
            }
        });

        // 加号
        iv_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 99999 the count stays put and a toast is shown; below that, e.g. 5 becomes 6.
                if (count >= 99999){
                    ToastUtils.showShort("购买数不能大于库存！");
                }else {
                    count++;
                    tv_count.setText(count+"");
                }
            }
        });

        // 点击编辑数量
        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurcharseEditView purcharseView = new PurcharseEditView(activity, "", new PurcharseEditView.Callback() {
                    @Override
                    public void success(boolean isOk, EditText contentEdt) {
                        if (isOk) {
                            // The entered text replaces count as is. Integer.parseInt accepts only
                            // whole-number text.
                            count = Integer.parseInt(contentEdt.getText().toString());
                            tv_count.setText(count+"");
                        }
                    }
                });
                purcharseView.show(parentView);
            }
        });

        // 减号
        iv_subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1, so this button never takes the quantity below one.
                if (count != 1) {
                    count--;
                    tv_count.setText(count + "");
                }
            }
        });

        // 确定
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // price stays null until a broadcast delivers productValues, so confirm is refused
                // before any specification is picked.
                if(productValues.price == null){
                    ToastUtils.showShort("您还没选择规格");
                }else {
                    // The lists are emptied before the callback runs, so the caller already sees
                    // them cleared.
                    clearData();
                    simpleCallback.success(true, productValues, count+"");
                    // Dismissing unregisters the receiver registered at the end of init, through
                    // the popup's dismiss listener.
                    dialogWindow.dismiss();
                }
            }
        });

        // 关闭弹框
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogWindow != null && dialogWindow.isShowing())
                    dialogWindow.dismiss();
                // Only this close path also resets the two description fields on
                // NewGoodsDetailsActivity.
                NewGoodsDetailsActivity.speciDesption = "";
                NewGoodsDetailsActivity.unSpeciDesption = "";
                clearData();
                simpleCallback.success(false, productValues, count+"");
            }
        });

        SpecifBigAdapter specifBigAdapter = new SpecifBigAdapter(activity, list, twoList, specinfoidList, productSpecinfoList);
        lv.setAdapter(specifBigAdapter);


        UnSpecifBigAdapter unSpecifBigAdapter = new UnSpecifBigAdapter(activity, specifBigList, specifSmallList);
        lv2.setAdapter(unSpecifBigAdapter);

        // Full width and content height. The true argument already makes it focusable.
        dialogWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialogWindow.setFocusable(true);
        dialogWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads commonBroadcastReceiver at dismiss time, so it unregisters the receiver
                // that init assigns further down.
                activity.unregisterReceiver(commonBroadcastReceiver);
            }
        });

        dialogWindow.update();

        // 规格的弹框广播
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent data) {
                // An intent with a "source" extra only refreshes the second list. Any other intent
                // must carry a serializable ProductValues under "productValues", which replaces
                // the current one.
                if (data.hasExtra("source")) {
                    unSpecifBigAdapter.notifyDataSetChanged();
                } else {
                    productValues = (ProductValues) data.getSerializableExtra("productValues");
                    tv_stock.setText(productValues.amount);
                    tv_market_price.setText("市场价：￥ " + productValues.pricemark);
                    // Adds strike-through to the market price while keeping anti-aliasing.
                    tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tv_sale_price.setText("￥ " + productValues.price);
                    specifBigAdapter.notifyDataSetChanged();
                }
            }
        });
        // Only intents with this action reach the receiver, which stays registered until the popup
        // is dismissed.
        IntentFilter filter = new IntentFilter("refreshSpecifications");
        DMUtils.registerAppReceiver(activity, commonBroadcastReceiver, filter);
    }


    /**
     * 清除规格集合中的数据
     */
    private void clearData() {
        // Empties the shared lists in place, so any holder of a reference to them sees them empty
        // too.
        clickListList.clear();
        clickListList2.clear();
        selectSpecifList.clear();
        selectSpecifList2.clear();
    }

    /**
     * 弹框居中显示
     *
     * @param view
     */
    public void show(View view) {
        // Centers the popup over the window of the given view. init must have run first, which the
        // constructor ensures.
        dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
