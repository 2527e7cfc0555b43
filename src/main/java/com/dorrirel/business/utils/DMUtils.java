/*
 * Static helpers for an Android app. They register receivers by API level, save the trade type
 * through SPUtils, and style TextViews with colours and compound drawables. Other helpers launch
 * activities with "page", "data" or "contractId" extras (getPage and getAuth read the first two
 * back), pad title bars for the status bar, show a two-field input dialog, toggle one shared
 * popup, pick document icons by file extension, and format strings and numbers. The only mutable
 * state is the static popupWindow, which showPopView creates and its dismiss listener clears.
 */
package com.dorrirel.business.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.implement.OnBackDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.contract.ContractDetailsActivity;
import com.dorrirel.business.ui.module.contract.entity.data.ContractListData;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.GoodData;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：工具类
 */
public class DMUtils {

    /**
     * Registers a receiver for the app's own broadcasts. RECEIVER_NOT_EXPORTED exists from API 33
     * and keeps broadcasts from other apps out. The app's own broadcasts still arrive, and older
     * versions use the two-argument overload.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Holds at most one popup at a time; showPopView toggles it, and the dismiss listener resets
     * it to null.
     */
    public static PopupWindow popupWindow ;

    public static void saveTradeType(String tradetype) {
        // Writes both a display label and an ID type. Codes "3" and "4" also store ID "1", any
        // unknown code writes nothing and leaves earlier values in place, and null throws.
        switch (tradetype) {
            case "1":
                SPUtils.putTradeType("供应商");
                SPUtils.putIDType("1");
                break;
            case "2":
                SPUtils.putTradeType("采购商");
                SPUtils.putIDType("2");
                break;
            case "3":
                SPUtils.putIDType("1");
                SPUtils.putTradeType("供应商,采购商");
                break;
            case "4":
                SPUtils.putIDType("1");
                SPUtils.putTradeType("服务商");
                break;
        }
    }

    public static boolean isStringNull(String s) {
        // Only null and the empty string count; a string of spaces returns false.
        return s == null || s.equals("");
    }

    /**
     * Joins goods as recid_count pairs separated by commas; for goods (5,2) and (7,1) it returns
     * "5_2,7_1". A null list throws.
     */
    public static String getIdCount(List<GoodData> datas, int type) {
        String content = "";
        for (GoodData good : datas) {
            content += (good.getRecid() + "_" + good.getGoodscount() + ",");
        }
        // The trailing comma is cut only when something was appended, which avoids substring(0,
        // -1) on an empty result.
        if (content.equals("")) {
            content = "";
        } else {
            content = content.substring(0, content.length() - 1);
        }
        return content;
    }

    /**
     * 列表头布局的选中状态设置
     *
     * @param textView
     * @param type     1 选中，2 非选中
     */
    public static void orderListSelect(Context context, TextView textView, int type) {
        // Any type other than 1 or 2 leaves the view unchanged.
        if (type == 1) {
            //选中时候
            setTextColorDrawable(context, textView, R.color.theme_red, R.drawable.contract_triangle_p);
        } else if (type == 2) {
            //非选中状态
            setTextColorDrawable(context, textView, R.color.title_black, R.drawable.contract_triangle);
        }
    }

    /**
     * @param context
     * @param textView
     * @param textcolor 文字颜色
     * @param drawable  右侧图片
     */
    public static void setTextColorDrawable(Context context, TextView textView, int textcolor, int drawable) {
        setTextDrawableRight(context, drawable, textView);
        textView.setTextColor(context.getResources().getColor(textcolor));
    }

    /**
     * 设置textView 的右侧的drawable
     *
     * @param context
     * @param drawableId
     * @param textView
     */
    public static void setTextDrawableRight(Context context, int drawableId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have no size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置textview 的顶部的图片
     *
     * @param context
     * @param drawableId
     * @param textView
     */
    public static void setTextTopDrawable(Context context, int drawableId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setTextSize(float) uses scaled sp units, so the label becomes 12sp.
        textView.setTextSize(12);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 清空textview 的图片
     *
     * @param context
     * @param drawableId
     * @param textView
     */
    public static void setTextTopNull(Context context, int drawableId, TextView textView) {
        // The drawable id must still resolve, since it is loaded even though all four compound
        // drawables are then cleared.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Padding is in pixels, while the 16 passed to setTextSize is in sp.
        textView.setPadding(0, 5, 0, 0);
        textView.setTextSize(16);
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * @param cls     class  页面
     * @param context
     */
    public static void startActivity(Class<?> cls, Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Class<?> cls, Activity activity, int requestcode) {
        Intent intent = new Intent(activity, cls);
        // The result arrives in the activity's onActivityResult with the same requestcode.
        activity.startActivityForResult(intent, requestcode);

    }

    /**
     * 跳转页面  附带一个 page 标识。
     *
     * @param cls
     * @param context
     * @param page
     */
    public static void startPage(Class<?> cls, Context context, int page) {
        Intent intent = new Intent(context, cls);
        // getPage reads this value back under the same "page" key.
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public static int getPage(BaseActivity activity) {
        // Returns 0 when no "page" extra was passed.
        return activity.getIntent().getIntExtra("page", 0);
    }

    /**
     * 跳转页面  附带 AuthData
     *
     * @param cls
     * @param context
     */
    public static void startAuth(Class<?> cls, Context context, AuthData authdata) {
        Intent intent = new Intent(context, cls);
        // getAuth reads this back as a Serializable under the same "data" key.
        intent.putExtra("data", authdata);
        context.startActivity(intent);
    }

    public static AuthData getAuth(BaseActivity activity) {
        // Returns null when the extra is absent, and throws ClassCastException if "data" holds
        // another type.
        AuthData authdata = (AuthData) activity.getIntent().getSerializableExtra("data");
        return authdata;
    }

    /**
     * 获取控件上的 String
     *
     * @param textView
     * @param <T>
     * @return
     */

    public static <T extends TextView> String getTextStr(T textView) {
        // Trims whitespace at both ends, whereas isTextNull does not, so "  " gives "" here but
        // false there.
        return textView.getText().toString().trim();
    }

    /**
     * 判断控件 content
     *
     * @return
     */
    public static <T extends TextView> boolean isTextNull(T editText) {
        return editText.getText() == null || editText.getText().toString().equals("");
    }

    public static RequestBody getRequestBody(String body) {
        // Wraps the text as a request part typed multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), body);
    }

    /**
     * 设置沉浸式标题栏
     *
     * @param systemBarConfig
     * @param title
     */


    public static void setKitkat(SystemBarTintManager.SystemBarConfig systemBarConfig, LinearLayout title) {
        // A null config leaves the title untouched. The height must be an exact pixel value: for
        // example 144 px plus a 72 px status bar gives 216 px.
        if (systemBarConfig != null) {
            // The cast requires the title to sit inside a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();

            params.height = params.height + systemBarConfig.getStatusBarHeight();
            int leftOrRight = DensityUtils.dp2px(title.getContext(), 10);
            title.setLayoutParams(params);
            // Top padding equal to the status bar height moves the content below the bar, and the
            // sides get 10dp.
            title.setPadding(leftOrRight, systemBarConfig.getStatusBarHeight(), leftOrRight, 0);

        }
    }

    /**
     * 设置沉浸式标题栏
     *
     * @param systemBarConfig
     * @param title
     */


    public static void setKitkat(SystemBarTintManager.SystemBarConfig systemBarConfig, RelativeLayout title) {
        if (systemBarConfig != null) {
            // Same as the LinearLayout overload, except the title must sit inside a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();

            params.height = params.height + systemBarConfig.getStatusBarHeight();
            int leftOrRight = DensityUtils.dp2px(title.getContext(), 10);
            title.setLayoutParams(params);
            title.setPadding(leftOrRight, systemBarConfig.getStatusBarHeight(), leftOrRight, 0);

        }
    }

    /**
     * 创建一个dialog  用于将反馈信息返回页面
     * @param context
     */
    public static void createDialog(Context context, final OnBackDialog onBackDialog) {
        // The layout must contain name_edt, mobile_edt and confirm_btn.
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.setContentView(R.layout.edit_dialog_layout);
        final EditText nameTv = (EditText) dialog.findViewById(R.id.name_edt);
        final EditText monileEdt = (EditText)dialog.findViewById(R.id.mobile_edt);
        Button confirmBtn = (Button) dialog.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both trimmed values before dismissing; closing the dialog any other way
                // never calls onBack.
                onBackDialog.onBack(DMUtils.getTextStr(nameTv),DMUtils.getTextStr(monileEdt));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void showPopView(View anchor, View view, int x, int y){

        // A second call while the popup is showing only dismisses it and does not show the new
        // view.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            popupWindow =  new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置为点击取消
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // Captures this instance so that a late dismiss of an older popup cannot clear a newer
            // one from popupWindow.
            final PopupWindow shown = popupWindow;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow == shown) {
                        popupWindow = null;
                    }
                }
            });
            // The popup fills its parent, offset by x and y from the anchor.
            popupWindow.showAsDropDown(anchor, x, y);
        }

    }

    /**
     * Excel、Word、Pdf文档设置
     */
    public static void setOffice(String file,ImageView imgView,LinearLayout layout) {
        String extension;
        ImageView img=imgView;
        LinearLayout linearLayout=layout;
        try {
          // Includes the dot. A name with no dot or a null name throws inside the try, and the
          // method returns without changing any view.
          extension=file.substring(file.lastIndexOf("."));
        }catch (Exception e){
            return;
        }
        // Matching is case-sensitive, so ".PDF" is ignored; an extension outside the list leaves
        // the views as they were rather than hiding them.
        if (".xls".equals(extension) || ".xlsx".equals(extension) || ".doc".equals(extension)
                ||".docx".equals(extension) || ".pdf".equals(extension)
                || ".txt".equals(extension)) {
            linearLayout.setVisibility(View.VISIBLE);
            if (".xls".equals(extension) || ".xlsx".equals(extension)) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.execl);
            } else if (".doc".equals(extension)|| ".docx".equals(extension)) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.word);
            } else if (".pdf".equals(extension)) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.pdf);
            }

        }
    }

    public static String cutLastString(String s){
        // Drops the last character; null or "" returns "", so "a," becomes "a".
        if(s==null||s.length()==0){
            return "";
        }else{
          return   s.substring(0, s.length() - 1);
        }
    }

    public static void startConTractDetail(AdapterView<?> parent, int position, Context context) {
        // The adapter item must be a ContractListData; its barid goes to the detail screen as
        // "contractId".
        ContractListData data = (ContractListData) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, ContractDetailsActivity.class);
        intent.putExtra("contractId", data.getBarid());
        context.startActivity(intent);
    }

    public static String doubleTwo(double value){
        // Always prints two decimals using the default locale's separator and half-even rounding:
        // 1.5 gives "1.50", and 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("0.00");
        String data = df.format(value);
        return data;
    }



}
