/*
 * Holds a file name and a separate final file name, exposed both as public fields and through
 * getters and setters.
 */
package com.dorrirel.business.ui.module.im.entity;

public class FileData {
    public String filename;
    public String finalFilename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFinalFilename() {
        return finalFilename;
    }

    public void setFinalFilename(String finalFilename) {
        this.finalFilename = finalFilename;
    }
}
