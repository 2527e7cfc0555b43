/*
 * Forms a two-level category tree: each category carries an id, a name and its sub-categories, and
 * each sub-category carries an id and a name. There are only getters, so the values come from
 * whatever fills the private fields, and a field left unfilled reads as null, getData included.
 */
package com.dorrirel.business.ui.module.anyi.data;

import java.util.List;

/**
 * A top-level project category (bid, bname) with its sub-categories in data.
 */
public class AYProjectData {
    private String bid;
    private String bname;
    private List<AYProjectChildData> data;

    public String getBid() {
        return bid;
    }

    public String getBname() {
        return bname;
    }

    public List<AYProjectChildData> getData() {
        return data;
    }

    /**
     * A sub-category.
     */
    public static class AYProjectChildData {
        private String cid;
        private String cname;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }
    }
}
