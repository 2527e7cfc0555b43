package com.dorrirel.business.implement;

/**
 * 列表项操作后的刷新回调
 */
public interface OnRefreshInterface {
    void onBack(int position);
}
