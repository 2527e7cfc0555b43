/*
 * Builds a full-screen confirm-or-cancel popup from the common_popwindow layout and reports the
 * choice through Callback. A constructor sets the title, content and button labels, and init wires
 * both buttons. show displays the prepared window centered over the given view's window. Each
 * button closes the popup before calling success: true for confirm, false for cancel.
 */
package com.drarilin.business.ui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;

/** 确认或取消提示 */
public class CommonPopView {
	private Activity activity;
	private PopupWindow dialogWindow;
	private View popupView;

	/**
	 * Takes the title and button labels from the show, sure and cancel string resources; only the
	 * content comes from the caller.
	 */
	public CommonPopView(Activity activity, String content, final Callback simpleCallback) {
		this.activity = activity;
		Resources resources = activity.getResources();
		init(activity, resources.getString(R.string.show), resources.getString(R.string.sure), resources.getString(R.string.cancel), content, simpleCallback);
	}

	public CommonPopView(Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
		this.activity = activity;
		init(activity, title, confirm, cancle, content, simpleCallback);
	}

	/**
	 * Rebuilds popupView and dialogWindow on each call. The click handlers read dialogWindow when
	 * clicked, so assigning it after them is enough. simpleCallback must be non-null, since every
	 * click calls it.
	 */
	public void init(Activity activity, String title, String confirm, String cancle, String content, final Callback simpleCallback) {
		popupView = LayoutInflater.from(activity).inflate(R.layout.common_popwindow, null);
		TextView titleV = (TextView) popupView.findViewById(R.id.title);
		TextView contentV = (TextView) popupView.findViewById(R.id.content);
		Button btConfirm = (Button) popupView.findViewById(R.id.bt_confirm);
		Button btCancle = (Button) popupView.findViewById(R.id.bt_cancle);
		titleV.setText(title);
		contentV.setText(content);
		btConfirm.setText(confirm);
		btCancle.setText(cancle);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWindow.dismiss();
				simpleCallback.success(true);
			}
		});
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogWindow.dismiss();
				simpleCallback.success(false);
			}
		});
		// The final true makes the window focusable, so it takes key and touch focus while shown.
		dialogWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		dialogWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialogWindow.setFocusable(true);
		dialogWindow.update();
	}

	public void show(View view) {
		dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		dialogWindow.setFocusable(true);
		activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
	}

	public interface Callback {
		void success(boolean confirmed);
	}
}
