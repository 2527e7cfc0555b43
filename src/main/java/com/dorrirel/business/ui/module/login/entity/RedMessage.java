/*
 * Carries two unread counts, pushes and chats, as Strings; callers must parse them before doing
 * arithmetic, and setters store values unchecked.
 */
package com.dorrirel.business.ui.module.login.entity;

public class RedMessage {

    // 消息数
    private String pushCount;
    // 聊天数
    private String imCount;

    public String getPushCount() {
        return pushCount;
    }

    public void setPushCount(String pushCount) {
        this.pushCount = pushCount;
    }

    public String getImCount() {
        return imCount;
    }

    public void setImCount(String imCount) {
        this.imCount = imCount;
    }

}
