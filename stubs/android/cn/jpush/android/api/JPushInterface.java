package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK. There is no push service here: init registers nothing, and a
 * tag and alias request answers, later on the main thread, with JPush's code 6012 (tags and
 * aliases set while the push service is not running), as a client without its service does.
 */
public class JPushInterface {

    /** JPush's result code for a tag or alias set while the push service is stopped. */
    private static final int ERROR_PUSH_SERVICE_STOPPED = 6012;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_PUSH_SERVICE_STOPPED, alias, tags);
            }
        });
    }
}
