package com.dorrirel.business.ui.module.shopping.entity.data;

import java.io.Serializable;

/**
 * A banner of the market pages: its picture, title and link. partid and catid name the first and
 * second level category it opens. Serializable: it is handed to FindGoodsActivity as an extra.
 */
public class BuySellBannerData implements Serializable {
    private String img;
    private String title;
    private String link;
    private String partid;
    private String catid;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPartid() {
        return partid;
    }

    public String getCatid() {
        return catid;
    }
}
