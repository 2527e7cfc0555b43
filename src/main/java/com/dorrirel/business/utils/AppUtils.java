/*
 * Decides whether the device shows an on-screen navigation bar. It starts from the framework
 * boolean resource and then lets the qemu.hw.mainkeys system property override it when the
 * property reads "1" or "0".
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * 设备信息
 */
public class AppUtils {

    /**
     * 是否有虚拟导航栏：看系统配置 config_showNavigationBar，模拟器属性 qemu.hw.mainkeys 可改写
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the resource is absent, and in that case the default false
        // stands.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached by reflection because it is not public API. invoke is
            // given the class as receiver, which is ignored for this static method.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String navBarOverride = (String) get.invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // 读不到属性时以系统配置为准
        }
        return hasNavigationBar;
    }
}
