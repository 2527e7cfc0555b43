/*
 * Public-field record: image URL, title, double price, int is_pay, content, string id.
 */
package com.dorrirel.business.ui.module.sharedfactory.model.entity;

public class Member {
    public String imgUrl;
    public String title;
    public double price;
    public int is_pay;
    public String content;
    public String id;
}
