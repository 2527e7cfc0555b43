package com.dorrirel.business.ui.module.homemore.model;

import java.util.List;

/**
 * One purchase need of the list. isNew "1" shows the new marker; cgimg holds image urls.
 */
public class PurchaseMoreData {
    private String id;
    private String title;
    private String areaName;
    private String isNew;
    private String infotype;
    private List<String> cgimg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getInfotype() {
        return infotype;
    }

    public List<String> getCgimg() {
        return cgimg;
    }
}
