/*
 * Has the same fields as WayBill, except that the sender and getter names are stored as
 * sender_username and getter_username instead of sender_name and getter_name.
 */
package com.drarilin.business.module.waybill.model.entity;

import java.io.Serializable;
import java.util.List;

public class WayBill2 implements Serializable
{
    public String id;
    public String sender_id;
    public String getter_id;
    public String carrier_id;
    public String title;
    public String order_no;
    public String types;
    public String sender_tel;
    /**
     * Takes the place of WayBill's sender_name, so a value copied between the two classes must
     * move between differently named fields.
     */
    public String sender_username;
    public String sender_coord;
    public String sender_address;
    public String getter_tel;
    public String getter_username;
    public String getter_coord;
    public String getter_address;
    public String carrier_username;
    public String carrier_tel;
    public String load_type;
    public String receive_time;
    public String load_time;
    public String deliver_time;
    public List<String> load_file;
    public List<String> deliver_file;
    public List<String> identity;
    public String comment;
    public OrderFiles order_files;
    public String edit_time;
    public String is_del;
    public String status;
    public String create_time;
    /**
     * is_my_order is a boolean and is_apply an int, unlike the string flags around them.
     */
    public boolean is_my_order;
    public int is_apply;
    public String apply_for_company;
    public String apply_for_username;

    public int isOpen;
}
