/*
 * Runs the first step of creating or editing a contract: it shows the chosen goods and their
 * total, a delivery address, the counterparty company and a strip of attached purchase images,
 * then passes it all to MakeContractTwoActivity. onInitLayoutAfter picks the mode from the isEdit
 * extra, loading an existing contract through showPreview or the user's addresses through
 * getAddrs, and then reads the optional goods and friend extras. The image strip is backed by the
 * static Bimp.drr path list, which the crop result, the contract detail load and the return from
 * step two all write into and onResume re-renders. Two broadcast receivers are registered on
 * creation and unregistered in onDestroy: one closes the screen and one starts the camera.
 */
package com.dorrirel.business.ui.module.contract;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.Contract;
import com.dorrirel.business.model.ContractData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.activity.ImagePagerDelActivity;
import com.dorrirel.business.ui.component.image.PubulishPhoto;
import com.dorrirel.business.ui.module.contract.adapter.ProductAdapter;
import com.dorrirel.business.ui.module.order.ReceiverAddressActivity;
import com.dorrirel.business.ui.module.order.entity.data.OrderAddrData;
import com.dorrirel.business.ui.module.purchase.entity.data.CommitPurData;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.ValuesData;
import com.dorrirel.business.ui.module.work.BusinessAreaActivity;
import com.dorrirel.business.ui.module.work.model.entity.Friend;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.HorizontalListView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.RxUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.dorrirel.business.utils.permission.PermissionFail;
import com.dorrirel.business.utils.permission.PermissionHelper;
import com.dorrirel.business.utils.permission.PermissionSucceed;
import com.dorrirel.business.utils.screenshot.CropImageActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;


public class MakeContractOneActivity extends BaseActivity {


    @Bind(R.id.rl_select_purchase)
    RelativeLayout rl_select_purchase;
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @Bind(R.id.tv_addr_details)
    TextView tv_addr_details;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    @Bind(R.id.rl_go_select_addr)
    RelativeLayout rl_go_select_addr;
    @Bind(R.id.ll_show_addr)
    LinearLayout ll_show_addr;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.et_bartitle)
    EditText et_bartitle;
    @Bind(R.id.ll_show_friend)
    LinearLayout ll_show_friend;
    @Bind(R.id.rl_friend_select)
    RelativeLayout rl_friend_select;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_friend_name)
    TextView tv_friend_name;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;
    @Bind(R.id.purchase_order_lv)
    MyListView purchase_order_lv;

    private NightGridViewAdapter nightGridViewAdapter;//网格适配器
    /**
     * Request codes for camera capture and the crop that follows it; onActivityResult chains a
     * TAKE_PICTURE result into a MODIFY_FINISH request.
     */
    private static final int TAKE_PICTURE = 0x000001;
    private static final int MODIFY_FINISH = 0x000002;
    private CommonBroadcastReceiver commonBroadcastReceiver;
    private RefreshBroadcast refreshBroadcast;
    /**
     * Both start as empty objects. click can therefore test friend.companyname before any friend
     * has been picked, and showAddr always has an object to read once a picker result replaces it.
     */
    private OrderAddrData orderAddrData = new OrderAddrData();
    private Friend friend = new Friend();
    /**
     * Intent extra key under which a caller passes a CommitPurData holding the goods to contract.
     */
    public static final String PURCHASEGOODS = "goods";
    private ProductAdapter adapter;
    /**
     * Pipe-joined "lastAreaId|contact|phone" string built by showAddr or showPreview and sent to
     * step two. It stays null until an address has been shown.
     */
    private String addr;

    private boolean isEdit = false;
    /**
     * Holds a raw seller id until showPreview replaces it with an AES2 token.
     */
    private String selluserid = "";
    /**
     * Set only by showPreview, as a token over the buyer id and name. It is sent onward only in
     * edit mode.
     */
    private String buyuserid = "";
    /**
     * Filled from the contractId extra only in edit mode. It stays empty in create mode but is
     * still passed to step two.
     */
    private String contractId ="";

    /**
     * Snapshot of Bimp.drr taken when moving to step two, because Bimp is cleared just before that
     * screen starts. onActivityResult refills the strip from this copy on request 120.
     */
    private List<String> purchaseList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        // Keeps the soft keyboard hidden when the screen opens. The content view must be set
        // before ButterKnife.bind, which throws on any missing required view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_make_contract);
        ButterKnife.bind(this);

        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Edit mode fetches the stored contract, and its response fills the address, counterparty
        // and images. Create mode loads the user's addresses to preselect one.
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        if(isEdit){
            showPreview();//合同详情
            headerView.getHx_id_header_title().setText(getString(R.string.edit_contract_title));
        }else{
            getAddrs();
            headerView.getHx_id_header_title().setText(getString(R.string.make_contract_title));
        }
        // Goods arrive when the contract starts from a purchase cart. Their presence switches the
        // contract to type 1 through getCarKeyVaules.
        CommitPurData data = (CommitPurData)getIntent().getSerializableExtra(PURCHASEGOODS);

        if(data != null){
            adapter = new ProductAdapter(this,data.getGoodsDataList());
            purchase_order_lv.setAdapter(adapter);
            // The total is the sum of price times count, parsed from strings. For example, prices
            // "12.5" and "3" with counts "2" and "4" give 25 + 12 = 37, shown as "￥ 37.00".
            // Non-numeric strings make the parse calls throw NumberFormatException.
            for (GoodsData goodsData : data.getGoodsDataList()) {
                totalPrice = totalPrice + Double.parseDouble(goodsData.getPrice()) * Integer.parseInt(goodsData.getCount());
            }
            tv_total_price.setVisibility(View.VISIBLE);
            tv_prompt.setVisibility(View.VISIBLE);

            DecimalFormat myformat=new DecimalFormat("0.00");
            tv_total_price.setText("￥ " + myformat.format(totalPrice));


            /**
             * 将好友列表变成不可点击
             */
            ll_show_friend.setVisibility(View.VISIBLE);
            ll_show_friend.setClickable(false);
            rl_friend_select.setVisibility(View.GONE);
            // The counterparty name, logo and seller id all come from the first goods item, so
            // this block needs at least one item. selluserid keeps that raw id for click to wrap
            // in a token.
            tv_friend_name.setText(data.getGoodsDataList().get(0).getSellername());
            if (!ValidationUtils.isNull(data.getGoodsDataList().get(0).getCompanyLogo())){
                // The logo URL is the item's address prefix concatenated with the logo path. No
                // request is made when the logo is empty, so iv_logo keeps its layout image.
                Picasso.with(this).load(data.getGoodsDataList().get(0).getAddressUrl()+data.getGoodsDataList().get(0).getCompanyLogo()).
                        placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_logo);
            }
            selluserid = data.getGoodsDataList().get(0).getSelluserid();
            getCarKeyVaules(data.getGoodsDataList());


        }

        // A friend passed in by the caller fills the counterparty block. Because this runs after
        // the goods block, it overrides the seller name shown from goods when both extras are
        // present.
        if(getIntent().getSerializableExtra("friend") !=null){
            friend = (Friend)getIntent().getSerializableExtra("friend");
            showFriendInfo(friend);
        }


        // Any "refreshFinishActivity" broadcast closes this screen.
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                MakeContractOneActivity.this.finish();
            }
        });
        IntentFilter intentFilter = new IntentFilter("refreshFinishActivity");
        registerReceiver(commonBroadcastReceiver,intentFilter);

        nightGridViewAdapter = new NightGridViewAdapter(this);
        horizontalListView.setAdapter(nightGridViewAdapter);
        // Tapping an image opens ImagePagerDelActivity and passes the tapped index as the "page"
        // extra.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(MakeContractOneActivity.this, ImagePagerDelActivity.class);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });

        // RefreshBroadcast reacts to "refresh" broadcasts by launching the camera for this screen.
        refreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter("refresh");
        registerReceiver(refreshBroadcast,filter);

    }
    /**
     * Shows the chosen company and hides the select prompt. The logo loads only when companylogo
     * has a non-empty first entry; otherwise iv_logo keeps whatever image it had before.
     */
    private void showFriendInfo(Friend friend){
        ll_show_friend.setVisibility(View.VISIBLE);
        rl_friend_select.setVisibility(View.GONE);
        tv_friend_name.setText(friend.companyname);
        if(friend.companylogo.size() !=0 && !ValidationUtils.isNull(friend.companylogo.get(0)))
            Picasso.with(this).load(friend.companylogo.get(0)).
                    placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_logo);
    }



    private String type = "2";//1:供采 2:意向
    /**
     * goodsrecordscount and hashKeys stay empty unless goods were passed in; both are sent to step
     * two.
     */
    private String goodsrecordscount = "";
    private String hashKeys = "";
    /**
     * Running sum that both the goods extra and the contract detail load add to.
     */
    private Double totalPrice = 0.0;

    /**
     * 拼接商品id与hash, 以逗号分隔
     */
    private void getCarKeyVaules(List<GoodsData> goodsDataList){
        // Marks the contract as type 1. For example, goods ids 5 and 9 with hashes a and b become
        // "5_a,9_b", while a single item gives "5_a" without a comma. hashKeys is appended to, so
        // this relies on it starting empty.
        type = "1";
        goodsrecordscount = goodsDataList.size()+"";
        if(goodsDataList.size() ==1){
            hashKeys = goodsDataList.get(0).getGoodsid()+"_"+goodsDataList.get(0).getHash();
        }else if(goodsDataList.size() > 0){
            // Every entry but the last gets a trailing comma, and the last is added after the loop
            // so the string ends without one. An empty list leaves hashKeys unchanged and sets the
            // count to "0".
            for(int i=0;i<goodsDataList.size()-1;i++){

                hashKeys = hashKeys +goodsDataList.get(i).getGoodsid()+"_"+goodsDataList.get(i).getHash()+",";

            }
            hashKeys = hashKeys +goodsDataList.get(goodsDataList.size()-1).getGoodsid()+"_"+goodsDataList.get(goodsDataList.size()-1).getHash();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the strip picks up a path added by the crop
        // result, which is delivered before onResume. In edit mode the list holds remote URLs with
        // null bitmap placeholders, so nothing is decoded; otherwise getPath decodes every local
        // path.
        if (isEdit) {
            Bimp.isNet = true;
            if (Bimp.drr.size() > 0) {
                horizontalListView.setVisibility(View.VISIBLE);
                nightGridViewAdapter.notifyDataSetChanged();
            } else {
                horizontalListView.setVisibility(View.GONE);
            }
        } else {
            Bimp.isNet = false;
            getPath();
        }
    }

    /**
     * Rebuilds Bimp.bmp from scratch, one decode per path in Bimp.drr. A path that fails to decode
     * with an IOException is logged and skipped, which leaves bmp shorter than drr. The decoding
     * runs on the main thread between showing and hiding the loading dialog.
     */
    private void getPath() {
        Bimp.bmp.clear();
        showLoadingDialog("");
        for (String path : Bimp.drr) {
            try {
                Bitmap bm = Bimp.revitionImageSize(path);
                Bimp.bmp.add(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(Bimp.drr.size()>0) {
            horizontalListView.setVisibility(View.VISIBLE);
            nightGridViewAdapter.notifyDataSetChanged();
        }else
        {
            horizontalListView.setVisibility(View.GONE);
        }
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onInitLayoutAfter, so they must be unregistered here.
        // Bimp is reached statically and outlives this activity, which is why it is cleared on the
        // way out.
        super.onDestroy();
        unregisterReceiver(commonBroadcastReceiver);
        unregisterReceiver(refreshBroadcast);
        Bimp.clear();
        finishPointOut();

    }

    //合同详情
    private void showPreview() {
        contractId = getIntent().getStringExtra("contractId");
        // The request token is built from the stored "useid" value and the current Unix time in
        // seconds.
        String token =AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + ""));
        // The first subscribeOn keeps the request itself on the io scheduler. The second
        // subscribeOn(mainThread) applies to doOnSubscribe, so the loading dialog is shown on the
        // main thread.
        Subscription subscription = contractApi.getBargainInfo(contractId, token).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContractData>() {
            @Override
            public void onCompleted() {
                // The dialog is hidden on both completion and error, so it does not stay up after
                // the request ends.
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(ContractData baseData) {
                // Only code 200 updates the screen; any other code leaves the fields untouched
                // once the dialog closes.
                if (baseData.code == 200) {
                    // A bargainSource of 0 rebuilds the goods list as GoodsData for
                    // ProductAdapter, recomputes the total and sets type to "1". Any other source
                    // skips the goods block and keeps type "2".
                    if (baseData.data.data.bargainSource ==0){
                        List<GoodsData> goodsDataList = new ArrayList<GoodsData>();
                        for(int i=0;i<baseData.data.data.goodsList.size();i++){
                            Contract.Goods goods = baseData.data.data.goodsList.get(i);
                            GoodsData goodsData = new GoodsData();
                            goodsData.setGoodsid(goods.goodsid);
                            goodsData.setPrice(goods.price);
                            goodsData.setCount(goods.goodscount);
                            goodsData.setAttr(goods.goodsnorms);

                            ValuesData valuesData = new ValuesData();
                            valuesData.setTitle(goods.title);
                            // Only the first thumbnail of each goods item is kept, so thumbimgs
                            // must not be empty.
                            valuesData.setImages(goods.thumbimgs.get(0));

                            goodsData.setValuesData(valuesData);
                            goodsData.setAddressUrl(goods.imageAddress);

                            goodsDataList.add(goodsData);
                        }
                        adapter = new ProductAdapter(MakeContractOneActivity.this,goodsDataList);
                        purchase_order_lv.setAdapter(adapter);
                        for (GoodsData goodsData : goodsDataList) {
                            // Here count is also parsed as a double; for example, price "8.5" and
                            // count "3" add 25.5 to the total.
                            totalPrice = totalPrice + Double.parseDouble(goodsData.getPrice()) * Double.parseDouble(goodsData.getCount());
                        }
                        tv_total_price.setVisibility(View.VISIBLE);
                        tv_prompt.setVisibility(View.VISIBLE);

                        DecimalFormat myformat=new DecimalFormat("0.00");
                        tv_total_price.setText("￥ " + myformat.format(totalPrice));

                        type ="1";

                    }

                    et_bartitle.setText(baseData.data.data.bartitle);
                    rl_go_select_addr.setVisibility(View.GONE);
                    ll_show_addr.setVisibility(View.VISIBLE);

                    tv_addr_details.setText(baseData.data.data.address.area);
                    tv_name.setText(baseData.data.data.address.contacts);
                    tv_mobile.setText(baseData.data.data.address.telephone);
                    // The last comma-separated part of address.address becomes the first field of
                    // addr. For example, "11,1101,110105" gives "110105|contacts|telephone", the
                    // same format showAddr builds from area_id.
                    String[] array = baseData.data.data.address.address.split(",");
                    addr = array[array.length - 1] + "|" + baseData.data.data.address.contacts + "|" + baseData.data.data.address.telephone;


/**
 * 将好友列表变成不可点击
 */

                    ll_show_friend.setVisibility(View.VISIBLE);
                    rl_friend_select.setVisibility(View.GONE);
                    ll_show_friend.setClickable(false);
                    rl_friend_select.setClickable(false);
                    // type decides which side is shown as the counterparty: "1" shows the seller
                    // and "2" the buyer. Any other value leaves the name and logo as they were.
                    switch (baseData.data.data.type){
                        case "1":
                            tv_friend_name.setText(baseData.data.data.sellername);
                            Picasso.with(MakeContractOneActivity.this).load(baseData.data.data.sellCompanyLogo).
                                    placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_logo);
                            break;
                        case "2":
                            tv_friend_name.setText(baseData.data.data.buyername);
                            Picasso.with(MakeContractOneActivity.this).load(baseData.data.data.buyCompanyLogo).
                                    placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_logo);
                            break;
                    }

                    // Both ids are wrapped as tokens together with the party name and the current
                    // seconds. In edit mode click passes selluserid and buyuserid as they are, so
                    // they only hold tokens once this response has arrived.
                    selluserid = AES2.getToken(JsonUtils.toJson(baseData.data.data.selluserid,baseData.data.data.sellername, System.currentTimeMillis() / 1000 + ""));
                    buyuserid = AES2.getToken(JsonUtils.toJson(baseData.data.data.buyuserid,baseData.data.data.buyername, System.currentTimeMillis() / 1000 + ""));

                    // The strip is rebuilt from the contract's attachments. Each remote fileurl
                    // goes into drr with a null bitmap in bmp, keeping the two lists the same
                    // length.
                    Bimp.clear();
                    for (Contract.Purchase purchase : baseData.data.data.cartList) {
                        Bimp.drr.add(purchase.fileurl);
                        Bimp.bmp.add(null);
                    }
                    if (Bimp.drr.size() > 0) {
                        horizontalListView.setVisibility(View.VISIBLE);
                        nightGridViewAdapter.notifyDataSetChanged();
                    } else {
                        horizontalListView.setVisibility(View.GONE);
                    }
                }
            }
        });
        addSubscription(subscription);
    }



    /**
     * One handler serves all six tappable views, told apart by id. The address row and the
     * empty-address prompt both open the address picker with request 102. Both friend views open
     * BusinessAreaActivity with request 110 and source "contract".
     */
    @OnClick({R.id.ll_show_friend,
            R.id.tv_next,
            R.id.ll_show_addr,
            R.id.rl_go_select_addr,
            R.id.rl_friend_select,
            R.id.rl_select_purchase
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_show_addr:
                Intent i = new Intent(this, ReceiverAddressActivity.class);
                startActivityForResult(i, 102);
                break;
            case R.id.rl_select_purchase:
                // Taking photos needs camera and storage access. The outcome arrives through
                // onRequestPermissionsResult, which leads to uploadImgSuccess or uploadImgFail.
                PermissionHelper.with(this)
                        .requestCode(UPLOAD_PERMISSION)
                        .requestPermission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();

                break;
            case R.id.tv_next:
                //下一步
                Intent dataIntent = new Intent(this, MakeContractTwoActivity.class);
                // Starts as the stored selluserid. In edit mode that value is already a token from
                // showPreview.
                String sellToken = selluserid;



                if(isEdit){
                    dataIntent.putExtra("buyuserid",buyuserid);
                }else {
                    // Type "2" (no goods) requires a picked friend and builds the token from the
                    // friend's id and company name. Type "1" uses the seller id taken from the
                    // goods and the name currently shown on screen.
                    if (type.equals("2")) {
                        if (ValidationUtils.isNull(friend.companyname)) {
                            createPointOut(getString(R.string.business_friend_select), headerView);
                            return;
                        }
                        sellToken = AES2.getToken(JsonUtils.toJson(friend.userid, friend.companyname, System.currentTimeMillis() / 1000 + ""));
                    }else{
                        sellToken = AES2.getToken(JsonUtils.toJson(selluserid, tv_friend_name.getText().toString(), System.currentTimeMillis() / 1000 + ""));
                    }
                }

                // The checks run in the order friend, title, images, and each one stops with a
                // prompt, so only the first missing item is reported.
                String bartitle = et_bartitle.getText().toString().trim();
                if (ValidationUtils.isNull(bartitle)) {
                    createPointOut(getString(R.string.purchase_order_title_confirm), headerView);
                    return;
                }


                // Paths are copied here because Bimp is cleared just before step two starts.
                // onActivityResult uses this copy to refill the strip on request 120.
                purchaseList.clear();
                purchaseList.addAll(Bimp.drr);
                if (purchaseList.size() == 0) {

                    createPointOut(getString(R.string.please_select_purchase), headerView);
                    return;
                }
                // The cast holds because purchaseList is created as an ArrayList.
                dataIntent.putStringArrayListExtra("purchaseList", (ArrayList<String>) purchaseList);
                dataIntent.putExtra("bartitle", et_bartitle.getText().toString().trim());
                dataIntent.putExtra("selluserid", sellToken);
                dataIntent.putExtra("type", type);
                dataIntent.putExtra("addr", addr);
                dataIntent.putExtra("isEdit",isEdit);
                dataIntent.putExtra("contractId",contractId);
                dataIntent.putExtra("goodsrecordscount",goodsrecordscount);
                dataIntent.putExtra("hashKeys",hashKeys);
                Bimp.clear();
                // Started for a result so that request 120 can restore the images when step two
                // returns.
                startActivityForResult(dataIntent, 120);
                break;
            case R.id.rl_go_select_addr:
                Intent intent = new Intent(this, ReceiverAddressActivity.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.ll_show_friend:
                Intent selectIntent = new Intent(this, BusinessAreaActivity.class);
                selectIntent.putExtra("source", "contract");
                startActivityForResult(selectIntent, 110);
                break;
            case R.id.rl_friend_select:
                Intent selectIntent1 = new Intent(this, BusinessAreaActivity.class);
                selectIntent1.putExtra("source", "contract");
                startActivityForResult(selectIntent1, 110);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes handled here: TAKE_PICTURE then MODIFY_FINISH chain the camera into the
        // crop screen, 102 is the address picker, 110 the friend picker and 120 the return from
        // step two.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The camera wrote to Application.img_path, which RefreshBroadcast set just before
                // launching it, so that same path is handed to the crop screen.
                File f = new File(Application.img_path);
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("path", f.getAbsolutePath());
                startActivityForResult(intent, MODIFY_FINISH);
                break;
            case MODIFY_FINISH:
                // Any crop result that carries data adds its path, whatever the resultCode;
                // onResume then redraws the strip.
                if (data != null) {
                    String path = data.getStringExtra("path");
                    Bimp.drr.add(path);
                }
                break;
            case 102:
                //选择地址
                if (resultCode == 21) {
                    orderAddrData = (OrderAddrData) data.getSerializableExtra("addr");
                    if (orderAddrData != null) {
                        showAddr();
                    }
                }
                break;
            case 110:
                // A picked friend replaces the current one, and click then uses its userid and
                // companyname for the type "2" token.
                if (resultCode == Activity.RESULT_OK) {
                    friend = (Friend) data.getSerializableExtra("friend");
                    showFriendInfo(friend);
                }
                break;
            case 120:
                // On return from step two the strip is refilled from the saved purchaseList, with
                // a null bitmap for each path. An empty list hides the strip instead.
                if (resultCode == Activity.RESULT_OK&&purchaseList.size()>0){
                    Bimp.clear();
                    for (String imgpath : purchaseList) {
                        Bimp.bmp.add(null);
                        Bimp.drr.add(imgpath);
                    }
                    horizontalListView.setVisibility(View.VISIBLE);
                    nightGridViewAdapter.notifyDataSetChanged();
                }else if (resultCode == Activity.RESULT_OK&&purchaseList.size()==0){
                    horizontalListView.setVisibility(View.GONE);
                }
            default:
                break;
        }
    }

    /**
     * 根据id获取地址
     */
    void getAddrs() {
        // The token comes from AES2.getTokenUseId. The RxUtils transformers apply the schedulers,
        // validate the response and show loading, and errors are ignored.
        mCompositeSubscription.add(orderApi.getAddr(AES2.getTokenUseId())
                .compose(RxUtils.applySchedulers())
                .compose(RxUtils.validate())
                .compose(RxUtils.showLoading(this))
                .subscribe(new Subscriber<List<OrderAddrData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<OrderAddrData> datas) {
                        // The last address with is_default "1" is selected. If there is exactly
                        // one address it is used even when it is not the default. With several
                        // addresses and no default, nothing is preselected and the select prompt
                        // stays visible.
                        if (datas != null &&datas.size()!=0) {
                            OrderAddrData selected = null;
                            for (OrderAddrData data : datas) {
                                //展示默认地址
                                if (data.getIs_default().equals("1")) {
                                    selected = data;
                                }
                            }
                            //展示默认地址
                            if (datas.size() == 1) {
                                selected = datas.get(0);
                            }
                            if (selected != null) {
                                orderAddrData = selected;
                                showAddr();
                            }
                        } else {
                            // A null or empty list only shows a message; the select-address prompt
                            // remains.
                            showMessage(getResources().getString(R.string.order_no_addr));
                        }

                    }
                }));
    }


    private void showAddr() {
        // Swaps the prompt for the address block and builds addr. For example, area_id
        // "11,1101,110105" with receiver R and phone T gives "110105|R|T".
        rl_go_select_addr.setVisibility(View.GONE);
        ll_show_addr.setVisibility(View.VISIBLE);

        // Area and street address are joined with a tab for display.
        tv_addr_details.setText(orderAddrData.getArea() + "\t" + orderAddrData.getAddress());
        tv_name.setText(orderAddrData.getReceiver());
        tv_mobile.setText(orderAddrData.getReceivetel());
        String[] array = orderAddrData.getArea_id().split(",");
        addr = array[array.length - 1] + "|" + orderAddrData.getReceiver() + "|" + orderAddrData.getReceivetel();
    }


    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        // Passes the system bar configuration to the header view so the header can adjust to the
        // tinted status bar.
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Caches the image view of a recycled strip item, so getView does not look it up again.
     */
    public class ViewHolder {
        public ImageView image;
    }

    /**
     * Reads the static Bimp.drr list directly and keeps no copy, so callers must call
     * notifyDataSetChanged after changing Bimp.
     */
    public class NightGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public NightGridViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One item per path in Bimp.drr.
            return Bimp.drr.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contract_pic_item, parent,
                        false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_contract_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Paths containing "http" load as URLs and all others as local files. This lets remote
            // attachments from showPreview and locally cropped photos share one list.
            if (Bimp.drr.get(position).contains("http")) {
                Picasso.with(MakeContractOneActivity.this).load(Bimp.drr.get(position)).
                        placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.image);
            } else {

                Picasso.with(MakeContractOneActivity.this).load(new File(Bimp.drr.get(position))).
                placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(holder.image);

            }
            return convertView;
        }
    }

    /**
     *广播刷新拍照标识
     */
    public class RefreshBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the sourceActivityName extra contains this activity's name, so
            // "refresh" broadcasts aimed at other screens are ignored.
            if (intent.getStringExtra("sourceActivityName").contains("MakeContractOneActivity")){
                // Builds a fresh file name from the current seconds, such as SAVE_PATH +
                // "/tmp_pic_<seconds>.jpg". It is stored in Application.img_path so the
                // TAKE_PICTURE result can find the photo.
                Application.img_path = Application.SAVE_PATH + "/tmp_pic_" + System.currentTimeMillis() / 1000 + ".jpg";
                // Without mounted external storage, no camera is launched.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        File filePath = new File(Application.SAVE_PATH);
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        Intent takePicIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(Application.img_path);
                        Uri u = Uri.fromFile(f);
                        takePicIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                        // EXTRA_OUTPUT tells the camera app to write the full photo to that file.
                        takePicIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                u);
                        // If no app can handle the capture intent, the ActivityNotFoundException
                        // is logged and nothing else happens.
                        startActivityForResult(takePicIntent, TAKE_PICTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * This is the same value as the friend picker's request code 110. It is used only for the
     * permission request, not for startActivityForResult.
     */
    private static final int UPLOAD_PERMISSION = 110;


    /**
     * 拍照权限
     */
    @PermissionSucceed(requestCode = UPLOAD_PERMISSION)
    private void uploadImgSuccess() {
        // Sets Bimp.maxUpLoadCount to 9 and shows the PubulishPhoto chooser over
        // rl_select_purchase, with cropping enabled.
        Bimp.maxUpLoadCount = 9;
        PubulishPhoto.create(this,1, true).setCrop(true).setCompleteListener(new Iphoto() {
            @Override
            public void complete(final Bitmap bitmap) {

            }
        }).showOn(rl_select_purchase);

    }

    @PermissionFail(requestCode = UPLOAD_PERMISSION)
    private void uploadImgFail() {
        // Tells the user the permission was refused and that it can be changed on the permission
        // settings page.
        ToastUtils.showShort("您拒绝了申请的权限,请到权限设置页面修改");
    }

    /**
     * 申请权限成功或失败的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper with UPLOAD_PERMISSION, which leads to the method
        // annotated for success or failure.
        PermissionHelper.requestPermissionsResult(this, UPLOAD_PERMISSION, permissions);
    }
}
