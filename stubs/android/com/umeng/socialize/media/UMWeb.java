package com.umeng.socialize.media;

/**
 * Stand-in for a web link to share through Umeng share (address, title, thumbnail, description).
 * The stand-in sends nothing anywhere, so it holds nothing.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
