package com.dorrirel.business.implement;

/**
 * 通用回调，回传一个字符串结果
 */
public interface CommonBackInterface {
    void onBack(String url);
}
