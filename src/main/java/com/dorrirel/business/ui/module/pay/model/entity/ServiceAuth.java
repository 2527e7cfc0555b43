/*
 * Plain service entry with end time and default-package flag, read from ServiceAuthData.
 */
package com.dorrirel.business.ui.module.pay.model.entity;

/**
 * 服务实体类
 */
public class ServiceAuth {
    public String spname;
    public String endtime;
    public String suitdesc;
    public String spid;
    public String isDefaultPackage;
}
