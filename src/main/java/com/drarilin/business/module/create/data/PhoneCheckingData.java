package com.drarilin.business.module.create.data;

/**
 * Answer of the phone check: the name already bound to the number, if any.
 */
public class PhoneCheckingData {
    private String username;

    public String getUsername() {
        return username;
    }
}
