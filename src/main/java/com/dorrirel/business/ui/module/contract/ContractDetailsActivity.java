/*
 * Shows one contract, fetched by the id passed in the starting intent, and lets the buyer or
 * seller side move it through its confirmation states. getContractDetails loads the contract
 * through the contract API, fills the views, and writes the labels of up to three action buttons
 * from the side (type "1" or "2") and confirmstatus. onClickTab later reads those same labels back
 * to choose the status code it sends through sendContractBuyer or sendContractSeller, and each of
 * these reloads the details on success. Tapping the main attachment or a listed attachment opens
 * images in a pager, while document types go through getFileAddress, a handler message, download
 * to external storage and FileUtils.openFile. Pull-down reloads the screen and a
 * "refreshFinishActivity" broadcast closes it.
 */
package com.dorrirel.business.ui.module.contract;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.Contract;
import com.dorrirel.business.model.ContractData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.module.contract.adapter.ContractAttamentAdapter;
import com.dorrirel.business.ui.module.contract.adapter.ProductAdapter;
import com.dorrirel.business.ui.module.order.MakeOrderNewActivity;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.ui.module.purchase.entity.data.GoodsData;
import com.dorrirel.business.ui.module.purchase.entity.data.ValuesData;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.MyListView;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 合同详情
 */
public class ContractDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @Bind(R.id.headerView)
    HeaderView headerView;
    /**
     * Wraps the page content. With mode PULL_FROM_START only a pull-down fires, which calls
     * onPullDownToRefresh, and each finished details request calls onRefreshComplete to end the
     * indicator.
     */
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    @Bind(R.id.tv_contract_code)
    TextView tv_contract_code;
    @Bind(R.id.tv_project_name)
    TextView tv_project_name;
    @Bind(R.id.tv_notes)
    TextView tv_notes;
    @Bind(R.id.tv_earnest)
    TextView tv_earnest;
    @Bind(R.id.tv_earnest_max)
    TextView tv_earnest_max;
    @Bind(R.id.tv_earnest_time)
    TextView tv_earnest_time;
    @Bind(R.id.tv_earnest_type)
    TextView tv_earnest_type;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;
    /**
     * Shows the other party's logo: the seller's when type is "1" and the buyer's when type is
     * "2". It falls back to work_logo while the logo loads or if loading fails.
     */
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    @Bind(R.id.tv_addr_details)
    TextView tv_addr_details;

    /**
     * Filled with order_count followed by two spaces and "元"; for example, 1200 gives "1200  元".
     */
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    /**
     * Holds either a thumbnail of the main attachment when it is an image, or a fixed icon for
     * word, pdf, spreadsheet or txt files. The tap itself is handled on ll_contact.
     */
    @Bind(R.id.iv_contact)
    ImageView iv_contact;

    /**
     * The three action buttons. getContractDetails sets which are visible and what their labels
     * say from type and confirmstatus, and onClickTab reads those labels back to choose the
     * action.
     */
    @Bind(R.id.ll_edit_contract_three)
    LinearLayout ll_edit_contract_three;
    @Bind(R.id.ll_edit_contract_two)
    LinearLayout ll_edit_contract_two;
    @Bind(R.id.ll_edit_contract_one)
    LinearLayout ll_edit_contract_one;

    /**
     * These labels double as the action key. onClickTab compares their trimmed text against exact
     * strings, so a label changed in getContractDetails must be changed in onClickTab too, or the
     * button stops doing anything.
     */
    @Bind(R.id.tv_contract_three)
    TextView tv_contract_three;
    @Bind(R.id.tv_contract_two)
    TextView tv_contract_two;
    @Bind(R.id.tv_contract_one)
    TextView tv_contract_one;

    /**
     * Icons beside the action labels. getContractDetails swaps them per status, for example
     * seller_clock for a reminder or contract_agree for an approval.
     */
    @Bind(R.id.iv_contract_three)
    ImageView iv_contract_three;
    @Bind(R.id.iv_contract_two)
    ImageView iv_contract_two;
    @Bind(R.id.iv_contract_one)
    ImageView iv_contract_one;
    /**
     * Container of the action buttons. It is made visible at the start of every successful load
     * and hidden only when a seller-side contract is still unsend.
     */
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Lists the contract's goods; its adapter is rebuilt from goodsList on each successful load.
     */
    @Bind(R.id.purchase_order_lv)
    MyListView purchase_order_lv;
    /**
     * Replaced, not updated, by getContractDetails each time, so it holds only the goods of the
     * latest response.
     */
    private ProductAdapter adapter;
    /**
     * Tag image chosen from type: label_caigou for "1" and label_xiaoshou for anything else.
     */
    @Bind(R.id.contract_type_img)
    ImageView contractTypeImg;

    /**
     * Lists the extra attachments, attaList entries followed by cartList entries. Tapping a row
     * opens it through lookFileAndImg.
     */
    @Bind(R.id.myListView)
    MyListView myListView;
    /**
     * Wraps urlsList itself, so a refresh changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private ContractAttamentAdapter attachmentAdapter;
    /**
     * Tappable row for the main attachment, visible only when mainAtta is non-empty.
     */
    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;
    /**
     * This same instance is handed to attachmentAdapter in onInitLayoutAfter. It must be cleared
     * and refilled, never reassigned, or the adapter keeps showing the old list.
     */
    private List<ImageUrl> urlsList = new ArrayList<ImageUrl>();

    /**
     * The current user's side on this contract, copied from the response: "1" for the buyer side
     * and "2" for the seller side. It stays "" until the first successful load, so onClickTab
     * matches no branch and the action buttons do nothing before then.
     */
    private String type = "";

    /**
     * Closes this screen when a "refreshFinishActivity" broadcast arrives. It is registered in
     * onInitLayoutAfter and unregistered in onDestroy.
     */
    private CommonBroadcastReceiver commonBroadcastReceiver;
    /**
     * Taken from the starting intent; every API call and every reload uses it.
     */
    private String contractId = "";
    /**
     * Url, extension and name of the first mainAtta entry. getContractDetails saves them and the
     * ll_contact tap reads them. While they are "", the tap matches no type in lookFileAndImg and
     * does nothing.
     */
    private String contractImgPath = "";
    private String fileext = "";
    private String filename = "";
    /**
     * Name the next document download is saved under. It is set right before each lookFileAndImg
     * call and captured by getFileAddress before its thread starts.
     */
    private String openName = "";
    /**
     * Latest successful details response, or null before the first one arrives. The header's order
     * button and the "去下单" action check it before use.
     */
    private ContractData contractData;
    /**
     * Shows the main attachment's filename.
     */
    @Bind(R.id.tv_extension_name)
    TextView tv_extension_name;

    /**
     * 用户控制下载
     */
    private final int FILE_DOWN_OVER = 103;
    /**
     * Sent by download once per read pass, including the last pass that hits end of stream.
     */
    private final int FILE_DOWN_PROGRESS = 120;
    private final int FILE_DOWN_CANCEL = 250;

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set first, because ButterKnife.bind looks the views up in it.
        // Swapping these two lines makes the bind fail on the first required view.
        setContentView(R.layout.activity_contract_details);
        ButterKnife.bind(this);

        headerView.getHx_id_header_title().setText(getString(R.string.contract_details_title));
        // The header's left button behaves like the system back key.
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The right text stays hidden until getContractDetails shows it for the statuses
        // confirmed, sellerfinish, buyerfinish and finish.
        headerView.setRightText("查看订单");
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到该合同下订单列表
                if (contractData == null) {
                    // Before the first successful load there is no barid to pass, so the tap is
                    // ignored.
                    return;
                }
                Intent intent = new Intent(ContractDetailsActivity.this, NewOrderListActivity.class);
                // The order list is filtered by this contract's barid, not by contractId.
                intent.putExtra("barId", contractData.data.data.barid);
                startActivity(intent);
            }
        });

        headerView.setRightIsVisible(true);

        // getStringExtra returns null when the extra is missing. That null replaces the "" default
        // and is then passed to every API call.
        contractId = getIntent().getStringExtra("contractId");

        // The adapter receives urlsList itself, which getContractDetails later refills in place.
        attachmentAdapter = new ContractAttamentAdapter(ContractDetailsActivity.this, urlsList);
        myListView.setAdapter(attachmentAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is an ImageUrl built from attaList or
                // cartList in getContractDetails.
                ImageUrl imageUrlObj = (ImageUrl) parent.getAdapter().getItem(position);
                // openName has to be set before lookFileAndImg, because getFileAddress reads it as
                // it starts its thread and uses it as the saved file's name.
                openName = imageUrlObj.getFilemame();
                lookFileAndImg(imageUrlObj.getDownurl(), imageUrlObj.getFileType());
            }
        });

        // Starts the first load right away. The views stay empty and the action buttons inert
        // until it succeeds.
        getContractDetails(contractId);

        // Any broadcast matching the filter's action finishes the screen, whatever the intent
        // carries.
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                finish();
            }
        });
        IntentFilter filter = new IntentFilter("refreshFinishActivity");
        // Registered here and unregistered in onDestroy, and the two calls must stay paired.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(commonBroadcastReceiver, filter);
        //设置模式
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置监听
        scrollView.setOnRefreshListener(this);
    }

    /**
     * Opens an attachment according to its extension. Image types go to OrderImagePagerActivity as
     * a one-item gallery. Document types go through getFileAddress, which resolves url to a
     * download address, saves the file and opens it. Any other extension, including "", does
     * nothing, and a null type throws, because a switch on a null String throws
     * NullPointerException.
     */
    private void lookFileAndImg(String url, String type) {

        // Cases are exact strings: "JPG" is listed but "Jpg" is not, and documents are listed in
        // lower case only.
        switch (type) {
            case "jpeg":
            case "png":
            case "jpg":
            case "webp":
            case "JPG":
            case "PNG":
            case "JPEG":
            case "gif":
            case "GIF":
            case "WEBP":
                // The pager gets a list with one entry, starting at page 0, so only the tapped
                // image is shown, not the other attachments.
                List<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.setDownurl(url);
                imageUrlList.add(imageUrl);

                AuthData authData = new AuthData();
                authData.setImageUrlList(imageUrlList);
                authData.setPage(0);
                DMUtils.startAuth(OrderImagePagerActivity.class, ContractDetailsActivity.this, authData);
                break;
            case "doc":
            case "docx":
            case "pdf":
            case "xls":
            case "xlsx":
            case "txt":
                // Here url is not the file itself. getFileAddress requests it and expects a JSON
                // reply carrying status "y", fileurl and filetype.
                getFileAddress(url);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onInitLayoutAfter.
        unregisterReceiver(commonBroadcastReceiver);

        // Drops queued messages so a pending 102 or FILE_DOWN_OVER does not start a download or
        // open a file after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles the three action buttons and the main attachment row. For an action button it first
     * splits on type, then turns the button's current label into a local position code, then picks
     * the request for that code. confirmstatus is never read here, so the label written by
     * getContractDetails decides the action. Labels not listed keep position -1, and a position
     * with no branch, such as the one "添加补充协议" gets, does nothing.
     */
    @OnClick({R.id.ll_edit_contract_one, R.id.ll_edit_contract_two, R.id.ll_edit_contract_three, R.id.ll_contact})
    public void onClickTab(View view) {

        switch (view.getId()) {
            case R.id.ll_edit_contract_one:
                switch (type) {
                    case "1":
                        String contractOne = tv_contract_one.getText().toString().trim();
                        // -1 is the no-match value, and no branch below handles it.
                        int position = -1;
                        switch (contractOne) {
                            case "提醒卖家确认合同":
                                position = 2;
                                break;
                            case "提醒卖家完成合同":
                                position = 4;
                                break;
                            case "修改合同":
                                position = 0;
                                break;
                            case "发送合同":
                                position = 1;
                                break;
                            case "同意":
                                position = 5;
                                break;
                            case "添加补充协议":
                                position = 3;
                                break;
                        }

                        // Buyer-side codes on the first button: "修改合同" opens the editor and
                        // "提醒卖家确认合同" sends "2". "提醒卖家完成合同" sends "5", and "同意" sends "6" after the
                        // user confirms the dialog.
                        switch (position) {
                            case 0:
                                // contractData is set whenever type is "1" or "2", because both
                                // come from the same successful response. isBartp equal to 1
                                // blocks editing with a toast.
                                if (contractData.data.data.isBartp == 1) {
                                    ToastUtils.showShort("平台合同不能修改！");
                                } else {
                                    Intent intent = new Intent(ContractDetailsActivity.this, MakeContractOneActivity.class);
                                    //是否是编辑页合同用于重用
                                    intent.putExtra("isEdit", true);
                                    //合同ID
                                    intent.putExtra("contractId", contractId);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                                //    买家身份发送合同
                                sendContractBuyer("1");
                                break;
                            case 2:
                                //买家身份提醒卖家合同
                                sendContractBuyer("2");
                                break;
                            case 5:
                                //买家同意的合同，等待卖家完成
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否同意合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        // Only the confirm button sends the request; cancelling
                                        // leaves the contract unchanged.
                                        if (isConfirm) {
                                            sendContractBuyer("6");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 4:
                                sendContractBuyer("5");
                                break;
                        }

                        break;
                    // The seller side reads the same button but maps the labels to its own codes.
                    case "2":
                        String contractOne1 = tv_contract_one.getText().toString().trim();
                        int position1 = -1;
                        switch (contractOne1) {
                            case "同意":
                                position1 = 4;
                                break;
                            case "修改合同":
                                position1 = 0;
                                break;
                            case "发送合同":
                                position1 = 1;
                                break;
                            case "添加补充协议":
                                position1 = 2;
                                break;
                            case "提醒买家完成合同":
                                position1 = 5;
                                break;
                            case "提醒买家确认合同":
                                // 卖家身份修改合同，提醒对方同意合同修改状态
                                position1 = 3;
                                break;
                        }

                        // Seller-side codes on the first button: "修改合同" opens the editor and
                        // "提醒买家确认合同" sends "2". "同意" sends "5" after confirmation, and "提醒买家完成合同"
                        // sends "7". "发送合同" and "添加补充协议" get codes with no branch.
                        switch (position1) {
                            case 0:
                                if (contractData.data.data.isBartp == 1) {
                                    ToastUtils.showShort("平台合同不能修改！");
                                } else {
                                    Intent intent = new Intent(ContractDetailsActivity.this, MakeContractOneActivity.class);
                                    //是否是编辑页合同用于重用
                                    intent.putExtra("isEdit", true);
                                    //合同ID
                                    intent.putExtra("contractId", contractId);
                                    startActivity(intent);
                                }
                                break;
                            case 3:
                                // 卖家身份修改合同发送给买家确认
                                sendContractSeller("2");
                                break;
                            case 4:
                                //卖家同意的时候需要二次弹框
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否同意合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        if (isConfirm) {
                                            sendContractSeller("5");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 5:
                                sendContractSeller("7");
                                break;
                        }
                        break;
                }
                break;
            case R.id.ll_edit_contract_two:
                switch (type) {
                    case "1":
                        // Second button, buyer side. getContractDetails writes "发送合同", "确认合同",
                        // "合同执行结束" or "不同意" here.
                        String contractTwo = tv_contract_two.getText().toString().trim();
                        int position = -1;
                        switch (contractTwo) {
                            case "不同意":
                                position = 4;
                                break;
                            case "修改合同":
                                position = 0;
                                break;
                            case "发送合同":
                                position = 1;
                                break;
                            case "合同执行结束":
                                position = 3;
                                break;
                            case "确认合同":
                                position = 2;
                                break;
                        }

                        // Buyer codes on the second button: "发送合同" sends "1", "确认合同" sends "3" and
                        // "合同执行结束" sends "4", the last two only after a dialog. "不同意" sends "7"
                        // straight away, and "修改合同" gets 0, which has no branch here.
                        switch (position) {
                            case 1:
                                sendContractBuyer("1");
                                break;
                            case 2:
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否确认合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        if (isConfirm) {
                                            sendContractBuyer("3");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 3:
                                //合同完成
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否完成合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        if (isConfirm) {
                                            sendContractBuyer("4");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 4:
                                // 卖家同意的，买家不同意
                                sendContractBuyer("7");
                                break;
                        }
                        break;
                    case "2":
                        // Seller side. getContractDetails writes "确认合同", "合同执行结束" or "不同意" on this
                        // button.
                        String contractTwo1 = tv_contract_two.getText().toString().trim();
                        int position1 = -1;
                        switch (contractTwo1) {
                            case "不同意":
                                position1 = 4;
                                break;
                            case "修改合同":
                                position1 = 0;
                                break;
                            case "发送合同":
                                position1 = 1;
                                break;
                            case "合同执行结束":
                                position1 = 3;
                                break;
                            case "确认合同":
                                position1 = 2;
                                break;
                        }

                        // Seller codes on the second button: "确认合同" sends "1" and "合同执行结束" sends
                        // "4", each after a dialog, and "不同意" sends "6".
                        switch (position1) {
                            case 2:
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否确认合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        if (isConfirm) {
                                            sendContractSeller("1");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 3:
                                //合同完成
                                new CommonPopView(ContractDetailsActivity.this, "提示", "确定", "取消", "您是否完成合同？", new CommonPopView.Callback() {
                                    @Override
                                    public void success(boolean isConfirm) {
                                        if (isConfirm) {
                                            sendContractSeller("4");
                                        }
                                    }
                                }).show(view);
                                break;
                            case 4:
                                sendContractSeller("6");
                                break;
                        }
                        break;
                }
                break;
            case R.id.ll_edit_contract_three:
                switch (type) {
                    case "1":
                        // The third button is made visible only on the buyer side in the confirmed
                        // state, and only type "1" is handled here.
                        String contractThree = tv_contract_three.getText().toString().trim();
                        int position = -1;
                        switch (contractThree) {
                            case "去下单":
                                position = 0;
                                break;
                        }

                        switch (position) {
                            case 0:
                                // Starts order creation with the seller as the counterparty:
                                // selluserid goes in as friendId and sellername as companyname.
                                // The contract's bar id, title and project name go along, and the
                                // buyer's logo goes in as imgUrl.
                                if (contractData != null) {
                                    Intent orderIntent = new Intent(this, MakeOrderNewActivity.class);
                                    orderIntent.putExtra("friendId", contractData.data.data.selluserid);
                                    orderIntent.putExtra("companyname", contractData.data.data.sellername);
                                    orderIntent.putExtra("bartitle", contractData.data.data.bartitle);
                                    orderIntent.putExtra("barId", contractData.data.data.barid);
                                    orderIntent.putExtra("projectName", contractData.data.data.projectname);
                                    orderIntent.putExtra("imgUrl", contractData.data.data.buyCompanyLogo);
                                    orderIntent.putExtra("type", "1");
                                    startActivity(orderIntent);
                                }
                                break;
                        }
                        break;
                }
                break;
            case R.id.ll_contact:
                // The main attachment is opened under its own filename. As with list rows,
                // openName must be set before lookFileAndImg.
                openName = filename;
                lookFileAndImg(contractImgPath, fileext);
                break;
        }
    }

    /**
     * Posts a buyer-side status code for this contract through contractApi.buyBargainStatus,
     * showing a loading dialog meanwhile. On a 200 reply it reloads the details, which rewrites
     * the buttons for the new status, and shows the server's message. Any other code only closes
     * the dialog.
     */
    private void sendContractBuyer(String confirmstatus) {
        //    买家身份发送合同
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000L));
        // In RxJava 1 the first subscribeOn decides where the request runs, so the call goes out
        // on the io scheduler. doOnSubscribe runs on the scheduler of the subscribeOn after it,
        // the main thread, so the dialog is shown from the main thread. observeOn then delivers
        // results on the main thread for the view updates.
        Subscription subscription = contractApi.buyBargainStatus(contractId, token, confirmstatus).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseData>() {

            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // onError is terminal, so onCompleted will not follow and the dialog has to be
                // hidden here too.
                showOnError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(BaseData baseData) {
                // Only code 200 counts as success. Other replies show nothing, and the dialog
                // still closes in onCompleted.
                if (baseData.code == 200) {
                    getContractDetails(contractId);
                    ToastUtils.showShort(baseData.msg);
                }
            }
        });
        // Handed to BaseActivity's addSubscription, like every other request on this screen.
        addSubscription(subscription);
    }

    /**
     * Seller-side counterpart of sendContractBuyer. It sends confirmstatus through
     * sellBargainStatus with the same threading, dialog and reload on 200.
     */
    private void sendContractSeller(String confirmstatus) {
        // The token is rebuilt for every request from the stored user id and the current time in
        // whole seconds. For example, 12345678 ms gives "12345", because integer division drops
        // the milliseconds.
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000L));
        Subscription subscription = contractApi.sellBargainStatus(contractId, token, confirmstatus).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseData>() {

            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(BaseData baseData) {
                // Only 200 shows the server message and reloads the details.
                if (baseData.code == 200) {
                    ToastUtils.showShort(baseData.msg);
                    getContractDetails(contractId);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Fetches the contract through getBargainInfo and, on a 200 reply, rebuilds the screen from
     * it. That covers the goods list, basic fields, the other party's name and logo, the action
     * buttons for the side and confirmstatus, the address, the amount and the attachments. It runs
     * on start, on pull-down and after every successful status change, so each change is shown by
     * reading the contract back rather than by editing views locally.
     */
    private void getContractDetails(String contractId) {
        String token = AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), "" + System.currentTimeMillis() / 1000L));
        // Same scheduler layout as the status requests: the network call runs on io, and the
        // loading dialog and results run on the main thread.
        Subscription subscription = contractApi.getBargainInfo(contractId, token).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog(getString(R.string.msg_loading));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContractData>() {

            @Override
            public void onCompleted() {
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                showOnError(e);
                hideLoadingDialog();
                // Ends the pull indicator on failure so the user can pull again.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onNext(ContractData baseData) {

                // A non-200 reply leaves every view as it was; only the refresh indicator is ended
                // below.
                if (baseData.code == 200) {
                    // The order button is hidden first on each load and shown again only by the
                    // statuses that allow viewing orders. A status moving back therefore hides it.
                    headerView.setRightTextIsVisible(false);

                    if (baseData != null) {
                        // Kept for later taps: the header's order button, the isBartp checks and
                        // the "去下单" extras.
                        contractData = baseData;
                    }

                    // 基本信息
                    ll_bottom.setVisibility(View.VISIBLE);

                    // type "1" picks the label_caigou tag; anything else, including "2", picks
                    // label_xiaoshou.
                    if (contractData.data.data.type.equals("1")) {
                        contractTypeImg.setImageResource(R.drawable.label_caigou);
                    } else {
                        contractTypeImg.setImageResource(R.drawable.label_xiaoshou);
                    }

                    // Converts each Contract.Goods into the GoodsData shape ProductAdapter takes.
                    // The title and first thumbnail go into a nested ValuesData.
                    List<GoodsData> goodsDataList = new ArrayList<GoodsData>();
                    for (int i = 0; i < baseData.data.data.goodsList.size(); i++) {
                        Contract.Goods goods = baseData.data.data.goodsList.get(i);
                        GoodsData goodsData = new GoodsData();
                        goodsData.setGoodsid(goods.goodsid);
                        goodsData.setPrice(goods.price);
                        goodsData.setCount(goods.goodscount);
                        goodsData.setAttr(goods.goodsnorms);
                        goodsData.setPricetype(goods.pricetype);
                        ValuesData valuesData = new ValuesData();
                        valuesData.setTitle(goods.title);
                        // Each goods entry needs at least one thumbnail, since get(0) on an empty
                        // list throws IndexOutOfBoundsException.
                        valuesData.setImages(goods.thumbimgs.get(0));
                        goodsData.setValuesData(valuesData);
                        goodsData.setAddressUrl(goods.imageAddress);
                        goodsDataList.add(goodsData);
                    }
                    // A new adapter is set on each load, so the list never mixes goods from two
                    // responses.
                    adapter = new ProductAdapter(ContractDetailsActivity.this, goodsDataList);
                    purchase_order_lv.setAdapter(adapter);

                    tv_contract_code.setText(baseData.data.data.barcode);
                    tv_project_name.setText(baseData.data.data.projectname);
                    tv_notes.setText("备注信息：" + baseData.data.data.notes);
                    // Amounts get two spaces and "元" appended and the earnest time gets "天"; for
                    // example, earnest 500 gives "500  元".
                    tv_earnest.setText(baseData.data.data.earnest + "  元");
                    tv_earnest_max.setText(baseData.data.data.earnest_max + "  元");
                    tv_earnest_time.setText(baseData.data.data.earnest_time + "  天");
                    tv_earnest_type.setText(baseData.data.data.earnest_type);
                    // type   1采购商 2 销售
                    type = baseData.data.data.type;

                    // type "1" shows the seller as the other party and builds buyer-side buttons,
                    // while "2" shows the buyer and builds seller-side buttons. Any other value
                    // leaves the name, logo and buttons as they were.
                    switch (type) {
                        case "1":
                            tv_company_name.setText(baseData.data.data.sellername);
                            // work_logo is shown both while the logo loads and if loading fails.
                            Picasso.with(ContractDetailsActivity.this).load(baseData.data.data.sellCompanyLogo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(iv_logo);
                            // Buyer-side states: unsend offers edit and send, and seller shows a
                            // reminder to the seller. buyer offers edit and confirm, and confirmed
                            // offers supplement, finish and order. sellerfinish shows a reminder
                            // to finish, buyerfinish offers agree and disagree, and finish shows
                            // no buttons. An unknown status keeps the previous buttons.
                            switch (baseData.data.data.confirmstatus) {
                                case "unsend":
                                    // 创建合同 未发送 买家身份
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);

                                    // These labels are the keys onClickTab switches on; for
                                    // example, "发送合同" on the second button makes it send "1".
                                    tv_contract_one.setText("修改合同");
                                    tv_contract_two.setText("发送合同");
                                    break;
                                case "seller":
                                    // 卖家身份修改合同 买家需要确认修改
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("提醒卖家确认合同");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    iv_contract_one.setImageResource(R.drawable.seller_clock);
                                    break;
                                case "buyer":
                                    // 买家修改合同   卖家身份允许合同修改
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("修改合同");
                                    tv_contract_two.setText("确认合同");
                                    break;
                                case "confirmed":
                                    // 合同双方已确认
                                    ll_edit_contract_one.setVisibility(View.GONE);
                                    // This is the only state that shows the third button, the only
                                    // route to "去下单". The first button is hidden here, so its
                                    // "添加补充协议" label is not visible.
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.VISIBLE);
                                    tv_contract_one.setText("添加补充协议");
                                    tv_contract_two.setText("合同执行结束");
                                    tv_contract_three.setText("去下单");

                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    tv_contract_two.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    tv_contract_three.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.yellow_contract));

                                    iv_contract_one.setImageResource(R.drawable.edit_add);
                                    iv_contract_two.setImageResource(R.drawable.complete_contract);
                                    iv_contract_three.setImageResource(R.drawable.go_make_order);

                                    // From confirmed on, every buyer-side state shows the header's
                                    // order button.
                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "sellerfinish":
                                    // 卖家确定下单完成
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);

                                    tv_contract_one.setText("提醒卖家完成合同");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    iv_contract_one.setImageResource(R.drawable.buyer_clock);

                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "buyerfinish":
                                    // 买家确定下单完成

                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);

                                    tv_contract_one.setText("同意");
                                    tv_contract_two.setText("不同意");

                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    tv_contract_two.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.yellow_contract));

                                    iv_contract_one.setImageResource(R.drawable.contract_agree);
                                    iv_contract_two.setImageResource(R.drawable.contract_unagree);

                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "finish":
                                    // 合同完成
                                    ll_edit_contract_one.setVisibility(View.GONE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);

                                    headerView.setRightTextIsVisible(true);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "2":
                            tv_company_name.setText(baseData.data.data.buyername);
                            Picasso.with(ContractDetailsActivity.this).load(baseData.data.data.buyCompanyLogo).placeholder(R.drawable.work_logo).error(R.drawable.work_logo).into(iv_logo);
                            // Seller-side states: unsend hides the whole bottom bar, and seller
                            // offers edit and confirm. buyer shows a reminder to the buyer, and
                            // confirmed offers finish only. sellerfinish offers agree and
                            // disagree, buyerfinish shows a reminder to finish, and finish shows
                            // no buttons.
                            switch (baseData.data.data.confirmstatus) {
                                case "unsend":
                                    // 买家未发送合同，卖家身份不显示操作按钮
                                    ll_edit_contract_one.setVisibility(View.GONE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    // ll_bottom was made visible at the top of this method, so it
                                    // comes back once the status leaves unsend.
                                    ll_bottom.setVisibility(View.GONE);
                                    break;
                                case "seller":
                                    // 卖家修改合同 买家确认合同
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("修改合同");
                                    tv_contract_two.setText("确认合同");
                                    break;
                                case "buyer":
                                    // 买家提交合同 卖家确认合同
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("提醒买家确认合同");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    iv_contract_one.setImageResource(R.drawable.seller_clock);
                                    break;
                                case "confirmed":
                                    // 买卖双方已确认
                                    ll_edit_contract_one.setVisibility(View.GONE);
                                    // Only the second button is shown here, labelled "合同执行结束"; the
                                    // seller side never shows the "去下单" button.
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("添加补充协议");
                                    tv_contract_two.setText("合同执行结束");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    tv_contract_two.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));

                                    iv_contract_one.setImageResource(R.drawable.edit_add);
                                    iv_contract_two.setImageResource(R.drawable.complete_contract);
                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "sellerfinish":
                                    // 卖家同意完成合同
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.VISIBLE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("同意");
                                    tv_contract_two.setText("不同意");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.red_contract));
                                    tv_contract_two.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.yellow_contract));
                                    iv_contract_one.setImageResource(R.drawable.contract_agree);
                                    iv_contract_two.setImageResource(R.drawable.contract_unagree);
                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "buyerfinish":
                                    // 买家同意完成合同
                                    ll_edit_contract_one.setVisibility(View.VISIBLE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    tv_contract_one.setText("提醒买家完成合同");
                                    tv_contract_one.setTextColor(ContractDetailsActivity.this.getResources().getColor(R.color.yellow_contract));
                                    iv_contract_one.setImageResource(R.drawable.contract_tx_buyer);
                                    headerView.setRightTextIsVisible(true);
                                    break;
                                case "finish":
                                    // 合同完成
                                    ll_edit_contract_one.setVisibility(View.GONE);
                                    ll_edit_contract_two.setVisibility(View.GONE);
                                    ll_edit_contract_three.setVisibility(View.GONE);
                                    headerView.setRightTextIsVisible(true);
                                    break;
                                default:
                                    break;
                            }
                            break;
                    }

                    // endtime gets "止" appended.
                    tv_end_time.setText(baseData.data.data.endtime + "止");
                    // address must be present in the response, since its fields are read without a
                    // check.
                    tv_addr_details.setText(baseData.data.data.address.area);
                    tv_name.setText(baseData.data.data.address.contacts);
                    tv_mobile.setText(baseData.data.data.address.telephone);

                    tv_amount.setText(baseData.data.data.order_count + "  元");
                    // 合同图片/文件
                    if (baseData.data.data.mainAtta.size() != 0) {
                        // Only the first mainAtta entry is used. Its url, extension and name are
                        // kept for the ll_contact tap.
                        contractImgPath = baseData.data.data.mainAtta.get(0).fileurl;
                        fileext = baseData.data.data.mainAtta.get(0).fileext;
                        filename = baseData.data.data.mainAtta.get(0).filename;
                        tv_extension_name.setText(baseData.data.data.mainAtta.get(0).filename);
                        // Matching is case-sensitive and covers only these spellings. For example,
                        // "Gif" or "PDF" leaves the icon as it was.
                        switch (baseData.data.data.mainAtta.get(0).fileext) {
                            case "jpeg":
                            case "png":
                            case "jpg":
                            case "webp":
                            case "JPG":
                            case "PNG":
                            case "JPEG":
                            case "gif":
                            case "GIF":
                            case "WEBP":
                                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
                                // That halves the thumbnail's memory at the cost of transparency.
                                Picasso.with(ContractDetailsActivity.this).load(contractImgPath).config(Bitmap.Config.RGB_565).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(iv_contact);
                                break;
                            case "doc":
                            case "docx":
                                iv_contact.setImageResource(R.drawable.word);
                                break;
                            case "pdf":
                                iv_contact.setImageResource(R.drawable.pdf);
                                break;
                            case "xls":
                            case "xlsx":
                                iv_contact.setImageResource(R.drawable.execl);
                                break;
                            case "txt":
                                iv_contact.setImageResource(R.drawable.icon_txt);
                                break;
                        }
                        // Visible only when mainAtta has an entry.
                        ll_contact.setVisibility(View.VISIBLE);
                    } else {
                        // Hidden, so the row can't be tapped while contractImgPath, fileext and
                        // filename still hold values from an earlier response.
                        ll_contact.setVisibility(View.GONE);
                    }

                    // 附件
                    if (baseData.data.data.attaList.size() > 0 || baseData.data.data.cartList.size() > 0) {
                        // The shared list is cleared and refilled in place, attaList entries first
                        // and then cartList. For example, 2 attachments and 1 purchase file give
                        // rows 0 and 1 from attaList and row 2 from cartList.
                        urlsList.clear();
                        for (Contract.Attachment attachment : baseData.data.data.attaList) {
                            ImageUrl imageUrl = new ImageUrl();
                            imageUrl.setDownurl(attachment.fileurl);
                            imageUrl.setFilemame(attachment.filename);
                            imageUrl.setFileType(attachment.fileext);
                            urlsList.add(imageUrl);
                        }

                        for (Contract.Purchase purchase : baseData.data.data.cartList) {
                            ImageUrl imageUrl = new ImageUrl();
                            imageUrl.setDownurl(purchase.fileurl);
                            imageUrl.setFilemame(purchase.filename);
                            imageUrl.setFileType(purchase.fileext);
                            urlsList.add(imageUrl);
                        }

                        // Needed because the adapter holds this same list object, and nothing else
                        // tells it about the in-place changes.
                        attachmentAdapter.notifyDataSetChanged();
                        myListView.setVisibility(View.VISIBLE);
                    } else {
                        // With both lists empty only the view is hidden; urlsList keeps its
                        // previous entries.
                        myListView.setVisibility(View.GONE);
                    }
                }
                // Runs for every onNext, including non-200 replies, so the pull indicator always
                // ends.
                scrollView.onRefreshComplete();
            }
        });
        addSubscription(subscription);
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads the same contract; the indicator ends in onNext or onError.
        getContractDetails(contractId);
    }

    /**
     * Never triggered while the mode set in onInitLayoutAfter is PULL_FROM_START, which allows
     * only pull-down.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 网络请求 获取文件下载地址文件
     *
     * @param url
     */
    private void getFileAddress(final String url) {
        // Copies openName now, so a later tap that changes openName cannot rename this download.
        final String name = openName;
        // Runs on its own thread because Android does not allow network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet get = new HttpGet(url);
                    HttpResponse response = httpClient.execute(get);
                    // Any status other than 200 ends the thread without a message, so nothing
                    // opens.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String content = EntityUtils.toString(response.getEntity(), "UTF-8");
                        try {
                            // The reply must be a JSON object; a parse failure is only logged.
                            JSONObject jsonObject = new JSONObject(content);
                            String status = jsonObject.optString("status");
                            // Only status "y" continues. optString returns "" for a missing key,
                            // so a missing fileurl or filetype reaches download as an empty url or
                            // extension.
                            if ("y".equals(status)) {
                                String fileurl = jsonObject.optString("fileurl");

                                String subType = jsonObject.optString("filetype");
                                Bundle bundle = new Bundle();
                                bundle.putString("fileurl", fileurl);
                                bundle.putString("subType", subType);
                                bundle.putString("filename", name);
                                Message msg = new Message();
                                msg.setData(bundle);
                                // 102 is the code handleMessage treats as a resolved address.
                                msg.what = 102;
                                // sendMessage from this worker thread queues the message on the
                                // handler's main-thread looper, where the next step runs.
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the connection manager in finally releases its connections
                    // whether the request succeeded, failed or was rejected.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Handler shared by the lookup and download threads. 102 means the address is resolved, so a
     * download starts. FILE_DOWN_OVER (103) means the file is saved, so it is opened. Only these
     * two are acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // final so the download thread below can read it.
                    final Bundle bundle = msg.getData();
                    // download blocks on IO, so it gets a new thread instead of the handler's main
                    // thread. The local name comes from the bundle, which holds the name of the
                    // attachment that was opened. The extension comes from the server's filetype.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download(bundle.getString("fileurl"), bundle.getString("filename"), bundle.getString("subType"));
                        }
                    }).start();
                    break;
                case FILE_DOWN_OVER:
                    // obj holds the full saved path that download sent with FILE_DOWN_OVER.
                    String newfileName = (String) msg.obj;
                    FileUtils.openFile(new File(newfileName), ContractDetailsActivity.this);
                    break;
            }
        }
    };

    /**
     * @param downloadUrl 下载地址
     * @param filename    文件名称
     * @param subType     文件类型
     */
    private void download(final String downloadUrl, String filename, String subType) {

        // Both start null so the finally block can close whichever stream was opened before a
        // failure.
        InputStream is = null;
        OutputStream os = null;
        try {
            boolean downloadFinished = false;
            int numread;
            URL url = new URL(downloadUrl);
            // Opening the connection and its input stream issues the request. A failure here goes
            // to the catch below before any folder or file is created.
            URLConnection conn = url.openConnection();
            is = conn.getInputStream();
            // Files go to a "dorrirel" folder on external storage, created if missing.
            final String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/";
            // The folder is created on first use. If it cannot be created, opening the output
            // stream below fails and the error is only logged.
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            // For example, filename "contract" and subType "pdf" give <external
            // storage>/dorrirel/contract.pdf.
            String fileName = dirName + filename + "." + subType;
            File oldFile = new File(fileName);
            // A name that resolves outside the folder, such as one containing "../", is rejected
            // before anything is deleted or written. The input stream is closed first, and the
            // IOException is caught below.
            if (!isInsideDir(file, oldFile)) {
                is.close();
                throw new IOException("Invalid file name: " + fileName);
            }
            // An earlier copy with the same name is removed so the new download replaces it.
            if (oldFile.exists()) {
                oldFile.delete();
            }
            // Copies in 1024-byte chunks.
            byte[] buffer = new byte[1024];
            int count = 0;
            os = new FileOutputStream(fileName);
            // 开始读取
            do {
                // read returns -1 at end of stream. For example, chunks of 1024, 1024 and 452
                // bytes followed by -1 take four passes and send four progress messages, and the
                // file gets 2500 bytes.
                numread = is.read(buffer);
                count += numread;
                handler.sendMessage(handler.obtainMessage(FILE_DOWN_PROGRESS));
                // With a 1024-byte buffer, read returns 0 or less only at end of stream, so this
                // is where the loop ends.
                if (numread <= 0) {
                    // 读取完毕，标记下载结束
                    downloadFinished = true;
                    break;
                }

                // 写入文件
                os.write(buffer, 0, numread);
            } while (!downloadFinished);

            // FILE_DOWN_OVER is sent only after end of stream. An exception skips it, so no file is
            // opened.
            if (downloadFinished) {
                handler.sendMessage(handler.obtainMessage(FILE_DOWN_OVER, fileName));
            }
            // Closed here on the normal path; on failure the finally block closes them.
            os.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(os);
            FileUtils.close(is);
        }
    }

    /**
     * The separator is appended so a sibling folder is not a prefix match. Example: dir "/x/dorrirel"
     * gives "/x/dorrirel/". "/x/dorrirel/../a.pdf" becomes "/x/a.pdf" and fails, and "/x/dorrirel2/a.pdf"
     * also fails.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        // getCanonicalPath resolves ".." and symbolic links on both sides before the prefix test.
        // It can itself throw IOException, which download catches.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(dirPath);
    }

}
