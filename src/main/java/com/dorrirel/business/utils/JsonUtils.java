package com.dorrirel.business.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * 生成请求 token 用的 JSON 串
 */
public class JsonUtils {

    /**
     * {"userid":..,"create_time":..}
     */
    public static String toJson(String userid, String createTime) {
        // LinkedHashMap keeps insertion order, so the output reads
        // {"userid":"7","create_time":"123"} with the keys in this order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("create_time", createTime);
        return new Gson().toJson(map);
    }

    /**
     * {"userid":..,"username":..,"create_time":..}
     */
    public static String toJson(String userid, String username, String createTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("username", username);
        map.put("create_time", createTime);
        return new Gson().toJson(map);
    }

    /**
     * {"userid":..,"create_time":..,"identity":..}，identity 为身份编号
     */
    public static String toNewUserJson(String userid, String createTime, String identity) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userid", userid);
        map.put("create_time", createTime);
        map.put("identity", identity);
        return new Gson().toJson(map);
    }

    /**
     * 把串中的 \\uXXXX 转义还原成字符，其它内容原样保留
     */
    public static String decodeUnicode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 6 <= str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                // Each escape yields one char, so a surrogate pair written as two escapes decodes
                // into one supplementary character.
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int from) {
        for (int k = from; k < from + 4; k++) {
            if (Character.digit(s.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
