package com.dorrirel.business.implement;

/**
 * 状态筛选弹窗回调，回传所选状态的序号
 */
public interface OrderStatusInterface {
    void onBack(int status);
}
