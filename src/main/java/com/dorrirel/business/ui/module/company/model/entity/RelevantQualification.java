/*
 * Record shared by RelevantQualificationData and RelevantQualificationDetailsData; startdate and
 * enddate are plain strings, and imgurl is a string list.
 */
package com.dorrirel.business.ui.module.company.model.entity;

import java.util.List;

public class RelevantQualification {

    public String id;
    public String startdate;
    public String enddate;
    public String zsname;
    public String agency;
    public String content;
    public String permission;
    public String addtime;
    public String cont_url;
    public String tousers;
    public List<String> imgurl;



}
