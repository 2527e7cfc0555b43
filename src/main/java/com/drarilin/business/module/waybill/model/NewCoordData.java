/*
 * Carries Coord points nested three lists deep in data, one level more than CoordData, and is
 * marked Serializable.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Coord;

import java.io.Serializable;
import java.util.List;

/**
 * 新的坐标数据
 */
public class NewCoordData extends BaseData implements Serializable
{
    public List<List<List<Coord>>> data;
}
