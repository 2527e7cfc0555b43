/*
 * Holds an id and an order_no, both as strings.
 */
package com.drarilin.business.module.waybill.model.entity;

/**
 * 在运行的车实体
 */
public class RunningCar
{
    public String id;
    public String order_no;
}
