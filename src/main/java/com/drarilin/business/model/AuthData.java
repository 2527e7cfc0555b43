package com.drarilin.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * What CommonImagePagerActivity is opened with (DMUtils.startAuth): the images and the page to
 * start on. Serializable, as it travels as an Intent extra.
 */
public class AuthData implements Serializable {

    private List<ImageUrl> imageUrlList;

    private int page;

    public List<ImageUrl> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<ImageUrl> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
