package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * What an image pager is opened with (DMUtils.startAuth): the images and the page to start on.
 * Serializable, as it travels as an Intent extra.
 */
public class AuthData implements Serializable {

    private List<ImageUrl> imageUrlList;

    /** Plain image addresses, for the pager that shows strings. */
    private List<String> imgs;

    private int page;

    public List<ImageUrl> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<ImageUrl> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
