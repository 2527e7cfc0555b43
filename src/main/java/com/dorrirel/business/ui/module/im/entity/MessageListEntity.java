package com.dorrirel.business.ui.module.im.entity;

import com.dorrirel.business.model.entity.BaseEntity;
import com.dorrirel.business.ui.module.im.entity.data.MessageData;

import java.util.List;

/**
 * 聊过的对象列表
 */
public class MessageListEntity extends BaseEntity<List<MessageData>> {

}
