package com.drarilin.business.model.data;

/**
 * Answer of a new waybill: its id.
 */
public class CreateId {
    private String id;

    public String getId() {
        return id;
    }
}
