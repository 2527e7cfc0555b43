package com.dorrirel.business.ui.module.dispatch.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListInforData;

import java.util.List;

/**
 * 调度中心信息Entity
 */

public class DispatchListInforEntity extends BaseEntity<List<DispatchListInforData>> {

}
