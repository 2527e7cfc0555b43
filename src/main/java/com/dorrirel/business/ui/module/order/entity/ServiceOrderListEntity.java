/*
 * Response wrapper whose BaseEntity payload is a list of ServiceOrderListData entries; it declares
 * no members.
 */
package com.dorrirel.business.ui.module.order.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.order.entity.data.ServiceOrderListData;

import java.util.List;

public class ServiceOrderListEntity extends BaseEntity<List<ServiceOrderListData>> {
}
