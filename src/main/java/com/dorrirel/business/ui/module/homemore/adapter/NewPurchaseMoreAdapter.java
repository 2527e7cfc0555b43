/*
 * Shows CompanyCollect records as rows with company name, title, area name, first image and a
 * contact icon. Rows are reused through a ViewHolder stored in each row's tag. The contact icon
 * keeps its row position in its tag, and a tap reads that element and opens ChatActivity for the
 * company. Every element is cast to CompanyCollect, so the list must hold only that type whatever
 * the type parameter is.
 */
package com.dorrirel.business.ui.module.homemore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.company.model.entity.CompanyCollect;
import com.dorrirel.business.ui.module.im.ChatActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewPurchaseMoreAdapter<T> extends BaseAdapter{

	private LayoutInflater inflater;
	private List<T> list = null;
	private Context context;
	
	public NewPurchaseMoreAdapter(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_purchase_goods_more_item, null);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.tv_descrptin = (TextView) convertView.findViewById(R.id.tv_descrptin);
			holder.tv_areaName = (TextView) convertView.findViewById(R.id.tv_areaName);
			holder.iv_company_logo = (ImageView) convertView.findViewById(R.id.iv_company_logo);
			holder.iv_contact = (ImageView) convertView.findViewById(R.id.iv_contact);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CompanyCollect companyCollect = (CompanyCollect) list.get(position);
		
		holder.tv_company_name.setText(companyCollect.company_name);
		holder.tv_descrptin.setText(companyCollect.title);
		// Storing the position on the icon lets the click handler find the element the icon is
		// bound to now, even after the row is recycled.
		holder.iv_contact.setTag(position);
		holder.iv_contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int curPosition = (int) v.getTag();
				CompanyCollect clickedCompany = (CompanyCollect) list.get(curPosition);
				Intent intent = new Intent(context, ChatActivity.class);
				// The chat is keyed by the company id as friendId. friendCId and cCompanyname are
				// sent as empty strings, isOutInfo as true, and the company name under
				// companyname.
				intent.putExtra("friendId", clickedCompany.id);
		        intent.putExtra("friendCId", "");
		        intent.putExtra("cCompanyname", "");
				intent.putExtra("isOutInfo", true);
		        intent.putExtra("companyname",clickedCompany.company_name);
		        context.startActivity(intent);
			}
		});
		holder.tv_areaName.setText(companyCollect.areaName);
		
		// cgimg must not be null here, and only its first entry is shown: with three images, the
		// one at index 0 is loaded.
		if(companyCollect.cgimg.size() > 0) {
			Picasso.with(context)
	        .load(companyCollect.cgimg.get(0))
	        .placeholder(R.drawable.empty_photo)
	        .error(R.drawable.empty_photo) 
	        .into(holder.iv_company_logo);
		} else {
			// With no images, a fixed string is handed to Picasso instead of an image address, and
			// empty_photo serves as both its placeholder and its error image.
			Picasso.with(context)
	        .load("logo_empty_placeholder")
	        .placeholder(R.drawable.empty_photo)
	        .error(R.drawable.empty_photo) 
	        .into(holder.iv_company_logo);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		public ImageView iv_company_logo, iv_contact;
		public TextView tv_company_name, tv_descrptin, tv_areaName;
	}
}
