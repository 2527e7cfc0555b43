package com.dorrirel.business.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search field of the business-friend screen; a plain EditText the screen watches for text
 * changes.
 */
public class BusinessEditText extends EditText {

    public BusinessEditText(Context context) {
        super(context);
    }

    public BusinessEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
