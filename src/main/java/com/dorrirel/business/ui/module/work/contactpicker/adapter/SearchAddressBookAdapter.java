package com.dorrirel.business.ui.module.work.contactpicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.work.contactpicker.entity.Contact;

import java.util.List;

/**
 * 通讯录搜索结果: the contact rows of AddressBookAdapter without the letter headers (a filtered
 * list has no sections). Ticking a row sets the contact's flag, which the invite reads.
 */
public class SearchAddressBookAdapter extends ArrayAdapter<Contact> {

    private int resource;

    public SearchAddressBookAdapter(Context context, int resource, List<Contact> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Contact contact = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null);
        }
        TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);
        tv_index.setVisibility(View.GONE);

        TextView tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
        TextView tv_contact_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);
        tv_contact_name.setText(contact.getName());
        tv_contact_phone.setText(contact.getPhone());

        final ImageView checkImg = (ImageView) convertView.findViewById(R.id.check_img);
        checkImg.setImageResource(contact.isFlag() ? R.drawable.contarct_check_true : R.drawable.contarct_check_false);
        // A new listener per bind, so a recycled row toggles the contact it shows now.
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contact.setFlag(!contact.isFlag());
                checkImg.setImageResource(contact.isFlag() ? R.drawable.contarct_check_true : R.drawable.contarct_check_false);
            }
        });
        return convertView;
    }
}
