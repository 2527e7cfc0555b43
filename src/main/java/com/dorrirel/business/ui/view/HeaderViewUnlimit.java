/*
 * Same header as HeaderView, built from the same layout with the same title attribute, but it
 * never sets a background color, so the color declared in the layout stays. The constructor caches
 * the views and applies the title. Callers then drive the title, icons, right text, visibility and
 * clicks through the setters, and setKitkat grows the bar by the status-bar height.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.utils.DensityUtils;

public class HeaderViewUnlimit extends LinearLayout {
    private LinearLayout hx_id_header_layout;
    private ImageView hx_id_header_left;
    private TextView hx_id_header_title;
    LinearLayout hx_id_header_right;
    private ImageView ivMsg;
    private TextView tv_msg_txt;
    private String title;
    private LinearLayout hx_id_header_center;
    private Context context;
    private LinearLayout hx_id_header_left_layout;

    public HeaderViewUnlimit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 附上布局文件
        LayoutInflater.from(context).inflate(R.layout.hx_header, this);
        hx_id_header_layout = (LinearLayout) findViewById(R.id.hx_id_header_layout);
        hx_id_header_left = (ImageView) findViewById(R.id.hx_id_header_left);
        hx_id_header_title = (TextView) findViewById(R.id.hx_id_header_title);
        hx_id_header_right = (LinearLayout) findViewById(R.id.hx_id_header_right);
        hx_id_header_center = (LinearLayout) findViewById(R.id.hx_id_header_center);
        hx_id_header_left_layout = (LinearLayout) findViewById(R.id.hx_id_header_left_layout);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        tv_msg_txt = (TextView) findViewById(R.id.tv_msg_txt);

        // 获取自定义的属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);

        title = a.getString(R.styleable.HeaderView_title);
        a.recycle();
        hx_id_header_title.setText(title);

    }

    /**
     * 导入后根据版本号来确定是否需要setKitkat();
     */
    public void setKitkat(SystemBarTintManager.SystemBarConfig config) {
        if (config != null) {

            // The cast needs the header layout's parent to be a LinearLayout, otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hx_id_header_layout.getLayoutParams();

            // With a 56 px bar and a 25 px status bar, the height becomes 81 px and the 25 px top
            // padding keeps the content in the lower 56 px. This needs an exact pixel height, not
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2), and each call adds the height again.
            params.height += config.getStatusBarHeight();

            int padding = DensityUtils.dp2px(context, 10);

            hx_id_header_layout.setLayoutParams(params);
            // The sides get 10 dp, which replaces the layout's own horizontal padding, and the
            // bottom padding goes to zero.
            hx_id_header_layout.setPadding(padding, config.getStatusBarHeight(), padding, 0);

        }
    }

    public void setTitle(String str) {
        hx_id_header_title.setText(str);
    }

    public void setLeftOnClick(OnClickListener onClickListener) {
        hx_id_header_left_layout.setOnClickListener(onClickListener);
    }

    public void setRightOnClick(OnClickListener onClickListener) {
        hx_id_header_right.setOnClickListener(onClickListener);
    }

    public void setListIcon(Drawable drawable) {
        hx_id_header_left.setImageDrawable(drawable);
    }

    /**
     * GONE removes the right block from the layout entirely, freeing its space.
     */
    public void setRightIsVisible(boolean rightIsVisible) {
        if (rightIsVisible) {
            hx_id_header_right.setVisibility(View.VISIBLE);
        } else {
            hx_id_header_right.setVisibility(View.GONE);
        }
    }

    public void setListIcon(int resId) {
        hx_id_header_left.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        ivMsg.setImageResource(resId);
    }

    public void setRightText(String str) {
        tv_msg_txt.setText(str);

    }

    /**
     * The icon and the text toggle independently of each other and of setRightIsVisible.
     */
    public void setRightIconIsVisible(boolean rightIsVisible) {
        if (rightIsVisible) {
            ivMsg.setVisibility(View.VISIBLE);
        } else {
            ivMsg.setVisibility(View.GONE);
        }
    }

    public void setRightTextIsVisible(boolean rightIsVisible) {
        if (rightIsVisible) {
            tv_msg_txt.setVisibility(View.VISIBLE);
        } else {
            tv_msg_txt.setVisibility(View.GONE);
        }
    }

    /**
     * The left container is cleared so only the newest view remains; addView throws if mView
     * already has a parent.
     */
    public void setLeftLayout(View mView) {
        getHx_id_header_left_layout().removeAllViews();
        getHx_id_header_left_layout().addView(mView);
    }

    public void setLeftLayoutIsVisible(boolean isVisible) {

        // INVISIBLE keeps the left block's space, unlike the GONE used for the right side.
        if (isVisible) {
            getHx_id_header_left_layout().setVisibility(View.VISIBLE);
        } else {
            getHx_id_header_left_layout().setVisibility(View.INVISIBLE);
        }

    }

    public LinearLayout getHx_id_header_layout() {
        return hx_id_header_layout;
    }

    public LinearLayout getHx_id_header_center() {
        return hx_id_header_center;
    }

    public ImageView getHx_id_header_left() {
        return hx_id_header_left;
    }

    public TextView getHx_id_header_title() {
        return hx_id_header_title;
    }

    public LinearLayout getHx_id_header_right() {
        return hx_id_header_right;
    }

    public ImageView getHx_id_header_rigtht_img() {
        return ivMsg;
    }

    public TextView getHx_id_header_rigtht_text() {
        return tv_msg_txt;
    }

    public LinearLayout getHx_id_header_left_layout() {
        return hx_id_header_left_layout;
    }

    /**
     * This replaces only the reference that later left-side calls use; the displayed hierarchy and
     * earlier listeners are unchanged.
     */
    public void setHx_id_header_left_layout(LinearLayout hx_id_header_left_layout) {
        this.hx_id_header_left_layout = hx_id_header_left_layout;
    }

}
