/*
 * Stores user session and app settings in SharedPreferences opened through
 * Application.getContext(), by default in the file "share_data". put and get choose the typed
 * accessor from the runtime type of the value or default, putObject and getObject store objects as
 * Gson JSON strings, and the named getters and putters wrap those calls with fixed keys. Every
 * String getter goes through getString, which relies on get returning the stored string or its
 * default. getTradeTypeId combines two keys: the saved identity number and, for dual-identity
 * accounts, the identity currently switched to.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrirel.business.Application;
import com.dorrirel.business.ui.fragment.model.entity.NewWorkData;
import com.dorrirel.business.ui.module.login.entity.JurisdictionMainData;
import com.dorrirel.business.ui.module.rushpurchase.entity.RushAddressData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取工具。
 * get/put 按默认值或存入值的类型（String、Integer、Boolean、Float、Long）读写；
 * 对象和列表以 Gson 的 JSON 串保存。
 */
public class SPUtils {

    /**
     * 默认保存文件名
     */
    private static final String FILE_NAME = "share_data";

    /**
     * These strings are the keys already on disk; changing one makes previously saved values
     * unreadable under the new name.
     */
    private static final String USERID = "useid";
    private static final String CUSERID = "cUserId";
    private static final String CUSERNAME = "cUserName";
    private static final String USERNAME = "userName";
    private static final String COMPANY = "company";
    private static final String COMPANYNAME = "companyName";
    private static final String CHILD = "child";
    private static final String TRADETYPE = "tradetype";
    private static final String TRADETYPEID = "tradeTypeId";
    private static final String IDTYPE = "IDType";
    private static final String PICURL = "picurl";
    private static final String ALIAS = "alias";
    private static final String WORKRED = "workRed";
    private static final String INITIALLIMIT = "initialLimit";
    private static final String INITIALLIMIT2 = "initialLimit2";
    private static final String MAINLIMIT = "mainLimit";
    private static final String BUYLINT = "buyLint";
    private static final String SELLERLINT = "sellerLint";
    private static final String RUSHADDRESS = "rushAddress";
    private static final String WXAPPID = "wxAppId";
    private static final String WXAPPSECRET = "wxAppSecret";
    private static final String WXSHAREADDRESS = "wxShareAddress";
    private static final String WXSHAREAPPID = "wxShareAppId";

    private static SharedPreferences getSp(String fileName) {
        // MODE_PRIVATE limits the file to this app.
        return Application.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型选择写法，其它类型按 toString 保存
     */
    public static void put(String key, Object object) {
        put(key, object, FILE_NAME);
    }

    public static void put(String key, Object object, String fileName) {
        // Each put opens its own editor and applies a single key.
        SharedPreferences.Editor editor = getSp(fileName).edit();
        if (object instanceof String) {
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
            // Any other type is stored by its toString, so a later get must use a String default
            // to read it back. A null object is written as a null string.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply writes to disk asynchronously, but the in-memory values change at once, so a get
        // right after a put already sees the new value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型选择读法
     */
    public static Object get(String key, Object defaultObject) {
        return get(key, defaultObject, FILE_NAME);
    }

    public static Object get(String key, Object defaultObject, String fileName) {
        SharedPreferences sp = getSp(fileName);
        // The default decides both the accessor and the type returned: get("k", 0) returns an
        // Integer, and get("k", "") returns a String.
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
        // A null default, or a default of an unsupported type, returns null without reading.
        return null;
    }

    /**
     * 清除默认文件中的全部数据（退出登录）
     */
    public static void clear() {
        // Only the default file is cleared; data saved under another fileName stays.
        getSp(FILE_NAME).edit().clear().apply();
    }

    /**
     * 以 JSON 保存对象
     */
    public static void putObject(String key, Object object) {
        put(key, new Gson().toJson(object));
    }

    /**
     * 读取 putObject 保存的对象，没有时返回 null
     */
    public static Object getObject(String key, Class<?> clazz) {
        String json = getString(key, "");
        // An absent key reads as the empty default and gives null instead of a Gson parse.
        if (json.length() == 0) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }

    private static String getString(String key, String defValue) {
        // Every caller passes a String default, so get takes the String branch and does not return
        // null here. The stored value must itself be a String.
        return get(key, defValue).toString();
    }

    public static String getUserid() {
        return getString(USERID, "");
    }

    public static void putCUserId(String cUserId) {
        put(CUSERID, cUserId);
    }

    public static String getCUserId() {
        return getString(CUSERID, "");
    }

    public static void putCUserName(String cUserName) {
        put(CUSERNAME, cUserName);
    }

    public static String getCUserName() {
        return getString(CUSERNAME, "");
    }

    public static void putUserName(String userName) {
        put(USERNAME, userName);
    }

    public static String getUserName() {
        return getString(USERNAME, "");
    }

    public static String getCompany() {
        return getString(COMPANY, "");
    }

    public static void putCompanyName(String companyName) {
        put(COMPANYNAME, companyName);
    }

    public static String getCompanyName() {
        return getString(COMPANYNAME, "");
    }

    /**
     * "1" 子账号，"2" 主账号
     */
    public static void putChild(String child) {
        put(CHILD, child);
    }

    public static boolean getIsChild() {
        // Only "1" counts as a sub-account; "2", an empty value or anything else gives false.
        return "1".equals(getString(CHILD, ""));
    }

    /**
     * 身份名称，如 "供应商"、"供应商,采购商"
     */
    public static void putTradeType(String tradeType) {
        put(TRADETYPE, tradeType);
    }

    /**
     * 身份编号：1 供应商，2 采购商，3 供应商和采购商，4 服务商
     */
    public static void putTradeTypeId(String tradeTypeId) {
        put(TRADETYPEID, tradeTypeId);
    }

    /**
     * 登录时保存的身份编号（可为 "3"）
     */
    public static String getWorkTradeTypeId() {
        return getString(TRADETYPEID, "");
    }

    /**
     * 登录时保存的身份编号（可为 "3"）
     */
    public static String getAllTradeTypeId() {
        // Reads the same key as getWorkTradeTypeId.
        return getString(TRADETYPEID, "");
    }

    /**
     * 当前使用的身份编号：双重身份（3）的账号返回当前切换到的身份（1 或 2），其它返回保存的编号
     */
    public static String getTradeTypeId() {
        String id = getWorkTradeTypeId();
        // For example, saved "3" with current identity "2" returns "2", while saved "1" returns
        // "1" whatever IDTYPE holds.
        if ("3".equals(id)) {
            return getIDType();
        }
        return id;
    }

    /**
     * 当前身份："1" 供应商，"2" 采购商
     */
    public static void putIDType(String idType) {
        put(IDTYPE, idType);
    }

    public static String getIDType() {
        // Empty until putIDType has been called, so getTradeTypeId returns empty for a
        // dual-identity account before an identity is chosen.
        return getString(IDTYPE, "");
    }

    /**
     * 列表接口的 type 参数，即当前身份
     */
    public static String get_IDType() {
        // Returns the same value as getIDType.
        return getIDType();
    }

    public static void putPicurl(String picurl) {
        put(PICURL, picurl);
    }

    public static String getPicurl() {
        return getString(PICURL, "");
    }

    public static void putAlias(String alias) {
        put(ALIAS, alias);
    }

    public static void putImLastMsg(String key, String msg) {
        // The caller's key shares the default file with the fixed keys above, so a key equal to
        // one of them would overwrite it.
        put(key, msg);
    }

    public static String getImLastMsg(String key) {
        return getString(key, "");
    }

    public static void putImLastTime(String key, String time) {
        put(key, time);
    }

    /**
     * 没有记录时返回 "0"
     */
    public static String getImLastTime(String key) {
        return getString(key, "0");
    }

    public static void putImLogo(String key, String logo) {
        put(key, logo);
    }

    public static void putImCLogo(String key, String logo) {
        // Writes to the same caller-supplied key space as putImLogo; both are read back with
        // getImLogo.
        put(key, logo);
    }

    public static String getImLogo(String key) {
        return getString(key, "");
    }

    /**
     * 推送未读数，key 为 MyReceiver 的类型常量
     */
    public static void putReceiverRed(String key, String count) {
        put(key, count);
    }

    public static String getReceiverRed(String key) {
        // Counts are stored as strings; an absent key reads as empty, not "0".
        return getString(key, "");
    }

    public static void putWorkRed(String count) {
        put(WORKRED, count);
    }

    public static void putInitialLimit(List<NewWorkData> datas) {
        // The whole list is saved as one JSON string, and saving again replaces the previous list.
        putObject(INITIALLIMIT, datas);
    }

    public static List<NewWorkData> getInitialLimit() {
        return getNewWorkList(INITIALLIMIT);
    }

    /**
     * 双重身份账号在采购商身份下的工作台排列
     */
    public static void putInitialLimit2(List<NewWorkData> datas) {
        putObject(INITIALLIMIT2, datas);
    }

    public static List<NewWorkData> getInitialLimit2() {
        return getNewWorkList(INITIALLIMIT2);
    }

    private static List<NewWorkData> getNewWorkList(String key) {
        String json = getString(key, "");
        if (json.length() == 0) {
            // Returns null when nothing is stored, whereas getStringList returns an empty list.
            return null;
        }
        // The TypeToken subclass carries the full generic type, so Gson builds NewWorkData items
        // rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<NewWorkData>>() {
        }.getType());
    }

    public static void putMainLimit(JurisdictionMainData.Auth auth) {
        putObject(MAINLIMIT, auth);
    }

    /**
     * 主账号的权限，没有存过时为各项都空的权限
     */
    public static JurisdictionMainData.Auth getMainLimit() {
        JurisdictionMainData.Auth auth = (JurisdictionMainData.Auth) getObject(MAINLIMIT, JurisdictionMainData.Auth.class);
        // When nothing is stored a new Auth is returned, so the result is never null.
        return auth == null ? new JurisdictionMainData.Auth() : auth;
    }

    public static void putBuyLint(List<String> list) {
        // Lists are saved as a JSON array string and read back by getStringList.
        putObject(BUYLINT, list);
    }

    /**
     * 子账号的采购权限，没有时为空列表
     */
    public static List<String> getBuyLint() {
        return getStringList(BUYLINT);
    }

    public static void putSellerLint(List<String> list) {
        putObject(SELLERLINT, list);
    }

    public static List<String> getSellerLint() {
        return getStringList(SELLERLINT);
    }

    private static List<String> getStringList(String key) {
        String json = getString(key, "");
        if (json.length() == 0) {
            // An absent list reads as an empty, modifiable ArrayList.
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 抢购用户信息，key 如 "rush_mobile"
     */
    public static void putRushInfo(String key, String value) {
        // The key is supplied by the caller and shares the default file with all other keys.
        put(key, value);
    }

    public static String getRushInfo(String key) {
        return getString(key, "");
    }

    public static void putRushAddress(RushAddressData data) {
        putObject(RUSHADDRESS, data);
    }

    /**
     * 没有保存过时返回 null
     */
    public static RushAddressData getRushAddress() {
        // The cast holds because getObject parses into RushAddressData.class.
        return (RushAddressData) getObject(RUSHADDRESS, RushAddressData.class);
    }

    public static void putWxAppId(String appId) {
        put(WXAPPID, appId);
    }

    public static void putWxAppSecret(String appSecret) {
        put(WXAPPSECRET, appSecret);
    }

    public static void putWxShareAddress(String address) {
        put(WXSHAREADDRESS, address);
    }

    public static String getWxShareAddress() {
        return getString(WXSHAREADDRESS, "");
    }

    public static void putWxShareAppId(String appId) {
        put(WXSHAREAPPID, appId);
    }

    public static String getWxShareAppId() {
        return getString(WXSHAREAPPID, "");
    }
}
