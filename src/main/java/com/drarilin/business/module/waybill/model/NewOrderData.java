/*
 * Carries a list of NewOrder entries, each a status string paired with a count.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.NewOrder;

import java.util.List;

/**
 * 新订单
 */
public class NewOrderData extends BaseData
{
    public List<NewOrder> data;
}
