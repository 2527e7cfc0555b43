/*
 * Presents a centered popup where the user picks one ServiceBox from a grid, sets a purchase count
 * and confirms. init inflates the layout, loads the image and stock text, and wires listeners that
 * share three fields: serviceBox holds the tapped package, selectList holds one checked flag per
 * grid position, and count holds the quantity. Grid taps rebuild selectList and refresh the
 * adapter, whose getView reads that outer list to draw the highlight. Confirm passes the package
 * and the count as text to Callback.success and then dismisses.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.model.Select;
import com.dorrirel.business.ui.module.serviceprovider.model.entity.ServiceBox;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 服务包选择
 * 
 * 
 */

public class ServiceBoxPopView {
	
	private PopupWindow dialogWindow;
	
	private ServiceBoxAdapter adapter;
	
	private View view;
	
	/**
	 * Quantity sent on confirm. It starts at 1, and the plus and minus buttons keep it between 1
	 * and 99999.
	 */
	private int count = 1;
	
	/**
	 * Index i holds whether grid item i of serviceBoxList is the selected one.
	 */
	private List<Select> selectList = new ArrayList<>();
	
	/**
	 * Placeholder until a grid item is tapped; confirm checks its id with ValidationUtils.isNull
	 * to decide whether a choice was made.
	 */
	private ServiceBox serviceBox = new ServiceBox();
	
	public ServiceBoxPopView(Activity activity, View parentView, List<ServiceBox> serviceBoxList, String imgUrl, String amount, Callback simpleCallback) {
		super();
		init(activity, parentView, serviceBoxList, imgUrl, amount, simpleCallback);
	}

	public void init(final Activity activity, final View parentView, final List<ServiceBox> serviceBoxList, String imgUrl, String amount, final Callback simpleCallback) {
		view = LayoutInflater.from(activity).inflate(R.layout.service_box_popwindow, null);
		
		MyGridView myGridView = (MyGridView) view.findViewById(R.id.myGridView);
		ImageView iv_plus = (ImageView) view.findViewById(R.id.iv_plus);
		ImageView iv_service = (ImageView) view.findViewById(R.id.iv_service);
		ImageView iv_subtraction = (ImageView) view.findViewById(R.id.iv_subtraction);
		final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		final TextView tv_sale_price = (TextView) view.findViewById(R.id.tv_sale_price);
		final TextView tv_stock = (TextView) view.findViewById(R.id.tv_stock);
		
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) { 
				if(dialogWindow != null && dialogWindow.isShowing()) {
	            	dialogWindow.dismiss(); 
	   			}
				return false; 
			} 
	    });
		
		// One unchecked flag per package, so getView can index selectList at every position before
		// any selection.
		for(int i = 0; i < serviceBoxList.size(); i++){
			Select select1 = new Select();
			select1.isCheck = false;
			selectList.add(select1);
		}
		
		Picasso.with(activity).load(imgUrl).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_service);
		// amount is shown as given in the stock field; the count limit below does not read it.
		tv_stock.setText(amount);
		
		adapter = new ServiceBoxAdapter(activity, serviceBoxList, selectList);
		myGridView.setAdapter(adapter);
		
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap replaces selectList with fresh entries where only the tapped index is
				// checked. Tapping position 2 of 4 packages gives false, false, true, false, and
				// notifyDataSetChanged then redraws so only that cell gets the red outline.
				serviceBox = (ServiceBox) (parent.getAdapter().getItem(position));
				tv_sale_price.setText(serviceBox.price);//跟随服务包变化的售价
				selectList.clear();
				for(int i = 0; i < serviceBoxList.size(); i++){
					Select select1 = new Select();
					if(position == i){
						select1.isCheck = true;
					}else{
						select1.isCheck = false;
					}
					selectList.add(select1);
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		iv_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cap is the fixed 99999, not the amount shown as stock.
				if(count >= 99999){
					ToastUtils.showShort("购买数不能大于库存！");
				}else{
					count = count + 1;
					tv_count.setText(count + "");
				}
			}
		});
		
		iv_subtraction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check keeps count from going below 1.
				if(count != 1){
					count = count - 1;
					tv_count.setText(count + "");
				}
			}
		});
		
		tv_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new PurcharseEditView(activity, "", new PurcharseEditView.Callback() {
					@Override public void success(boolean isSure, EditText et_purcharse) {
						if(isSure){
							// The edit dialog's text is parsed as an int and replaces count
							// directly; the dialog is shown over parentView, not over this popup.
							count = Integer.parseInt(et_purcharse.getText().toString());
							tv_count.setText(count + "");
						}
					}
				}).show(parentView);
			}
		});
		
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ValidationUtils.isNull(serviceBox.id)){
					ToastUtils.showShort("您还没选择服务包");
				}else{
					// The callback gets the ServiceBox before the window closes, with count sent
					// as a decimal string.
					simpleCallback.success(true,serviceBox, count + "");
					dialogWindow.dismiss();
				}
			}
		});
		
		dialogWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dialogWindow.setFocusable(true);
		dialogWindow.update();
	}
	
	public void show(View view){
		// Shown centered over the window that holds the given view.
		dialogWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	public interface Callback {
		void success(boolean isSure, ServiceBox serviceBox, String count);
	}
	
	/**
	 * getView reads the enclosing popup's selectList field, which grid taps rebuild, so
	 * notifyDataSetChanged alone is enough to move the highlight.
	 */
	public class ServiceBoxAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		
		private List<ServiceBox> list = null;
		
		public ServiceBoxAdapter(Context context, List<ServiceBox> list,List<Select> selectList) {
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
			// Returns the ServiceBox itself, which the grid click listener casts back.
			return list.get(position);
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
				convertView = inflater.inflate(R.layout.specifi_small_item, null);
				holder.tv_specifi_name = (TextView) convertView.findViewById(R.id.tv_specifi_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_specifi_name.setText(list.get(position).servicename);
			// The background is set in both branches because a recycled cell would otherwise keep
			// the previous item's highlight.
			holder.tv_specifi_name.setTag(position);
		
			//防止复用形成的选择项混乱
			if(selectList.get(position).isCheck){
				holder.tv_specifi_name.setBackgroundResource(R.drawable.red_line_normal);
			}else{
				holder.tv_specifi_name.setBackgroundResource(R.drawable.whitedown_block_normal);
			}
			
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_specifi_name;
		}
	}
}
