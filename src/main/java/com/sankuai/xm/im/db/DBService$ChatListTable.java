package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.util.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * In-memory cache of the chat_list table, keyed by the "key" column. Every write goes to both the
 * map and the database, while reads use the map only. The map therefore reflects stored rows only
 * after loadChatList has run.
 */
public class DBService$ChatListTable implements DBService$ITable {

    final DBService dbService;

    public DBService$ChatListTable(DBService dbService){
        this.dbService=dbService;

        mChatLists = new HashMap<String, ChatListInfo>();
    }

    @Override
    public void clear() {
        mChatLists.clear();
    }

    /**
     * Reads every chat_list row into the map, newest sstamp first. It returns early if the
     * database is not open, if the cursor is null, or if the table is empty. Column indexes are
     * looked up once, before the loop.
     */
    public void loadChatList() {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.loadChatList, mDB is null or is not open");
            return;
        }
        Cursor cursor = dbService.mDB.query("chat_list", null, null, null, null, null,
                "sstamp DESC");
        if(cursor == null){
            IMLog.error("DBService.loadChatList, cursor == null for table chat_list");
            return;
        }
        // Required because the do-while below reads the first row before it ever calls moveToNext.
        if(cursor.getCount() == 0){
            cursor.close();
            return;
        }
        cursor.moveToFirst();
        int keyId = cursor.getColumnIndex("key");
        int peerAppidId = cursor.getColumnIndex("peerAppid");
        int categoryId = cursor.getColumnIndex("category");
        int unreadId = cursor.getColumnIndex("unread");
        int msgTypeId = cursor.getColumnIndex("type");
        int msgIdId = cursor.getColumnIndex("msgid");
        int senderId = cursor.getColumnIndex("sender");
        int recverId = cursor.getColumnIndex("recver");
        int sstampId = cursor.getColumnIndex("sstamp");
        int msgStatusId = cursor.getColumnIndex("msgStatus");
        int fromNameId = cursor.getColumnIndex("fromName");
        int groupNameId = cursor.getColumnIndex("groupName");
        int msgUuid = cursor.getColumnIndex("msgUuid");

        int contentId = cursor.getColumnIndex("content");
        int contentReserve1 = cursor.getColumnIndex("content_reserve1");
        int contentReserve2 = cursor.getColumnIndex("content_reserve2");
        int contentReserve3 = cursor.getColumnIndex("content_reserve3");
        int stringreserve1= cursor.getColumnIndex("reserve_string1");
        int stringreserve2= cursor.getColumnIndex("reserve_string2");
        int stringreserve3= cursor.getColumnIndex("reserve_string3");
        int longreserve1 = cursor.getColumnIndex("reserve64_1");
        int longreserve2 = cursor.getColumnIndex("reserve64_2");
        int longreserve3 = cursor.getColumnIndex("reserve64_3");
        int intreserve1 = cursor.getColumnIndex("reserve32_1");
        int intreserve2 = cursor.getColumnIndex("reserve32_2");
        int intreserve3 = cursor.getColumnIndex("reserve32_3");
        int extensionId = cursor.getColumnIndex("extension");
        do{
            ChatListInfo chatlist = new ChatListInfo();

            chatlist.key = cursor.getString(keyId);
            chatlist.peerAppid = cursor.getShort(peerAppidId);
            chatlist.category = cursor.getInt(categoryId);
            chatlist.unread = cursor.getInt(unreadId);
            chatlist.msgtype = cursor.getInt(msgTypeId);
            chatlist.msgId = cursor.getLong(msgIdId);
            chatlist.sender = cursor.getLong(senderId);
            chatlist.recver = cursor.getLong(recverId);
            chatlist.sstamp = cursor.getLong(sstampId);
            chatlist.msgStatus = cursor.getInt(msgStatusId);
            chatlist.fromName = cursor.getString(fromNameId);
            chatlist.groupName = cursor.getString(groupNameId);
            chatlist.msgUuid = cursor.getString(msgUuid);

            chatlist.content = cursor.getString(contentId);
            chatlist.content_reserve1 = cursor.getString(contentReserve1);
            chatlist.content_reserve2 = cursor.getString(contentReserve2);
            chatlist.content_reserve3 = cursor.getString(contentReserve3);

            chatlist.reserve_string1 = cursor.getString(stringreserve1);
            chatlist.reserve_string2 = cursor.getString(stringreserve2);
            chatlist.reserve_string3 = cursor.getString(stringreserve3);


            chatlist.reserve64_1 = cursor.getLong(longreserve1);
            chatlist.reserve64_2 = cursor.getLong(longreserve2);
            chatlist.reserve64_3 = cursor.getLong(longreserve3);

            chatlist.reserve32_1 = cursor.getInt(intreserve1);
            chatlist.reserve32_2 = cursor.getInt(intreserve2);
            chatlist.reserve32_3 = cursor.getInt(intreserve3);


            chatlist.extension = cursor.getString(extensionId);

            // a status of 3 left over from the previous session becomes 4
            if(chatlist.msgStatus == 3){
                chatlist.msgStatus = 4;
            }
            // If two rows share a key, the one read later replaces the earlier one. Rows are
            // ordered by sstamp DESC, so the later one has the smaller sstamp.
            mChatLists.put(chatlist.key, chatlist);
        }while(cursor.moveToNext());
        if(cursor != null){
            cursor.close();
        }

        IMLog.log("DBService.loadChatList, size=" + mChatLists.size());
    }

    /**
     * Inserts the row when the key is not cached, and otherwise updates the row with that key. In
     * both cases the passed object itself becomes the cached entry. Database errors are only
     * logged, and the map is still updated.
     */
    public synchronized void addChatList(ChatListInfo chatlist) {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.addChatList, mDB is null or is not open");
            return;
        }

        // The cache, not the table, decides between insert and update. A row that exists in the
        // table but is missing from the map takes the insert path.
        ChatListInfo cl = mChatLists.get(chatlist.key);
        if(cl == null){
            ContentValues values = null;
            values = new ContentValues();
            values.put("key", chatlist.key);
            values.put("peerAppid", chatlist.peerAppid);
            values.put("category", chatlist.category);
            values.put("unread", chatlist.unread);
            values.put("type", chatlist.msgtype);
            values.put("msgid", chatlist.msgId);
            values.put("sender", chatlist.sender);
            values.put("recver", chatlist.recver);
            values.put("sstamp", chatlist.sstamp);
            values.put("msgStatus", chatlist.msgStatus);
            values.put("fromName", chatlist.fromName);
            values.put("groupName", chatlist.groupName);
            values.put("msgUuid", chatlist.msgUuid);
            values.put("content", chatlist.content);
            values.put("content_reserve1", chatlist.content_reserve1);
            values.put("content_reserve2", chatlist.content_reserve2);
            values.put("content_reserve3", chatlist.content_reserve3);
            values.put("reserve_string1", chatlist.reserve_string1);
            values.put("reserve_string2", chatlist.reserve_string2);
            values.put("reserve_string3", chatlist.reserve_string3);
            values.put("reserve64_1", chatlist.reserve64_1);
            values.put("reserve64_2", chatlist.reserve64_2);
            values.put("reserve64_3", chatlist.reserve64_3);
            values.put("reserve32_1", chatlist.reserve32_1);
            values.put("reserve32_2", chatlist.reserve32_2);
            values.put("reserve32_3", chatlist.reserve32_3);
            values.put("extension", chatlist.extension);
            try{
                dbService.mDB.insert("chat_list", null, values);
            } catch(Exception e){
                IMLog.error("DBService.addChatList, e=" + e.getMessage());
            }

            mChatLists.put(chatlist.key, chatlist);
        } else{
            ContentValues values = null;
            values = new ContentValues();
            values.put("key", chatlist.key);
            values.put("peerAppid", chatlist.peerAppid);
            if ((chatlist.flag&2) != 0) {
                values.put("unread", chatlist.unread);
            }
            values.put("category", chatlist.category);
            values.put("unread", chatlist.unread);
            values.put("type", chatlist.msgtype);
            values.put("msgid", chatlist.msgId);
            values.put("sender", chatlist.sender);
            values.put("recver", chatlist.recver);
            values.put("sstamp", chatlist.sstamp);
            values.put("msgStatus", chatlist.msgStatus);
            values.put("fromName", chatlist.fromName);
            values.put("groupName", chatlist.groupName);
            values.put("msgUuid", chatlist.msgUuid);
            values.put("content", chatlist.content);
            values.put("content_reserve1", chatlist.content_reserve1);
            values.put("content_reserve2", chatlist.content_reserve2);
            values.put("content_reserve3", chatlist.content_reserve3);
            values.put("reserve_string1", chatlist.reserve_string1);
            values.put("reserve_string2", chatlist.reserve_string2);
            values.put("reserve_string3", chatlist.reserve_string3);
            values.put("reserve64_1", chatlist.reserve64_1);
            values.put("reserve64_2", chatlist.reserve64_2);
            values.put("reserve64_3", chatlist.reserve64_3);
            values.put("reserve32_1", chatlist.reserve32_1);
            values.put("reserve32_2", chatlist.reserve32_2);
            values.put("reserve32_3", chatlist.reserve32_3);
            values.put("extension", chatlist.extension);

            mChatLists.remove(cl.key);
            mChatLists.put(chatlist.key, chatlist);
            try {
                dbService.mDB.update("chat_list", values, "key=?",
                        new String[]{chatlist.key});
            } catch(Exception e){
                IMLog.error("DBService.addChatList, ex=" + e.getMessage());
            }
        }
    }

    /**
     * A null or empty list does nothing. A single entry is written directly. The nested
     * addChatList calls re-enter the same monitor, which is allowed because synchronized is
     * reentrant.
     */
    public synchronized void addChatLists(ArrayList<ChatListInfo> chatlists) {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.addChatList, mDB is null or is not open");
            return;
        }
        if(chatlists == null || chatlists.isEmpty()){
            return;
        }

        // more than one entry is written in a single transaction
        if(chatlists.size() <= 1){
            for(ChatListInfo chatlist : chatlists){
                addChatList(chatlist);
            }
        } else{
            // Every addChatList call runs inside this one transaction. Each call catches and logs
            // its own database errors, so a failing row does not keep the other rows from being
            // committed.
            dbService.mDB.beginTransaction();

            for(ChatListInfo chatlist : chatlists){
                addChatList(chatlist);
            }

            dbService.mDB.setTransactionSuccessful();
            dbService.mDB.endTransaction();
        }
    }

    /**
     * Only a key that is already cached is updated. An unknown key changes nothing, either in
     * memory or on disk. The cached object is changed before the database write, so it keeps the
     * new status even if that write fails.
     */
    public synchronized void updateStatus(String from, int msgStatus) {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.updateMsgStatus, mDB is null or is not open");
            return;
        }

        ChatListInfo cl = mChatLists.get(from);
        if(cl != null){
            cl.msgStatus = msgStatus;
            ContentValues values = null;
            values = new ContentValues();
            values.put("msgStatus", msgStatus);
            try {
                dbService.mDB.update("chat_list", values, "key=?",
                        new String[]{from});
            } catch(Exception e){
                IMLog.error("DBService.updateMsgStatus, ex=" + e.getMessage());
            }
        }
    }

    /**
     * Same rules as updateStatus: an unknown key is ignored, and the cache is set before the
     * database write is attempted.
     */
    public synchronized void setUnread(String from, int unread) {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.setUnread, mDB is null or is not open");
            return;
        }

        ChatListInfo cl = mChatLists.get(from);
        if(cl != null){
            cl.unread = unread;
            ContentValues values = null;
            values = new ContentValues();
            values.put("unread", unread);
            try {
                dbService.mDB.update("chat_list", values, "key=?",
                        new String[]{from});
            } catch(Exception e){
                IMLog.error("DBService.setUnread, ex=" + e.getMessage());
            }
        }
    }

    /**
     * Returns the cached objects themselves, not clones, so a caller that changes them alters the
     * cache. The list follows HashMap order, not sstamp order.
     */
    public synchronized ArrayList<ChatListInfo> getAllChatList() {
        ArrayList<ChatListInfo> chatLists = new ArrayList<ChatListInfo>();
        for(Map.Entry<String, ChatListInfo> entry : mChatLists.entrySet()){
            chatLists.add(entry.getValue());
        }
        return chatLists;
    }

    /**
     * Returns a clone, so changes made by the caller do not reach the cache. Returns null for an
     * unknown key.
     */
    public synchronized ChatListInfo getChatList(String from) {
        ChatListInfo cl = null;
        if(mChatLists.containsKey(from)){
            cl = mChatLists.get(from).clone();
        }
        return cl;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns clones of the entries whose keys
     * are cached and skips unknown keys, which can leave the list empty.
     */
    public synchronized ArrayList<ChatListInfo> getChatLists(Set<String> fromList) {
        ArrayList<ChatListInfo> clList = null;
        if(fromList != null && !fromList.isEmpty()){
            clList = new ArrayList<ChatListInfo>();
            for(String from : fromList){
                if(mChatLists.containsKey(from)){
                    ChatListInfo cl = mChatLists.get(from).clone();
                    clList.add(cl);
                }
            }
        }
        return clList;
    }

    /**
     * The delete runs even when the key is not cached, so a row that exists only in the table is
     * removed as well. Errors are logged and not rethrown.
     */
    public synchronized void removeChatList(String from) {
        if(dbService.mDB == null || dbService.mDB.isOpen() == false){
            IMLog.error("DBService.removeChatList, mDB is null or is not open");
            return;
        }

        if(mChatLists.containsKey(from)){
            mChatLists.remove(from);
        }

        try {
            dbService.mDB.delete("chat_list", "key=?", new String[]{from});
        } catch(Exception e){
            IMLog.log("DBService.removeChatList, ex=" + e.getMessage());
        }
    }

    /**
     * Sums unread across the cached entries only, as an int. Entries whose rows exist only in the
     * table are not counted.
     */
    public synchronized int getUnreadCnt() {
        int unreadCnt = 0;
        for(Map.Entry<String, ChatListInfo> entry : mChatLists.entrySet()){
            unreadCnt += entry.getValue().unread;
        }
        return unreadCnt;
    }

    private HashMap<String, ChatListInfo> mChatLists = null;
}
