/*
 * Shows a bottom-anchored popup listing PayType entries and reports the one tapped. The
 * constructor inflates the layout, binds IdentityAdapter to the list, wires the item and touch
 * listeners and builds the PopupWindow once, after which show can be called to display it. A row
 * tap dismisses the window before handing the chosen PayType to Callback.click, so the callback
 * runs with the popup already closed.
 */
package com.dorrirel.business.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.finance.model.entity.PayType;

import java.util.List;

/**
 * 
 * 支付方式选择
 * 
 * 
 */

public class SelectView2 {

	private Activity activity;
	
	private List<PayType> sortList;
	
	private Callback simpleCallback;
	
	private IdentityAdapter adapter;
	
	private View popupView;
	
	private PopupWindow dialogWindow;
	
	/**
	 * sortList is held by reference by this object, the adapter and the click listener, so changes
	 * made to it after construction change what is shown and what a tap returns.
	 */
	public SelectView2(Activity activity, List<PayType> sortList, Callback simpleCallback) {
		super();
		this.activity = activity;
		this.sortList = sortList;
		this.simpleCallback = simpleCallback;
		
		popupView = LayoutInflater.from(activity).inflate(R.layout.select_pop, null);
		popupView.setAlpha(1.0f);
		ListView ll_identity = (ListView) popupView.findViewById(R.id.ll_identity);
		adapter = new IdentityAdapter(activity, sortList);
		ll_identity.setAdapter(adapter);
		ll_identity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from sortList by position rather than through the adapter,
				// whose getItem returns null.
				dialogWindow.dismiss();
				simpleCallback.click(sortList.get(position));
			}
		});
		
		// Any touch that reaches the root view closes the popup; returning false leaves the event
		// unconsumed.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 
				if(dialogWindow != null && dialogWindow.isShowing()) {
	            	dialogWindow.dismiss(); 
	   			}
			return false; 
			} 
	    });
		
		// The trailing true creates the window focusable, and setOutsideTouchable below lets
		// touches outside it dismiss it.
		dialogWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dialogWindow.setOutsideTouchable(true);
		dialogWindow.setFocusable(true);
		dialogWindow.setAnimationStyle(R.style.photo_from_down);
	}

	public void show(View view) {
		dialogWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public interface Callback {
		void click(PayType s);
	}

	public class IdentityAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;

		private List<PayType> list = null;

		public IdentityAdapter(Context context, List<PayType> list) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.identity_adapter_item, null);
				holder.tv_descrptin = (TextView) convertView.findViewById(R.id.tv_descrptin);
				holder.vw = convertView.findViewById(R.id.vw);

				convertView.setTag(holder);
			} else {
				
				holder = (ViewHolder) convertView.getTag();
			}

			// The separator view is hidden only on the last row. With three pay types, rows 0 and
			// 1 show it and row 2 does not. The else branch is needed because a recycled row may
			// come back with the separator hidden.
			if(position==list.size()-1){
				holder.vw.setVisibility(View.INVISIBLE);
			}else{
				holder.vw.setVisibility(View.VISIBLE);
			}
			// Each row shows the PayType's value field.
			holder.tv_descrptin.setText(list.get(position).value);

			return convertView;
		}

		class ViewHolder {
			public TextView tv_descrptin;
			public View vw;
		}
	}
}
