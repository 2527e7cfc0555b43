package com.dorrirel.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛帖子. Serializable: the list hands it to BBSDetailActivity as an Intent extra.
 * img holds image names; url is the prefix joined to each. create_time is in seconds.
 */
public class Forum implements Serializable {
    private int id;
    private String title;
    private String content;
    private String companyname;
    private String companylogo;
    private long create_time;
    private String browse_count;
    private String url;
    private List<String> img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getBrowse_count() {
        return browse_count;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImg() {
        return img;
    }
}
