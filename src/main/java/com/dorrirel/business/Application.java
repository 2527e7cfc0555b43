/*
 * Holds process-wide state for the app through static members. onCreate registers the share
 * platform keys, starts the push and analytics SDKs, stores itself in the static instance and
 * context fields, and opens the database helper. Other code then reads through static members:
 * version lookups that go through the stored context, string action keys, and the nine-grid screen
 * area last touched, which BaseActivity.dispatchTouchEvent writes. The static getters return null
 * until onCreate has run.
 */
package com.dorrirel.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.dorrirel.business.utils.DbHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Application
 */
public class Application extends android.app.Application {

    /**
     * Built once, when the class loads, by appending a fixed subfolder to the external storage
     * root.
     */
    public final static String SAVE_PATH = Environment
            .getExternalStorageDirectory() + "/dorrirel/takephoto";
    public static String img_path = "";
    public static List<String> videoList = new ArrayList<String>();

    public static DbHelper dbHelper = null;

    public static boolean isUpdateVersion = true;

    private static Application instance;

    private static Context context;

    public static int SCREENSTATE = 0;// 最近一次触摸抬起时所在的屏幕九宫格区域（1-9，0 表示未知）

    @Override
    public void onCreate() {
        super.onCreate();

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);

        JPushInterface.setDebugMode(false); // 关闭日志
        JPushInterface.init(this); // 初始化 JPush

        // These are assigned before the analytics call below, which receives instance.
        instance = this;
        context = this;

        //  初始化友盟统计
        MobclickAgent.setScenarioType(instance, MobclickAgent.EScenarioType.E_UM_NORMAL);

        try {
            // If getInstance throws a RuntimeException, dbHelper stays null, so callers must
            // handle a null helper.
            dbHelper = DbHelper.getInstance(this);
        } catch (RuntimeException e) {

        }

    }

    /**
     * Returns the smallest power of two that is not below i. For example, 5 becomes 4 (100),
     * smearing turns it into 7 (111), and adding 1 gives 8. An input of 8 becomes 7, then stays 7,
     * and returns 8 unchanged. An input of 0 becomes -1, all bits set, and returns 0. Inputs above
     * 2^30 wrap to Integer.MIN_VALUE.
     */
    public static int roundUpToPowerOfTwo(int i) {
        i--; // If input is a power of two, shift its high-order bit right

        // "Smear" the high-order bit all the way to the right
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;

        return i + 1;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVersionCode() throws PackageManager.NameNotFoundException {
        // Needs onCreate to have set context first, otherwise this throws a NullPointerException.
        // A NameNotFoundException from the package lookup goes to the caller.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionCode;
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionName;
    }

    public static int getSCREENSTATE() {
        return SCREENSTATE;
    }

    public static void setSCREENSTATE(int SCREENSTATE) {
        Application.SCREENSTATE = SCREENSTATE;
    }

    public final static String NEW_MSG_REFRESH = "newmsgrefresh";

    public static boolean isFromNotification = false;
    // 获取微信Token
    public final static String GET_WX_TOKEN = "getweixinToken";
    // 获取订单支付结果
    public final static String GET_PATMENT_RESULT = "getpaymentresult";
    // 刷新会员开通结果
    public final static String REFRESH_MEMBER_OPEN_RESULT = "refresh_member_open_result";
    // 刷新联系人用户接收消息的线程广播常量
    public final static String CONTACT_MSG_REFRESH = "contactrefresh";
    // 刷新聊天界面的广播常量
    public final static String CHAT_MSG_REFRESH = "chatrefresh";
    // 刷新订单数量广播
    public final static String NEW_ORDER_REFRESH = "newOrderRemind";
    // 刷新个人页面数据广播
    public final static String USER_DATA_REFRESH = "userDataRefresh";
    // 上传运单坐标
    public final static String UPLOAD_COORD_REFRESH = "uploadCoord";

    public final static String LOGO_EMPTY_PLACEHOLDER = "logo_empty_placeholder"; // logo为空占位

    // 运单流程状态变化 更新司机端专用坐标
    public final static String UPLOAD_COORD_DRIVER_REFRESH = "uploadDriverCoord";
    // 接收到新坐标
    public final static String RECEIVE_NEW_COORD = "receiveNewCoord";

}
