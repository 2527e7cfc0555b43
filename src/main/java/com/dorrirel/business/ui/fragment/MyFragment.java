/*
 * Shows the "my" profile tab: the login state, the company or sub-account name and logo read from
 * SPUtils, and menu rows that open other screens, check for updates or log out. initView rebuilds
 * the header area from stored preferences; it runs once after layout and again on each
 * "userDataRefresh" broadcast. The version check fetches a Version from the API, compares it with
 * the stored version code and, on confirmation, downloads the APK on a worker thread. That thread
 * shares progress, fileName and customMultiChoiceDialog with the main-thread handler, which
 * updates the dialog and starts the install.
 */
package com.dorrirel.business.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrirel.business.Application;
import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.MainActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.broadcast.CommonBroadcastReceiver;
import com.dorrirel.business.implement.BroadcastInterface;
import com.dorrirel.business.model.Version;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.driver.LoginDriverActivity;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.module.mine.AboutActivity;
import com.dorrirel.business.ui.module.mine.AccountSecurityActivity;
import com.dorrirel.business.ui.module.mine.FeedBackActivity;
import com.dorrirel.business.ui.module.pay.MembershipServiceActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorrirel.business.ui.view.CommonPopView;
import com.dorrirel.business.ui.view.CustomMultiChoiceDialog;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.RxBus;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.StorageUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.drarilin.business.utils.SPUtilsL;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyFragment extends BaseFragment {

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_company_name)
    TextView tv_company_name;

    @Bind(R.id.rl_account_security)
    RelativeLayout rl_account_security;
    @Bind(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @Bind(R.id.rl_about_my)
    RelativeLayout rl_about_my;
    @Bind(R.id.rl_exit_login)
    RelativeLayout rl_exit_login;

    @Bind(R.id.rl_version_check)
    RelativeLayout rl_version_check;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;

    //头像
    @Bind(R.id.iv_head)
    CircleImageView iv_head;

    /**
     * Login marker copied from the "useid" preference by initView. A null or empty value means not
     * logged in. ll_top reads this cached copy, not the preference itself.
     */
    private String userid;


    @Override
    protected int getLayoutResouesId() {
        return R.layout.fragment_my;
    }

    /**
     * The bound fields stay null until ButterKnife.bind runs on the view that the base class
     * inflated, so nothing may touch them before this returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler for all eight rows, chosen by view id. The rows guarded by isLogin() start
     * nothing here when it returns false. About and driver login always open.
     */
    @OnClick({R.id.rl_account_security, R.id.rl_feedback, R.id.rl_version_check,
            R.id.rl_about_my, R.id.rl_driver_login, R.id.rl_exit_login, R.id.ll_top,
            R.id.rl_my_service})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_account_security:
                if (isLogin())
                    startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                break;

            case R.id.rl_my_service:
                if (isLogin())
                    startActivity(new Intent(getActivity(), MembershipServiceActivity.class));
                break;

            case R.id.rl_feedback:
                if (isLogin())
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;

            case R.id.rl_about_my:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            // Example: after logout initView stores an empty userid, so tapping the top area opens
            // LoginActivity instead of the company info screen.
            case R.id.ll_top:
                if (ValidationUtils.isNull(userid))
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                else {
                        startActivity(new Intent(getActivity(), NewCompanyInfoActivity.class));
                }
                break;
            case R.id.rl_driver_login:
                startActivity(new Intent(getActivity(), LoginDriverActivity.class));
                break;

            case R.id.rl_version_check:
                updateVersion();
                break;

            // Asks for confirmation first; cancelling does nothing. On confirm it clears both
            // preference stores and resets Application.isUpdateVersion. It then opens MainActivity
            // with curPage 0 and finishes the current activity.
            case R.id.rl_exit_login:
                new CommonPopView(getActivity(), "提示", "确定", "取消", "您是否确认退出登录", new CommonPopView.Callback() {
                    @Override
                    public void success(boolean isConfirm) {
                        if (isConfirm) {
                            SPUtils.clear();
                            SPUtilsL.clear();
                            rl_exit_login.setVisibility(View.GONE);

                            Application.isUpdateVersion = false;
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("curPage", 0);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }).show(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after layout, so headerView and the other fields are already bound here. initView is
     * called once directly, because the receiver only reacts to later broadcasts.
     */
    @Override
    protected void onInitLayoutAfter() {

        headerView.getHx_id_header_title().setText(getString(R.string.fragment_my_title));
        headerView.setLeftLayoutIsVisible(false);
        initView();

        // Kept in a field so onDestroy can unregister this same receiver instance from the
        // activity.
        commonBroadcastReceiver = new CommonBroadcastReceiver(new BroadcastInterface() {
            @Override
            public void callback(Intent intent) {
                initView();
            }
        });

        IntentFilter intentFilter = new IntentFilter("userDataRefresh");
        getActivity().registerReceiver(commonBroadcastReceiver, intentFilter);

        // The color string carried by the event is ignored; headerView restyles itself. The
        // subscription goes into mCompositeSubscription.
        mCompositeSubscription.add(RxBus.getDefault().register(NewWorkFragment.STYLECOLOR,
                String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String color) {
                        headerView.setTitleStyleColor();
                    }
                }));
    }

    /**
     * tv_username first shows the "tradetype" preference and is overwritten with "请登录" when userid
     * is empty. Example: with an empty "useid", both labels show the logged-out texts and the exit
     * row is hidden. With any non-empty id, the exit row shows and the name and logo are loaded.
     */
    private void initView() {
        userid = SPUtils.get("useid", "").toString();
        tv_username.setText(SPUtils.get("tradetype", "").toString());

        if (ValidationUtils.isNull(userid)) {
            tv_company_name.setText("您当前未登录");
            tv_username.setText("请登录");
            rl_exit_login.setVisibility(View.GONE);
        } else {
            rl_exit_login.setVisibility(View.VISIBLE);
            getLogoAndName();
        }
    }

    /**
     * 获取头像和昵称
     */
    private void getLogoAndName() {
        // A child account shows its own user name and picture URL, otherwise the stored company
        // name and logo. An empty URL skips loading, so iv_head keeps whatever it showed before.
        // work_logo appears while loading and if loading fails.
        String logoUrl;
        if (SPUtils.getIsChild()) {
            tv_company_name.setText(SPUtils.getCUserName());
            logoUrl = SPUtils.getPicurl();
        } else {
            tv_company_name.setText(SPUtils.get("company", "").toString());
            logoUrl = SPUtils.get("companyLogo", "").toString();
        }

        if (!ValidationUtils.isNull(logoUrl)) {
            Picasso.with(getActivity()).load(logoUrl)
                    .placeholder(R.drawable.work_logo)
                    .error(R.drawable.work_logo)
                    .into(iv_head);
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {

        headerView.setKitkat(systemBarConfig);
    }

    /**
     * Created in onNext of the version check, then used by the handler and by download's failure
     * path.
     */
    private CustomMultiChoiceDialog customMultiChoiceDialog;
    private String fileName;

    /**
     * In RxJava 1 the subscribeOn nearest the source wins for the source, so the API call runs on
     * the io scheduler. The later subscribeOn(mainThread) makes doOnSubscribe show the loading
     * dialog on the main thread, and observeOn delivers results there. The dialog is hidden in
     * both onCompleted and onError.
     */
    private void updateVersion() {

        Subscription subscription = BaseActivity.sAuthApi.getVersion()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog(getString(R.string.msg_loading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Version>() {

                    @Override
                    public void onCompleted() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ConnectException)
                            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
                        else
                            ToastUtils.showShort(e.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(final Version baseData) {
                        // Any other code shows nothing beyond hiding the loading dialog when the
                        // stream completes.
                        if (baseData.code == 200) {
                            int curVesioncode = 0;       //当前版本号
                            // Defaults to 0, so when no "versionCode" is stored, any positive
                            // server code offers an update.
                            curVesioncode = (Integer) SPUtils.get("versionCode", Integer.valueOf(0));

                            // Example: server versionCode "12" with stored 11 opens the update
                            // dialog; with stored 12 or higher the "already latest" toast appears.
                            if (Integer.parseInt(baseData.versionCode) > curVesioncode) {
                                boolean isForceUpdate = false;
                                String updateCode = baseData.updateCode;//强制更新版本号
                                // updateCode is a comma-separated list of version names that must
                                // update. Example: "1.0.1,1.0.2" with local "1.0.2" forces the
                                // update. Matching is exact with no trimming, so "1.0.1, 1.0.2"
                                // yields " 1.0.2", which would not match.
                                if (!ValidationUtils.isNull(updateCode)) {
                                    String localVersionName = SPUtils.get("versionName", "").toString();//当前版本名
                                    String[] arry = updateCode.split(",");
                                    for (int i = 0; i < arry.length; i++) {
                                        if (localVersionName.equals(arry[i])) {
                                            isForceUpdate = true;
                                        }
                                    }
                                }
                                customMultiChoiceDialog = new CustomMultiChoiceDialog(context, "更新", baseData.versionName, baseData.content, isForceUpdate)
                                        .setButton_cancel_text(R.string.cancel, null)
                                        .setButton_ok_text(R.string.update, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // The download needs a separate thread because
                                                // Android forbids network I/O on the main thread and
                                                // throws NetworkOnMainThreadException.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        download(baseData.address);
                                                    }
                                                }).start();
                                            }
                                        });
                                customMultiChoiceDialog.show();
                            } else {
                                ToastUtils.showShort("您已是最新版本!");
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Message codes posted by download. The percentage travels in the progress field, so the
     * handler shows whatever value the field holds when it handles the message, not the value that
     * was posted.
     */
    private final int APK_DOWN_OVER = 102, APK_DOWN_PROGRESS = 120;
    private int progress;
    private boolean downloadFinished = false;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment.
     * That is how the worker thread's messages reach the dialog on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APK_DOWN_PROGRESS://progress
                    customMultiChoiceDialog.setProgress(progress, progress + "%");
                    break;
                case APK_DOWN_OVER://apk下载完成
                    customMultiChoiceDialog.dismiss();
                    // fileName was set by download before APK_DOWN_OVER was posted.
                    StorageUtils.installAPK(context, fileName);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 下载apk文件
     */
    private void download(String downloadUrl) {
        int count;
        InputStream inputStream = null;
        OutputStream output = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();

            inputStream = connection.getInputStream();
            // URLConnection returns -1 here when the server sends no Content-Length.
            int contentLength = connection.getContentLength();
            Log.e(TAG, "contentLength = " + contentLength);

            String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/";
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdirs();
            }

            fileName = dirName + "dorrirel.apk";
            File apkFile = new File(fileName);
            if (apkFile.exists()) {
                apkFile.delete();
            }

            byte buffer[] = new byte[1024];
            int total = 0;
            output = new FileOutputStream(fileName);
            // downloadFinished marks the end of the stream; clear it from an earlier download
            downloadFinished = false;
            do {
                count = inputStream.read(buffer);
                total += count;
                // Example: contentLength 2048 and total 1024 after the first read gives 1024 /
                // 2048 * 100 = 50.
                progress = (int) ((float) total / contentLength * 100.0F);

                handler.sendMessage(handler.obtainMessage(APK_DOWN_PROGRESS, progress));
                // read returns -1 at end of stream. The loop breaks before writing, so only real
                // data reaches the file, and a progress message has already been posted for this
                // last read.
                if (count <= 0) {
                    downloadFinished = true;
                    break;
                }
                output.write(buffer, 0, count);
            } while (!downloadFinished);

            if (downloadFinished) {
                handler.sendMessage(handler.obtainMessage(APK_DOWN_OVER, fileName));
            }
            Log.e(TAG, "download-finish");
            output.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            customMultiChoiceDialog.dismiss();
        } finally {
            FileUtils.close(output);
            FileUtils.close(inputStream);
        }


    }

    private CommonBroadcastReceiver commonBroadcastReceiver;

    /**
     * Unregisters from the activity that registered the receiver in onInitLayoutAfter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(commonBroadcastReceiver);
    }
}
