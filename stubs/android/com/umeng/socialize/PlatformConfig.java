package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform keys. There are no share platforms here, so the keys are
 * not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
