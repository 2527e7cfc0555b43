/*
 * One point with both its coord and its time kept as strings.
 */
package com.drarilin.business.module.waybill.model.entity;

import java.io.Serializable;

/**
 * 坐标点
 */
public class Coord implements Serializable
{
    public String coord;
    public String time;
}
