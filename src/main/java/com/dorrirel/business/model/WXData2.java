package com.dorrirel.business.model;

/**
 * Base configuration (getBaseConfig): the WeChat app and share settings the app stores at start.
 */
public class WXData2 {
    private String wxAppId;
    private String wxAppSecret;
    private String wxShareAddress;
    private String wxShareAppId;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getWxShareAddress() {
        return wxShareAddress;
    }

    public String getWxShareAppId() {
        return wxShareAppId;
    }
}
