/*
 * Plain record with userid, cuserid, picurl and nickname strings, listed by CustomData.
 */
package com.dorrirel.business.ui.module.company.model.entity;

public class Custom {

    public String userid;
    public String picurl;
    public String cuserid;
    public String nickname;


}
