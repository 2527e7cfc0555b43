package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.order.entity.data.FileUrl;

/**
 * 发货单附件点击回调
 */
public interface DispatchDetailFileInterface {
    void onClick(FileUrl fileUrl);
}
