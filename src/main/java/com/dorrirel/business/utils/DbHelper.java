/*
 * Wraps one SQLite database with three tables: chat messages, recent contacts and search history.
 * Writers build ContentValues and insert or replace rows. Chat and contact rows are tagged in
 * whosRecord with the current account name from SPUtils. Readers run a bounded subquery; the chat
 * and contact loaders clear and refill the static lists in MessageContent instead of returning
 * results. The inner SqlLiteHelper creates the schema and, on a version bump, drops and recreates
 * every table.
 */
package com.dorrirel.business.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrirel.business.ui.module.im.entity.Progress;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.im.model.ContactsChat;
import com.dorrirel.business.ui.module.im.model.MessageContent;

import java.util.List;

public class DbHelper {
    private SqlLiteHelper helper;
    private SQLiteDatabase db;
    /**
     * Row cap for getHistorySearch only; getContacts hard-codes its own 20 and getChatMsg takes
     * its limit from the caller.
     */
    private final int SHOW_MSG_COUNT = 20;
    private static DbHelper instance = null;
    public static final String DB_NAME = "DorrirelMsg";

    public DbHelper(Context mContext) {
        helper = new SqlLiteHelper(mContext);
        db = helper.getWritableDatabase();
    }

    /**
     * The static instance is left set, so getInstance keeps returning this same object after it is
     * closed.
     */
    public void closeDb() {
        db.close();
        helper.close();
    }

    /**
     * Lazily builds one shared helper from the first Context passed, and later arguments are
     * ignored; the public constructor can still make separate instances.
     */
    public static DbHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new DbHelper(mContext);
        }
        return instance;
    }

    /**
     *历史搜索
     */
    public void saveHistorySearch(String s)
    {
        // content is the primary key of historySearch, so replace overwrites a row with the same
        // text instead of adding a duplicate; each entry gets the fixed owner "dorrirel", not the
        // logged-in account.
        ContentValues cv = new ContentValues();
        cv.put("content", s);
        cv.put("whosRecord", "dorrirel");
        db.replace("historySearch", "content", cv);
    }

    /**
     * Appends up to SHOW_MSG_COUNT saved searches to the caller's list and returns that same list,
     * keeping its existing items; with no ORDER BY, row order is whatever SQLite yields.
     */
    public List<String> getHistorySearch(List<String> list)
    {
        String sql = "select a.content from(select * from historySearch where whosRecord = ?" + " LIMIT " + SHOW_MSG_COUNT + ")a ";
        Cursor cursor = db.rawQuery(sql, new String[]{"dorrirel"});
        while (cursor.moveToNext()) {
            String item = cursor.getString(0);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * 保存聊天消息
     *
     * @param baseMessage
     */
    public void saveChatMsg(BaseMessage baseMessage, String contactName) {
        // Always inserts with a fresh autoincrement _id, so saving the same messageId twice stores
        // two rows; duration and type go in as decimal strings that getChatMsg reads back as
        // numbers.
        ContentValues cv = new ContentValues();

        cv.put("messageId", baseMessage.getMessageId());
        cv.put("sender", baseMessage.getSender());
        cv.put("receiver", baseMessage.getReceiver());
        cv.put("conversationType", baseMessage.getConversationType());
        cv.put("messageType", baseMessage.getMessageType());
        cv.put("sendTime", baseMessage.getSentTime());
        cv.put("content", baseMessage.getContent());
        cv.put("url", baseMessage.getUrl());
        cv.put("duration", (baseMessage.getDuration()) + "");
        cv.put("sourceId", baseMessage.getSourceId());
        cv.put("sourceType", baseMessage.getSourceType());
        cv.put("companyName", baseMessage.getCompanyName());
        cv.put("companyLogo", baseMessage.getCompanyLogo());
        cv.put("cSender", baseMessage.getcSender());
        cv.put("cReceiver", baseMessage.getcReceiver());
        cv.put("cnickname", baseMessage.getCnickname());
        cv.put("clogo", baseMessage.getClogo());
        cv.put("type", baseMessage.getType()+"");
        cv.put("subType", baseMessage.getSubType());
        cv.put("filename", baseMessage.getFilename());
        cv.put("filesize", baseMessage.getFileSize());
        cv.put("friend", contactName);
        // Owner tag is the C user name unless ValidationUtils.isNull flags it, else the plain user
        // name; getChatMsg and getContacts choose the owner the same way when filtering.
        if (ValidationUtils.isNull(SPUtils.getCUserName()))
            cv.put("whosRecord", SPUtils.getUserName());  //谁的记录
        else
            cv.put("whosRecord", SPUtils.getCUserName());  //谁的记录
        db.insert("chatRecord", "_id", cv);
    }

    //1、删除整个聊天记录 根据friend

    public void deleteChatMsg(String friend){
        // Matches on friend alone, so rows stored under every account for this friend are removed;
        // the contactsRecord entry stays.
        db.delete("chatRecord","friend=?",new String[]{friend});
    }

    /**
     * 加载聊天消息
     *
     * @param page 每一页刷新多少条
     */
    public void getChatMsg(String friendName, int page) {
        // page is a total row count, not a page index: the inner query keeps the newest page rows
        // by sendTime for this owner and friend, e.g. page 40 loads the 40 latest messages.
        String sql = "select a.messageId,a.sender,a.receiver,a.conversationType,a.messageType,a.sendTime,a.content,a.url,a.duration,a.title,a.sourceId,a.sourceType,a.companyName,a.companyLogo,a.cSender,a.cReceiver,a.cnickname,a.clogo,a.type,a.subType,a.filename,a.filesize from(select * from chatRecord where whosRecord = ?"
                + " and friend = ?"
                + " order by sendTime desc" + " LIMIT " + page + ")a";
        Cursor cursor = null;
        if (ValidationUtils.isNull(SPUtils.getCUserName()))
            cursor = db.rawQuery(sql, new String[]{SPUtils.getUserName(), friendName});
        else
            cursor = db.rawQuery(sql, new String[]{SPUtils.getCUserName(), friendName});

        // Clearing first means earlier loaded messages are replaced, and an empty result leaves
        // the list empty.
        MessageContent.messageList.clear();
        while (cursor.moveToNext()) {
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setMessageId(cursor.getString(0));
            baseMessage.setSender(cursor.getString(1));
            baseMessage.setReceiver(cursor.getString(2));
            baseMessage.setConversationType(cursor.getInt(3));
            baseMessage.setMessageType(cursor.getInt(4));
            baseMessage.setSentTime(cursor.getLong(5));
            baseMessage.setContent(cursor.getString(6));
            baseMessage.setUrl(cursor.getString(7));
            baseMessage.setDuration(cursor.getInt(8));
            baseMessage.setSourceId(cursor.getInt(10));
            baseMessage.setSourceType(cursor.getInt(11));
            baseMessage.setCompanyName(cursor.getString(12));
            baseMessage.setCompanyLogo(cursor.getString(13));
            baseMessage.setcSender(cursor.getString(14));
            baseMessage.setcReceiver(cursor.getString(15));
            baseMessage.setCnickname(cursor.getString(16));
            baseMessage.setClogo(cursor.getString(17));
            // type is stored as text; Integer.parseInt throws NumberFormatException if it is null
            // or not a whole number.
            baseMessage.setType(Integer.parseInt(cursor.getString(18)));
            baseMessage.setSubType(cursor.getString(19));
            baseMessage.setFilename(cursor.getString(20));
            baseMessage.setFileSize(cursor.getString(21));

            MessageContent.messageList.add(baseMessage);
        }

        // One zero-progress entry per loaded message keeps progressList index-aligned with
        // messageList, e.g. 15 messages give 15 Progress objects at 0.
        MessageContent.progressList.clear();
        for (int i = 0; i < MessageContent.messageList.size(); i++) {
            Progress p = new Progress();
            p.setProGress(0);
            MessageContent.progressList.add(p);
        }
        cursor.close();


    }

    /**
     * 获取最近联系人
     */

    public void getContacts() {
        // Loads at most 20 contacts of the current owner, newest lastTime first in the inner
        // query, into MessageContent.contactsChatlist.
        String sql = "select a.contactsName,a.contactsType,a.lastTime,a.companyName,a.companyLogo,a.tcUserId,a.fcUserId,a.cnickname,a.type,a.clogo,a.fUserId,a.tUserId from(select * from contactsRecord where whosRecord = ? order by lastTime desc " + " LIMIT 20)a";
        Cursor cursor = null;
        if (ValidationUtils.isNull(SPUtils.getCUserName()))
            cursor = db.rawQuery(sql, new String[]{SPUtils.getUserName()});
        else
            cursor = db.rawQuery(sql, new String[]{SPUtils.getCUserName()});

        MessageContent.contactsChatlist.clear();
        while (cursor.moveToNext()) {
            ContactsChat cc = new ContactsChat();
            cc.setContactsName(cursor.getString(0));
            cc.setContactsType(cursor.getInt(1));
            cc.setLastTime(cursor.getLong(2));
            cc.setCompanyName(cursor.getString(3));
            cc.setCompanyLogo(cursor.getString(4));
            // Column names differ from the model: tcUserId feeds cReceiver, fcUserId cSender,
            // fUserId sender and tUserId receiver, matching how saveContacts writes them.
            cc.setcReceiver(cursor.getString(5));
            cc.setcSender(cursor.getString(6));
            cc.setCnickname(cursor.getString(7));
            cc.setType(Integer.parseInt(cursor.getString(8)));
            cc.setClogo(cursor.getString(9));
            cc.setSender(cursor.getString(10));
            cc.setReceiver(cursor.getString(11));

            MessageContent.contactsChatlist.add(cc);
        }
        cursor.close();
    }

    /**
     * 保存最近联系人
     */
    public void saveContacts(ContactsChat cc) {
        // contactsName is the primary key, so replace keeps one row per name and overwrites every
        // column including whosRecord; saving a name held by another account moves that row to the
        // current one.
        ContentValues cv = new ContentValues();
        cv.put("contactsName", cc.getContactsName());
        cv.put("contactsType", cc.getContactsType());
        cv.put("lastTime", cc.getLastTime());
        cv.put("companyName", cc.getCompanyName());
        cv.put("companyLogo", cc.getCompanyLogo());
        cv.put("tcUserId", cc.getcReceiver());
        cv.put("fcUserId", cc.getcSender());
        cv.put("cnickname", cc.getCnickname());
        cv.put("type", cc.getType());
        cv.put("clogo", cc.getClogo());
        cv.put("fUserId", cc.getSender());
        cv.put("tUserId", cc.getReceiver());

        if (ValidationUtils.isNull(SPUtils.getCUserName()))
            cv.put("whosRecord", SPUtils.getUserName());  //谁的记录
        else
            cv.put("whosRecord", SPUtils.getCUserName());  //谁的记录
        db.replace("contactsRecord", "contactsName", cv);

    }

    /**
     * 更新最近联系人
     */
    public void updateContacts(ContactsChat cc) {
        // Touches only companyName and companyLogo of the row with this name, whatever its owner;
        // if no row matches, nothing is written.
        ContentValues cv = new ContentValues();
        cv.put("companyName", cc.getCompanyName());
        cv.put("companyLogo", cc.getCompanyLogo());
        db.update("contactsRecord", cv, "contactsName=?", new String[]{cc.getContactsName()});


    }

    /**
     * 根据contactsName删除ContactsChat
     */
    public void delete(String contactsName) {
        // Removes the contact row by name for any owner; its messages in chatRecord remain until
        // deleteChatMsg runs.
        db.delete("contactsRecord", "contactsName=?", new String[]{contactsName});


    }

    private class SqlLiteHelper extends SQLiteOpenHelper {
        /**
         * Raising this makes the next open run onUpgrade, which erases all stored chats, contacts
         * and searches.
         */
        public static final int DB_VERSION = 5;

        public SqlLiteHelper(final Context context) {
            super(context, /* DorrirelMsg */DB_NAME, null, DB_VERSION);
        }

        /**
         * Called for a new database and again from onUpgrade; IF NOT EXISTS makes a second run on
         * existing tables a no-op.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String ChatList = "CREATE TABLE  IF NOT EXISTS chatRecord( _id INTEGER PRIMARY KEY AUTOINCREMENT, messageId text , sender text,receiver text , conversationType text,messageType text,sendTime text,content text,url text,duration text,title text,sourceId text,sourceType text,companyName text,companyLogo text,cSender text,cReceiver text,cnickname text,clogo text,type text,subType text,filename text,filesize text,friend text,whosRecord text)";
            String ContactsList = "CREATE TABLE  IF NOT EXISTS contactsRecord(contactsName text PRIMARY KEY, contactsType text,lastTime text,companyName text,companyLogo text,tcUserId text,fcUserId text,cnickname text,type text,clogo text,fUserId text,tUserId text ,whosRecord text)";
            String HistorySearchList = "CREATE TABLE  IF NOT EXISTS historySearch( content text PRIMARY KEY ,whosRecord text)";
            db.execSQL(ChatList);
            db.execSQL(ContactsList);
            db.execSQL(HistorySearchList);
        }

        /**
         * Dropping must come first: onCreate alone would skip existing tables and leave the old
         * layout in place.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropTable(db);
            onCreate(db);
        }

        private void dropTable(SQLiteDatabase db) {
            String table1 = "DROP TABLE IF EXISTS chatRecord";
            db.execSQL(table1);
            String table2 = "DROP TABLE IF EXISTS contactsRecord";
            db.execSQL(table2);
            String table3 = "DROP TABLE IF EXISTS historySearch";
            db.execSQL(table3);

        }
    }

    /**
     * 清除搜索历史
     */
    public void deleteSearchHistory() {
        // Clears only rows tagged "dorrirel", the only tag saveHistorySearch writes.
        db.delete("historySearch", "whosRecord=?", new String[]{"dorrirel"});


    }

}
