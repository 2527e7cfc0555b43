package com.dorrirel.business.ui.module.purchase.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * Name and images of a goods entry. Serializable, as GoodsData holding it is.
 */
public class ValuesData implements Serializable {
    private String title;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
