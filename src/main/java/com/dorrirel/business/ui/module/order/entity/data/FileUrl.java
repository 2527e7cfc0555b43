package com.dorrirel.business.ui.module.order.entity.data;

import java.io.Serializable;

/**
 * A file attached to an order or dispatch. Serializable, as the details holding it are.
 */
public class FileUrl implements Serializable {
    private String fileid;
    private String downurl;
    private String filename;

    public String getFileid() {
        return fileid;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getFilename() {
        return filename;
    }
}
