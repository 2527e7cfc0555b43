package com.dorrirel.business.implement;

import com.dorrirel.business.ui.module.homemore.model.TypeData;

/**
 * 采购类型选择回调
 */
public interface PurchaseTypeInterface {
    void onBack(TypeData bean);
}
