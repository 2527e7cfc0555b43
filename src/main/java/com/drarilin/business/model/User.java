package com.drarilin.business.model;

import com.drarilin.business.model.entity.DmUser;

import java.util.List;

/**
 * A logistics account as login and account binding return it. master names the parent account,
 * whose details sit in masterInfor; dmUserData holds the linked Dorrirel accounts, if any.
 */
public class User {

    public String id;
    public String idcode;
    public String company;
    public String username;
    public String tel;
    public String master;
    public int status;
    public List<DmUser> dmUserData;

    private MasterInfor masterInfor;

    public MasterInfor getMasterInfor() {
        return masterInfor;
    }

    /**
     * The parent account's company, name and phone.
     */
    public static class MasterInfor {
        private String company;
        private String username;
        private String tel;

        public String getCompany() {
            return company;
        }

        public String getUsername() {
            return username;
        }

        public String getTel() {
            return tel;
        }
    }
}
