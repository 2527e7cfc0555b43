package com.dorrirel.business.utils;

/**
 * Base64 编码（标准字母表，带 = 补齐，不换行），用于请求 token 和图片上传
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
