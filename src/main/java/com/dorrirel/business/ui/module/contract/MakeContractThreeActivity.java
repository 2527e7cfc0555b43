/*
 * Collects a contract's project name, end date, total amount, payment type, deposit, credit limit,
 * credit term and a note of up to 180 characters, then submits either a new contract or an edit of
 * an existing one. onInitLayoutAfter binds the views, wires the date picker and text watcher, and
 * loads payment types. In edit mode it also loads the saved contract through showPreview, which
 * fills the form and splits image paths into server ones (sent back as comma-joined file ids) and
 * local ones (uploaded as files). The complete action validates through examine, builds multipart
 * bodies from the form, the intent extras and the shared Bimp.drr list, and calls bargainSave or
 * bargainEdit. After a save, getContractId fetches the returned URL on a worker thread and hands
 * the new id back through handler; both paths end in gotoContractDetails.
 */
package com.dorrirel.business.ui.module.contract;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.Contract;
import com.dorrirel.business.model.ContractData;
import com.dorrirel.business.model.MakeContractData;
import com.dorrirel.business.model.PayTypeData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.SelectView;
import com.dorrirel.business.ui.view.pickerview.PopBirthHelper;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.TimeUtils;
import com.dorrirel.business.utils.ValidationUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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

public class MakeContractThreeActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.headerView)
    HeaderView headerView;
    @Bind(R.id.tv_complete)
    TextView tv_complete;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_remainSize)
    TextView tv_remainSize;
    @Bind(R.id.rl_select_date)
    RelativeLayout rl_select_date;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.rl_pay_type)
    RelativeLayout rl_pay_type;
    @Bind(R.id.et_project_name)
    EditText et_project_name;/*项目名称*/
    @Bind(R.id.et_amount)
    EditText et_amount;/*订货总金额*/
    @Bind(R.id.et_earnest)
    EditText et_earnest;/*定金*/
    @Bind(R.id.et_earnest_max)
    EditText et_earnest_max;/*授信额度*/
    @Bind(R.id.et_earnest_time)
    EditText et_earnest_time;/*授信期限*/
    /**
     * Date picker; its OK callback checks the chosen date and sets timeStamp.
     */
    private PopBirthHelper popBirthHelper;
    /**
     * Holds the note text as it was before the latest edit, so an edit that exceeds 180 characters
     * can be undone.
     */
    private String oldText = "";
    private CharSequence etContent;
    /**
     * End date as a stamp string, set by the date picker or, in edit mode, from the loaded
     * contract. An empty value means no valid date is chosen, and examine rejects it.
     */
    private String timeStamp = "";
    /**
     * Contract file part sent as imgurl[]; it stays null when no contract file is attached.
     */
    private MultipartBody.Part contractPart = null, part0 = null, part1 = null, part2 = null, part3 = null, part4 = null, part5 = null, part6 = null, part7 = null, part8 = null,
            part00 = null, part11 = null, part22 = null, part33 = null, part44 = null, part55 = null, part66 = null, part77 = null, part88 = null;
    /**
     * Nine attachment slots that are passed to the API one by one. The initializer copies the null
     * values of part0 to part8, so later writes change only the array slots and never those
     * fields.
     */
    private MultipartBody.Part[] multipartBodyParts = {part0, part1, part2, part3, part4, part5, part6, part7, part8};
    /**
     * Nine purchase image slots, sent as deliveryurl[]; they are filled the same way as
     * multipartBodyParts.
     */
    private MultipartBody.Part[] multipartPurchaseBodyParts = {part00, part11, part22, part33, part44, part55, part66, part77, part88};
    /**
     * Trimmed inputs captured by examine. The submit code reads these instead of the views, so
     * examine must run first.
     */
    private String projectnameInput, amountInput;
    /**
     * Payment type choices from getPayTypes; null until that request succeeds.
     */
    private String[] sortList;
    private boolean isEdit = false;
    private String contractId = "";
    /**
     * imgfid, filefid and deliveryFid hold file ids of server files kept in edit mode, with
     * several ids joined by commas. contractPath is the local contract file named by the intent,
     * and is empty or null when there is none.
     */
    private String imgfid = "", filefid = "", deliveryFid = "", contractPath = "";

    /**
     * Purchase and attachment paths that do not contain http. showPreview fills them, and
     * editContract uploads them as new files.
     */
    List<String> localPurchaseImgList = new ArrayList<>();
    List<String> localAttachmentList = new ArrayList<>();

    @Override
    protected void onInitLayoutAfter() {
        // The layout must be set before ButterKnife.bind, which looks up the fields in it.
        setContentView(R.layout.activity_make_contract_three);
        ButterKnife.bind(this);
        headerView.getHx_id_header_title().setText(getString(R.string.make_contract_title));
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The activity is its own watcher for the note field, which keeps the 180-character limit
        // and the counter.
        et_content.addTextChangedListener(this);
        popBirthHelper = new PopBirthHelper(this);
        popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String date) {
                // Today's date is formatted as yyyy-MM-dd and converted with the same getDateStamp
                // call, so a picked date equal to today passes and only a strictly smaller stamp
                // is refused.
                timeStamp = TimeUtils.getDateStamp(date);

                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateNowStr = sdf.format(d);

                if (Long.parseLong(timeStamp) < Long.parseLong(TimeUtils.getDateStamp(dateNowStr))) {
                    // For an earlier date, a prompt is shown and timeStamp is cleared, so examine
                    // will still report that no date is chosen. Any earlier text in tv_end_time is
                    // left unchanged.
                    createPointOut("\u5408\u540c\u6709\u6548\u671f\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65e5\u671f",headerView);
                    timeStamp = "";
                } else {
                    tv_end_time.setText(date);
                }
            }
        });

        // Payment types load in both modes, because the pay type picker reads sortList.
        getPayTypes();

        // In edit mode the saved contract is loaded and the header title is replaced.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            showPreview();
            headerView.getHx_id_header_title().setText(getString(R.string.edit_contract_title));
        } else {
            headerView.getHx_id_header_title().setText(getString(R.string.make_contract_title));
        }

        // contractPath is read after showPreview starts. showPreview only reads it inside onNext,
        // which observeOn delivers on the main thread after this method returns.
        contractPath = getIntent().getStringExtra("contractPath");
    }

    /**
     * Loads the contract named by the contractId extra and fills the form. It also prepares the
     * state used for an edit upload: attachment paths from Bimp.drr and purchase paths from the
     * purchaseList extra are split by whether they contain http. Server paths are matched by file
     * URL against the contract's lists to collect their file ids, and local paths are kept for
     * upload.
     */
    private void showPreview() {
        contractId = getIntent().getStringExtra("contractId");
        // The token is built from the stored useid and the current time in seconds, passed through
        // JsonUtils.toJson and then AES2.getToken.
        String json = JsonUtils.toJson(SPUtils.get("useid", "").toString(), System.currentTimeMillis() / 1000 + "");
        String token = AES2.getToken(json);
        // The request runs on the io scheduler. The later subscribeOn(mainThread) decides where
        // doOnSubscribe runs, so the loading dialog is shown on the main thread, and observeOn
        // delivers results there as well.
        Subscription subscription = contractApi.getBargainInfo(contractId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContractData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden in both onCompleted and onError, because
                        // onCompleted is not called after an error.
                        showOnError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ContractData baseData) {
                        // Only code 200 fills the form; any other code leaves it unfilled and
                        // shows no message.
                        if (baseData.code == 200) {
                            et_project_name.setText(baseData.data.data.projectname);/*项目名称*/
                            Date date = DateUtil.strToDateCN_yyyy_MM_dd(baseData.data.data.endtime);
                            // timeStamp is rebuilt from the loaded end date (DateUtil.getDateTime
                            // divided by 1000), so the form passes examine without picking a date
                            // again.
                            timeStamp = DateUtil.getDateTime(date) / 1000 + "";
                            tv_end_time.setText(baseData.data.data.endtime);
                            et_amount.setText(baseData.data.data.order_count);/*订货总金额*/
                            tv_pay_type.setText(baseData.data.data.earnest_type);/*支付方式*/
                            et_earnest.setText(baseData.data.data.earnest);/*定金*/
                            et_earnest_max.setText(baseData.data.data.earnest_max);/*授信额度*/
                            et_earnest_time.setText(baseData.data.data.earnest_time);/*授信期限*/
                            et_content.setText(baseData.data.data.notes);/*备注*/
                            // The existing main attachment's id is kept only when no new contract
                            // file was passed in. When a new file is passed, imgfid stays empty
                            // and the file is uploaded instead.
                            if (ValidationUtils.isNull(contractPath))/*是否已存在合同*/
                                if (baseData.data.data.mainAtta.size() != 0)
                                    imgfid = baseData.data.data.mainAtta.get(0).fileid;

                            // Example: if Bimp.drr holds one http URL and one local path, the URL
                            // goes to netAttachmentList and the path goes to localAttachmentList.
                            List<String> netAttachmentList = new ArrayList<>();
                            localAttachmentList.clear();
                            for (String path : Bimp.drr)
                                if (path.contains("http"))
                                    netAttachmentList.add(path);
                                else
                                    localAttachmentList.add(path);
                            // Each server URL is compared with every attachment's fileurl, so a
                            // URL that matches two entries adds both of them.
                            List<Contract.Attachment> onlyAttachmentList = new ArrayList<>();
                            for (String netpath : netAttachmentList) {
                                for (Contract.Attachment attachment : baseData.data.data.attaList) {

                                    if (netpath.equals(attachment.fileurl))
                                        onlyAttachmentList.add(attachment);
                                }
                            }
                            // Matched ids are joined with commas: ids 7, 9 and 12 give 7,9,12, and
                            // a single match gives its id alone.
                            if (onlyAttachmentList.size() == 1)
                                filefid = onlyAttachmentList.get(0).fileid;
                            else if (onlyAttachmentList.size() > 0) {
                                for (int i = 0; i < onlyAttachmentList.size() - 1; i++) {
                                    filefid += (onlyAttachmentList.get(i).fileid + ",");
                                }
                                filefid += onlyAttachmentList.get(onlyAttachmentList.size() - 1).fileid;
                            }

                            // Purchase paths come from the purchaseList extra. They are split and
                            // matched the same way, against cartList, and produce deliveryFid.
                            List<String> purchaseList = getIntent().getStringArrayListExtra("purchaseList");
                            List<String> netPurchaseImgList = new ArrayList<>();
                            localPurchaseImgList.clear();
                            for (String purchasePath : purchaseList)
                                if (purchasePath.contains("http"))
                                    netPurchaseImgList.add(purchasePath);
                                else
                                    localPurchaseImgList.add(purchasePath);
                            List<Contract.Purchase> onlyPurchaseList = new ArrayList<>();
                            for (String netpath : netPurchaseImgList) {
                                for (Contract.Purchase purchase : baseData.data.data.cartList) {
                                    if (netpath.equals(purchase.fileurl))
                                        onlyPurchaseList.add(purchase);
                                }
                            }
                            if (onlyPurchaseList.size() == 1)
                                deliveryFid = onlyPurchaseList.get(0).fileid;
                            else if (onlyPurchaseList.size() > 0) {
                                for (int i = 0; i < onlyPurchaseList.size() - 1; i++) {
                                    deliveryFid += (onlyPurchaseList.get(i).fileid + ",");
                                }
                                deliveryFid += onlyPurchaseList.get(onlyPurchaseList.size() - 1).fileid;
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fetches the payment type names and stores them as an array for the pay type picker. A
     * response code other than 200 leaves sortList unchanged.
     */
    private void getPayTypes() {
        Subscription subscription = contractApi.getBargainPayType()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayTypeData>() {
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
                    public void onNext(PayTypeData baseData) {
                        if (baseData.code == 200) {
                            sortList = baseData.data.toArray(new String[baseData.data.size()]);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Handles the three bound clicks by view id. Complete submits either an edit or a new
     * contract, the date row opens the date picker, and the pay type row opens a SelectView over
     * sortList.
     */
    @OnClick({R.id.tv_complete, R.id.rl_select_date, R.id.rl_pay_type})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                if (isEdit) {
                    editContract();
                } else {
                    // This local contractPath shadows the field but reads the same extra. Creation
                    // uses it directly as a file, so the extra is expected to hold a file path
                    // here.
                    String contractPath = getIntent().getStringExtra("contractPath");
                    // examine must run before the bodies are built, because it sets
                    // projectnameInput and amountInput.
                    if (examine()) {
                        // For creation, the user token combines useid, the company name and the
                        // current time in seconds.
                        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"),
                                AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), SPUtils.getCompanyName(), System.currentTimeMillis() / 1000 + "")));
                        RequestBody selluserid = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("selluserid"));
                        // deliveryIm is always sent as an empty value.
                        RequestBody deliveryIm = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                        RequestBody bartitle = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("bartitle"));
                        RequestBody goodsrecordscount = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("goodsrecordscount"));
                        RequestBody projectname = RequestBody.create(MediaType.parse("multipart/form-data"), projectnameInput);
                        RequestBody endtime = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp);
                        RequestBody order_count = RequestBody.create(MediaType.parse("multipart/form-data"), amountInput);
                        RequestBody earnest_time = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest_time.getText().toString().trim());
                        RequestBody earnest_max = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest_max.getText().toString().trim());
                        RequestBody earnest = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest.getText().toString().trim());
                        RequestBody remark = RequestBody.create(MediaType.parse("multipart/form-data"), et_content.getText().toString().trim());
                        RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("addr"));
                        RequestBody hashKeys = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("hashKeys"));
                        RequestBody earnest_type = RequestBody.create(MediaType.parse("multipart/form-data"), tv_pay_type.getText().toString().trim());
                        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("type"));

                        List<File> files = new ArrayList<>();

                        // The contract file is sent under imgurl[] with its file name.
                        // RequestBody.create with a null media type sends the file without a
                        // content type.
                        RequestBody contractPathRequestBody = RequestBody.create(null, new File(contractPath));
                        contractPart = MultipartBody.Part.createFormData("imgurl[]", new File(contractPath).getName(), contractPathRequestBody);

                        // Each path in the shared Bimp.drr list becomes a fileurl[] part, and slot
                        // i holds the i-th path.
                        if (Bimp.drr.size() > 0) {
                            for (String path : Bimp.drr)
                                files.add(new File(path));
                            for (int i = 0; i < files.size(); i++) {
                                RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                                multipartBodyParts[i] = MultipartBody.Part.createFormData("fileurl[]", files.get(i).getName(), fileRequestBody);
                            }
                        }

                        // files is cleared and reused for the purchase images, so the attachments
                        // are not sent again as deliveryurl[].
                        files.clear();
                        List<String> purchaseList = getIntent().getStringArrayListExtra("purchaseList");
                        if (purchaseList.size() > 0) {
                            for (String path : purchaseList)
                                files.add(new File(path));
                            for (int i = 0; i < files.size(); i++) {
                                RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                                multipartPurchaseBodyParts[i] = MultipartBody.Part.createFormData("deliveryurl[]", files.get(i).getName(), fileRequestBody);
                            }
                        }
                        // The API takes each slot as a separate argument, nine attachments and
                        // nine purchase images; slots that were never filled are passed as null.
                        Subscription subscription = contractApi.bargainSave(userId, selluserid, deliveryIm, bartitle, goodsrecordscount
                                , projectname, endtime, order_count, earnest_time, earnest_max, earnest, remark, address, hashKeys, earnest_type, type, contractPart
                                , multipartBodyParts[0], multipartBodyParts[1], multipartBodyParts[2], multipartBodyParts[3], multipartBodyParts[4], multipartBodyParts[5], multipartBodyParts[6], multipartBodyParts[7], multipartBodyParts[8]
                                , multipartPurchaseBodyParts[0], multipartPurchaseBodyParts[1], multipartPurchaseBodyParts[2], multipartPurchaseBodyParts[3], multipartPurchaseBodyParts[4], multipartPurchaseBodyParts[5], multipartPurchaseBodyParts[6], multipartPurchaseBodyParts[7], multipartPurchaseBodyParts[8])
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        showLoadingDialog(getString(R.string.msg_loading));
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<MakeContractData>() {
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
                                    public void onNext(MakeContractData baseData) {
                                        // On code 200, the response data is used as a URL whose
                                        // JSON holds the new contract id, and getContractId
                                        // fetches it.
                                        if (baseData.code == 200) {
                                            getContractId(baseData.data);
                                        }
                                    }
                                });
                        addSubscription(subscription);
                    }
                }
                break;
            case R.id.rl_select_date:
                // The chosen date comes back through the OK listener set in onInitLayoutAfter.
                popBirthHelper.show(view);
                break;
            case R.id.rl_pay_type:
                // sortList is still null here if the payment types have not loaded yet.
                new SelectView(this, sortList, new SelectView.Callback() {
                    @Override
                    public void click(String conetent) {
                        tv_pay_type.setText(conetent);
                    }
                }).show(view);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and prompts only for the first empty one: project name,
     * date stamp, amount, pay type, deposit, credit limit, credit term. It stores the trimmed
     * project name and amount for the submit code; amountInput is updated only after the first two
     * checks pass. Example: with the name and date filled but the amount blank, it prompts for the
     * amount and returns false.
     */
    private boolean examine() {
        boolean examine = false;
        projectnameInput = et_project_name.getText().toString().trim();
        if (ValidationUtils.isNull(projectnameInput))
            createPointOut("\u8bf7\u586b\u5199\u9879\u76ee\u540d\u79f0",headerView);
        else if (ValidationUtils.isNull(timeStamp))
            createPointOut("\u8bf7\u9009\u62e9\u5408\u540c\u6709\u6548\u671f",headerView);
        else {
            amountInput = et_amount.getText().toString().trim();
            if (ValidationUtils.isNull(amountInput))
                createPointOut("\u8bf7\u586b\u5199\u8ba2\u8d27\u603b\u91d1\u989d",headerView);
            else if (ValidationUtils.isNull(tv_pay_type.getText().toString().trim()))
                createPointOut("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f",headerView);
            else if (ValidationUtils.isNull(et_earnest.getText().toString().trim()))
                createPointOut("\u8bf7\u586b\u5199\u5b9a\u91d1",headerView);
            else if (ValidationUtils.isNull(et_earnest_max.getText().toString().trim()))
                createPointOut("\u8bf7\u586b\u5199\u6388\u4fe1\u989d\u5ea6",headerView);
            else if (ValidationUtils.isNull(et_earnest_time.getText().toString().trim()))
                createPointOut("\u8bf7\u586b\u5199\u6388\u4fe1\u671f\u9650",headerView);
            else
                examine = true;
        }
        return examine;
    }

    /**
     * Submits changes to an existing contract through bargainEdit. Unlike creation, the token uses
     * the user name instead of the company name, and goodsrecordscount and hashKeys are sent
     * empty. It adds buyuserid, the contract id as barid, and the kept file ids. Only files from
     * the local lists are uploaded; server files are identified by imgfid, filefid and
     * deliveryFid.
     */
    private void editContract() {
        if (examine()) {
            RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"),
                    AES2.getToken(JsonUtils.toJson(SPUtils.get("useid", "").toString(), SPUtils.getUserName(), System.currentTimeMillis() / 1000 + "")));
            RequestBody selluserid = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("selluserid"));
            RequestBody deliveryIm = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody bartitle = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("bartitle"));
            RequestBody goodsrecordscount = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody projectname = RequestBody.create(MediaType.parse("multipart/form-data"), projectnameInput);
            RequestBody endtime = RequestBody.create(MediaType.parse("multipart/form-data"), timeStamp);
            RequestBody order_count = RequestBody.create(MediaType.parse("multipart/form-data"), amountInput);
            RequestBody earnest_time = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest_time.getText().toString().trim());
            RequestBody earnest_max = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest_max.getText().toString().trim());
            RequestBody earnest = RequestBody.create(MediaType.parse("multipart/form-data"), et_earnest.getText().toString().trim());
            RequestBody remark = RequestBody.create(MediaType.parse("multipart/form-data"), et_content.getText().toString().trim());
            RequestBody address = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("addr"));
            RequestBody hashKeys = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody earnest_type = RequestBody.create(MediaType.parse("multipart/form-data"), tv_pay_type.getText().toString().trim());
            RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("type"));
            RequestBody buyuserid = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("buyuserid"));
            RequestBody barid = RequestBody.create(MediaType.parse("multipart/form-data"), getIntent().getStringExtra("contractId"));

            RequestBody imgfid2 = RequestBody.create(MediaType.parse("multipart/form-data"), imgfid);
            RequestBody filefid2 = RequestBody.create(MediaType.parse("multipart/form-data"), filefid);
            RequestBody deliveryFid2 = RequestBody.create(MediaType.parse("multipart/form-data"), deliveryFid);

            List<File> files = new ArrayList<>();

            // Local attachments fill the fileurl[] slots from 0 in list order.
            if (localAttachmentList.size() > 0) {
                for (String path : localAttachmentList)
                    files.add(new File(path));
                for (int i = 0; i < files.size(); i++) {
                    RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                    multipartBodyParts[i] = MultipartBody.Part.createFormData("fileurl[]", files.get(i).getName(), fileRequestBody);
                }
            }

            // A contract file is uploaded only when one was passed in; otherwise contractPart is
            // not set here.
            if (!ValidationUtils.isNull(contractPath)) {
                RequestBody contractPathRequestBody = RequestBody.create(null, new File(contractPath));
                contractPart = MultipartBody.Part.createFormData("imgurl[]", new File(contractPath).getName(), contractPathRequestBody);
            }

            files.clear();
            if (localPurchaseImgList.size() > 0) {
                for (String path : localPurchaseImgList)
                    files.add(new File(path));
                for (int i = 0; i < files.size(); i++) {
                    RequestBody fileRequestBody = RequestBody.create(null, files.get(i));
                    multipartPurchaseBodyParts[i] = MultipartBody.Part.createFormData("deliveryurl[]", files.get(i).getName(), fileRequestBody);
                }
            }

            Subscription subscription = contractApi.bargainEdit(userId, selluserid, deliveryIm, bartitle, goodsrecordscount
                    , projectname, endtime, order_count, earnest_time, earnest_max, earnest, remark, address, hashKeys, earnest_type, type, buyuserid, barid
                    , imgfid2, filefid2, deliveryFid2, contractPart
                    , multipartBodyParts[0], multipartBodyParts[1], multipartBodyParts[2], multipartBodyParts[3], multipartBodyParts[4], multipartBodyParts[5], multipartBodyParts[6], multipartBodyParts[7], multipartBodyParts[8]
                    , multipartPurchaseBodyParts[0], multipartPurchaseBodyParts[1], multipartPurchaseBodyParts[2], multipartPurchaseBodyParts[3], multipartPurchaseBodyParts[4], multipartPurchaseBodyParts[5], multipartPurchaseBodyParts[6], multipartPurchaseBodyParts[7], multipartPurchaseBodyParts[8])
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showLoadingDialog(getString(R.string.msg_loading));
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseData>() {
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
                            // On success it opens the details of the same contract id that the
                            // intent supplied.
                            if (baseData.code == 200) {
                                gotoContractDetails(getIntent().getStringExtra("contractId"));
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there. It
     * treats any message's obj as the contract id that getContractId posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gotoContractDetails(msg.obj.toString());
        }
    };

    /**
     * Fetches the given URL with a blocking Apache HttpClient call on a new thread, because
     * network calls cannot run on the main thread. On status 200 it parses the body as JSON, reads
     * data.data.barid and posts it to handler. Any other status, an I/O error or a JSON error only
     * logs or does nothing, so the user stays on this screen.
     */
    private void getContractId(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpCli = new DefaultHttpClient();
                try {
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = null;
                    httpResponse = httpCli.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");//得到服务器返回的信息
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(strResult);
                            JSONObject data = jsonObject.getJSONObject("data").getJSONObject("data");
                            // 102 is the message code; handleMessage reads only obj.
                            handler.sendMessage(handler.obtainMessage(102, data.getString("barid")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The connection manager is shut down whether the request succeeds or fails,
                    // which releases the client's connections.
                    httpCli.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Ends both submit paths. It clears the shared Bimp selection, broadcasts
     * refreshFinishActivity to any listening receivers, opens ContractDetailsActivity with the id
     * and finishes this activity.
     */
    private void gotoContractDetails(String contractId) {
        Bimp.clear();
        sendBroadcast(new Intent("refreshFinishActivity"));
        Intent intent = new Intent(MakeContractThreeActivity.this, ContractDetailsActivity.class);
        intent.putExtra("contractId", contractId);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the system bar configuration from the base activity on to the header view.
     */
    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Saves the text before each change so afterTextChanged can restore it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        oldText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // etContent keeps the latest text for the counter.
        etContent = s;
    }

    /**
     * An edit longer than 180 characters is undone by restoring oldText. setText re-enters this
     * watcher, and the nested calls update etContent and the counter from the restored text.
     * Example: at 180 characters, typing one more gives 181; the text reverts to 180 and the
     * counter reads 180/180.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 180) {
            et_content.setText(oldText);
        }
        tv_remainSize.setText(etContent.length() + "/180");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishPointOut();
    }
}
