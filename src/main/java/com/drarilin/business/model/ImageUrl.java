/*
 * Serializable bean holding a file id, a download address and a file name as strings, each read
 * and written through a plain getter and setter. Because it is Serializable, it can be stored in
 * an Intent extra or a Bundle.
 */
package com.drarilin.business.model;

import java.io.Serializable;

public class ImageUrl implements Serializable {

    private String fileid;
    private String downurl;
    private String filemame;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getFilemame() {
        return filemame;
    }

    public void setFilemame(String filemame) {
        this.filemame = filemame;
    }
}
