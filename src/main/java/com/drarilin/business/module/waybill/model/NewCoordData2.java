/*
 * Carries Coord points as a list of lists, the same shape as CoordData, but marked Serializable.
 */
package com.drarilin.business.module.waybill.model;

import com.drarilin.business.model.BaseData;
import com.drarilin.business.module.waybill.model.entity.Coord;

import java.io.Serializable;
import java.util.List;

/**
 * 轨迹文件
 */
public class NewCoordData2 extends BaseData implements Serializable
{
    public List<List<Coord>> data;
}
