/*
 * Shows a full-screen share panel from the bottom and reports which of three targets was tapped as
 * an int code. init builds the view and the window once, and show displays them. Each target
 * dismisses the window and then calls Callback.success with 0 for ll_weixin_friend, 1 for
 * ll_weixin and 2 for ll_sina.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorrirel.business.R;

/**
 * 
 * 分享选择
 * 
 * 
 */

public class SharePopView {
	
	private PopupWindow dialogWindow;
	
	private View popupView;
	
	private Activity activity;
	
	public SharePopView(Activity activity, Callback simpleCallback) {
		super();
		this.activity = activity;
		init(activity, simpleCallback);
	}

	public void init(Activity activity, final Callback simpleCallback){
		popupView = LayoutInflater.from(activity).inflate(R.layout.layout_share_panel, null);
		// Touches that reach the panel's root close it without consuming the event.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 
				if(dialogWindow != null && dialogWindow.isShowing()) {
	            	dialogWindow.dismiss(); 
	   			}
				return false; 
			} 
	    });
		
		LinearLayout ll_weixin_friend = (LinearLayout) popupView.findViewById(R.id.ll_weixin_friend);
		LinearLayout ll_weixin = (LinearLayout) popupView.findViewById(R.id.ll_weixin);
		LinearLayout ll_sina = (LinearLayout) popupView.findViewById(R.id.ll_sina);
		
		ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the callback runs with the panel already closed; the same
				// order holds for the other two targets.
				dialogWindow.dismiss();
				simpleCallback.success(0);
			}
		});
		
		ll_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWindow.dismiss();
				simpleCallback.success(1);
			}
		});
		
		ll_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWindow.dismiss();
				simpleCallback.success(2);
			}
		});
		
		// The window covers the screen in both directions, so taps not taken by the three targets
		// reach the root touch listener and close the panel.
		dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		dialogWindow.setOutsideTouchable(true);
		dialogWindow.setFocusable(true);
	}

	public void show(View view) {
		dialogWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * share_type is only ever 0, 1 or 2, as set by the three click listeners above.
	 */
	public interface Callback {
		void success(int share_type);
	}
}
