package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's list of share platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
