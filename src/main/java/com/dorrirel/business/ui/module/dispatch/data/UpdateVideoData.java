package com.dorrirel.business.ui.module.dispatch.data;

/**
 * Answer of a video upload: the stored file url.
 */
public class UpdateVideoData {
    private String url;

    public String getUrl() {
        return url;
    }
}
