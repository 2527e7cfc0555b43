/*
 * Typed BaseEntity whose payload is a ServiceOrderDetailData, with no members of its own.
 */
package com.dorrirel.business.ui.module.serviceorder.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.serviceorder.entity.data.ServiceOrderDetailData;

public class ServiceOrderDetailEntity extends BaseEntity<ServiceOrderDetailData> {
}
