package com.dorrirel.business.ui.module.order.entity.data;

/**
 * Read from a downloaded JSON file: fileurl is the address of the file to fetch.
 */
public class ImageData {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
