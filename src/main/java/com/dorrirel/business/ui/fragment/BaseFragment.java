/*
 * Gives support-library fragments the shared order and contract API singletons, a subscription
 * set, a login check, toast helpers, and one loading dialog driven through a main-looper Handler.
 * onCreate makes the subscription set and the handler, and the dialog methods post to that
 * handler. The dialog methods therefore work from any thread, but need onCreate to have run.
 * onDestroy drops queued posts, dismisses a showing dialog, and unsubscribes everything added
 * through addSubscription.
 */
package com.dorrirel.business.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrirel.business.R;
import com.dorrirel.business.network.ContractApi;
import com.dorrirel.business.network.MyFactory;
import com.dorrirel.business.network.OrderApi;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.net.ConnectException;
import java.net.UnknownHostException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * support 库 Fragment 的基类，钩子与 BaseActivity 相同：
 * onCreateView 加载 getLayoutResouesId() 的布局；视图建好、宿主 Activity 创建后调用 onInitLayoutAfter，
 * KITKAT 及以上再回传状态栏配置 onBuildVersionGT_KITKAT；订阅随 Fragment 销毁而取消。
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = "Dorrirel_logo--->";

    /**
     * Static, so every subclass shares one instance, made when the class loads.
     */
    public static final OrderApi orderApi = MyFactory.getOrderSingleton();
    public static final ContractApi contractApi = MyFactory.getContractSingleton();

    protected Context context;
    protected CompositeSubscription mCompositeSubscription;
    private Handler handler;

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    /**
     * The support library calls onAttach(Context) on every API level, so context is set before
     * onCreate.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompositeSubscription = new CompositeSubscription();
        // Bound to the main looper, so dialog calls made off the UI thread run on it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(getLayoutResouesId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //布局后事件
        onInitLayoutAfter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            onBuildVersionGT_KITKAT(new SystemBarTintManager(getActivity()).getConfig());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops show and hide runnables that are still queued, so none of them touches the dialog
        // after destroy.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 布局 id，由 onCreateView 加载
     */
    protected abstract int getLayoutResouesId();

    /**
     * 布局后
     */
    protected abstract void onInitLayoutAfter();

    /**
     * SDK 版本不低于 KITKAT 时，回传状态栏配置
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    public void addSubscription(Subscription s) {
        // Recreates the set when it is null. After onDestroy the set is unsubscribed, and RxJava's
        // CompositeSubscription then unsubscribes anything added to it at once.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    public void showMessage(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * 错误处理：网络不通提示检查网络，其它提示操作失败
     */
    public void showOnError(Throwable e) {
        // Only ConnectException and UnknownHostException count as no network. Everything else,
        // timeouts included, gets the generic message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ToastUtils.showShort(getString(R.string.msg_network_disconnected));
        } else {
            ToastUtils.showShort("操作失败");
        }
    }

    /**
     * 判断登录：未登录时打开登录界面并返回 false
     */
    public boolean isLogin() {
        // Login is judged only by a stored user id. When it is empty, the login screen opens and
        // false tells the caller to stop.
        if (ValidationUtils.isNull(SPUtils.getUserid())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 展示加载框
     */
    public void showLoadingDialog() {
        // Uses the default loading message.
        showLoadingDialog("加载中，请稍候...");
    }

    /**
     * All calls share one dialog, so the message of the most recent show replaces the earlier one.
     */
    public void showLoadingDialog(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the fragment has detached; getActivity is null then
                // and nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                // The dialog is built once and reused, so repeated shows update one dialog instead
                // of stacking several.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogTheme);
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
                // cancel also dismisses the dialog, which is kept for the next show.
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
            }
        });
    }
}
