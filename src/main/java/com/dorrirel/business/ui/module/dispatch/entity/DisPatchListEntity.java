/*
 * Binds BaseEntity's type parameter to a list of DispatchListData rows and adds no members.
 */
package com.dorrirel.business.ui.module.dispatch.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.dispatch.entity.data.DispatchListData;

import java.util.List;

public class  DisPatchListEntity extends BaseEntity<List<DispatchListData>> {


}
