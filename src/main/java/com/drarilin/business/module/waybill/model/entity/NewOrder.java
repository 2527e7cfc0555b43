/*
 * Pairs a status string with an int count.
 */
package com.drarilin.business.module.waybill.model.entity;

/**
 * 新订单实体
 */
public class NewOrder
{
    public String status;
    public int count;
}
