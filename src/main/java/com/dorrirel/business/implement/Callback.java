package com.dorrirel.business.implement;

/**
 * 列表项点击回调（位置或数量）
 */
public interface Callback {
    void click(int position);
}
