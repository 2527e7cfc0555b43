/*
 * Holds the is_driver flag and an upload_time kept as a string.
 */
package com.drarilin.business.module.waybill.model.entity;

/**
 * 判断是否是司机
 */
public class Driver
{
    public boolean is_driver;
    public String upload_time;
}
