/*
 * Runs code that needs runtime permissions through annotated no-argument methods of an Activity.
 * with, requestCode and requestPermission fill one builder's state, and request() consumes it.
 * requestPermissionsResult is static and takes its state from the Activity's result callback. Both
 * routes end in executeMethod, which finds the target by reflection on the Activity's own class.
 */
package com.dorrirel.business.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。
 * 权限都已授予时直接执行界面中标注 @PermissionSucceed(requestCode) 的方法；
 * 否则向系统申请，界面在 onRequestPermissionsResult 中调用 requestPermissionsResult，
 * 按申请结果执行 @PermissionSucceed 或 @PermissionFail 标注的方法。
 * <pre>
 * PermissionHelper.with(this).requestCode(CODE).requestPermission(Manifest.permission.CAMERA).request();
 * </pre>
 */
public class PermissionHelper {

    private Activity mActivity;
    private int mRequestCode;
    /**
     * With the empty default, request() finds nothing denied and runs the success method at once.
     */
    private String[] mPermissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    public PermissionHelper requestPermission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    public void request() {
        List<String> denied = getDeniedPermissions(mActivity, mPermissions);
        // Below Android 6.0 permissions are granted at install time, so the success method runs
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || denied.isEmpty()) {
            executeMethod(mActivity, mRequestCode, PermissionSucceed.class);
        } else {
            // The system returns this request code in onRequestPermissionsResult, where it selects
            // the annotated method to run.
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), mRequestCode);
        }
    }

    /**
     * 申请结果回来后调用：所列权限都已授予则执行成功方法，否则执行失败方法
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions) {
        // Grant state is checked again rather than read from grant results; an empty permissions
        // array counts as all granted.
        if (getDeniedPermissions(activity, permissions).isEmpty()) {
            executeMethod(activity, requestCode, PermissionSucceed.class);
        } else {
            executeMethod(activity, requestCode, PermissionFail.class);
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 执行对象中带指定注解且 requestCode 相同的无参方法（可为私有）
     */
    private static void executeMethod(Object object, int requestCode, Class<?> annotation) {
        // getDeclaredMethods includes private methods of the object's exact class but not
        // inherited ones; if nothing matches, nothing runs and no error is raised.
        for (Method method : object.getClass().getDeclaredMethods()) {
            int code;
            if (annotation == PermissionSucceed.class && method.isAnnotationPresent(PermissionSucceed.class)) {
                code = method.getAnnotation(PermissionSucceed.class).requestCode();
            } else if (annotation == PermissionFail.class && method.isAnnotationPresent(PermissionFail.class)) {
                code = method.getAnnotation(PermissionFail.class).requestCode();
            } else {
                continue;
            }
            // Only the first match in reflection order runs, and reflection does not specify that
            // order when several methods share a code.
            if (code == requestCode) {
                try {
                    method.setAccessible(true);
                    // Annotated methods must take no parameters, since none are passed.
                    method.invoke(object);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    // Whatever the annotated method throws is rethrown as the cause of a
                    // RuntimeException, without the reflection wrapper.
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }
}
