/*
 * Extends BaseData with a public data list holding Check entries.
 */
package com.dorrirel.business.ui.module.sharedfactory.model;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.sharedfactory.model.entity.Check;

import java.util.List;

public class CheckData extends BaseData {
    public List<Check> data;
}
