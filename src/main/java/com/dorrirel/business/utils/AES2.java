/*
 * Two jobs share this class: AES encryption and decryption of strings with a caller-supplied key,
 * carried as Base64 text, and building request tokens. Each token builder fills a LinkedHashMap
 * with its arguments and account fields read from SPUtils, often with a create_time in whole
 * seconds. It serializes the map to JSON with Gson and passes the JSON to getToken, which runs it
 * through this package's Base64 class and then URL-encodes it via getUTF8XMLString. Because
 * LinkedHashMap iterates in insertion order, the order of the put calls fixes the key order of the
 * JSON. Every method is static and no state is kept between calls.
 */
package com.dorrirel.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dorrirel.business.Application;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES2加密方式
 *
 */
public class AES2 {

    /**
     * Transformation passed to Cipher.getInstance. ECB mode takes no IV, so init needs only the
     * key. PKCS5 padding fills the last 16-byte block, so a 5-byte plaintext gives 16 bytes of
     * ciphertext and a 16-byte plaintext gives 32.
     */
    private static final String AESTYPE = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param keyStr
     * @param plainText
     * @return
     */
    public static String AES_Encrypt(String keyStr, String plainText) {

        byte[] encrypt = null;
        try {
            // The key bytes come straight from keyStr through generateKey, so keyStr must encode
            // to 16, 24 or 32 bytes. Any other length makes init throw InvalidKeyException, which
            // the catch below wraps.
            Key key = generateKey(keyStr);
            Cipher cipher = Cipher.getInstance(AESTYPE);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes uses the platform default charset, so non-ASCII text only round-trips if
            // the decrypting side decodes with the same charset.
            encrypt = cipher.doFinal(plainText.getBytes());
        } catch (Exception e) {
            // Every failure in the try, including a null plaintext or a bad key length, reaches
            // callers as an unchecked IllegalStateException that keeps the original cause.
            throw new IllegalStateException("AES encryption failed", e);
        }

        // encodeBase64 without a chunk flag adds no line breaks. The resulting bytes are all
        // ASCII, so the default-charset String conversion maps them one to one.
        byte[] data = org.apache.commons.codec.binary.Base64.encodeBase64(encrypt);
        return new String(data);
    }

    /**
     * 解密
     *
     * @param keyStr
     * @param encryptData
     * @return
     */
    public static String AES_Decrypt(String keyStr, String encryptData) {

        byte[] decrypt = null;
        try {
            Key key = generateKey(keyStr);
            Cipher cipher = Cipher.getInstance(AESTYPE);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Reverses AES_Encrypt: Base64 text back to ciphertext, then decrypt. Ciphertext whose
            // length is not a multiple of 16, or whose padding fails under this key, makes doFinal
            // throw, which surfaces as IllegalStateException.
            decrypt = cipher.doFinal(org.apache.commons.codec.binary.Base64.decodeBase64(encryptData.getBytes()));

        } catch (Exception e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
        // trim strips leading and trailing characters up to U+0020, such as spaces, tabs and
        // newlines, so a plaintext that ends in whitespace does not come back unchanged.
        return new String(decrypt).trim();
    }

    public static void main(String[] args) {
    }

    /**
     * 获取登录密文
     *
     * @param json
     * @return
     */
    public static String getToken(String json) {
        // The token depends only on json: its default-charset bytes go to this package's
        // Base64.encode, the result's toString is taken, and that text is URL-encoded as UTF-8.
        // Every token builder below ends here.
        String token = getUTF8XMLString(Base64.encode(json.getBytes()).toString());
        return token;
    }

    public static String getBaseBody() {
        // Unlike the other builders, this map describes the device and app rather than one
        // request, and it has no create_time.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", SPUtils.getUserid());
        map.put("cuserid", SPUtils.getCUserId());
        TelephonyManager telephonyManager = (TelephonyManager) Application.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the READ_PHONE_STATE permission. The same value is sent as did,
        // alias and devicetoken.
        map.put("did", telephonyManager.getDeviceId());
        map.put("alias", telephonyManager.getDeviceId());
        map.put("devicename", android.os.Build.MODEL);
        map.put("devicetoken", telephonyManager.getDeviceId());
        // Both version entries sit in one try, so if getVersionName throws, neither appversion nor
        // froms is put and the JSON simply lacks both keys.
        try {
            map.put("appversion", Application.getVersionName());
            map.put("froms", Application.getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String SDKVersion = "" + android.os.Build.VERSION.RELEASE;
        map.put("version", SDKVersion);
        map.put("model", android.os.Build.MODEL);//型号
        map.put("language", Locale.getDefault().getLanguage());
        map.put("network", String.valueOf(NewWorkUtils.getNetworkState()));
        map.put("systemtype", "Android");
        map.put("position", Application.getSCREENSTATE() + "");

        Gson gson = new Gson();
        String secdata = gson.toJson(map);
        // The log shows the JSON before encoding, so it exposes the full content of the token.
        LogUtils.i("DM request--->secdata:" + secdata);
        return getToken(secdata);
    }


    /**
     * 获取子账号登录密文
     *
     * @return
     */
    public static String getChildToken(String companyId, String cName, String cPassword) {
        // Whole seconds since the epoch: 12345678 ms divides to "12345", because integer division
        // drops the remainder.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("companyId", companyId);
        map.put("cName", cName);
        map.put("cPassword", cPassword);
        map.put("create_time", time);
        map.put("identity", SPUtils.getTradeTypeId());
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取userId
     *
     * @return
     */
    public static String getTokenUseId() {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // cuserid is added only for child accounts and then comes first in the JSON, so a main
        // account's token has three keys and a child's has four.
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity", SPUtils.getTradeTypeId());
        map.put("userid", userid);
        map.put("create_time", time);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取userId和cuserid
     *
     * @return
     */
    public static String getTokenUseIdCuseId() {
        String userid = SPUtils.getUserid();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Here cuserid is always present, set to "0" when the account is not a child. This map
        // carries no create_time and no identity.
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        } else {
            map.put("cuserid", "0");
        }
        map.put("userid", userid);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取手机号加密token
     *
     * @return
     */
    public static String getTokenPhone(String phone) {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity", SPUtils.getTradeTypeId());
        map.put("userid", userid);
        map.put("create_time", time);
        // Same keys as getTokenUseId, with mobiles holding the phone argument appended last.
        map.put("mobiles", phone);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取发货单加密token
     *
     * @return
     */
    public static String getdeliveryId(String deliveryid) {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        // Unlike getTokenUseId there is no identity, and deliveryid precedes userid.
        map.put("deliveryid", deliveryid);
        map.put("userid", userid);
        map.put("create_time", time);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取运单号加密token
     *
     * @param deliveryNum
     * @return
     */
    public static String getdeliveryNum(String deliveryNum) {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        // Same shape as getdeliveryId, with the argument under the deliverynum key.
        map.put("deliverynum", deliveryNum);
        map.put("userid", userid);
        map.put("create_time", time);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 拒绝司机接单
     *
     * @param mobile
     * @return
     */
    public static String getRefuseDriver(String mobile, String deliveryid) {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        // Both arguments come before the session's userid and the timestamp.
        map.put("mobile", mobile);
        map.put("deliveryid", deliveryid);
        map.put("userid", userid);
        map.put("create_time", time);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取SellId
     *
     * @return
     */
    public static String getSellId(String sellId) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The sellId argument is sent under the userid key in place of the logged-in user's id.
        // The optional cuserid and the identity still come from the session.
        map.put("userid", sellId);
        map.put("create_time", time);
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity", SPUtils.getTradeTypeId());
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取SellId
     *
     * @return
     */
    public static String getSellId2(String sellId) {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Like getSellId but without cuserid and identity, so only the argument and a timestamp
        // are sent.
        map.put("userid", sellId);
        map.put("create_time", time);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取分拣付款明细加密token
     *
     * @param disaptchId
     * @return
     */
    public static String getTokenDispatch(String disaptchId) {
        String userid = SPUtils.getUserid();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("create_time", time);
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity", SPUtils.getTradeTypeId());
        // The dispatch id is sent under the deliveryid key, after the session fields.
        map.put("deliveryid", disaptchId);
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取的UserId，Companyname
     *
     * @param userId
     * @param companyname
     * @return
     */
    @Deprecated
    public static String getIdCompanyname(String userId, String companyname) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userId);
        map.put("companyname", companyname);
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取的UserId，username
     *
     * @param userId
     * @param companyname
     * @return
     */
    public static String getIdName(String userId, String companyname) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userId);
        // The companyname parameter is sent under the username key.
        map.put("username", companyname);
        if (SPUtils.getIsChild()) {
            map.put("cuserid", SPUtils.getCUserId());
        }
        map.put("identity", SPUtils.getTradeTypeId());
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取的UserId，username
     *
     * @param userId
     * @param companyname
     * @return
     */
    public static String getSellIdName(String userId, String companyname) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userId);
        // Same keys as getIdName minus the session's cuserid and identity.
        map.put("username", companyname);
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    /**
     * 获取的UserId，Companyname
     *
     * @param userId
     * @param companyname
     * @return
     */
    @Deprecated
    public static String getSellIdCompanyname(String userId, String companyname) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userId);
        map.put("companyname", companyname);
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    @Deprecated
    public static String getTokenSelluser(String selluser) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("selluser", selluser);
        map.put("create_time", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        String secData = gson.toJson(map);
        String token = getToken(secData);
        return token;
    }

    @Deprecated
    public static String getTokenToJson(Object object) {
        Gson gson = new Gson();
        // Accepts any object and serializes it with Gson's default rules, then applies the same
        // encoding as getToken.
        String content = gson.toJson(object);

        String token = getUTF8XMLString(Base64.encode(content.getBytes()).toString());
        return token;
    }

    /**
     * 生成key
     *
     * @param password
     * @return
     * @throws Exception
     */
    private static Key generateKey(String password) throws Exception {
        try {

            // The password's default-charset bytes become the raw AES key, with no hashing or
            // derivation, so a 16-character ASCII password gives a 128-bit key.
            Key key = new SecretKeySpec(password.getBytes(), "AES");
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchanged after printing, so AES_Encrypt and AES_Decrypt still catch and
            // wrap it.
            throw e;
        }
    }

    public static String getUTF8XMLString(String xml) {
        String xmlUTF8 = "";
        try {
            // URL encoding turns "a+b/c=" into "a%2Bb%2Fc%3D" and a space into "+", so Base64 text
            // survives in a URL or form field.
            xmlUTF8 = URLEncoder.encode(xml, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the initial value of xmlUTF8 would be returned.
            e.printStackTrace();
        }
        return xmlUTF8;
    }
}
