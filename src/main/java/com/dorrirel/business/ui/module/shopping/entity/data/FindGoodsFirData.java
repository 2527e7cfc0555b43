package com.dorrirel.business.ui.module.shopping.entity.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-level category of the find-goods page with its sub-categories in data.
 * findGoodsDataList and page are the entries already loaded for it and the page to ask for next.
 */
public class FindGoodsFirData {
    private String id;
    private String name;
    private List<FindGoodsSecData> data;
    private int page = 1;
    private List<FindGoodsData> findGoodsDataList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FindGoodsSecData> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public List<FindGoodsData> getFindGoodsDataList() {
        return findGoodsDataList;
    }
}
