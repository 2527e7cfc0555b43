/*
 * Holds one sub-account's name, phone, code and contact person. It has getters but no setters or
 * constructor, so code outside it can read the fields but never set them directly.
 */
package com.drarilin.business.model.data;

import java.io.Serializable;

/**
 * One sub-account of the list. Serializable: it travels to IDManageDetailActivity as an extra.
 */
public class AccountData implements Serializable {
    private String id;
    private String username;
    private String tel;
    private String idcode;
    /**
     * The snake-case names match the getters below.
     */
    private String contacts_user;
    private String contacts_tel;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getTel() {
        return tel;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getContacts_user() {
        return contacts_user;
    }

    public String getContacts_tel() {
        return contacts_tel;
    }
}
