/*
 * Splits a key string into its random part and a trailing timestamp. It returns the random part
 * only while that timestamp matches the current or the previous period of the given date pattern.
 */
package com.dorrirel.business.utils.net.crypt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 从响应头的密钥串中取出随机密钥。
 * 密钥串为 随机串 + 时间戳，时间戳按给定格式（如按小时）写成；
 * 时间戳须与现在或一小时前按该格式写出的相同（容许跨过整点），否则视为过期。
 */
public class RandomStrGenerator {

    /**
     * 按小时的时间戳格式
     */
    public static final String HOUR_TIMESTAMP = "yyyyMMddHH";

    /**
     * @return 随机串；密钥串为空、时间戳不符或已过期时返回 null
     */
    public static String extractRandomStrBasedTimestamp(String secret, String timestampFormat) {
        // The timestamp is taken to be exactly as long as the pattern, which for HOUR_TIMESTAMP is
        // 10 characters, so a key of 10 characters or fewer yields null.
        if (secret == null || secret.length() <= timestampFormat.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(timestampFormat, Locale.US);
        long now = System.currentTimeMillis();
        String current = format.format(new Date(now));
        // Subtracting one hour: at 10:05 the hour field reads 10 now and 09 an hour earlier, so a
        // key stamped in the 09 hour still passes. Locale.US keeps the digits ASCII.
        String previous = format.format(new Date(now - 60L * 60L * 1000L));
        int split = secret.length() - timestampFormat.length();
        String stamp = secret.substring(split);
        if (stamp.equals(current) || stamp.equals(previous)) {
            return secret.substring(0, split);
        }
        return null;
    }
}
