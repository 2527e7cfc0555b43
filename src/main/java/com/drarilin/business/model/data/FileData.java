package com.drarilin.business.model.data;

/**
 * Answer of a file upload; the stored file sits in data, whose id is sent with the waybill.
 */
public class FileData {
    private String id;
    private FileData data;

    public String getId() {
        return id;
    }

    public FileData getData() {
        return data;
    }
}
