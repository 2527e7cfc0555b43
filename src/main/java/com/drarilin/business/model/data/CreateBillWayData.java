/*
 * Plain holder for one waybill in progress: sender and receiver address and coordinates, title,
 * phone, content, date and video list. Nothing is validated or parsed, coordinates and date stay
 * strings, and every field is null until its setter runs.
 */
package com.drarilin.business.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * A waybill being made, filled screen by screen and passed on as an Intent extra:
 * 1 is the sender, 2 the receiver.
 */
public class CreateBillWayData implements Serializable {
    private String add1;
    /**
     * Latitude and longitude are kept as text and never parsed here, so any string is accepted.
     */
    private String lat1;
    private String long1;
    private String add2;
    private String lat2;
    private String long2;
    private String title;
    private String phone;
    private String content;
    /**
     * No date format is imposed; the text is stored as given.
     */
    private String date;
    private List<String> videoList;

    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public String getLat1() {
        return lat1;
    }

    public void setLat1(String lat1) {
        this.lat1 = lat1;
    }

    public String getLong1() {
        return long1;
    }

    public void setLong1(String long1) {
        this.long1 = long1;
    }

    public String getAdd2() {
        return add2;
    }

    public void setAdd2(String add2) {
        this.add2 = add2;
    }

    public String getLat2() {
        return lat2;
    }

    public void setLat2(String lat2) {
        this.lat2 = lat2;
    }

    public String getLong2() {
        return long2;
    }

    public void setLong2(String long2) {
        this.long2 = long2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    /**
     * The caller's list itself is stored, not a copy, so later changes to it show here; for the
     * extra to serialise, the list must be a Serializable implementation such as ArrayList.
     */
    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
