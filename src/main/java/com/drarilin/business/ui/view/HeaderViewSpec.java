/*
 * Title bar variant that inflates hx_header_spec, which adds a second right-hand area and the text
 * views tv_go_search and tv_open_list to the parts HeaderView has. It reads its title from the
 * HeaderView styleable and keeps the layout's own background, since no color is chosen in code.
 * Callers get the two right areas through getSearchOrder and getOpenList and wire them directly.
 * The other setters and getters behave as in HeaderView, acting on this view's own children.
 */
package com.drarilin.business.ui.view;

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
import com.dorrirel.business.utils.DensityUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 特殊的headerview 不同于HeaderView
 */
public class HeaderViewSpec extends LinearLayout {
    private LinearLayout hx_id_header_layout;
    private ImageView hx_id_header_left;
    private TextView hx_id_header_title;
    LinearLayout hx_id_header_right;
    LinearLayout hx_id_header_right2;
    private LinearLayout hx_id_header_center;
    private Context context;
    private String title;
    private TextView tv_go_search;
    private TextView tv_open_list;

    public HeaderViewSpec(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this, so the header's children become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.hx_header_spec, this);
        hx_id_header_layout = (LinearLayout) findViewById(R.id.hx_id_header_layout);
        hx_id_header_left = (ImageView) findViewById(R.id.hx_id_header_left);
        hx_id_header_title = (TextView) findViewById(R.id.hx_id_header_title);
        hx_id_header_right = (LinearLayout) findViewById(R.id.hx_id_header_right);
        hx_id_header_right2 = (LinearLayout) findViewById(R.id.hx_id_header_right2);
        hx_id_header_center = (LinearLayout) findViewById(R.id.hx_id_header_center);
        // ivMsg, tv_msg_txt and hx_id_header_left_layout are declared further down without
        // initializers, so these assignments are kept.
        hx_id_header_left_layout = (LinearLayout) findViewById(R.id.hx_id_header_left_layout);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        tv_msg_txt = (TextView) findViewById(R.id.tv_msg_txt);
        tv_go_search = (TextView) findViewById(R.id.tv_go_search);
        tv_open_list = (TextView) findViewById(R.id.tv_open_list);
        TypedArray a1 = context.obtainStyledAttributes(attrs,
                R.styleable.HeaderView);
        // Reads the same styleable as HeaderView. The title stays empty when its attribute is not set.
        title = a1.getString(R.styleable.HeaderView_title);
        a1.recycle();
        hx_id_header_title.setText(title);
    }

    /**
     * Adds the status-bar height to the bar's fixed pixel height and uses it as top padding, with
     * 10 dp at each side; for example, 50 px plus a 25 px status bar gives 75 px. Each call adds
     * the height again, and a null config changes nothing. A parent that does not supply
     * LinearLayout.LayoutParams makes the cast throw.
     */
    public void setKitkat(SystemBarTintManager.SystemBarConfig config) {
        if (config != null) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) hx_id_header_layout
                    .getLayoutParams();
            layoutParams.height = config.getStatusBarHeight() + layoutParams.height;
            int dp2px = DensityUtils.dp2px(context, 10);
            hx_id_header_layout.setLayoutParams(layoutParams);
            hx_id_header_layout.setPadding(dp2px, config.getStatusBarHeight(), dp2px, 0);
        }
    }

    /**
     * Replaces the title read from XML; a null title shows empty text.
     */
    public void setTitle(String title) {
        hx_id_header_title.setText(title);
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
     * Hides or shows only hx_id_header_right; hx_id_header_right2 keeps its own visibility.
     */
    public void setRightIsVisible(boolean b) {
        if (b) {
            hx_id_header_right.setVisibility(View.VISIBLE);
        } else {
            hx_id_header_right.setVisibility(View.GONE);
        }
    }

    public void setListIcon(int drawable) {
        hx_id_header_left.setImageResource(drawable);
    }

    public void setRightIcon(int drawable) {
        ivMsg.setImageResource(drawable);
    }

    private ImageView ivMsg;

    public void setRightText(String text) {
        tv_msg_txt.setText(text);
    }

    private TextView tv_msg_txt;

    public void setRightIconIsVisible(boolean isVisible) {
        if (isVisible) {
            ivMsg.setVisibility(View.VISIBLE);
        } else {
            ivMsg.setVisibility(View.GONE);
        }
    }

    public void setRightTextIsVisible(boolean isVisible) {
        if (isVisible) {
            tv_msg_txt.setVisibility(View.VISIBLE);
        } else {
            tv_msg_txt.setVisibility(View.GONE);
        }
    }

    private LinearLayout hx_id_header_left_layout;

    /**
     * Clears the left area before adding leftLayout, which must not already have a parent.
     */
    public void setLeftLayout(View leftLayout) {
        this.getHx_id_header_left_layout().removeAllViews();
        this.getHx_id_header_left_layout().addView(leftLayout);
    }

    /**
     * INVISIBLE keeps the left area's space in the row.
     */
    public void setLeftLayoutIsVisible(boolean isVisible) {
        if (isVisible) {
            this.getHx_id_header_left_layout().setVisibility(View.VISIBLE);
        } else {
            this.getHx_id_header_left_layout().setVisibility(View.INVISIBLE);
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

    /**
     * Returns the second right-hand area, hx_id_header_right2, which no setter here touches.
     */
    public LinearLayout getOpenList() {
        return hx_id_header_right2;
    }

    /**
     * Returns the same object as getHx_id_header_right, so setRightOnClick and setRightIsVisible
     * also apply to it.
     */
    public LinearLayout getSearchOrder() {
        return hx_id_header_right;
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
     * Replaces only the field: the given layout is not attached here. setLeftOnClick,
     * setLeftLayout and setLeftLayoutIsVisible then act on it.
     */
    public void setHx_id_header_left_layout(LinearLayout hx_id_header_left_layout) {
        this.hx_id_header_left_layout = hx_id_header_left_layout;
    }

}
