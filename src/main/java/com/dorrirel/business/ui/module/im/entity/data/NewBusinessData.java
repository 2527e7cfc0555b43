/*
 * Bean for one new-business entry: sender id, company name, remark text, a list of logo addresses
 * and an int check value. It has no logic; each field is read and written only through its own
 * getter and setter.
 */
package com.dorrirel.business.ui.module.im.entity.data;

import java.util.List;

public class NewBusinessData {

    private String senderid;// 消息发送id
    private String companyname;// 公司名
    private String newsremarks;// 消息备注
    /**
     * A list, so one entry may carry several logo addresses; the getter returns the stored list
     * itself.
     */
    private List<String> companylogo;// logo地址
    /**
     * Has no meaning assigned here; an int field defaults to 0 until setCheck is called.
     */
    private int check;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getNewsremarks() {
        return newsremarks;
    }

    public void setNewsremarks(String newsremarks) {
        this.newsremarks = newsremarks;
    }

    public List<String> getCompanylogo() {
        return companylogo;
    }

    public void setCompanylogo(List<String> companylogo) {
        this.companylogo = companylogo;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }
}
