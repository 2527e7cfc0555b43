package com.dorrirel.business.ui.module.shopping.entity.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-level category of the buy/sell market with its sub-categories in data.
 * buySellListDataList and page are the rows already loaded for it and the page to ask for next.
 */
public class BuySellFirData {
    private String id;
    private String name;
    private List<BuySellSecData> data;
    private int page = 1;
    private List<BuySellListData> buySellListDataList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<BuySellSecData> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public List<BuySellListData> getBuySellListDataList() {
        return buySellListDataList;
    }
}
