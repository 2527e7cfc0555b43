/*
 * Renders contacts as list rows with a section header, name, phone and a check mark. For each row,
 * getView asks the SectionIndexer for the row's section and for that section's first position, and
 * shows the header label only on that first row. Tapping the check image flips the Contact's flag,
 * swaps the image and sends an empty message 0 to the supplied Handler so the owner can react. The
 * selected state lives in the Contact objects themselves, not in the adapter.
 */
package com.dorrirel.business.ui.module.work.contactpicker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.work.contactpicker.entity.Contact;

import java.util.List;

/**通讯录adapter
 */

public class AddressBookAdapter extends ArrayAdapter<Contact> {

    /**
     * Layout id inflated for each new row; it is also handed to ArrayAdapter.
     */
    private int resource;

    /**
     * Maps positions to sections; it must agree with the list order, or headers appear on the
     * wrong rows.
     */
    private SectionIndexer mIndexer;

    private Handler handler;

    public AddressBookAdapter(Context context, int resource, List<Contact> objects, SectionIndexer indexer,
                              Handler handler) {
        super(context, resource, objects);
        this.resource = resource;
        this.mIndexer = indexer;
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Contact contact = getItem(position);
        // A recycled row is reused when given; every view below is reset on each call, so nothing
        // from the previous contact remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    resource, null);
        }
        //通讯录段落
        TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);

        //获取位置item所在的section
        int sectionIndex = mIndexer.getSectionForPosition(position);
        //获取sectionIndex在adapter里的位置
        int positionIndex = mIndexer.getPositionForSection(sectionIndex);
        //如果是section中的第一项，显示相应的section名
        if(position == positionIndex){
            // Example: if a section starts at position 5, row 5 shows the header and rows 6 and 7
            // hide it.
            tv_index.setVisibility((View.VISIBLE));
            tv_index.setText(contact.getPhonebookLabel());
        }else{
            tv_index.setVisibility((View.GONE));
        }
        //联系人姓名
        TextView tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
        //联系人手机
        TextView tv_contact_phone = (TextView) convertView.findViewById(R.id.tv_contact_phone);

        tv_contact_name.setText(contact.getName());
        tv_contact_phone.setText(contact.getPhone());

        //选择打钩
        final ImageView checkImg = (ImageView) convertView.findViewById(R.id.check_img);
        if (contact.isFlag()){
            checkImg.setImageResource(R.drawable.contarct_check_true);
        }else {
            checkImg.setImageResource(R.drawable.contarct_check_false);
        }

        // The listener is replaced on every bind, so it acts on the contact currently shown in
        // this row.
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contact.isFlag()){
                    checkImg.setImageResource(R.drawable.contarct_check_false);
                    contact.setFlag(false);
                }else {
                    checkImg.setImageResource(R.drawable.contarct_check_true);
                    contact.setFlag(true);
                }
                // Sends message 0 after each toggle with no data; the receiver must read the flags
                // from the contacts.
                handler.sendEmptyMessage(0);
            }
        });

        return convertView;
    }
}
