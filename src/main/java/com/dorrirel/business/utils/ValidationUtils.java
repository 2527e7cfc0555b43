/*
 * Static input checks: empty strings, mobile and ID card formats by regex, and string equality
 * that accepts null.
 */
package com.dorrirel.business.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidationUtils {

    // 中国大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    // 身份证号：15 位数字，或 17 位数字加一位数字或 X
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * null 或空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String mobile) {
        // null counts as invalid; "13812345678" passes, while "12812345678" fails on its second
        // digit and any 12-digit number fails on length.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isIDCardNum(String num) {
        return num != null && ID_CARD.matcher(num).matches();
    }

    /**
     * 两个字符串相同（都为 null 也算相同）
     */
    public static boolean equlse(String a, String b) {
        // equlse(null, null) is true, while equlse(null, "") is false.
        return a == null ? b == null : a.equals(b);
    }
}
