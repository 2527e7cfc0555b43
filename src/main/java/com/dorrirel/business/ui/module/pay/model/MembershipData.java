/*
 * Response wrapper whose data holds the list of membership service levels.
 */
package com.dorrirel.business.ui.module.pay.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.pay.model.entity.Membership;

import java.util.List;

/**
 * 服务级别
 */
public class MembershipData extends BaseData {
    public List<Membership> data;
}
