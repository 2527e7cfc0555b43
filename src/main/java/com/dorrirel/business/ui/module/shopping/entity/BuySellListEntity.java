/*
 * A typed BaseEntity whose payload is a list of BuySellListData rows.
 */
package com.dorrirel.business.ui.module.shopping.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.shopping.entity.data.BuySellListData;

import java.util.List;

public class BuySellListEntity extends BaseEntity<List<BuySellListData>> {

}
