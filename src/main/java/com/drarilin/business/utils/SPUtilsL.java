/*
 * Keeps the logistics module's values in their own private SharedPreferences file. Each value is
 * written according to its type and read back according to the type of the default. The named
 * getters read single keys as strings, each defaulting to "" except carrier, which defaults to
 * "0".
 */
package com.drarilin.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrirel.business.Application;

/**
 * 物流模块的本地存储（登录的物流账号等），与商城的 SPUtils 分开存放，可单独清除。
 */
public class SPUtilsL {

    public static final String FILE_NAME = "logistics_share_data";

    /**
     * The preferences are fetched from the application context on each call rather than held in a
     * field.
     */
    private static SharedPreferences sp() {
        return Application.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存；null 删除该项
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null || object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A type not listed above, such as Double, is stored as its toString() and can only be
            // read back as a String.
            editor.putString(key, object.toString());
        }
        // apply() writes to disk in the background, but get() sees the new value at once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, including null, yields null. That is why the getters below
        // always pass a String default before calling toString().
        return null;
    }

    public static void clear() {
        sp().edit().clear().apply();
    }

    public static String getUserid() {
        return get("userid", "").toString();
    }

    public static String getIdCode() {
        return get("idcode", "").toString();
    }

    public static String getUserName() {
        return get("username", "").toString();
    }

    public static String getTel() {
        return get("tel", "").toString();
    }

    public static String getMasterCompany() {
        return get("masterCompany", "").toString();
    }

    public static String getMasterName() {
        return get("masterName", "").toString();
    }

    public static String getMasterTel() {
        return get("masterTel", "").toString();
    }

    /**
     * 创建运单时是否自己承运："1" 是，"0" 否（默认）
     */
    public static String getCarrier() {
        return get("carrier", "0").toString();
    }

    public static void setCarrier(String carrier) {
        put("carrier", carrier);
    }
}
