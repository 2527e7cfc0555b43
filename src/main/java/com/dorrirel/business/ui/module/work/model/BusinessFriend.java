package com.dorrirel.business.ui.module.work.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.work.model.entity.Friend;

import java.util.List;

/**
 * 常用业务员
 */

public class BusinessFriend extends BaseData {
    //我的业务员
    public List<Friend> data;
}
