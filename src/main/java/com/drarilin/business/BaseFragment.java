/*
 * The layout from getLayoutResouesId is inflated unattached, then onActivityCreated calls
 * onInitLayoutAfter and, on KITKAT or later, hands over the status-bar config without changing any
 * window flags. The subscription holder and Handler exist from construction. Loading-dialog calls
 * go through the Handler, and onDestroy unsubscribes, drops queued posts and discards the dialog.
 */
package com.drarilin.business;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrirel.business.R;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 物流模块 Fragment 基类：布局钩子、状态栏配置、订阅管理、加载框、错误提示。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created with the fragment, so addSubscription works before onCreateView.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    /**
     * 布局资源
     */
    protected abstract int getLayoutResouesId();

    /**
     * 布局后（宿主 Activity 已创建）
     */
    protected abstract void onInitLayoutAfter();

    /**
     * SDK 版本不低于 KITKAT 时，回传状态栏配置
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the fragment manager attaches the view to the container itself.
        return inflater.inflate(getLayoutResouesId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitLayoutAfter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A fresh tint manager is built only to read the config; tinting is left to the host
            // activity.
            onBuildVersionGT_KITKAT(new SystemBarTintManager(getActivity()).getConfig());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulled so the destroyed fragment keeps no dialog.
            mProgressDialog = null;
        }
    }

    public void addSubscription(Subscription s) {
        mCompositeSubscription.add(s);
    }

    /**
     * Every error only shows a toast; there is no no-connection page here.
     */
    public void showOnError(Throwable e) {
        ToastUtils.showShort("操作失败");
    }

    /**
     * 展示加载框
     */
    public void showLoadingDialog(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment is detached, since the dialog needs an activity.
                if (getActivity() == null) {
                    return;
                }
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
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
            }
        });
    }
}
