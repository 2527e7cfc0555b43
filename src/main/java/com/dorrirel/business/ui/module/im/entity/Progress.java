/*
 * Mutable pair of an int progress, which starts at 0, and a status string. The setters store any
 * value unchanged.
 */
package com.dorrirel.business.ui.module.im.entity;

/**
 * Description:下载进度
 *
 */
public class Progress {
    private int proGress = 0;
    private String status;

    public int getProGress() {
        return proGress;
    }

    public void setProGress(int proGress) {
        this.proGress = proGress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
