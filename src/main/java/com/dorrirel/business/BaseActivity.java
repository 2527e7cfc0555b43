/*
 * Base class for every screen, handling shared setup and teardown. onCreate runs in a fixed order:
 * it creates the subscription container and a main-thread Handler, calls the optional
 * onInitLayoutBefore hook, loads screen metrics into static fields, calls the subclass's
 * onInitLayoutAfter, applies the immersive status-bar styling, and registers with
 * ActivityCollector. onDestroy reverses this by clearing queued handler posts, closing the loading
 * dialog, unsubscribing, and unregistering. Every touch release records the touched grid cell in
 * Application. getResources pins the configuration to defaults, so system font size does not
 * change the app's text.
 */
package com.dorrirel.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dorrirel.business.network.AnyiApi;
import com.dorrirel.business.network.AuthApi;
import com.dorrirel.business.network.BBSApi;
import com.dorrirel.business.network.ContractApi;
import com.dorrirel.business.network.FinanceApi;
import com.dorrirel.business.network.MyFactory;
import com.dorrirel.business.network.OrderApi;
import com.dorrirel.business.network.PayApi;
import com.dorrirel.business.network.RushPurchaseApi;
import com.dorrirel.business.network.ServiceApi;
import com.dorrirel.business.network.ServiceProviderApi;
import com.dorrirel.business.network.SharedApi;
import com.dorrirel.business.network.ShopApi;
import com.dorrirel.business.network.SonLoginApi;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.login.LoginActivity;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.ui.view.popwindow.PointOutPopWindow;
import com.dorrirel.business.utils.AppUtils;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.net.UnknownHostException;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>
 * 默认加载系统状态栏透明，镶入式。
 *  如果子类要禁用，则复写
 */
public abstract class BaseActivity extends Activity {
    /**
     * Filled in onCreate by casting getApplication(). This throws ClassCastException unless the
     * app's application class is Application.
     */
    protected Application application = null;
    /**
     * Collects the RxJava subscriptions added through addSubscription, and all of them are
     * unsubscribed together in onDestroy.
     */
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Created in onCreate on the main thread, so posted runnables touch the dialog on the UI
     * thread. Calling the loading-dialog methods before onCreate hits a null handler.
     */
    private Handler handler;

    // loading的进度条
    private ProgressDialog mProgressDialog = null;

    /**
     * API clients shared as static finals, obtained from MyFactory once when this class loads.
     */
    public static final SharedApi sSharedApi = MyFactory.getSharedSingleton();
    public static final ShopApi sShopApi = MyFactory.getShopSingleton();
    public static final AuthApi sAuthApi = MyFactory.getAuthSingleton();
    public static final OrderApi orderApi = MyFactory.getOrderSingleton();
    public static final ServiceApi serviceApi = MyFactory.getServiceSingleton();
    public static final ContractApi contractApi = MyFactory.getContractSingleton();
    public static final FinanceApi financeApi = MyFactory.getFinanceSingleton();
    public static final SonLoginApi sonLoginApi = MyFactory.getSonLoginSingleton();
    public static final BBSApi bbsApi = MyFactory.getBBSSingleton();
    public static final AnyiApi anyiApi = MyFactory.getAnyiSingleton();
    public static final PayApi payApi = MyFactory.getPaySingleton(); //支付
    public static final RushPurchaseApi rushPurchaseApi = MyFactory.getRushPurchaseSingleton(); //抢单
    public static final ServiceProviderApi serviceProviderApi = MyFactory.getServiceProvideSingleton();

    public static final String TAG = "Dorrirel_logo--->";

    /**
     * These are static and overwritten by every activity's onCreate, so they hold the metrics read
     * by the most recently created activity.
     */
    public static DisplayMetrics dm;
    public static int densityDpi = 0;
    public static int widthPixels = 0;
    public static int heightPixels = 0;

    /**
     * Cells of a 3x3 grid are numbered 1-9 row by row. xlist[c] lists the cells in column c and
     * ylist[r] lists the cells in row r, so a column and a row share exactly one number.
     */
    private int[][] xlist = {{1, 4, 7}, {2, 5, 8}, {3, 6, 9}};
    private int[][] ylist = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};

    /**
     * Replaced on each createPointOut call. finishPointOut dismisses only the window held here.
     */
    PointOutPopWindow pointOutPopWindow; // 提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the hooks so that subclasses can call addSubscription from
        // onInitLayoutAfter.
        mCompositeSubscription = new CompositeSubscription();
        handler = new Handler();

        application = (Application) getApplication();

        //布局前事件
        onInitLayoutBefore();

        // Runs before onInitLayoutAfter so that subclass layout code can already read widthPixels,
        // heightPixels and densityDpi.
        loadScreenInfo();

        //布局后事件
        onInitLayoutAfter();

        // 全部 启用沉浸式状态栏透明模式
        loadImmersive();

        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this); // 管理/关闭所有Activity
    }

    /**
     * 加载 沉浸式 设置
     */
    private void loadImmersive() {
        // Both branches apply only while startImmersiveStatus() returns true. On KitKat and later,
        // the first branch sets a translucent status bar tinted with getColorResourceId. On
        // Lollipop and later, when the device has no navigation bar, the second branch clears the
        // translucent flags again and has the window draw fully transparent bars, which overrides
        // the tint. Devices with a navigation bar keep the tint only.
        Window window = getWindow();
        //如果SDK_Version大于等于19，设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && startImmersiveStatus()) {
            //透明状态栏
            setTranslucentStatus(true);
            //创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            //激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            //设置一个颜色给系统栏 半透明
            tintManager.setStatusBarTintResource(getColorResourceId());

            // Hands the tint manager's bar configuration to the subclass so it can adjust its
            // layout under the translucent status bar.
            onBuildVersionGT_KITKAT(tintManager.getConfig());
        }

        //Android 5.0,或者LOLLIPOP以上
        //检查是否有虚拟导航栏
        boolean isHaveNavigationBar = AppUtils.checkDeviceHasNavigationBar(this);
        //没有虚拟导航栏时才设置全透明
        if (!isHaveNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && startImmersiveStatus()) {
            //先清除标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置可用标志 和 全透明
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 加载屏幕的密度和尺寸
     */
    private void loadScreenInfo() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;// 屏幕密度（dpi）
        widthPixels = dm.widthPixels;// 屏幕宽（像素，如：480px）
        heightPixels = dm.heightPixels;// 屏幕高（像素，如：800px）
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending show/hide dialog runnables so they cannot run after the activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Dismissing a dialog that is still showing avoids leaking its window past the activity.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();

        ActivityCollector.removeActivity(this);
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

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 错误处理
     *
     * @param e
     */
    public void showOnError(Throwable e) {

        // Connection and DNS failures swap the whole content view for the no-connection layout,
        // whose header back button calls onBackPressed. Any other throwable only shows a generic
        // failure toast.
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

    public void showMessage(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟打点 计算用户时长 需要手动调用
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟打点 计算用户时长 需要手动调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Recreates the container only when it is null. After onDestroy it is non-null but
     * unsubscribed, and RxJava 1's CompositeSubscription then unsubscribes each newly added
     * subscription at once.
     */
    public void addSubscription(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 返回 沉浸式 界面 颜色
     *
     * @return
     */
    protected int getColorResourceId() {
        // Default tint for the KitKat status bar. Subclasses override this to change the colour.
        return R.color.opacity;
    }

    /**
     * SDK 版本不低于 KITKAT 时，回传状态栏配置
     *
     * @param config
     */
    protected abstract void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config);

    /**
     * 是否启用全部 activity 的透明状态栏模式，默认启用
     *
     * @return
     */
    public boolean startImmersiveStatus() {
        // Subclasses return false to skip both branches of loadImmersive.
        return true;
    }

    /**
     * 设置透明状态栏
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags
        // unchanged. loadImmersive calls it with true only.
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

    /**
     * 展示加载框
     */
    public void showLoadingDialog() {
        showLoadingDialog("加载中，请稍候...");
    }

    /**
     * 展示加载框
     *
     * @param message
     */
    public void showLoadingDialog(final String message) {
        // Posted to the handler so that any thread may call this. A single dialog is created
        // lazily and reused, and each call only replaces its message before showing it. The user
        // can cancel it with back.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(BaseActivity.this, R.style.ProgressDialogTheme);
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
                // Cancelling hides the dialog but keeps the instance, so the next
                // showLoadingDialog reuses it.
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
            }
        });
    }

    /**
     * 跳转Activity
     *
     * @param context
     */
    public void startBaseActivityForResult(Class<?> context, BaseActivity activity, int requestCode) {
        DMUtils.startActivityForResult(context, activity, requestCode);
    }

    /**
     * Each call builds a new popup and overwrites the field without dismissing the previous one.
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
     * 判断身份
     *
     * @return
     */
    public boolean promptIdentity(String tradetype) {
        // tradetype must be non-null because equals is called on it. The two blocked identities
        // get a toast and false, and every other value returns true with no message.
        if (tradetype.equals("供应商")) {
            ToastUtils.showShort("您的身份是供应商不支持商品采购功能");
            return false;
        }

        if (tradetype.equals("服务商")) {
            ToastUtils.showShort("您的身份是服务商不支持商品采购功能");
            return false;
        }
        return true;
    }

    /**
     * 是否是服务商
     *
     * @param tradetype
     * @return
     */
    public boolean isService(String tradetype) {

        // Returns true, after showing a toast, only for the service-provider identity.
        if (tradetype.equals("服务商")) {
            ToastUtils.showShort("您的身份是服务商不支持商品采购功能");
            return true;
        }
        return false;
    }

    /**
     * 判断登录
     *
     * @return
     */
    public boolean isLogin() {
        // Reads the stored user id from preferences. When ValidationUtils.isNull rejects it, the
        // method opens LoginActivity and returns false, so the caller should stop what it was
        // doing.
        String useid = SPUtils.get("useid", "").toString();

        if (ValidationUtils.isNull(useid)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 使用默认配置（如默认字体缩放），使应用内文字大小不随系统字体大小设置变化。
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Runs on every call: it resets the shared Resources to a default Configuration, whose
        // fontScale is 1.0, so the system font-size setting does not scale text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 打开软键盘
     *
     * @param view 输入框
     */
    public void openKeyBoard(View view) {
        // SHOW_FORCED keeps the keyboard up until something hides it explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        // peekDecorView returns null before the window's decor exists, and there is then no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开和关闭软键盘
     */
    public void openClioseKeyBoard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard: it shows it when hidden and hides it when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 手指抬起时记录所在的屏幕区域
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP does any work here. Every event is still passed on to super, so normal
        // touch handling is not changed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // Stores the grid cell under the release point. For example, a release at (800,
                // 1000) on a 1080x1920 display is stored as 6.
                Application.setSCREENSTATE(getSrceenArea(ev.getX(), ev.getY()));
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int widthPixels = dm.widthPixels;
                int heightPixels = dm.heightPixels;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取坐标所在的屏幕九宫格区域（1-9），不在屏幕内返回 0
     *
     * @param x
     * @param y
     * @return
     */
    public int getSrceenArea(float x, float y) {
        // Divides the point by the display size to get column and row ratios, cut at thirds, then
        // returns the cell shared by that column and row. With 1080x1920 and (800, 1000): xRatio
        // 0.741 selects {3,6,9} and yRatio 0.521 selects {4,5,6}, so the result is 6. A ratio of 0
        // or below, or above 1, leaves that array all zeros, and the method returns 0.
        float xRatio = 0;
        float yRatio = 0;
        int wp, hp;
        int[] xInt = new int[3];
        int[] yInt = new int[3];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wp = dm.widthPixels;
        hp = dm.heightPixels;
        xRatio = x / wp;
        if (xRatio <= 0.33333 && xRatio > 0) {
            xInt = xlist[0];

        } else if (xRatio <= 0.66666 && xRatio > 0.33333) {
            xInt = xlist[1];
        } else if (xRatio <= 1.0 && xRatio > 0.66666) {
            xInt = xlist[2];
        }
        yRatio = y / hp;
        if (yRatio <= 0.33333 && yRatio > 0) {
            yInt = ylist[0];

        } else if (yRatio <= 0.66666 && yRatio > 0.33333) {
            yInt = ylist[1];
        } else if (yRatio <= 1.0 && yRatio > 0.66666) {
            yInt = ylist[2];
        }
        // Looks for the one number common to the chosen column and row. If either array was left
        // as zeros there is no cell match, and the result is 0.
        for (int i = 0; i < xInt.length; i++) {
            for (int j = 0; j < yInt.length; j++) {
                if (xInt[i] == yInt[j]) return xInt[i];
            }
        }
        return 0;
    }
}
