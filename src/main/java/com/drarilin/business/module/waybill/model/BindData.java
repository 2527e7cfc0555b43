/*
 * Wraps a single User in data and extends BaseData.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.model.User;

/**
 * 绑定队伍
 */
public class BindData extends BaseData
{
    public User data;
}
