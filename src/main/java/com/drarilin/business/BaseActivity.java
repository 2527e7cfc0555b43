/*
 * Each page first gets its subscription holder and a main-thread Handler, and its screen size is
 * stored in the statics. Then the subclass's onInitLayoutAfter runs, and afterwards, on KITKAT or
 * later when startImmersiveStatus allows, the status bar is made translucent and tinted and its
 * config is passed to onBuildVersionGT_KITKAT. Loading-dialog calls are posted to the Handler, so
 * they run on the UI thread in call order. onDestroy drops queued posts, closes a showing dialog
 * and unsubscribes everything added. showOnError either replaces the whole page with the
 * no-connection layout or only shows a toast.
 */
package com.drarilin.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.drarilin.business.network.MyFactory;
import com.drarilin.business.network.SharedApi;
import com.drarilin.business.ui.view.PointOutPopWindow;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.net.ConnectException;
import java.net.UnknownHostException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 物流模块 Activity 基类：布局钩子、沉浸式状态栏、订阅管理、加载框、错误提示。
 */
public abstract class BaseActivity extends Activity {

    /**
     * 物流接口，所有页面共用一个实例。
     */
    public static final SharedApi sSharedApi = MyFactory.getSharedSingleton();

    /**
     * 最近创建的页面读到的屏幕宽高（像素）。
     */
    public static int widthPixels = 0;
    /**
     * Static, so any page's onCreate overwrites the values for all readers.
     */
    public static int heightPixels = 0;

    /**
     * After onDestroy this holder is unsubscribed, and RxJava then unsubscribes anything added to
     * it at once.
     */
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Created in onCreate on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler;

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    /**
     * Only the newest window is held, and finishPointOut closes that one.
     */
    PointOutPopWindow pointOutPopWindow; // 提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before onInitLayoutAfter so subclasses can call addSubscription from that hook.
        mCompositeSubscription = new CompositeSubscription();
        handler = new Handler();

        DisplayMetrics dm = new DisplayMetrics();
        // The size of the default display as getMetrics reports it, in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        //布局后事件
        onInitLayoutAfter();

        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && startImmersiveStatus()) {
            // The flag goes on before the tint manager is built, so the bar is see-through when
            // R.color.opacity is applied.
            setTranslucentStatus();
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.opacity);
            // Only called on this path; subclasses get nothing when startImmersiveStatus returns
            // false or the SDK is older.
            onBuildVersionGT_KITKAT(tintManager.getConfig());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued runnable, so no show or hide runs after destroy.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
    }

    /**
     * 布局后
     */
    protected abstract void onInitLayoutAfter();

    /**
     * SDK 版本不低于 KITKAT 且启用沉浸式时，回传状态栏配置
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    /**
     * 是否启用透明状态栏，默认启用
     */
    public boolean startImmersiveStatus() {
        // Overriding this to return false skips the translucent flag, the tint and the config hook
        // together.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The OR keeps every flag already set on the window.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        win.setAttributes(winParams);
    }

    public void addSubscription(Subscription s) {
        // The holder is only null if this runs before onCreate.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 错误处理：网络不通时换成无网络页面，其他错误只提示。
     */
    public void showOnError(Throwable e) {
        // Only these two exact types count; any other throwable, including one that wraps them,
        // gets the toast.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Replaces the whole page, and its header's left button runs onBackPressed.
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

    public void showMessage(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * 展示加载框
     */
    public void showLoadingDialog(final String message) {
        // One dialog is created lazily and reused; each call replaces its message and shows it
        // again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(BaseActivity.this, R.style.ProgressDialogTheme);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setIndeterminate(false);
                    // Cancelable, so the back key closes the dialog.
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

    /**
     * 在 view 下方弹出提示，两秒后自动关闭
     */
    public void createPointOut(String content, View view) {
        pointOutPopWindow = new PointOutPopWindow(this, content);
        pointOutPopWindow.showDropView(view);
    }

    public void finishPointOut() {
        if (pointOutPopWindow != null)
            pointOutPopWindow.dismissView();
    }

    /**
     * 隐藏软键盘
     */
    public void getWindowHiteKey() {
        // peekDecorView returns null before the window has a decor, and then the keyboard is left
        // alone.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
