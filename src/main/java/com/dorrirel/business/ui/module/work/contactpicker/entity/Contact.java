/*
 * A plain holder for one contact's name, phone number, pinyin spelling, index label and picked
 * flag. It has a getter and setter per field and does no checks, so every field is null or false
 * until it is set.
 */
package com.dorrirel.business.ui.module.work.contactpicker.entity;

/**
 * One phone-book contact: phonebookLabel is the index letter, flag marks it as picked.
 */
public class Contact {
    private String name;
    private String phone;
    private String pinyinName;
    private String phonebookLabel;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getPhonebookLabel() {
        return phonebookLabel;
    }

    public void setPhonebookLabel(String phonebookLabel) {
        this.phonebookLabel = phonebookLabel;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * SearchAddressBookAdapter's check icon flips this flag and redraws from it, so the pick lives
     * on the Contact, not in the row view.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
