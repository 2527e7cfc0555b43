package com.dorrirel.business.implement;

/**
 * 编辑对话框确认回调，回传姓名和手机号
 */
public interface OnBackDialog {
    void onBack(String name, String mobile);
}
