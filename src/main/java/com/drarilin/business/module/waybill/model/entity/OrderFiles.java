/*
 * Two string lists, one for load entries and one for deliver entries.
 */
package com.drarilin.business.module.waybill.model.entity;

import java.util.List;

/**
 * 订单照片
 */
public class OrderFiles
{
    public List<String> load;
    public List<String> deliver;
}
