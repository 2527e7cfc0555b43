package com.dorrirel.business.ui.module.dispatch.entity.data;

/**
 * One warehouse the dispatch centre may switch to: name is shown, type is the value the dispatch
 * sends for it.
 */
public class ChangeStorageData {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
