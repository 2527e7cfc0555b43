/*
 * Shows a fixed, centered notice dialog whose close icon and confirm label both just dismiss it.
 * The constructor calls init, which inflates the layout, wires both clicks and builds the
 * PopupWindow. show positions the window at the center of the anchor's window, and nothing is
 * reported back to the caller.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;

public class GoodsSmallStatePopView {
	private View view;
	private PopupWindow dialogWindow;

	public GoodsSmallStatePopView(Activity mContext) {
		init(mContext);
	}

	public void init(Activity mContext) {
		view =  LayoutInflater.from(mContext).inflate(R.layout.goods_small_state_popwindow, null);
		ImageView img = (ImageView) view.findViewById(R.id.exit_img);
		TextView sureTv =  (TextView) view.findViewById(R.id.sure_tv);
		
	
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogWindow!=null&&dialogWindow.isShowing()){
					dialogWindow.dismiss();
				}
			}
		});
		
		sureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogWindow!=null&&dialogWindow.isShowing()){
					dialogWindow.dismiss();
				}
			}
		});
		
		// Full screen width and content height; calling init again swaps in a new view and a new
		// window.
		dialogWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		dialogWindow.setFocusable(true);
		dialogWindow.update();
	}

	public void show(View view) {
		dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}


}
