/*
 * Response model that adds a public list of Banking entries to BaseData.
 */
package com.dorrirel.business.ui.module.homemore.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.homemore.model.entity.Banking;

import java.util.List;

public class BankingData extends BaseData {
    public List<Banking> data;
}
