/*
 * Response data that adds a list of BaseMessage objects to BaseData.
 */
package com.dorrirel.business.ui.module.im.entity;

import com.dorrirel.business.model.BaseData;
import com.dorrirel.business.ui.module.im.model.BaseMessage;

import java.util.List;

public class MsgData extends BaseData {

    public List<BaseMessage> data;


}
