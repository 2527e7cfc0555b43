/*
 * Drives a form that either creates a receiver address or edits the one passed in under the "item"
 * extra, prefilling the fields from it in edit mode. The area row opens a picker fed from an area
 * list cached by XmlDataHandler, and the list is fetched from the server only when that cache is
 * empty. The GPS row starts AddressLocationActivity for a result that fills coord. Save validates
 * the form and calls getAddAddress, adding the stored item's id in edit mode. On success it sets
 * ReceiverAddressActivity.RESULT_CODE and goes back.
 */
package com.dorrirel.business.ui.module.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.order.entity.OrderAddAddressEntity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.module.order.entity.data.OrderAreaData;
import com.dorrirel.business.ui.view.AddrPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.address.XmlDataHandler;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.util.List;

import rx.Subscriber;

public class AddOrEditAddrActivity extends BaseActivity {


    @Bind(R.id.good_addr_edt)
    EditText goodAddrEdt;//详细地址
    @Bind(R.id.phone_edt)
    EditText phoneEdt;//手机号
    @Bind(R.id.people_edt)
    EditText peopleEdt;//收货人
    @Bind(R.id.tv_save_address)
    TextView tvSaveAddress;


    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.rl_select_addr)
    RelativeLayout rl_select_addr;

    @Bind(R.id.addr_tv)
    TextView addrTv;

    @Bind(R.id.addr_tv_gps)
    TextView addrTvGps;
    private List<OrderAreaData> orderAreaDatas;
    /**
     * Server id of the chosen area, set either from the edited item or from the picker callback;
     * it is sent together with the area text.
     */
    private String area_id;
 /**
  * A non-null value means edit mode, and onClickTab uses it to choose WriteAddr over sendAddr.
  */
 private   OrderAddrData data = null;

    /**
     * Request code for AddressLocationActivity; onActivityResult takes a location only when this
     * code comes back paired with RESULT (105 with 106).
     */
    public static final int REQUEST=105;

    public static final int RESULT=106;
    /**
     * Extra key under which the coordinate string comes back from the location screen.
     */
    public static final String DATA="data";
    /**
     * Starts empty, so save requests send "" when no location has been picked; otherwise it holds
     * the string returned under DATA.
     */
    private String coord="";



    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // If the extra is absent this is null, and the screen stays in create mode with empty
        // fields.
        data = (OrderAddrData) getIntent().getSerializableExtra("item");

        if(data!=null){
            goodAddrEdt.setText(data.getAddress());//详细地址
            phoneEdt.setText(data.getReceivetel());//手机号
            peopleEdt.setText(data.getReceiver());//收货人

            addrTv.setText(data.getArea());
            area_id=data.getArea_id();
        }


        headerView.getHx_id_header_title().setText(getString(R.string.add_address_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancelled one, leaves coord and the
        // label unchanged.
        if(requestCode==REQUEST&&resultCode==RESULT){
            coord=data.getStringExtra(DATA);
            addrTvGps.setText("已定位");
        }
    }

    /**
     * Same key that onInitLayoutAfter reads the edited address from.
     */
    public static final String OBJECT_ITEM ="item";



    @OnClick({R.id.rl_select_addr, R.id.tv_save_address,R.id.rl_select_gps})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.rl_select_addr://选择地址
                closeKeyboard();
                // A cached list is reused; otherwise getAddr fetches it and caches it only when it
                // is non-empty, so an empty reply leads to another fetch on the next tap.
                if(XmlDataHandler.getOrderAreaData()==null){
                    getAddr();
                }else{
                    showAddr(XmlDataHandler.getOrderAreaData());
                }

                break;
            case R.id.rl_select_gps://GPS

                startActivityForResult(new Intent(this,AddressLocationActivity.class),REQUEST);
                break;
            case R.id.tv_save_address://保存地址
                if(data!=null){
                    WriteAddr();
                }else{
                    sendAddr();
                }

                break;
        }
    }


    /**
     * The popup is anchored to headerView, and its callback sets the id and the display text
     * together so the two stay paired.
     */
    void showAddr(List<OrderAreaData> orderAreaDatas) {
        new AddrPopView(orderAreaDatas, this, new AddrPopView.Callback() {
            @Override
            public void click(String content, String contentId) {
                area_id = contentId;
                addrTv.setText(content);
            }
        }).show(headerView);
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    //获取地址
    void getAddr() {
        // Schedulers, city validation and the loading indicator are applied through RxUtils before
        // subscribing; an empty list shows order_no_msg and opens no picker.
        mCompositeSubscription.add(orderApi.getAreaList()
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validateCity())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<OrderAreaData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showOnError(e);

                    }

                    @Override
                    public void onNext(List<OrderAreaData> orderAreaDatas) {
                        if (orderAreaDatas.size() == 0) {
                            showMessage(getResources().getString(R.string.order_no_msg));
                        } else {
                            XmlDataHandler.setJsonString(orderAreaDatas);
                            showAddr(orderAreaDatas);
                        }
                    }
                }));
    }

    //提交地址
    void sendAddr() {

        // The receiver, phone, area text and detailed address must all be non-empty according to
        // DMUtils.isTextNull, and area_id must not be ""; otherwise the order_not_null message is
        // shown.
        if (!DMUtils.isTextNull(peopleEdt) && !DMUtils.isTextNull(phoneEdt) && !DMUtils.isTextNull(addrTv) && !DMUtils.isTextNull(goodAddrEdt) && !area_id.equals("")) {

            if (!ValidationUtils.isMobile(phoneEdt.getText().toString().trim())) {

                createPointOut("请填写正确的手机号",headerView);
                return;
            }

            // The trimmed phone must also be exactly 11 characters long, so a 10-digit entry such
            // as "1380013800" is rejected here.
            if(phoneEdt.getText().toString().trim().length()!=11){
                createPointOut("请填写正确的手机号",headerView);
                return;
            }


            // The argument order is token, receiver, phone, area text, area id, detailed address
            // and coord.
            mCompositeSubscription.add(orderApi.getAddAddress(AES2.getTokenUseId(), DMUtils.getTextStr(peopleEdt), DMUtils.getTextStr(phoneEdt),
                    DMUtils.getTextStr(addrTv), area_id
                    , DMUtils.getTextStr(goodAddrEdt),coord)
                    .compose(RxUtils.applySchedulers())
                    .compose(RxUtils.validateEntity())
                    .compose(RxUtils.showLoading(this))
                    .subscribe(new Subscriber<OrderAddAddressEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                        }

                        @Override
                        public void onNext(OrderAddAddressEntity orderAddAddressEntity) {
                            showMessage(orderAddAddressEntity.getMsg());
                            // The result code is set before closing so the calling screen can tell
                            // a save happened.
                            setResult(ReceiverAddressActivity.RESULT_CODE);
                            onBackPressed();
                        }
                    }));

        } else {
            showMessage(getResources().getString(R.string.order_not_null));
        }
    }

    //提交地址
    void WriteAddr() {

        if (!DMUtils.isTextNull(peopleEdt) && !DMUtils.isTextNull(phoneEdt) && !DMUtils.isTextNull(addrTv) && !DMUtils.isTextNull(goodAddrEdt) && !area_id.equals("")) {

            if (!ValidationUtils.isMobile(phoneEdt.getText().toString().trim())) {
                createPointOut("请填写正确的手机号",headerView);
                return;
            }






            Log.i("biaoq", DMUtils.getTextStr(peopleEdt));
            // Same call as in sendAddr, except that the edited item's id is passed right after the
            // token.
            mCompositeSubscription.add(orderApi.getAddAddress(AES2.getTokenUseId(), data.getId(), DMUtils.getTextStr(peopleEdt), DMUtils.getTextStr(phoneEdt),
                    DMUtils.getTextStr(addrTv), area_id
                    , DMUtils.getTextStr(goodAddrEdt),coord)
                    .compose(RxUtils.applySchedulers())
                    .compose(RxUtils.validateEntity())
                    .compose(RxUtils.showLoading(this))
                    .subscribe(new Subscriber<OrderAddAddressEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showOnError(e);
                        }

                        @Override
                        public void onNext(OrderAddAddressEntity orderAddAddressEntity) {
                            showMessage(orderAddAddressEntity.getMsg());
                            setResult(ReceiverAddressActivity.RESULT_CODE);
                            onBackPressed();
                        }
                    }));

        } else {
            showMessage(getResources().getString(R.string.order_not_null));
        }
    }
}
