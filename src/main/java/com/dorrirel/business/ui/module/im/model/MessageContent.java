package com.dorrirel.business.ui.module.im.model;

import com.dorrirel.business.ui.module.im.entity.Progress;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat data the screens share: DbHelper fills messageList (with one progressList entry per
 * message) and contactsChatlist; msgCount is the unread count of the chat that was last told of.
 */
public class MessageContent {

    public static List<BaseMessage> messageList = new ArrayList<>();

    public static List<Progress> progressList = new ArrayList<>();

    public static List<ContactsChat> contactsChatlist = new ArrayList<>();

    public static int msgCount;
}
