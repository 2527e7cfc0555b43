/*
 * Models one plan entry: id, name, description, end time and a default flag, all kept as Strings,
 * plus a nested Auth holding four lists of strings. Every member is a plain getter or setter with
 * no checks, so values are stored exactly as given, including null.
 */
package com.dorrirel.business.ui.module.login.entity;

import java.util.ArrayList;
import java.util.List;

public class JurisdictionMainData {

    /**
     * Null until setAuth is called; unlike the lists inside Auth, this field has no default
     * instance.
     */
    private Auth auth;
    private String spid; //套餐ID
    private String spname; //套餐名称
    private String suitdesc;
    /**
     * Kept as raw text; nothing here parses or compares it, so its format is up to whoever sets
     * it.
     */
    private String endtime;
    private String isDefaultPackage; // 是否是默认的套餐

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getSpname() {
        return spname;
    }

    public void setSpname(String spname) {
        this.spname = spname;
    }

    public String getSuitdesc() {
        return suitdesc;
    }

    public void setSuitdesc(String suitdesc) {
        this.suitdesc = suitdesc;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsDefaultPackage() {
        return isDefaultPackage;
    }

    public void setIsDefaultPackage(String isDefaultPackage) {
        this.isDefaultPackage = isDefaultPackage;
    }

    public static class Auth {

        /**
         * Each list starts empty rather than null, so getters can be iterated on a fresh object; a
         * setter replaces the reference outright, and passing null would undo that.
         */
        private List<String> myInformation = new ArrayList<>();
        private List<String> myBargain= new ArrayList<>();
        private List<String> myOrder = new ArrayList<>();
        private List<String> myBill = new ArrayList<>();

        /**
         * Returns the held list itself, so adding to it changes this object's state.
         */
        public List<String> getMyInformation() {
            return myInformation;
        }

        public void setMyInformation(List<String> myInformation) {
            this.myInformation = myInformation;
        }

        public List<String> getMyBargain() {
            return myBargain;
        }

        public void setMyBargain(List<String> myBargain) {
            this.myBargain = myBargain;
        }

        public List<String> getMyOrder() {
            return myOrder;
        }

        public void setMyOrder(List<String> myOrder) {
            this.myOrder = myOrder;
        }

        public List<String> getMyBill() {
            return myBill;
        }

        public void setMyBill(List<String> myBill) {
            this.myBill = myBill;
        }
    }
}
