/*
 * A typed BaseEntity whose payload is a list of BuySellFirData records.
 */
package com.dorrirel.business.ui.module.shopping.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellFirData;

import java.util.List;

public class BuySellEntity extends BaseEntity<List<BuySellFirData>> {

}
