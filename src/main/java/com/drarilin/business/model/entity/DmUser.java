/*
 * Plain model pairing a type string with a nested UserInfo. UserInfo carries account, contact,
 * company and profile strings, plus a list of company logo strings.
 */
package com.drarilin.business.model.entity;

import java.util.List;

public class DmUser {

    public String type;
    public UserInfo userinfo;

    public class UserInfo {
        public String userid;
        public String username;
        public String countryid;
        public String mobile;
        public String status;
        public String company;
        public List<String> companyLogo;
        public String companyname;
        public String department;
        public String position;
        public String regtime;
        public String sex;
        public String tradetype;
        public String level;
    }
}
