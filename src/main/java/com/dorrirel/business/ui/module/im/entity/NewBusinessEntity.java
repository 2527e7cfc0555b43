/*
 * BaseEntity whose payload is a list of NewBusinessData records.
 */
package com.dorrirel.business.ui.module.im.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.im.entity.data.NewBusinessData;

import java.util.List;

public class NewBusinessEntity extends BaseEntity<List<NewBusinessData>> {
}
