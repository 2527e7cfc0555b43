/*
 * Plain holder of token-related fields with no behavior; every field, even expires_in and errcode,
 * is a public String, so any numeric use needs parsing by the reader.
 */
package com.dorrirel.business.ui.module.login.wechat.model;

public class WxData {

    public String openid;
    public String scope;
    public String refresh_token;
    public String unionid;
    public String access_token;
    public String expires_in;
    public String errcode;
}
