/*
 * Plain title bar that inflates a title layout into itself and colors its top container once, at
 * construction: blue when StringUtils.getBuyType() returns true, red otherwise. There is no method
 * to recolor it later, so a change of that flag shows only on newly built instances.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.StringUtils;

public class HeaderView2 extends LinearLayout {
    private Context context;
    private LinearLayout hx_id_header_rel_layout;

    public HeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 附上布局文件
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);

        hx_id_header_rel_layout = (LinearLayout) findViewById(R.id.hx_id_header_rel_layout);
        if (StringUtils.getBuyType()) {
            hx_id_header_rel_layout
                    .setBackgroundColor(getResources().getColor(R.color.style_blue));
        } else {
            hx_id_header_rel_layout
                    .setBackgroundColor(getResources().getColor(R.color.theme_red));
        }

    }
}
