package com.dorrirel.business.ui.module.homemore.model;

/**
 * One city of the purchase-more filter.
 */
public class CityData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
