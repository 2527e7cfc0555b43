/*
 * Extends BaseData with a public data list holding Member entries, mirroring CheckData.
 */
package com.dorrirel.business.ui.module.sharedfactory.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.sharedfactory.model.entity.Member;

import java.util.List;

public class MemberData extends BaseData {
    public List<Member> data;
}
