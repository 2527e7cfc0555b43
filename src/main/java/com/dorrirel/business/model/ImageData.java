package com.dorrirel.business.model;

/**
 * Answer of an image upload: path is the server folder, url the stored file name under it.
 */
public class ImageData {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
