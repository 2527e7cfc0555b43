/*
 * Holds a list response: the inherited BaseData fields plus a list of Bill entries, each pairing
 * one ContentInfo header with its BillEctype lines.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.BillEctype;
import com.dorrirel.business.ui.module.finance.model.entity.ContentInfo;

import java.util.List;

public class BillListData extends BaseData {

    public List<Bill> data;

    public class Bill {
        public ContentInfo contentInfo;
        public List<BillEctype> billEctypeList;
    }


}
