/*
 * Walks a company through a paged upload of certificate photos, one image per page, and then posts
 * them all in one multipart request. The title argument picks a seven-page or a five-page set.
 * type holds that page count, sizes imgArray and drives controlShow, which redraws the prompt,
 * buttons and dots for startPage. A picked photo is saved to a file on a worker thread and handed
 * back through handler, which records its path for the current page. progressQuery runs once after
 * the view is built; if the server reports an earlier submission, its image URLs fill imgArray and
 * new uploads are turned off.
 */
package com.dorrirel.business.ui.module.authentication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.model.CertData;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.component.Iphoto;
import com.dorrirel.business.ui.component.Photo;
import com.dorrirel.business.ui.fragment.BaseFragment;
import com.dorrirel.business.ui.view.DisplayUtil;
import com.dorrirel.business.utils.AES2;
import com.dorrirel.business.utils.JsonUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.FileUtils;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class Fragments extends BaseFragment {
    /**
     * Bundle key for the title argument; onCreateView reads the literal "title", which is the same
     * string.
     */
    public static final String TITLE = "title";
    /**
     * Replaced by the title argument when one is given; only the exact value "五证" selects the
     * seven-page set, and any other title selects the five-page set.
     */
    private String mTitle = "Defaut Value";
    /**
     * Zero-based index of the page on screen; it indexes imgArray and, at save time, names the
     * temp file written by saveBitmap.
     */
    private int startPage;
    @Bind(R.id.ll_dot)
    LinearLayout ll_dot;//切换指示点
    @Bind(R.id.tv_next)
    TextView tv_next;//下一步
    @Bind(R.id.tv_up)
    TextView tv_up;//上一步
    @Bind(R.id.tv_prompt)
    TextView tv_prompt;//指示文字
    @Bind(R.id.iv_upload)
    ImageView iv_upload;//上传图片
    /**
     * Kept across onCreateView calls so the layout is inflated, bound and queried only once per
     * fragment instance.
     */
    private View view;//视图
    //声明图片

    private MultipartBody.Part part1;//营业执照
    /**
     * part1 to part7 are filled in page order by the final submit. intit resets them to null, and
     * the five-page set only fills part1 to part5, so part6 and part7 go out as null.
     */
    private MultipartBody.Part part2;//税务登记证
    private MultipartBody.Part part3;//组织机构代码证
    private MultipartBody.Part part4;//银行开户证
    private MultipartBody.Part part5;//企业法人身份证（正面）
    private MultipartBody.Part part6;//企业法人身份证（反面）
    private MultipartBody.Part part7;//一般纳税人资格证
    /**
     * Set once in onCreateView to 7 or 5 and used as imgArray's length.
     */
    private int type;//标识判断哪一套数据
    /**
     * Set by progressQuery: 1 pairs with the seven-page set, 2 with the five-page set, and 3 marks
     * a personal submission. It stays 0 until the query answers.
     */
    private int verifytype;


    /**
     * -1 means no usable server answer yet. 0 or 1 means an earlier submission exists, which
     * switches tv_next and tv_up to browse mode.
     */
    private int status = -1;//查询状态
    /**
     * One entry per page. After progressQuery an entry is a server URL; after a photo is saved it
     * is a local file path; null marks a page with no image yet.
     */
    private String[] imgArray;
    /**
     * Bound to the looper of the thread that creates the fragment. saveBitmap posts code 102 to it
     * from a worker thread, so the ImageView is updated on that looper and not on the worker.
     */
    Handler handler = new Handler()//用于接收拍照和相册选取时刷新
    {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {

                File file = (File) msg.obj;
                // The path is stored under whatever page is current when the message arrives, and
                // the preview is then loaded from the file.
                imgArray[startPage] = file.toString();
                Picasso.with(getContext()).load(file).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On later calls view is already set, and the cached view is returned without rebinding or
        // querying the server again.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_company_identification, null);
            // 绑定注解
            ButterKnife.bind(this, view);

            if (getArguments() != null) {
                mTitle = getArguments().getString("title");
            }
            intit();
            startPage = 0;//页数
            //默认状态
            iv_upload.setImageResource(R.drawable.upload_pic);
            // Example: the title "五证" gives type 7, so seven prompts and seven dots; any other
            // title gives five. controlShow can run before imgArray exists because it does not
            // read it.
            if (mTitle.equals("五证")) {
                type = 7;
                controlShow(type, startPage);
            } else {
                type = 5;
                controlShow(type, startPage);
            }
            // Allocated after type is chosen and before progressQuery, because that query's
            // callback writes into it by index.
            imgArray = new String[type];//接收图片路径
            progressQuery();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Redraws page curpositon of a num-page set. It sets the prompt, hides tv_up on page 0, labels
     * tv_next "完成" on the last page and "下一步" elsewhere, and rebuilds num dots with the current
     * one red. Example: num 5 and curpositon 4 give the fifth prompt, a visible tv_up, "完成", and
     * four gray dots followed by one red. A position outside a set's cases leaves the prompt text
     * as it was.
     */
    private void controlShow(int num, int curpositon) {
        if (num == 5) {
            switch (curpositon) {
                case 0:
                    tv_prompt.setText("第一步：三证合一");
                    break;
                case 1:
                    tv_prompt.setText("第二步：银行开户许可");
                    break;
                case 2:
                    tv_prompt.setText("第三步：企业法人身份证（正面）");
                    break;
                case 3:
                    tv_prompt.setText("第四步：企业法人身份证（反面）");
                    break;
                case 4:
                    tv_prompt.setText("第五步：一般纳税人资格证");
                    break;
            }
        } else if (num == 7) {
            switch (curpositon) {
                case 0:

                    tv_prompt.setText("第一步：认证营业执照");
                    break;
                case 1:
                    tv_prompt.setText("第二步：认证税务登记证");
                    break;
                case 2:
                    tv_prompt.setText("第三步：认证组织机构代码证");
                    break;
                case 3:
                    tv_prompt.setText("第四步：银行开户许可证");
                    break;
                case 4:
                    tv_prompt.setText("第五步：企业法人身份证（正面）");
                    break;
                case 5:
                    tv_prompt.setText("第六步：企业法人身份证（反面）");
                    break;
                case 6:
                    tv_prompt.setText("第七步：一般纳税人资格证");
                    break;
            }
        }
        if (curpositon == 0) {

            tv_up.setVisibility(View.GONE);
            tv_next.setText("下一步");
        } else {
            if (curpositon == num - 1) {
                tv_next.setText("完成");

            } else {
                tv_next.setText("下一步");
            }
            tv_up.setVisibility(View.VISIBLE);
        }
        //移除所有view
        ll_dot.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //底部小圆点
        for (int i = 0; i < num; i++) {
            // Dots are created fresh on every call; the removeAllViews above clears the old ones
            // first.
            ImageView dotIv = new ImageView(getContext());
            if (i == curpositon) {
                dotIv.setBackgroundResource(R.drawable.icon_red_circle);
            } else {
                dotIv.setBackgroundResource(R.drawable.icon_gray_circle);
            }
            if (i != num - 1) {
                // The 24 dp gap is converted to pixels for the current screen density.
                params.setMargins(0, 0, DisplayUtil.dip2px(getContext(), 24), 0);
            }
            dotIv.setLayoutParams(params);
            ll_dot.addView(dotIv);
        }
    }

    @OnClick({R.id.iv_upload, R.id.tv_next, R.id.tv_up})
    public void onClickTab(final View view) {
        switch (view.getId()) {
            // Opens the photo picker anchored on the tapped view with cropping off. The picked
            // bitmap is written on a new thread to keep file I/O off the main thread, and
            // saveBitmap then reports back through handler.
            case R.id.iv_upload://上传
                //弹出popuwindow
                Photo.create(getActivity())
                        .setCrop(false).setCompleteListener(
                        new Iphoto() {
                            @Override
                            public void complete(final Bitmap bitmap) {
                                // 保存图片到指定目录
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveBitmap(bitmap);
                                    }
                                }).start();
                            }
                        }
                ).showOn(view);
                break;
            case R.id.tv_next://下一步
                // The button label, not startPage, tells a middle page ("下一步") from the last one
                // ("完成").
                String content = tv_next.getText().toString().trim();
                // In browse mode a matching set pages forward without needing an upload and shows
                // the server image. A mismatched set, or the last page, does nothing. Any other
                // case, such as verifytype 3, falls through to the upload checks below.
                if (status == 0 || status == 1) {
                    if (verifytype == 1 && type == 7 && content.equals("下一步")) {
                        startPage++;
                        controlShow(type, startPage);
                        Picasso.with(getContext()).load(imgArray[startPage]).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                        break;
                    } else if (verifytype == 2 && type == 5 && content.equals("下一步")) {
                        startPage++;
                        controlShow(type, startPage);
                        Picasso.with(getContext()).load(imgArray[startPage]).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                        break;
                    } else if (verifytype == 2 && type == 7 && content.equals("下一步")|| verifytype == 1 && type == 5 && content.equals("下一步")) {
                        break;
                    } else if (content.equals("完成")) {
                        break;
                    }
                }
                // In normal mode a page can be left only once it holds an image, so reaching "完成"
                // this way means each earlier page already has a path.
                if (imgArray[startPage] == null) {
                    ToastUtils.showShort("当前页面您还没上传资料");
                } else {
                    if (content.equals("下一步")) {
                        //翻到下一页并回显数据
                        startPage++;
                        // The next page may already hold a file from an earlier visit; if so it is
                        // shown again instead of the upload prompt.
                        if(imgArray[startPage]==null){
                            iv_upload.setImageResource(R.drawable.upload_pic);
                        }else{
                            Picasso.with(getContext()).load(new File(imgArray[startPage])).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                        }
                        controlShow(type, startPage);
                    } else {
                        //调用接口
                        String userid = SPUtils.get("useid", "").toString();
                        // Tells the server which set is being sent: 1 for the seven-page "五证" set,
                        // 2 for the five-page set.
                        int verifytypes;
                        if (mTitle.equals("五证")) {
                            verifytypes = 1;
                            //五证
                            for (int i = 0; i < imgArray.length; i++) {
                                // Each page's file becomes a part with no media type, under a
                                // field name tied to its position. The two sets map positions
                                // differently: position 1 is taximg[] in the seven-page set but
                                // bankimg[] in the five-page set.
                                RequestBody fileRequestBody = RequestBody.create(null, new File(imgArray[i]));
                                switch (i) {
                                    case 0:
                                        part1 = MultipartBody.Part.createFormData("busimg[]", new File(imgArray[0]).getName(), fileRequestBody);
                                        break;
                                    case 1:
                                        part2 = MultipartBody.Part.createFormData("taximg[]", new File(imgArray[1]).getName(), fileRequestBody);
                                        break;
                                    case 2:
                                        part3 = MultipartBody.Part.createFormData("orgimg[]", new File(imgArray[2]).getName(), fileRequestBody);
                                        break;
                                    case 3:
                                        part4 = MultipartBody.Part.createFormData("bankimg[]", new File(imgArray[3]).getName(), fileRequestBody);
                                        break;
                                    case 4:
                                        part5 = MultipartBody.Part.createFormData("legalimg[]", new File(imgArray[4]).getName(), fileRequestBody);
                                        break;
                                    case 5:
                                        part6 = MultipartBody.Part.createFormData("legalotherimg[]", new File(imgArray[5]).getName(), fileRequestBody);
                                        break;
                                    case 6:
                                        part7 = MultipartBody.Part.createFormData("taxpayerimg[]", new File(imgArray[6]).getName(), fileRequestBody);
                                        break;
                                }
                            }
                        } else {
                            //三证
                            verifytypes = 2;
                            for (int i = 0; i < imgArray.length; i++) {
                                RequestBody fileRequestBody = RequestBody.create(null, new File(imgArray[i]));
                                switch (i) {
                                    case 0:
                                        part1 = MultipartBody.Part.createFormData("busimg[]", new File(imgArray[0]).getName(), fileRequestBody);
                                        break;

                                    case 1:
                                        part2 = MultipartBody.Part.createFormData("bankimg[]", new File(imgArray[1]).getName(), fileRequestBody);
                                        break;
                                    case 2:
                                        part3 = MultipartBody.Part.createFormData("legalimg[]", new File(imgArray[2]).getName(), fileRequestBody);
                                        break;
                                    case 3:
                                        part4 = MultipartBody.Part.createFormData("legalotherimg[]", new File(imgArray[3]).getName(), fileRequestBody);
                                        break;
                                    case 4:
                                        part5 = MultipartBody.Part.createFormData("taxpayerimg[]", new File(imgArray[4]).getName(), fileRequestBody);
                                        break;
                                }
                            }
                        }
                        // The stored user id is sent as an AES2 token built from JsonUtils output
                        // of the id and the current Unix time in seconds.
                        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), AES2.getToken(JsonUtils.toJson(userid, System.currentTimeMillis() / 1000 + "")));
                        RequestBody verifyTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), verifytypes + "");
                        // The first subscribeOn runs the request on an io thread. The later
                        // subscribeOn(mainThread) makes doOnSubscribe show the loading dialog on
                        // the main thread, and results arrive on the main thread too.
                        Subscription subscription = BaseActivity.sSharedApi.companyCert(userId, verifyTypeBody, part1, part2, part3, part4, part5, part6, part7)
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
                                        // The dialog is hidden here as well as in onCompleted,
                                        // because onCompleted is not called after an error.
                                        showOnError(e);
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onNext(BaseData baseData) {
                                        // Code 200 opens ShowIdentificationActivity and closes the
                                        // host activity. Any other code shows the server's msg and
                                        // keeps the filled pages, so the user can press "完成"
                                        // again.
                                        if (baseData.code == 200) {
                                            startActivity(new Intent(getActivity(), ShowIdentificationActivity.class));
                                            getActivity().finish();
                                        } else {
                                            ToastUtils.showShort(baseData.msg);
                                        }
                                    }
                                });
                        addSubscription(subscription);
                    }
                }


                break;
            case R.id.tv_up://上一步
                // controlShow hides tv_up on page 0, so this button does not take startPage below
                // zero.
                startPage--;
                controlShow(type, startPage);
                // Browse-mode entries are server URLs and are loaded as strings; otherwise they
                // are local paths and are loaded as File.
                if (status == 0 || status == 1) {
                    Picasso.with(getContext()).load(imgArray[startPage]).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                } else {
                    Picasso.with(getContext()).load(new File(imgArray[startPage])).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                }
                break;
            // Opens ProgressQueryActivity and closes the host activity.
            case R.id.tv_query_status://进度查询
                startActivity(new Intent(getActivity(), ProgressQueryActivity.class));
                getActivity().finish();
                break;

        }
    }

    /**
     * 保存图片到指定目录
     *
     * @param bitmap
     */
    public void saveBitmap(Bitmap bitmap) {
        // 指定路径
        String img_path = Application.SAVE_PATH + "/tmp_pic_" + startPage + ".jpg";
        // Runs on the worker thread started from the picker. The name uses startPage at save time,
        // so each page gets its own file (tmp_pic_0.jpg, tmp_pic_1.jpg and so on) and picking
        // again for a page replaces its file. The takephoto folder under external storage is
        // created if missing, while the image itself is written under Application.SAVE_PATH.
        String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/takephoto";
        File fileFolder = new File(dirName);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        File f = new File(img_path);
        // Any old file for this page is deleted before the new JPEG is written.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // JPEG at quality 90. Write errors are logged, and then nothing is posted to the
            // handler.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            FileUtils.close(out);
        }
        // Passes the File as obj with code 102, and handler then records the path in imgArray and
        // updates the preview on its own thread.
        Message message = handler.obtainMessage(102, f);
        handler.sendMessage(message);
    }

    /**
     * Passes title through the fragment's arguments so onCreateView can choose the page set; "五证"
     * gives the seven-page flow.
     */
    public static Fragments newInstance(String title) {
        Fragments tabFragment = new Fragments();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Returns the same layout that onCreateView inflates itself.
     */
    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_company_identification;
    }

    @Override
    protected void onInitLayoutAfter() {

    }

    /**
     * Clears all seven form parts before a flow starts; onCreateView calls it once, when the view
     * is first built.
     */
    private void intit() {
        part1 = null;//营业执照
        part2 = null;//税务登记证
        part3 = null;//组织机构代码证
        part4 = null;//银行开户证
        part5 = null;//企业法人身份证（正面）
        part6 = null;//企业法人身份证（反面）
        part7 = null;//一般纳税人资格证
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

    }

    //查询认证进度
    private void progressQuery() {
        // Asks the server for the current certification state, using the same user-id token scheme
        // as the final submit.
        String userId = SPUtils.get("useid", "").toString();

        Subscription subscription = BaseActivity.sSharedApi.certSpeedQuery(AES2.getToken(JsonUtils.toJson(userId, System.currentTimeMillis() / 1000 + "")))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CertData>() {
                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A JSON parse failure only hides the dialog, so status stays -1 and the
                        // fragment stays in normal upload mode.
                        if (e instanceof JsonSyntaxException) {

                        } else {
                            showOnError(e);
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(CertData baseData) {
                        if (baseData.code == 200) {
                            // status and verifytype are stored even when no images are filled,
                            // because onClickTab still reads them later.
                            status = baseData.data.status;//查询状态
                            verifytype = baseData.data.verifytype;//查询类型
                            // Images are filled only when the earlier submission matches the set
                            // on screen, in the same order the submit uses for that set; in the
                            // five-page set, for example, position 1 holds bankimg. verifytype 3
                            // only shows a toast. In every status 0 or 1 case, iv_upload is then
                            // made unclickable.
                            if (status == 0 || status == 1) {
                                if (verifytype == 1 && type == 7) {
                                    imgArray[0] = baseData.companyResources.busimg;
                                    imgArray[1] = baseData.companyResources.taximg;
                                    imgArray[2] = baseData.companyResources.orgimg;
                                    imgArray[3] = baseData.companyResources.bankimg;
                                    imgArray[4] = baseData.companyResources.legalimg;
                                    imgArray[5] = baseData.companyResources.legalotherimg;
                                    imgArray[6] = baseData.companyResources.taxpayerimg;
                                    // Page 0's server image is shown right away.
                                    Picasso.with(getContext()).load(imgArray[0]).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                                } else if (verifytype == 2 && type == 5) {
                                    imgArray[0] = baseData.companyResources.busimg;
                                    imgArray[1] = baseData.companyResources.bankimg;
                                    imgArray[2] = baseData.companyResources.legalimg;
                                    imgArray[3] = baseData.companyResources.legalotherimg;
                                    imgArray[4] = baseData.companyResources.taxpayerimg;

                                    Picasso.with(getContext()).load(imgArray[0]).error(R.drawable.empty_photo).placeholder(R.drawable.empty_photo).into(iv_upload);
                                } else if (verifytype == 3) {
                                    //个人
                                    ToastUtils.showShort("您已提交个人认证，不需要再次提交企业认证");
                                }
                                // 不可上传
                                iv_upload.setClickable(false);
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
