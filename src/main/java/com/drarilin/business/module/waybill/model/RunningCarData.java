/*
 * Carries a list of RunningCar entries, each holding an id and an order number.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.RunningCar;

import java.util.List;

/**
 * 在运行的车数据
 */
public class RunningCarData extends BaseData
{
    public List<RunningCar> data;
}
