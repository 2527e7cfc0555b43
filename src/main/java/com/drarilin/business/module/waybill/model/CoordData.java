/*
 * Carries Coord points in data as a list of lists, one inner list per group.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Coord;

import java.util.List;

/**
 * 轨迹坐标
 */
public class CoordData extends BaseData
{
    public List<List<Coord>> data;
}
