/*
 * Public-field record used as the data of both CompanyCollectData and CompanyCollectDetailsData.
 * All of its fields are strings except cgimg, a string list, and each starts as null.
 */
package com.dorrirel.business.ui.module.company.model.entity;

import java.util.List;

public class CompanyCollect {

    public String id;
    public String title;
    public String cont_url;
    public String content;
    public String addtime;
    public String infotype;
    public String cgarea;
    public String enddate;
    public String userid;
    public String areaName;
    public String username;
    public String truename;
    public String telephone;
    public String projectname;
    public String company_name;
    public String isNew;
    public List<String> cgimg;


}
