package com.dorrirel.business.ui.module.order.entity.data;

/**
 * A file or image of an order, contract or post: the logistics ImageUrl (fileid, downurl,
 * filemame) plus the file's type (its extension, e.g. "jpg" or "pdf").
 */
public class ImageUrl extends com.drarilin.business.model.ImageUrl {

    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
