/*
 * Serializable data holder for one salesperson entry; fields are public and filled directly, with
 * no checks or defaults.
 */
package com.dorrirel.business.ui.module.work.model.entity;

import java.io.Serializable;
import java.util.List;

public class Friend implements Serializable {
    //业务员ID
    public String userid;
    //用户类型
    public String typeid;
    //昵称
    public String username;
    public String mobile;
    public List<String> companylogo;//头像
    //是否显示添加好友 true:添加好友
    public boolean isFriend;
    public String companyname;
}
