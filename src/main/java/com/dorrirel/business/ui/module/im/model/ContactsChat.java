/*
 * Holds one recent chat partner as a mutable bean of private fields with plain getters and setters
 * and no other logic. It carries the same account, company and child-account fields as a chat
 * message, plus a contact type and the time of the last exchange. No constructor sets anything, so
 * unset Strings are null and unset numbers 0.
 */
package com.dorrirel.business.ui.module.im.model;

/**
 * A recent chat partner, as DbHelper stores it in contactsRecord (contactsName is the key).
 * sender/receiver are the company accounts, cSender/cReceiver the child accounts.
 */
public class ContactsChat {
    private String contactsName;
    /**
     * A separate int from type below; this class never derives either one from the other.
     */
    private int contactsType;
    /**
     * Reads 0 until setLastTime runs; the value is stored and returned unchanged, and this class
     * fixes no unit for it.
     */
    private long lastTime;
    private String companyName;
    private String companyLogo;
    private String cSender;
    private String cReceiver;
    private String cnickname;
    private int type;
    private String clogo;
    /**
     * The two account pairs, sender/receiver here and cSender/cReceiver above, are stored
     * independently, so setting one pair never fills the other.
     */
    private String sender;
    private String receiver;

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public int getContactsType() {
        return contactsType;
    }

    public void setContactsType(int contactsType) {
        this.contactsType = contactsType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getcSender() {
        return cSender;
    }

    public void setcSender(String cSender) {
        this.cSender = cSender;
    }

    public String getcReceiver() {
        return cReceiver;
    }

    public void setcReceiver(String cReceiver) {
        this.cReceiver = cReceiver;
    }

    public String getCnickname() {
        return cnickname;
    }

    public void setCnickname(String cnickname) {
        this.cnickname = cnickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
