package com.dorrirel.business;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrirel.business.network.AuthApi;
import com.dorrirel.business.network.MyFactory;
import com.dorrirel.business.network.ShopApi;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.popwindow.PointOutPopWindow;
import com.dorrirel.business.utils.AppUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.UnknownHostException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * support 库 FragmentActivity 的基类，与 BaseActivity 相同的钩子：
 * 布局前后事件、沉浸式状态栏（默认启用，子类可复写 startImmersiveStatus 禁用）、
 * 订阅管理、加载框、错误处理和提示弹窗。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    public static final ShopApi sShopApi = MyFactory.getShopSingleton();
    public static final AuthApi sAuthApi = MyFactory.getAuthSingleton();

    public CompositeSubscription mCompositeSubscription;
    private Handler handler;

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    PointOutPopWindow pointOutPopWindow; // 提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCompositeSubscription = new CompositeSubscription();
        handler = new Handler();

        //布局前事件
        onInitLayoutBefore();

        //布局后事件
        onInitLayoutAfter();

        // 启用沉浸式状态栏透明模式
        loadImmersive();

        ActivityCollector.addActivity(this); // 管理/关闭所有Activity
    }

    /**
     * 加载 沉浸式 设置，与 BaseActivity 相同
     */
    private void loadImmersive() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && startImmersiveStatus()) {
            //透明状态栏
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(getColorResourceId());
            onBuildVersionGT_KITKAT(tintManager.getConfig());
        }

        //没有虚拟导航栏时才设置全透明
        boolean isHaveNavigationBar = AppUtils.checkDeviceHasNavigationBar(this);
        if (!isHaveNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && startImmersiveStatus()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();

        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟打点 计算用户时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 布局前
     */
    protected void onInitLayoutBefore() {
    }

    /**
     * 布局后
     */
    protected abstract void onInitLayoutAfter();

    /**
     * SDK 版本不低于 KITKAT 时，回传状态栏配置
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    /**
     * 是否启用透明状态栏模式，默认启用
     */
    public boolean startImmersiveStatus() {
        return true;
    }

    /**
     * 返回 沉浸式 界面 颜色
     */
    protected int getColorResourceId() {
        return R.color.opacity;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 错误处理：网络不通时换成无网络界面（须含 id 为 headerView 的 HeaderView），其它提示操作失败
     */
    public void showOnError(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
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
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
            }
        });
    }

    public void createPointOut(String content, View view) {
        pointOutPopWindow = new PointOutPopWindow(this, content);
        pointOutPopWindow.showDropView(view);
    }

    public void finishPointOut() {
        if (pointOutPopWindow != null)
            pointOutPopWindow.dismissView();
    }
}
