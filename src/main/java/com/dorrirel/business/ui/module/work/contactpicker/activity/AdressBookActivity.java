/*
 * Lists the device's phone contacts alphabetically after contacts permission is granted, lets the
 * user tick entries singly or all at once, and sends the ticked names and numbers through a server
 * call that invites them by SMS. onInitLayoutAfter binds views and initView requests permission.
 * On success, uploadImgSuccess loads contacts and builds the letter indexer, then wires the
 * adapters, the index bar and the search box. Typing starts a SearchTask that fills filterList and
 * switches searchMode and the list's adapter. Each Contact's flag is the tick state shared by both
 * adapters, the select-all image, the invite button and the post-send reset.
 */
package com.dorrirel.business.ui.module.work.contactpicker.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.entity.BaseEntity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.work.contactpicker.adapter.AddressBookAdapter;
import com.dorrirel.business.ui.module.work.contactpicker.adapter.SearchAddressBookAdapter;
import com.dorrirel.business.ui.module.work.contactpicker.entity.Contact;
import com.dorrirel.business.ui.module.work.contactpicker.util.PinYin;
import com.dorrirel.business.ui.module.work.contactpicker.view.QuickIndexBar;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

public class AdressBookActivity extends BaseActivity {
    /**
     * 响应码*
     */
    private static final int CONTACTS_PERMISSION = 110;
    @Bind(R.id.headerView)
    HeaderView headerView;

    private ListView lv_contact;
    // 右侧首字母快速索引条
    private QuickIndexBar qib;
    private TextView tv_center;// 中间醒目提示字母
    private TextView tv_no_contact;
    private ArrayAdapter<Contact> adapter;
    /**
     * Holds one entry per phone row read from the cursor, in the query's phonebook_label order,
     * which the indexer relies on.
     */
    private List<Contact> list = new ArrayList<Contact>();
    public static final Uri URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    // 首字母排序索引
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private SectionIndexer mIndexer;
    private Cursor contactCursor;
    @Bind(R.id.select_img)
    ImageView selectImg;
    @Bind(R.id.select_rel)
    RelativeLayout selectRel;
    /**
     * Passed to AddressBookAdapter; any message it receives recomputes whether every contact is
     * ticked and sets the select-all image to match.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isSelectList()) {
                selectImg.setImageResource(R.drawable.contarct_check_true);
            } else {
                selectImg.setImageResource(R.drawable.contarct_check_false);
            }
        }
    };

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Toggles every contact at once: if all are ticked it unticks them all, otherwise it ticks
     * them all. It then redraws the full list.
     */
    @OnClick(R.id.select_img)
    void setonClick(View view) {
        switch (view.getId()) {
            case R.id.select_img:
                if (isSelectList()) {
                    setSelectList(false);
                    selectImg.setImageResource(R.drawable.contarct_check_false);
                } else {
                    setSelectList(true);
                    selectImg.setImageResource(R.drawable.contarct_check_true);

                }
                adapter.notifyDataSetChanged();

                break;
            default:
                break;

        }
    }

    /**
     * Returns false at the first unticked contact, so an empty list counts as all selected.
     */
    boolean isSelectList() {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Contact contact = list.get(index);
            if (!contact.isFlag()) {
                return false;
            }
        }
        return true;
    }

    void setSelectList(boolean isTrue) {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Contact contact = list.get(index);
            contact.setFlag(isTrue);
        }
    }


    private EditText et_search;

    /**
     * Clearing list first keeps contacts from a previous initView call out of the new load.
     */
    private void initView() {
        list.clear();
        lv_contact = (ListView) findViewById(R.id.lv_contact);
        qib = (QuickIndexBar) findViewById(R.id.qib);
        tv_center = (TextView) findViewById(R.id.tv_center);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_no_contact = (TextView) findViewById(R.id.tv_no_contact);


        headerView.setTitle("邀请好友");
        headerView.setRightTextIsVisible(true);
        headerView.setRightText("邀请");

        headerView.setRightIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode only ticked rows of filterList are sent. list.size() is still
                // checked, so with no contacts loaded the prompt to choose a contact is shown.
                if (searchMode) {
                    if (list.size() != 0 && hasTicked(filterList)) {
                        sendInviteSms(getContractStr(filterList));
                    } else {
                        showMessage("请选择联系人");
                    }
                } else {
                    if (list.size() != 0 && hasTicked(list)) {
                        sendInviteSms(getContractStr(list));
                    } else {
                        showMessage("请选择联系人");
                    }

                }

            }
        });
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Contacts are read only after this request is granted, in uploadImgSuccess.
        PermissionHelper.with(this)
                .requestCode(CONTACTS_PERMISSION)
                .requestPermission("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS")
                .request();
    }

    /**
     * Stops at the first ticked contact; an empty list returns false.
     */
    private boolean hasTicked(List<Contact> all_list) {
        for (int i = 0; i < all_list.size(); i++) {
            Contact contact = all_list.get(i);
            if (contact.isFlag()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Appends "name|phone," for each ticked contact in list order. For example, ticked Ann 123 and
     * Bo 456 give "Ann|123,Bo|456,".
     */
    private String getContractStr(List<Contact> all_list) {
        String contracts = "";
        int size = all_list.size();
        for (int index = 0; index < size; index++) {
            Contact contact = all_list.get(index);
            if (contact.isFlag()) {
                contracts += contact.getName() + "|" + contact.getPhone() + ",";
            }
        }
        if (contracts.length() > 0) {
            contracts.substring(0, contracts.length() - 2);
        }
        return contracts;
    }

    /**
     * Unticks every contact in the given list after a successful send, so the next invite starts
     * empty.
     */
    private void cancelContract(List<Contact> all_list) {
        int size = all_list.size();
        for (int index = 0; index < size; index++) {
            Contact contact = all_list.get(index);
            contact.setFlag(false);
        }
    }


    private ArrayAdapter<Contact> searchAdapter;

    /**
     * getContactArray must run first because it creates mIndexer, which the adapter and the index
     * bar listener use.
     */
    @PermissionSucceed(requestCode = CONTACTS_PERMISSION)
    private void uploadImgSuccess() {
        getContactArray();
        adapter = new AddressBookAdapter(this, R.layout.address_book_list_item,
                list, mIndexer, handler);
        searchAdapter = new SearchAddressBookAdapter(this, R.layout.address_book_list_item,
                filterList);
        lv_contact.setAdapter(adapter);
        // With no contacts the index bar is hidden, because there are no rows to jump to.
        if (list.size() == 0) {
            qib.setVisibility(View.GONE);
        }
        qib.setOnIndexChangeListener(new QuickIndexBar.OnIndexChangeListener() {

            @Override
            public void onIndexChange(int section) {
                // Moves the list to the first row of the touched letter and shows that letter
                // large in the centre until the finger lifts.
                int position = mIndexer.getPositionForSection(section);
                lv_contact.setSelection(position);

                tv_center.setText(QuickIndexBar.INDEX_ARRAYS[section]);
                tv_center.setVisibility(View.VISIBLE);
            }

            @Override
            public void onActionUp() {
                tv_center.setVisibility(View.GONE);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing with Locale.US makes the match case-insensitive against the
                // lowercased names in SearchTask.
                String searchString = s.toString().trim().toLowerCase(Locale.US);
                // The select-all row is hidden while any text is typed, since select-all works on
                // the full list.
                if (et_search.getText().toString().length() > 0) {
                    selectRel.setVisibility(View.GONE);
                } else {
                    selectRel.setVisibility(View.VISIBLE);

                }
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older
                // search cannot overwrite filterList after a newer one starts.
                if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
                    searchTask.cancel(true);
                }
                searchTask = new SearchTask();
                searchTask.execute(searchString);

            }
        });


    }

    @PermissionFail(requestCode = CONTACTS_PERMISSION)
    private void uploadImgFail() {

        Toast.makeText(this, "您拒绝了申请的权限,请到权限设置页面修改", Toast.LENGTH_SHORT).show();
    }

    /**
     * 权限申请结果回调
     *
     * @param permissions 申请的权限数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls the @PermissionSucceed or
        // @PermissionFail method for CONTACTS_PERMISSION.
        PermissionHelper.requestPermissionsResult(this, CONTACTS_PERMISSION, permissions);
    }

    /**
     * Each row of the phone data URI is one number, so a contact with two numbers becomes two
     * entries. Columns are read by projection position: 0 name, 2 label, 3 number; sort_key is
     * fetched but not read.
     */
    private List<Contact> getContactArray() {
        Cursor cursor = getContentResolver()// 内容解析者
                .query(URI, new String[]{
                                "display_name",// 姓名
                                "sort_key",// 排序字段
                                "phonebook_label",// 首字母字段
                                "data1"// 联系人电话
                        }, null, null,
                        "phonebook_label");// 请求排序
        String contact_name;
        String phonebook_label;
        // moveToFirst returns false on an empty result, which leaves list empty.
        if (cursor.moveToFirst()) {
            do {
                /**
                 *对象模型抽取
                 */
                Contact contact = new Contact();
                contact_name = cursor // 姓名值
                        .getString(0);
                phonebook_label = cursor// 首字母值
                        .getString(2);
                String phone = cursor// 电话值
                        .getString(3).trim();
                /** 设置数据对象 **/
                contact.setPhone(phone);// 设置电话

                // Labels that are not a single uppercase letter become "#", so digits or other
                // symbols all fall under "#".
                phonebook_label = getPhonebookLabel(phonebook_label);// 获取首字母
                contact.setPhonebookLabel(phonebook_label);// 设置首字母
                contact.setPinyinName(PinYin.getPinYin(contact_name));
                contact.setName(contact_name);// 设置姓名
                /** 根据对象设置容器 **/
                list.add(contact);// 把对象添加到容器
            } while (cursor.moveToNext());// 游标下移
        }

        // 按首字母列建立索引
        mIndexer = new AlphabetIndexer(cursor, 2, alphabet);
        contactCursor = cursor;

        return list;
    }

    private String getPhonebookLabel(String phonebook_label) {
        // matches tests the whole string, so a two-letter label such as "AB" also becomes "#".
        if (!phonebook_label.matches("[A-Z]")) {// 不是A-Z的首字母
            phonebook_label = "#";// 统一为#
        }

        return phonebook_label;
    }

    void sendInviteSms(String contacts) {
        // The contact string goes through AES2.getTokenPhone before sending. A loading dialog is
        // shown while the request runs, and onNext and onError each hide it.
        mCompositeSubscription.add(sSharedApi.sendSmsCode(AES2.getTokenPhone(contacts))
                .compose(RxUtils.<BaseEntity>applySchedulers())
                .compose(RxUtils.showLoading(this))
                .compose(RxUtils.<BaseEntity>validateEntity())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingDialog();
                        showOnError(e);
                        showMessage("邀请码发送失败，请重新发送");
                    }

                    @Override
                    public void onNext(BaseEntity data) {
                        hideLoadingDialog();
                        // Only code 200 counts as sent. The ticks are then cleared in whichever
                        // list the invite came from, and that list's adapter is refreshed.
                        if (data.getCode() == 200) {
                            showMessage("邀请码发送成功");
                            if (searchMode) {
                                cancelContract(filterList);
                                searchAdapter.notifyDataSetChanged();

                            } else {
                                cancelContract(list);

                                adapter.notifyDataSetChanged();

                            }

                        } else {
                            showMessage(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Filters list off the main thread. The result and the search mode are applied to the shared
     * fields only in onPostExecute, on the UI thread.
     */
    class SearchTask extends AsyncTask<String, Void, Void> {
        /**
         * Each task has its own result list, so a cancelled task never touches filterList.
         */
        private final List<Contact> results = new ArrayList<Contact>();
        private boolean resultMode;

        @Override
        protected Void doInBackground(String... params) {

            // The search mode is decided here and applied in onPostExecute.
            resultMode = params[0].length() > 0;

            if (resultMode) {
                for (Contact contact : list) {
                    // Matches the query anywhere in the lowercased name or in the stored pinyin
                    // name. For example, "li" matches a pinyin name containing "li" or a name
                    // containing "Li".
                    boolean isNameMatch = contact.getName().
                            toLowerCase(Locale.US).indexOf(params[0]) > -1;
                    boolean isPinyinMatch = contact.getPinyinName().indexOf(params[0]) > -1;
                    if (isPinyinMatch || isNameMatch) {
                        results.add(contact);
                    }
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // filterList is refilled in place because searchAdapter was built over this same list
            // object.
            filterList.clear();
            filterList.addAll(results);
            searchMode = resultMode;
            searchAdapter.notifyDataSetChanged();
            if (searchMode) {

                if (filterList.size() > 0) {

                    tv_no_contact.setVisibility(View.GONE);
                    lv_contact.setVisibility(View.VISIBLE);
                    lv_contact.setAdapter(searchAdapter);
                } else {
                    // With a query but no matches, the list is hidden and the no-contact text is
                    // shown instead.
                    lv_contact.setVisibility(View.GONE);
                    tv_no_contact.setVisibility(View.VISIBLE);

                }
                // The index bar is hidden during search because mIndexer positions refer to the
                // full list, not filterList.
                qib.setVisibility(View.GONE);
            } else {


                tv_no_contact.setVisibility(View.GONE);
                lv_contact.setVisibility(View.VISIBLE);
                // The full adapter goes back onto the list when the query is cleared, so rows
                // ticked during search keep their flags there.
                lv_contact.setAdapter(adapter);
                qib.setVisibility(View.VISIBLE);
            }

        }


    }


    /**
     * Chooses whether the invite button and the post-send reset use filterList or list.
     */
    boolean searchMode;
    List<Contact> filterList = new ArrayList<Contact>();
    private SearchTask searchTask;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(null);
        // The cursor stays open for the AlphabetIndexer and is closed only here; it is null if
        // contacts were never loaded.
        if (contactCursor != null) {
            contactCursor.close();
        }
    }
}
