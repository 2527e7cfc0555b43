package com.dorrirel.business.ui.fragment.model.entity;

/**
 * One workbench entry: id is the permission key (DMConstant.BUYLINT/SELLLINT), name its label.
 */
public class NewWorkData {
    private String id;
    private String name;

    public NewWorkData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
