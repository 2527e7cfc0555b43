package com.dorrirel.business.utils.net.crypt;

import javax.crypto.Cipher;

import okhttp3.Response;

/**
 * 响应体解密：响应体是 DES 密文的 Base64 文本
 */
public class CryptUtil {

    /**
     * 读出响应体（读后即被消耗），Base64 解码后用 key 做 DES 解密，返回 UTF-8 明文
     */
    public static String decrypt(Response response, String key) throws Exception {
        String body = response.body().string();
        byte[] encrypted = android.util.Base64.decode(body, android.util.Base64.DEFAULT);
        Cipher cipher = new CryptFactory().createDecryptCipher(key);
        return new String(cipher.doFinal(encrypted), "UTF-8");
    }
}
