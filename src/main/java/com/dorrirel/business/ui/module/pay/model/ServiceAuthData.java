/*
 * Response wrapper whose data carries a single service entry.
 */
package com.dorrirel.business.ui.module.pay.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.pay.model.entity.ServiceAuth;

/**
 * 服务类目
 */
public class ServiceAuthData extends BaseData {
    public ServiceAuth data;
}
