/*
 * Holds one chat message as a mutable bean in which every field is private with a plain getter and
 * setter, so callers fill a message field by field. Its only logic is generateMessageId, which
 * derives a fresh id from the sender field. No constructor sets anything, so unset Strings read as
 * null and unset numbers as 0 until a setter runs.
 */
package com.dorrirel.business.ui.module.im.model;

import java.util.UUID;

/**
 * One chat message, as the chat screens build it and DbHelper stores it in chatRecord.
 * sender/receiver are the company accounts, cSender/cReceiver the child accounts; subType is a
 * file's extension.
 */
public class BaseMessage {
    /**
     * Stays null until setMessageId is called; generateMessageId returns an id but does not store
     * it here, so callers must pass its result to setMessageId themselves.
     */
    private String messageId;
    private String sender;
    private String receiver;
    private int conversationType;
    private int messageType;
    /**
     * This class fixes no unit for this long: whatever the caller stores is returned unchanged,
     * and it reads 0 when never set.
     */
    private long sentTime;
    private String content;
    private String url;
    private int duration;
    private int sourceId;
    private int sourceType;
    private String companyName;
    private String companyLogo;
    private String cSender;
    private String cReceiver;
    private String cnickname;
    private String clogo;
    /**
     * Kept apart from messageType: the two ints have separate accessors, and this class never
     * compares them or derives one from the other.
     */
    private int type;
    private String subType;
    private String filename;
    private String fileSize;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getcSender() {
        return cSender;
    }

    public void setcSender(String cSender) {
        this.cSender = cSender;
    }

    public String getcReceiver() {
        return cReceiver;
    }

    public void setcReceiver(String cReceiver) {
        this.cReceiver = cReceiver;
    }

    public String getCnickname() {
        return cnickname;
    }

    public void setCnickname(String cnickname) {
        this.cnickname = cnickname;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * A new id for a message of this sender: the sender followed by a random UUID's hex digits.
     */
    public String generateMessageId() {
        // Reads sender at call time, so setSender must run first; with sender unset, string
        // concatenation puts the four letters null in front. A UUID string has 36 characters with
        // four hyphens, and removing them leaves 32 hex digits, so sender "u01" gives a
        // 35-character id of u01 followed by 32 hex digits. Every call draws a new random UUID, so
        // two calls give different ids.
        return sender + UUID.randomUUID().toString().replace("-", "");
    }
}
