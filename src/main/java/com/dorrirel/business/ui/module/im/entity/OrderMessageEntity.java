package com.dorrirel.business.ui.module.im.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.im.entity.data.MessageData;

import java.util.List;

/**
 * 接收订单
 */
public class OrderMessageEntity extends BaseEntity<List<MessageData>> {
}
