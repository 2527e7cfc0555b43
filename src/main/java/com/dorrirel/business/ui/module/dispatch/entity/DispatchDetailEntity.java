/*
 * Binds BaseEntity's type parameter to a list of DispatchDetailData and adds no members of its
 * own.
 */
package com.dorrirel.business.ui.module.dispatch.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchDetailData;

import java.util.List;

public class DispatchDetailEntity extends BaseEntity<List<DispatchDetailData>> {

}
