/*
 * Holds a bill-detail response: one Data object with the bill's identifiers, buyer and seller
 * names, amounts, and int status and type codes. It also carries a list of DispatchRecord entries
 * and a list of BillRecord payment logs.
 */
package com.dorrirel.business.ui.module.finance.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.finance.model.entity.BillRecord;
import com.dorrirel.business.ui.module.finance.model.entity.DispatchRecord;

import java.util.List;

public class BillRecordDetailsData extends BaseData {
    public Data data;

    public class Data {
        public String barid;
        public String billcode;
        public String sellername;
        public String buyername;
        public String createtime;
        public String amount;
        public int status;
        public int type;
        public String billid;
        public String ectypeid;
        public String orderid;
        public String createuserid;
        public String createcuserid;
        /**
         * Amounts here are kept as strings, so any sum or comparison needs parsing first.
         */
        public String actual_amount;
        public String should_amount;
        public List<DispatchRecord> billEctypeData;
        public List<BillRecord> billPayLogs;
    }

}
