package com.dorrirel.business.model;

import java.util.List;

/**
 * 帖子回复. is_anonymity 0 shows the comment as anonymous; level is its floor number.
 * img holds image names; url is the prefix joined to each. create_time is in seconds.
 */
public class ForumComment {
    private int is_anonymity;
    private String companyname;
    private long create_time;
    private int level;
    private String content;
    private String url;
    private List<String> img;

    public int getIs_anonymity() {
        return is_anonymity;
    }

    public String getCompanyname() {
        return companyname;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImg() {
        return img;
    }
}
