package com.dorrirel.business.ui.module.shopping.entity.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A second-level category of the buy/sell market. buySellListDataList and page are the rows
 * already loaded for it and the page to ask for next.
 */
public class BuySellSecData {
    private String id;
    private String name;
    private int page = 1;
    private List<BuySellListData> buySellListDataList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public List<BuySellListData> getbuySellListDataList() {
        return buySellListDataList;
    }
}
