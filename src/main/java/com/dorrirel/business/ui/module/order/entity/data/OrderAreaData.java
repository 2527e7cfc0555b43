/*
 * Builds a region tree out of nested nodes: each node holds its own id and name, and data lists
 * the regions below it, nesting as deep as the given data does; data stays null when no children
 * were set.
 */
package com.dorrirel.business.ui.module.order.entity.data;

import java.util.List;

/**
 * One region of the area tree; data holds the regions under it.
 */
public class OrderAreaData {
    private String id;
    private String name;
    private List<OrderAreaData> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OrderAreaData> getData() {
        return data;
    }

    public void setData(List<OrderAreaData> data) {
        this.data = data;
    }
}
