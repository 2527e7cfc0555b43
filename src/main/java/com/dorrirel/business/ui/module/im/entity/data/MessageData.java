package com.dorrirel.business.ui.module.im.entity.data;

/**
 * One workbench message. type tells what it is about (2 order, 3 contract, 6 dispatch, 7 service
 * order, 9 and 10 payment) and contentid which record; createtime is in seconds.
 */
public class MessageData {
    private String type;
    private String contentid;
    private String billid;
    private String ectypeid;
    private String status;
    private String sendername;
    private String createtime;

    public String getType() {
        return type;
    }

    public String getContentid() {
        return contentid;
    }

    public String getBillid() {
        return billid;
    }

    public String getEctypeid() {
        return ectypeid;
    }

    public String getStatus() {
        return status;
    }

    public String getSendername() {
        return sendername;
    }

    public String getCreatetime() {
        return createtime;
    }
}
