/*
 * Custom title bar that inflates hx_header into itself and exposes its parts through setters and
 * getters. It colors its background by StringUtils.getBuyType(): style_blue when that returns
 * true, theme_red otherwise. The constructor looks up every child and reads the title attribute,
 * so all other methods can be called right after inflation. setKitkat makes the bar taller to sit
 * under a translucent status bar. The right side holds an icon and a text whose visibility is set
 * separately, and the left side can be replaced by any view.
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
import com.dorrirel.business.utils.StringUtils;
import com.dorrirel.business.utils.DensityUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * @ClassName HeaderView
 */
public class HeaderView extends LinearLayout {
    private LinearLayout hx_id_header_layout;
    private ImageView hx_id_header_left;
    private TextView hx_id_header_title;
    LinearLayout hx_id_header_right;
    private LinearLayout hx_id_header_center;
    private Context context;
    private String title;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.hx_header, this);
        hx_id_header_layout = (LinearLayout) findViewById(R.id.hx_id_header_layout);
        hx_id_header_left = (ImageView) findViewById(R.id.hx_id_header_left);
        hx_id_header_title = (TextView) findViewById(R.id.hx_id_header_title);
        hx_id_header_right = (LinearLayout) findViewById(R.id.hx_id_header_right);
        hx_id_header_center = (LinearLayout) findViewById(R.id.hx_id_header_center);
        // These three fields are declared further down without initializers, so the values
        // assigned here are kept.
        hx_id_header_left_layout = (LinearLayout) findViewById(R.id.hx_id_header_left_layout);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        tv_msg_txt = (TextView) findViewById(R.id.tv_msg_txt);
        TypedArray a1 = context.obtainStyledAttributes(attrs,
                R.styleable.HeaderView);
        // If the title attribute is not set, the title stays empty.
        title = a1.getString(R.styleable.HeaderView_title);
        // Recycling returns the TypedArray to the shared pool, so a1 must not be read after this
        // line.
        a1.recycle();
        hx_id_header_title.setText(title);

        if (StringUtils.getBuyType()) {
            hx_id_header_layout.setBackgroundColor(getResources().getColor(R.color.style_blue));
        } else {
            hx_id_header_layout.setBackgroundColor(getResources().getColor(R.color.theme_red));
        }
    }

    /**
     * Makes the bar taller by the status-bar height and pads its top by the same amount, so the
     * content sits below the status bar. For example, a 48 px bar with a 24 px status bar becomes
     * 72 px with 24 px top padding and 10 dp at each side. The height must be a fixed pixel value,
     * and each call adds the status-bar height again. The layout's parent must supply
     * LinearLayout.LayoutParams, or the cast throws. A null config leaves the bar unchanged.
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
     * GONE also frees the space the right area took in the row.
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
     * Removes every child of the left area, then adds leftLayout. leftLayout must have no parent
     * yet, or addView throws IllegalStateException.
     */
    public void setLeftLayout(View leftLayout) {
        this.getHx_id_header_left_layout().removeAllViews();
        this.getHx_id_header_left_layout().addView(leftLayout);
    }

    /**
     * Uses INVISIBLE, unlike the right-side setters, so the hidden left area still takes its
     * width.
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
     * Only swaps the reference: the new layout is not added to this view. Later left-side calls
     * act on it instead of on the inflated one.
     */
    public void setHx_id_header_left_layout(LinearLayout hx_id_header_left_layout) {
        this.hx_id_header_left_layout = hx_id_header_left_layout;
    }

}
