/*
 * Collects static Android helpers: placing compound drawables on TextViews, starting activities
 * with a "page" int or "data" AuthData extra and reading them back, and checking TextViews and
 * Strings for empty text. It also builds an OkHttp text body, grows a header by the status bar
 * height and cuts a last character. One PopupWindow is shared through a static field that
 * showPopView toggles and its dismiss listener clears.
 */
package com.drarilin.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarilin.business.BaseActivity;
import com.drarilin.business.model.AuthData;
import com.dorrirel.business.utils.DensityUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DMUtils {

    /**
     * Set by showPopView and reset to null when that popup is dismissed.
     */
    public static PopupWindow popupWindow;

    public static void setTextColorDrawable(Context context,
                                            TextView textView, int colcor, int id) {
        setTextDrawableRight(context, id, textView);
        textView.setTextColor(context.getResources().getColor(colcor));

    }

    public static void setTextDrawableRight(Context context,
                                            int id, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(id);
        // setCompoundDrawables draws the drawable within its current bounds, so without setBounds
        // it would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void setTextTopDrawable(Context context, int id,
                                          TextView textView) {
        Drawable drawable = context.getResources().getDrawable(id);
        // setTextSize with a plain number uses scaled pixels, so this is 12sp.
        textView.setTextSize(12);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setTextTopNull(Context context, int id,
                                      TextView textView) {
        // The drawable is still loaded, so id must name an existing drawable resource or
        // getDrawable throws.
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Clears every compound drawable and sets 16sp text with a 5px top padding.
        textView.setPadding(0, 5, 0, 0);
        textView.setTextSize(16);
        textView.setCompoundDrawables(null, null, null, null);
    }

    public static void startActivity(Class<?> clazz, Context context) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Class<?> clazz,
                                              Activity activity, int requestcode) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, requestcode);
    }

    public static void startPage(Class<?> clazz, Context context, int page) {
        Intent intent = new Intent(context, clazz);
        // The "page" key pairs with getPage, which reads it back and returns 0 when it is absent.
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public static int getPage(BaseActivity context) {
        Intent intent = context.getIntent();
        int page = intent.getIntExtra("page", 0);
        return page;
    }

    public static void startAuth(Class<?> clazz, Context context,
                                 AuthData data) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static AuthData getAuth(BaseActivity context) {
        Intent intent = context.getIntent();
        // Returns null when the starting Intent carried no "data" extra.
        AuthData authData = (AuthData) intent.getSerializableExtra("data");
        return authData;

    }

    public static <T extends TextView> String getTextStr(T editText) {
        // Trims, while isTextNull does not: text "  " gives "" here but is not counted as empty
        // there.
        return editText.getText().toString().trim();
    }

    public static <T extends TextView> boolean isTextNull(T editText) {
        return editText.getText() == null
                || editText.getText().toString().equals("");
    }

    public static boolean isStringNull(String str) {
        // Only null and "" count as empty; " " does not.
        return str == null || str.equals("");
    }

    public static RequestBody getRequestBody(String s) {
        // The whole string becomes the body content, tagged with media type multipart/form-data.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                s);
        return requestBody;
    }

    public static void setKitkat(SystemBarTintManager.SystemBarConfig config, ViewGroup viewGroup) {
        // A null config leaves the view untouched.
        if (config != null) {
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            // Height grows by the status bar height and the same amount becomes top padding, so
            // content stays below the bar: a 48px header with a 24px bar becomes 72px with 24px
            // top padding, and each side gets 10dp.
            params.height = params.height + config.getStatusBarHeight();
            int left = DensityUtils.dp2px(viewGroup.getContext(), 10);
            viewGroup.setLayoutParams(params);
            viewGroup.setPadding(left, config.getStatusBarHeight(), left, 0);
        }

    }

    public static void setKitkat(SystemBarTintManager.SystemBarConfig config, LinearLayout linearLayout) {
        if (config != null) {
            // Layout params come from the parent's type, so this cast throws ClassCastException
            // unless the LinearLayout sits inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            params.height = params.height + config.getStatusBarHeight();
            int left = DensityUtils.dp2px(linearLayout.getContext(), 10);
            linearLayout.setLayoutParams(params);
            linearLayout.setPadding(left, config.getStatusBarHeight(), left,
                    0);
        }

    }

    public static void setKitkat(SystemBarTintManager.SystemBarConfig config, RelativeLayout relativeLayout) {
        if (config != null) {
            // Likewise this cast needs the RelativeLayout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.height = params.height + config.getStatusBarHeight();
            int left = DensityUtils.dp2px(relativeLayout.getContext(), 10);
            relativeLayout.setLayoutParams(params);
            relativeLayout.setPadding(left, config.getStatusBarHeight(), left, 0);
        }

    }

    /**
     * 设置popupwindow的view
     * @param anchor
     * @param popupview
     * @param offx
     * @param offy
     */
    public static void showPopView(View anchor, View popupview, int offx, int offy) {
        // Toggles: a call while the popup shows only dismisses it, the listener then nulls the
        // field, and the next call builds a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popupview,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            BitmapDrawable drawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOutsideTouchable(true);
            final PopupWindow shown = popupWindow;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the field only if it still holds this popup, so a newer popup is not
                    // lost when an older one's dismiss fires.
                    if (popupWindow == shown) {
                        popupWindow = null;
                    }
                }
            });
            // Shown below the anchor, shifted by offx and offy pixels.
            popupWindow.showAsDropDown(anchor, offx, offy);

        }

    }


    /**
     * 截掉最后一个字符
     * @param s
     * @return
     */
    public static String  cutLastString(String s){
        // Null or empty gives ""; otherwise one char is dropped, e.g. "a,b," becomes "a,b".
        if(s==null||s.length()==0){
            return "";
        }

        return s.substring(0,s.length()-1);

    }


}
