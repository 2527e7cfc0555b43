package com.drarilin.business.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;

public class PointOutPopWindow {

	public  View popView;
	PopupWindow popupWindow;
	/**
	 * The no-argument Handler binds to the creating thread's Looper, so construct this on a thread
	 * that has one.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				// flag becomes false after dismissView() and is reset by the next showDropView call.
				// Only the popup that started this timer is closed.
				if(flag && popupWindow != null && popupWindow == msg.obj && popupWindow.isShowing()){
					
					popupWindow.dismiss();
				}
			}
			
		};
	} ;
	View parent = null;
	private boolean flag = true;
	public PointOutPopWindow(Context context,String name){
		flag = true;
		popView = LayoutInflater.from(context).inflate(R.layout.point_out_popwindow_layout, null);
		TextView nameTv = (TextView) popView.findViewById(R.id.point_out_name_tv);
		nameTv.setText(name);
	}
	public void showDropView(View parent)
	{
		this.parent = parent;
		flag = true;
		// Replaces any popup still showing. A timer from an earlier call only closes the popup
		// it was started for.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popup_point_out);
		popupWindow.showAsDropDown(parent, 0, 0);
		final PopupWindow shown = popupWindow;
		// 两秒后自动关闭
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Delay before the auto-close message: 2000 ms.
					Thread.sleep(2000);
					handler.sendMessage(handler.obtainMessage(0, shown));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	public void dismissView(){
		flag = false;
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
}
