/*
 * Works like BaseActivity, but the status bar is always made translucent and tinted on KITKAT or
 * later, with no opt-out hook, and no screen size is stored. onCreate creates the subscription
 * holder and Handler, runs onInitLayoutAfter and then passes the bar config to
 * onBuildVersionGT_KITKAT. onDestroy unsubscribes first, then clears queued Handler posts and
 * closes a showing dialog.
 */
package com.drarilin.business;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.net.ConnectException;
import java.net.UnknownHostException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 物流模块中装载 Fragment 的 Activity 基类，与 BaseActivity 相同的钩子、订阅管理、加载框和错误提示。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected CompositeSubscription mCompositeSubscription;
    private Handler handler;

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up before onInitLayoutAfter so the hook can add subscriptions and show the dialog.
        mCompositeSubscription = new CompositeSubscription();
        handler = new Handler();

        //布局后事件
        onInitLayoutAfter();

        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.opacity);
            // Subclasses receive the bar config only on this path.
            onBuildVersionGT_KITKAT(tintManager.getConfig());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions end before queued dialog posts are removed.
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * 布局后
     */
    protected abstract void onInitLayoutAfter();

    /**
     * SDK 版本不低于 KITKAT 时，回传状态栏配置
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR keeps the flags already set on the window.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);
    }

    public void addSubscription(Subscription s) {
        // Null only before onCreate; afterwards it is never replaced.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 错误处理：网络不通时换成无网络页面，其他错误只提示。
     */
    public void showOnError(Throwable e) {
        // Only these two exact exception types switch to the no-connection layout.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // The fragments' content is replaced too; the header's left button then runs
            // onBackPressed.
            setContentView(R.layout.activity_no_connection);
            HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
            headerView.setLeftOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            ToastUtils.showShort("操作失败");
        }
    }

    /**
     * 展示加载框
     */
    public void showLoadingDialog(final String message) {
        // Posted, so it may be called off the UI thread; the dialog is made once and reused.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(BaseFragmentActivity.this, R.style.ProgressDialogTheme);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setCancelable(true);
                }
                mProgressDialog.setMessage(message);
                mProgressDialog.show();
            }
        });
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog was ever shown.
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
            }
        });
    }
}
