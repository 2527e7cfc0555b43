package com.dorrirel.business.ui.module.dispatch.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.ChangeStorageData;

import java.util.List;

/**
 * 调度中心可更换仓库
 */

public class DispatchWarehoueseEntity extends BaseEntity<List<ChangeStorageData>> {



}
