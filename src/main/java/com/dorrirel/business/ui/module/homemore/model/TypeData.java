package com.dorrirel.business.ui.module.homemore.model;

/**
 * One purchase type of the filter; change marks the entry picked in the popup.
 */
public class TypeData {
    private String id;
    private String typename;
    private boolean change;

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
