/*
 * Builds a full-screen list of PayTypeData choices with a trailing cancel row and toggles it over
 * a view. create must run before showDropView, since it inflates popView. It appends the cancel
 * entry (key "0", the cancel string) to the caller's list, so calling create twice adds it twice.
 * Choosing any other row forwards it to ServiceDetailPayInterface.onBack, and every row tap or tap
 * on ll closes the window.
 */
package com.dorrirel.business.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrirel.business.R;
import com.dorrirel.business.implement.OrderStatusInterface;
import com.dorrirel.business.implement.ServiceDetailPayInterface;
import com.dorrirel.business.ui.module.serviceorder.adapter.ServicePopAdapter;
import com.dorrirel.business.ui.module.serviceorder.entity.data.PayTypeData;

import java.util.List;

public class ServiceDetailPopWindow {

	PopupWindow popupWindow;
	public View popView;
	public OrderStatusInterface orderStatusInterface;

	public ServiceDetailPopWindow create(Context context, final List<PayTypeData>typeDatas, final ServiceDetailPayInterface serviceDetailPayInterface) {
		popView = LayoutInflater.from(context).inflate(R.layout.service_pop_window, null);
		ListView listView = (ListView) popView.findViewById(R.id.listView);
		LinearLayout ll= (LinearLayout) popView.findViewById(R.id.ll);
		final PayTypeData payTypeData=new PayTypeData();
		payTypeData.setKey("0");
		payTypeData.setValue(context.getString(R.string.cancel));
		// The list passed in is modified, not copied.
		typeDatas.add(payTypeData);
		ServicePopAdapter adapter = new ServicePopAdapter(context, typeDatas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The last row is the appended cancel entry, so tapping it only closes the window.
				if (i != typeDatas.size() - 1) {
					serviceDetailPayInterface.onBack(typeDatas.get(i));
				}
				// popupWindow stays null until showDropView first runs, which is why these
				// listeners check for null.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		return this;
	}

	/**
	 * Works as a toggle: a showing window is dismissed, otherwise a new PopupWindow is built
	 * around the same popView and shown.
	 */
	public void showDropView(View view) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// A background drawable is set alongside setOutsideTouchable so that outside touches
			// can close the window.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(view,Gravity.CENTER_VERTICAL,0,0);
		}
	}
}
