/*
 * Shows a centered sample-goods dialog filled from a GoodsDetailsData.SampLeData, and tells the
 * caller when the confirm label is tapped. The constructor calls init, which inflates the layout,
 * fills the description, brand, number and mail-type labels, wires the close and confirm clicks,
 * and builds the PopupWindow. show then only positions that window at the center of the anchor's
 * window.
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
import com.dorrirel.business.model.GoodsDetailsData;

public class GoodsSmallPopView {
	private View view;
	private PopupWindow dialogWindow;

	public GoodsSmallPopView(Activity mContext,
			GoodsDetailsData.SampLeData sampLeData,OnBack back) {
		init(mContext,sampLeData,back);
	}

	public void init(Activity mContext,GoodsDetailsData.SampLeData sampLeData,final OnBack back) {
		view =  LayoutInflater.from(mContext).inflate(R.layout.goods_small_popwindow, null);
		ImageView img = (ImageView) view.findViewById(R.id.exit_img);
		TextView sureTv =  (TextView) view.findViewById(R.id.sure_tv);
		TextView  contentTv =  (TextView) view.findViewById(R.id.content_tv);
		TextView brankTv = (TextView) view.findViewById(R.id.brank_tv);
		TextView numTv =  (TextView) view.findViewById(R.id.num_tv);
		TextView sendTv =  (TextView) view.findViewById(R.id.send_tv);
		
		contentTv.setText(sampLeData.getDesc());
		// A null or empty brand id falls back to a fixed text meaning no brand yet, so the label
		// is never left blank.
		if(sampLeData.getBrandid()!=null&&!sampLeData.getBrandid().equals("")){
			brankTv.setText(sampLeData.getBrandid());
		}else{
			brankTv.setText("暂无品牌");
		}
		
		numTv.setText(sampLeData.getNumber());
		sendTv.setText(sampLeData.getMail_type());
		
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
				// Dismissal comes first, so whatever nextTo opens is not covered by this dialog.
				if(dialogWindow!=null&&dialogWindow.isShowing()){
					dialogWindow.dismiss();
				}
				back.nextTo();
			}
		});
		
		// Full screen width and content height. The window is built once per init, so each call to
		// init replaces both the view and the window.
		dialogWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		dialogWindow.setFocusable(true);
		dialogWindow.update();
	}

	public void show(View view) {
		dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	
	public interface OnBack{
		public void nextTo();
	}

}
