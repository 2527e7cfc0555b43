package com.dorrirel.business.implement;

/**
 * 列表项点击回调
 */
public interface MyOnItemListener {
    void onItemListener(int position);
}
