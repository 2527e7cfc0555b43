package com.dorrirel.business.implement;

/**
 * 下单选择商品回调，回传 "recid_count" 串
 */
public interface MakeGoddsInterface {
    void onBack(String content);
}
