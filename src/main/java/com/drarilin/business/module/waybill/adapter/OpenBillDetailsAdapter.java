/*
 * Fills list rows from WayBill2 items and lets the user flip each bill's open state from the row's
 * check icon. getView recycles rows through a ViewHolder stored in the row's tag. It shows the
 * title and the first delivery photo, picks a status icon from the status and the identity list,
 * and fills three contact lines and an apply label. A tap on the check icon reads that row's bill
 * and builds a JSON payload, which AES2.getToken wraps before applyForUser sends it through
 * operationOrders. The request uses the activity's loading dialog and error display, and it is
 * registered with the activity through addSubscription. After a result it notifies commonInterface
 * and shows a toast.
 */
package com.drarilin.business.module.waybill.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.google.gson.Gson;
import com.drarilin.business.BaseActivity;
import com.drarilin.business.implement.CommonInterface;
import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.OpenBillDetailsActivity;
import com.drarilin.business.module.waybill.model.entity.WayBill2;
import com.drarilin.business.utils.AES2;
import com.drarilin.business.utils.SPUtilsL;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * T is never used to type the rows: getView casts every element to WayBill2, so the list must hold
 * only WayBill2 objects or binding throws ClassCastException.
 */
public class OpenBillDetailsAdapter<T> extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference as passed in, so it always sees the caller's current contents.
	 */
	private List<T> list = null;
	private OpenBillDetailsActivity activity;
    private CommonInterface commonInterface;

	/**
	 * context drives the inflater and Picasso. activity supplies applyUserId, the dialogs and
	 * subscription tracking, and commonInterface is told after a successful request.
	 */
	public OpenBillDetailsAdapter(Context context, OpenBillDetailsActivity activity, List<T> list, CommonInterface commonInterface) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
		this.activity = activity;
		this.commonInterface = commonInterface;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.open_bill_details_item, null);
			holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tv_tel_one = (TextView) convertView.findViewById(R.id.tv_tel_one);
			holder.tv_tel_two = (TextView) convertView.findViewById(R.id.tv_tel_two);
			holder.tv_tel_three = (TextView) convertView.findViewById(R.id.tv_tel_three);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.iv_order_pic = (ImageView) convertView.findViewById(R.id.iv_order_pic);
			holder.iv_isCheck = (ImageView) convertView.findViewById(R.id.iv_isCheck);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_show_applyfor = (TextView) convertView.findViewById(R.id.tv_show_applyfor);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WayBill2 wayBill = (WayBill2) list.get(position);
		holder.tv_order_num.setText(wayBill.title);
		// Only the first deliver entry is shown. When there is none, any pending Picasso load is
		// cancelled so an image requested for this recycled view's previous bill cannot land
		// later, and then the placeholder is set.
		if (wayBill.order_files.deliver.size() > 0){
			Picasso.with(context).load(wayBill.order_files.deliver.get(0)).config(Bitmap.Config.RGB_565).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.iv_order_pic);
		} else {
			Picasso.with(context).cancelRequest(holder.iv_order_pic);
			holder.iv_order_pic.setImageResource(R.drawable.empty_photo);
		}

		holder.tv_status.setText(wayBill.status);
		// One role picks its icon by role and status, for example ["carrier"] with status "运输中"
		// gives icon_doing_1. Two roles always get the sender-style icons. Any other size,
		// including an empty list, hides the icon with INVISIBLE, which keeps its layout space.
		if (wayBill.identity.size() == 1) {
			switch (wayBill.status) {
			case "待装车":
				if (wayBill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_1);
				} else if (wayBill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_2);
				} else if (wayBill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_wait_3);
				}
				break;
			case "运输中":
				if (wayBill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_2);
				} else if (wayBill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_1);
				} else if (wayBill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_doing_3);
				}
				break;
			case "已完成":
				if (wayBill.identity.get(0).equals("sender")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_2);
				} else if (wayBill.identity.get(0).equals("carrier")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_1);
				} else if (wayBill.identity.get(0).equals("getter")) {
					holder.iv_status.setImageResource(R.drawable.icon_done_3);
				}
				break;
			}
			holder.iv_status.setVisibility(View.VISIBLE);
		} else if (wayBill.identity.size() == 2) {
			switch (wayBill.status) {
			case "待装车":
				holder.iv_status.setImageResource(R.drawable.icon_wait_1);
				break;
			case "运输中":
				holder.iv_status.setImageResource(R.drawable.icon_doing_2);
				break;
			case "已完成":
				holder.iv_status.setImageResource(R.drawable.icon_done_2);
				break;
			}
			holder.iv_status.setVisibility(View.VISIBLE);
		} else {
			holder.iv_status.setVisibility(View.INVISIBLE);
		}

		// A contact line is written only when both the name and the phone pass
		// ValidationUtils.isNull. Otherwise it is cleared, so a recycled row never shows the
		// previous bill's contact.
		if (!ValidationUtils.isNull(wayBill.sender_username) && !ValidationUtils.isNull(wayBill.sender_tel)){
			holder.tv_tel_one.setText("发货人:" + wayBill.sender_username + " " + wayBill.sender_tel);
		} else {
			holder.tv_tel_one.setText("");
		}
		if (!ValidationUtils.isNull(wayBill.carrier_username) && !ValidationUtils.isNull(wayBill.carrier_tel)){
			holder.tv_tel_two.setText("司机:" + wayBill.carrier_username + " " + wayBill.carrier_tel);
		} else {
			holder.tv_tel_two.setText("");
		}
		if (!ValidationUtils.isNull(wayBill.getter_username) && !ValidationUtils.isNull(wayBill.getter_tel)) {
			holder.tv_tel_three.setText("收货人:" + wayBill.getter_username + " " + wayBill.getter_tel);
		} else {
			holder.tv_tel_three.setText("");
		}

		// is_apply must be exactly 1 to show the company label. GONE removes the label's space
		// from the row.
		if (wayBill.is_apply == 1){
			holder.tv_show_applyfor.setText("来自"+wayBill.apply_for_company+"的运单");
			holder.tv_show_applyfor.setVisibility(View.VISIBLE);
		}else{
			holder.tv_show_applyfor.setVisibility(View.GONE);
		}
		// The position is rewritten on every bind, so a recycled view's listener always reads the
		// row it currently shows.
		holder.iv_isCheck.setTag(position);
		holder.iv_isCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int curPosition = (int) view.getTag();
				// The bill is read from the list at click time, so the isOpen value at the moment
				// of the tap decides the request.
				WayBill2 wayBill = (WayBill2) list.get(curPosition);
				int type;
				// type follows the current state: an open bill (isOpen 1) sends 1 and any other
				// value sends 0, so per the note below each tap asks for the opposite of what is
				// shown.
				if (wayBill.isOpen == 1) {
					// The success text goes into a field and is captured with this click's
					// request, so onNext shows the text of the click that sent it.
					toast = "已取消";
					type = 1;
				} else {
					toast = "已开放";
					type = 0;
				}

				//当前用户id，申请人id，订单id，type 0开放 1不开放，时间戳
				String signature_content = AES2.getToken(toJson(SPUtilsL.getUserid(), activity.applyUserId, wayBill.id, ""+type, "" + System.currentTimeMillis() / 1000));
				applyForUser(signature_content, toast);
			}
		});
		// The icon mirrors isOpen only. The tap does not change it here; it changes only when the
		// bill's isOpen changes and the row is bound again.
		if (wayBill.isOpen == 1) {
			holder.iv_isCheck.setImageResource(R.drawable.icon_waybill_checked);// 被选中图标
		} else {
			holder.iv_isCheck.setImageResource(R.drawable.icon_waybill_unchecked);// 没有被选中图标
		}
		return convertView;
	}

	  private String toast = "";


	/**
	 * A LinkedHashMap keeps the keys in insertion order, so the JSON always lists applyForUserId,
	 * applyUserId, orderId, type and create_time in that order. With Gson's default settings, any
	 * null value drops its key from the output.
	 */
	public String toJson(String applyForUserId,String applyUserId, String orderId, String type, String creatTime) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("applyForUserId", applyForUserId);
		map.put("applyUserId", applyUserId);
		map.put("orderId", orderId);
		map.put("type", type);
		map.put("create_time", creatTime);
		Gson gson = new Gson();
		String json = gson.toJson(map);
		return json;
	}
	/**
	 * Caches the row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_status;
		public TextView tv_order_num;
		public TextView tv_tel_one;
		public TextView tv_tel_two;
		public TextView tv_tel_three;
		public TextView tv_show_applyfor;
		public ImageView iv_status;
		public ImageView iv_order_pic;
		public ImageView iv_isCheck;
	}
	
	
	
	/**
	 * 设置开放
	 *  
	 */
	private void applyForUser(String signature_content, final String toastText) {
		// The first subscribeOn puts the network call on the io scheduler. The later
		// subscribeOn(mainThread) decides where doOnSubscribe runs, so the loading dialog opens on
		// the UI thread, and observeOn delivers every callback there too.
		Subscription subscription = BaseActivity.sSharedApi.operationOrders(signature_content)
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						activity.showLoadingDialog(activity.getString(R.string.msg_loading));
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BaseData>() {
					@Override
					public void onCompleted() {
						activity.hideLoadingDialog();
					}

					@Override
					public void onError(Throwable e) {
						activity.showOnError(e);
						activity.hideLoadingDialog();
					}

					@Override
					public void onNext(BaseData baseData) {
						commonInterface.callback(true);
						ToastUtils.showShort(toastText);
					}
				});
		// The activity keeps the subscription, so the activity decides how long the request lives.
		activity.addSubscription(subscription);
	}
	
}
