/*
 * Stores one user's instant-messaging data in a single SQLite database and puts a nested helper
 * class in front of each table; several helpers mirror their rows in in-memory maps. DBService is
 * a lazily created singleton. setContext should be called before createDatabase, which opens the
 * file named from uid and appId, builds the chat-list, one-to-one message, group message and
 * sync-read helpers, loads their data and queues a cleanup task. Each helper holds the DBService
 * and reads its package-visible mDB field, so they all share one connection and guard their
 * database work with a null-and-open check on it. The two message helpers cache up to 200 rows per
 * conversation and evict the least recently active conversation once ten are tracked.
 */
package com.sankuai.xm.im.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import com.sankuai.xm.base.util.LruCache;
import com.sankuai.xm.im.GInfoItem;
import com.sankuai.xm.im.GListItem;
import com.sankuai.xm.im.GMemberInfo;
import com.sankuai.xm.im.data.ChatListInfo;
import com.sankuai.xm.im.data.IMSyncReadItem;
import com.sankuai.xm.im.data.MsgCacheInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.db.task.DBClearOldDataTask;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;
import com.sankuai.xm.protobase.ProtoWorker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBService {

    /**
     * Matches the ten-conversation limit that both checkCache methods write as the literal 10.
     */
    private static final int MAX_CACHE_NUM = 10;
    /**
     * Matches the 200-row cap per conversation that loadMsgs, loadGrpMsgs and both reduceCache
     * methods write as the literal 200.
     */
    private static final int LOAD_MSG_COUNT = 200;
    /**
     * Value 1 matches the size test in the batch writers: a list of one item goes through the
     * single-item path, and two or more share one transaction.
     */
    private static final int DB_TRANSCATION_START_LMIMT = 1;

    /**
     * 7*24*60*60*1000 = 604,800,000 ms. The product still fits in an int, so the L on the last
     * factor makes no difference here.
     */
    private static final long SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * 15*24*60*60*1000 = 1,296,000,000 ms, which is still below the int maximum of 2,147,483,647.
     */
    private static final long FIFTEEN_DAYS = 15 * 24 * 60 * 60 * 1000L;
    /**
     * The L on the final factor matters here: the int product 30*24*60*60 = 2,592,000 is widened
     * to long before it is multiplied by 1000L, so the result 2,592,000,000 ms, which is past the
     * int range, stays correct.
     */
    private static final long ONE_MONTH = 30 * 24 * 60 * 60 * 1000L;
    /**
     * 90*24*60*60*1000 = 7,776,000,000 ms. This is the same value as the literal cutoff that both
     * clearOldMsgs methods subtract from the current time.
     */
    private static final long THREE_MONTHS = 90 * 24 * 60 * 60 * 1000L;

    /**
     * Double-checked lazy creation. The first null test skips the lock once the instance exists.
     * The second test, made under the class lock, stops two threads that both passed the first
     * test from each building an instance. The volatile field makes the finished object visible to
     * other threads. If the constructor throws, the exception is logged and null is returned, so
     * callers must be ready for a null result.
     */
    public static DBService getInstance()
    {
        if(sInstance == null)
        {
            // Locks on the class object, the same monitor that releaseInstance uses, so creating
            // the instance and tearing it down cannot overlap.
            synchronized(DBService.class)
            {
                if(sInstance == null)
                {
                    try
                    {
                        sInstance = new DBService();
                        IMLog.log("DBService.getInstance, DBService instance created.");
                    }
                    catch(Exception e)
                    {
                        // Leaves the field null so that the next call tries to create the instance
                        // again.
                        sInstance = null;
                        IMLog.error("DBService.getInstance, exception:" + e.toString());
                    }
                }
            }
        }
        // Can be null if construction failed just now.
        return sInstance;
    }

    /**
     * Closes the database and drops the table helpers through release, then clears the singleton
     * so the next getInstance builds a fresh object. That new object starts with no context, so
     * setContext must be called again, otherwise createDatabase falls back to its fixed path.
     */
    public static void releaseInstance()
    {
        if(sInstance != null)
        {
            synchronized(DBService.class)
            {
                if(sInstance != null)
                {
                    // release runs while the class lock is held and the field still points at the
                    // old instance, so getInstance cannot create a replacement until the cleanup
                    // is done.
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Reads the volatile field without taking the lock, so the answer can change as soon as the
     * method returns.
     */
    public static boolean hasInstance()
    {
        return (sInstance != null);
    }

    /**
     * Does no work. The database is opened later by createDatabase. The constructor is declared to
     * throw, and getInstance catches that and returns null.
     */
    private DBService() throws Exception {

    }

    /**
     * Closes the connection, then empties each cached helper and sets its field to null so that
     * its getter rebuilds it against the next connection. mDB keeps pointing at the closed
     * database, so any helper that still holds this DBService sees isOpen() return false and skips
     * its database work.
     */
    public void release() {
        IMLog.log("DBService.release");
        // A null check alone would not show that the connection is closed. The helpers test
        // isOpen() for that reason.
        if (mDB != null) {
            mDB.close();
        }
        // clear() empties only in-memory state. Nulling the field afterwards makes getMsgTable
        // create a new MsgTable, which runs adjustStatus again on first use.
        if (mMsgTable != null) {
            mMsgTable.clear();
            mMsgTable = null;
        }
        if (mGrpMsgTable != null) {
            mGrpMsgTable.clear();
            mGrpMsgTable = null;
        }
        if (mChatListTable != null) {
            mChatListTable.clear();
            mChatListTable = null;
        }
        if (mGInfoTable != null) {
            mGInfoTable.clear();
            mGInfoTable = null;
        }
        if (mGMemberTable != null) {
            mGMemberTable.clear();
            mGMemberTable = null;
        }
        if (mGListTable != null) {
            mGListTable.clear();
            mGListTable = null;
        }
        if (mGPermitTable != null) {
            mGPermitTable.clear();
            mGPermitTable = null;
        }
        if (mSyncReadTable != null) {
            mSyncReadTable.clear();
            mSyncReadTable = null;
        }
    }

    /**
     * Supplies the files directory used to build the database path, and is passed on to DBHelper.
     * It must be set before createDatabase.
     */
    public void setContext(Context ctx) {
        mContext = ctx;
    }

    @SuppressLint("SdCardPath")
    public synchronized void createDatabase(long uid, short appId) throws Exception {
        // A zero uid fails fast, the exception reaches the caller, and the previous mDB is left as
        // it was.
        if(uid == 0){
            IMLog.error("DBService.createDatabase, uid==0.");
            throw new Exception("DBService.createDatabase with uid==0.");
        }

        // Closes the previous user's connection and drops its cached helpers before the new file
        // is opened, so no cached rows carry over to the next user.
        if (mDB != null) {
            release();
        }

        String dbFile;
        // The file name is uid, a dash, appId, then _im.db. For example, uid 12345 and appId 1
        // give 12345-1_im.db inside the app's files directory.
        if (mContext != null) {
            dbFile = mContext.getFilesDir() + "/" + Long.toString(uid) + "-" + Short.toString(appId) + "_im.db";
        } else {
            IMLog.error("DBService.createDatabase, context==null.");
            // Without a context, a fixed application data directory is used. The file-name part is
            // built the same way as in the branch above.
            dbFile = "/data/data/com.meituan/files/" + Long.toString(uid) + "-" + Short.toString(appId) + "_im.db";
        }
        IMLog.log( "DBService.createDatabase, db file=" + dbFile);
        DBHelper helper = new DBHelper(mContext, dbFile, 2);
        // mDB is assigned before any helper is built. Each helper's loading step reads this field
        // and returns early when it is null or closed.
        mDB = helper.getWritableDatabase();

        // The chat list is read fully into memory here, so getChatListTable returns a populated
        // helper from now on.
        mChatListTable = new ChatListTable(this);
        mChatListTable.loadChatList();
        mMsgTable = new MsgTable(this);
        mMsgTable.adjustStatus();
        // Building both message helpers runs adjustStatus, which rewrites leftover status values
        // in the tables. It does not fill any message cache; those fill on demand.
        mGrpMsgTable = new GrpMsgTable(this);
        mGrpMsgTable.adjustStatus();
        // The sync-read marks are loaded into memory now, so getSyncItem answers from the map
        // without touching the database.
        mSyncReadTable = new IMSyncReadTable(this);
        mSyncReadTable.loadSyncItems();

        // The cleanup task is queued on ProtoWorker with 60000 as the second argument, instead of
        // being run inline. It is queued only after all the eager helpers exist.
        DBClearOldDataTask t = new DBClearOldDataTask();
        ProtoWorker.getInstance().post(t, 60000);
    }

    /**
     * Lazy getter. After release has nulled the field, the first call builds a new MsgTable on the
     * current mDB and runs adjustStatus again.
     */
    public MsgTable getMsgTable() {
        if (mMsgTable == null) {
            mMsgTable = new MsgTable(this);
            mMsgTable.adjustStatus();
        }
        return mMsgTable;
    }

    /**
     * Lazy getter for the group message helper. It also runs adjustStatus when it creates the
     * helper.
     */
    public GrpMsgTable getGrpMsgTable() {
        if (mGrpMsgTable == null) {
            mGrpMsgTable = new GrpMsgTable(this);
            mGrpMsgTable.adjustStatus();
        }
        return mGrpMsgTable;
    }

    /**
     * Lazy getter. A newly created helper reads the whole chat_list table before it is returned.
     */
    public ChatListTable getChatListTable() {
        if (mChatListTable == null) {
            mChatListTable = new ChatListTable(this);
            mChatListTable.loadChatList();
        }
        return mChatListTable;
    }

    /**
     * Lazy getter. The GInfoTable starts with an empty cache; entries arrive through addGInfo,
     * getGInfoFromDB or an explicit loadGInfos call.
     */
    public GInfoTable getGInfoTable() {
        if (mGInfoTable == null) {
            mGInfoTable = new GInfoTable(this);
        }
        return mGInfoTable;
    }

    /**
     * Lazy getter. GMemberTable always reads the table directly, so a new instance needs no
     * loading.
     */
    public GMemberTable getGMemberTable() {
        if (mGMemberTable == null) {
            mGMemberTable = new GMemberTable(this);
        }
        return mGMemberTable;
    }

    /**
     * Lazy getter. A newly created helper loads the glist rows of type 1 into its map.
     */
    public GListTable getGListTable() {
        if (mGListTable == null) {
            mGListTable = new GListTable(this);
            mGListTable.loadGList();
        }
        return mGListTable;
    }

    /**
     * Lazy getter for a helper that keeps no in-memory state.
     */
    public GPermitTable getGPermitTable() {
        if (mGPermitTable == null) {
            mGPermitTable = new GPermitTable(this);
        }
        return mGPermitTable;
    }

    /**
     * Lazy getter. A newly created helper reads every msg_read_sync row into its map.
     */
    public IMSyncReadTable getSyncReadTable() {
        if (mSyncReadTable == null) {
            mSyncReadTable = new IMSyncReadTable(this);
            mSyncReadTable.loadSyncItems();
        }
        return mSyncReadTable;
    }

    /**
     * Lazy getter. release does not reset this field, so the same instance is kept across
     * reconnects; it keeps no cache and reads mService.mDB on each call.
     */
    public GInfoLocalSearchTable getGInfoLocalSearchTable() {
        if (mGInfoLocalSearchTable == null) {
            mGInfoLocalSearchTable = new GInfoLocalSearchTable(this);
        }
        return mGInfoLocalSearchTable;
    }

    /**
     * volatile so that the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile DBService sInstance = null;
    /**
     * Package-visible so the nested helpers can read it directly. It is null until createDatabase
     * runs, and after release it still points at the closed database.
     */
    SQLiteDatabase mDB = null;
    /**
     * Set only through setContext. A new instance starts with null here.
     */
    private Context mContext = null;
    /**
     * Each helper field below is null until its getter or createDatabase builds it, and release
     * sets the fields back to null.
     */
    private MsgTable mMsgTable = null;
    private GrpMsgTable mGrpMsgTable = null;
    private ChatListTable mChatListTable = null;
    private GInfoTable mGInfoTable = null;
    private GMemberTable mGMemberTable = null;
    private GListTable mGListTable = null;
    private GPermitTable mGPermitTable = null;
    private IMSyncReadTable mSyncReadTable = null;
    /**
     * Unlike the fields above, this one is not reset by release.
     */
    private GInfoLocalSearchTable mGInfoLocalSearchTable;

    /**
     * A table of DBService: clear() drops its in-memory state (caches) only; it never deletes database rows.
     */
    public interface ITable {
        void clear();
    }

    /**
     * Conversation list. Each chat_list row is keyed by its key column and mirrored in mChatLists,
     * which loadChatList fills and the writers below keep in step with the table. Reads are served
     * from the map only, so a change made to the table by other means is not seen until a new
     * helper reloads it.
     */
    public static class ChatListTable implements ITable {

        /**
         * Owning service. Every method reads its mDB at call time, so a reconnect is picked up
         * without rebuilding this helper.
         */
        final DBService dbService;

        /**
         * Starts with an empty map; loadChatList has to run to fill it.
         */
        public ChatListTable(DBService dbService){
            this.dbService=dbService;

            mChatLists = new HashMap<String, ChatListInfo>();
        }

        @Override
        public void clear() {
            mChatLists.clear();
        }

        /**
         * Reads every chat_list row into mChatLists keyed by key. The map is not cleared first, so
         * running it again adds to or overwrites entries. A closed database, a null cursor or an
         * empty table leaves the map unchanged. The method is not synchronized, unlike the
         * writers.
         */
        public void loadChatList() {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.loadChatList, mDB is null or is not open");
                return;
            }
            // The rows are ordered by sstamp DESC, but the HashMap does not keep that order, so
            // getAllChatList returns conversations in hash order.
            Cursor cursor = dbService.mDB.query("chat_list", null, null, null, null, null,
                    "sstamp DESC");
            if(cursor == null){
                IMLog.error("DBService.loadChatList, cursor == null for table chat_list");
                return;
            }
            // Returning early on an empty result means the do-while below always starts on a valid
            // row.
            if(cursor.getCount() == 0){
                cursor.close();
                return;
            }
            cursor.moveToFirst();
            // Column indexes are looked up once, outside the loop. getColumnIndex returns -1 for a
            // column that is missing.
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
            // Runs at least once, which is safe because an empty cursor returned above.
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
                // Keyed the same way as the key=? lookups used by addChatList, updateStatus,
                // setUnread and removeChatList.
                mChatLists.put(chatlist.key, chatlist);
            }while(cursor.moveToNext());
            if(cursor != null){
                cursor.close();
            }

            // Logs the map size, which counts entries carried over from an earlier load as well.
            IMLog.log("DBService.loadChatList, size=" + mChatLists.size());
        }

        /**
         * Upserts one conversation. If the key is not in the map, the whole row is inserted.
         * Otherwise every column is written with UPDATE ... WHERE key=?, and the map entry is
         * replaced by the caller's object, so later changes the caller makes to that object show
         * up in the cache. Because every column is written, fields the caller left at their
         * defaults overwrite the stored ones. The map is updated even when the database call
         * throws, since the exception is only logged.
         */
        public synchronized void addChatList(ChatListInfo chatlist) {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.addChatList, mDB is null or is not open");
                return;
            }

            // The choice between insert and update is made from the map alone, not from the table.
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
                    // The exception is only logged. The entry is still added to the map on the
                    // next line.
                    dbService.mDB.insert("chat_list", null, values);
                } catch(Exception e){
                    IMLog.error("DBService.addChatList, e=" + e.getMessage());
                }

                // The caller's object becomes the cached entry, and getAllChatList hands out the
                // same object.
                mChatLists.put(chatlist.key, chatlist);
            } else{
                // Update path. Every column, including key, is written again with the caller's
                // values.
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

                // Removing and then putting the same key leaves exactly one entry, which now holds
                // the caller's object.
                mChatLists.remove(cl.key);
                mChatLists.put(chatlist.key, chatlist);
                try {
                    // The map already holds the new object before this update runs, so a failed
                    // update leaves the map ahead of the table.
                    dbService.mDB.update("chat_list", values, "key=?",
                            new String[]{chatlist.key});
                } catch(Exception e){
                    IMLog.error("DBService.addChatList, ex=" + e.getMessage());
                }
            }
        }

        /**
         * Writes a list through addChatList. A single item goes straight through. Two or more
         * items are wrapped in one transaction, which is marked successful only after the loop, so
         * their rows commit together. A null or empty list does nothing. addChatList synchronizes
         * on this same object, so the nested calls re-enter the lock already held here.
         */
        public synchronized void addChatLists(List<ChatListInfo> chatlists) {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.addChatList, mDB is null or is not open");
                return;
            }
            // Returns before any transaction is started.
            if(chatlists == null || chatlists.isEmpty()){
                return;
            }

            // more than one entry is written in a single transaction
            if(chatlists.size() <= 1){
                for(ChatListInfo chatlist : chatlists){
                    addChatList(chatlist);
                }
            } else{
                // From here until endTransaction, every insert or update that addChatList makes
                // belongs to this one transaction.
                dbService.mDB.beginTransaction();

                for(ChatListInfo chatlist : chatlists){
                    addChatList(chatlist);
                }

                // Marking success and then ending the transaction commits all the rows written in
                // the loop.
                dbService.mDB.setTransactionSuccessful();
                dbService.mDB.endTransaction();
            }
        }

        /**
         * Changes only msgStatus, both in the cached entry and in the row with that key. If the
         * key is not in the map, the call does nothing, even when the table has a row with that
         * key.
         */
        public synchronized void updateStatus(String from, int msgStatus) {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.updateMsgStatus, mDB is null or is not open");
                return;
            }

            // Looking the key up in the map first is what limits this method to conversations
            // already cached.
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
         * Sets the unread count that getUnreadCnt sums up, in both the cached entry and the table.
         * As with updateStatus, a key that is not cached is ignored.
         */
        public synchronized void setUnread(String from, int unread) {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.setUnread, mDB is null or is not open");
                return;
            }

            // If the cached entry is missing, neither the map nor the table is touched.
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
         * Returns a new list holding the map's own objects in hash order. They are not cloned, so
         * changing an element changes the cached entry. getChatList and getChatLists return
         * clone() results instead.
         */
        public synchronized ArrayList<ChatListInfo> getAllChatList() {
            ArrayList<ChatListInfo> chatLists = new ArrayList<ChatListInfo>();
            for(Map.Entry<String, ChatListInfo> entry : mChatLists.entrySet()){
                chatLists.add(entry.getValue());
            }
            return chatLists;
        }

        /**
         * Returns clone() of the cached entry, or null when the key is absent. Only the map is
         * consulted.
         */
        public synchronized ChatListInfo getChatList(String from) {
            ChatListInfo cl = null;
            if(mChatLists.containsKey(from)){
                cl = mChatLists.get(from).clone();
            }
            return cl;
        }

        /**
         * Returns null, not an empty list, when the set is null or empty. Keys that are not in the
         * map are skipped, so the result can be shorter than the set; for example, three keys with
         * one unknown give two entries.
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
         * Removes the map entry and deletes the table row. If the database is closed, the method
         * returns before touching the map.
         */
        public synchronized void removeChatList(String from) {
            if(dbService.mDB == null || dbService.mDB.isOpen() == false){
                IMLog.error("DBService.removeChatList, mDB is null or is not open");
                return;
            }

            // The containsKey test just avoids a remove call on an absent key; HashMap.remove
            // would also accept one.
            if(mChatLists.containsKey(from)){
                mChatLists.remove(from);
            }

            // The delete runs whether or not the key was cached, so a row that exists only in the
            // table is removed too.
            try {
                dbService.mDB.delete("chat_list", "key=?", new String[]{from});
            } catch(Exception e){
                IMLog.log("DBService.removeChatList, ex=" + e.getMessage());
            }
        }

        /**
         * Sums unread over every cached conversation. For example, entries with 2, 0 and 5 give 7.
         * The sum is an int.
         */
        public synchronized int getUnreadCnt() {
            int unreadCnt = 0;
            for(Map.Entry<String, ChatListInfo> entry : mChatLists.entrySet()){
                unreadCnt += entry.getValue().unread;
            }
            return unreadCnt;
        }

        /**
         * Maps key to conversation. The synchronized methods of this helper are the ones that
         * guard it.
         */
        private HashMap<String, ChatListInfo> mChatLists = null;
    }

    /**
     * Search text for each group, kept in the ginfo_local_search table and used to find ginfo rows
     * by keyword. Nothing is cached, so clear has nothing to do and every call goes to the table.
     * None of its methods are synchronized.
     */
    public static class GInfoLocalSearchTable
      implements ITable
    {
      /**
       * Owning service. Each method rechecks mService.mDB before using it.
       */
      final DBService mService;

      public GInfoLocalSearchTable(DBService service)
      {
        this.mService = service;
      }

      @Override
      public void clear() {}

      /**
       * Returns every (gid, content) pair in the table. A closed database, a null cursor, an empty
       * table or a missing gid column all give an empty list, never null. Each row is also written
       * to the debug log.
       */
      public List<Pair<Long, String>> getAll()
      {
        List<Pair<Long, String>> list = new ArrayList<>();
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService GInfoLocalSearchTable getALl mDB is null");
          return list;
        }
        // No selection, so the whole table is read.
        Cursor cursor = this.mService.mDB.query("ginfo_local_search", null, null, null, null, null, null, null);
        if (cursor == null)
        {
          IMLog.error("DBService GInfoLocalSearchTable getALl cursor is null");
          return list;
        }
        // An empty table returns before moveToFirst, so the do-while below starts on a real row.
        if (cursor.getCount() == 0)
        {
          IMLog.error("DBService GInfoLocalSearchTable getALl cursor count is 0");
          cursor.close();
          return list;
        }
        cursor.moveToFirst();
        int gidColumn = cursor.getColumnIndex("gid");
        int contentColumn = cursor.getColumnIndex("content");
        // Without a gid column the pairs cannot be keyed, so the cursor is closed and an empty
        // list is returned.
        if (gidColumn < 0)
        {
          IMLog.error("DBService GInfoLocalSearchTable getALl col_uid < 0");
          cursor.close();
          return list;
        }
        do
        {
          long gid = cursor.getLong(gidColumn);
          String content = cursor.getString(contentColumn);
          Log.d("Tobin", "DBService GInfoLocalSearchTable getALl uid: " + gid + " content: " + content);
          list.add(Pair.create(Long.valueOf(gid), content));
        } while (cursor.moveToNext());
        if (cursor != null) {
          cursor.close();
        }
        return list;
      }

      /**
       * Writes one pair with insertWithOnConflict. gid must be positive and content non-empty;
       * otherwise only an error is logged. The return value, a row id or -1, is only logged.
       */
      public void update(long gid, String content)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable update mDB is null or is not open");
          return;
        }
        // Both checks are made before any values are built, so a rejected call has no effect on
        // the table.
        if ((gid <= 0L) || (TextUtils.isEmpty(content)))
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable update gid<=0 or content is empty");
          return;
        }
        try
        {
          // Runs inside try, so a failing insert is logged and does not propagate.
          ContentValues values = new ContentValues();
          values.put("gid", Long.valueOf(gid));
          values.put("content", content);
          // conflict algorithm 5: replace the existing row
          Log.d("Tobin", "GInfoLocalSearchTable update ret: " + this.mService.mDB.insertWithOnConflict("ginfo_local_search", null, values, 5));
        }
        catch (Exception e)
        {
          Log.e("Tobin", "GInfoLocalSearchTable update exception: " + e);
        }
      }

      /**
       * Writes every (gid, content) pair of the map. One pair goes through update, which skips a
       * gid <= 0 or empty content; more pairs are written as given, in one transaction, each
       * replacing the gid's earlier row. A null or empty map does nothing.
       */
      public void updateBatch(HashMap<Long, String> datas)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable updateBatch mDB is null or is not open");
          return;
        }
        if ((datas == null) || (datas.isEmpty()))
        {
          return;
        }
        // With a single entry the call goes through update, which applies the gid and content
        // checks.
        if (datas.size() <= 1)
        {
          for (Map.Entry<Long, String> item : datas.entrySet())
          {
            update(item.getKey().longValue(), item.getValue());
          }
          return;
        }
        try
        {
          // beginTransaction is called inside the try. If any row throws, setTransactionSuccessful
          // is never reached, and the endTransaction in finally rolls back every row of the batch.
          this.mService.mDB.beginTransaction();
          for (Map.Entry<Long, String> item : datas.entrySet())
          {
            ContentValues values = new ContentValues();
            values.put("gid", item.getKey());
            values.put("content", item.getValue());
            this.mService.mDB.insertWithOnConflict("ginfo_local_search", null, values, 5);
          }
          this.mService.mDB.setTransactionSuccessful();
        }
        catch (Exception e)
        {
          Log.e("Tobin", "GInfoLocalSearchTable updateBatch exception: " + e);
        }
        finally
        {
          // Checking inTransaction() before ending the transaction keeps the finally block from
          // ending a transaction that was never begun, for example when beginTransaction itself
          // threw.
          if (this.mService.mDB.inTransaction())
          {
            this.mService.mDB.endTransaction();
          }
        }
      }

      /**
       * Deletes the rows for the gid. A non-positive gid is rejected with a log line. A failed
       * delete is logged, not thrown.
       */
      public void remove(long gid)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable remove mDB is null or is not open");
          return;
        }
        if (gid <= 0L)
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable remove gid<=0");
          return;
        }
        try
        {
          this.mService.mDB.delete("ginfo_local_search", "gid=?", new String[] { String.valueOf(gid) });
        }
        catch (Exception e)
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable remove exception: " + e);
        }
      }

      /**
       * Deletes every row of ginfo_local_search and leaves the ginfo table alone.
       */
      public void removeAll()
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          Log.e("Tobin", "DBService GInfoLocalSearchTable removeAll mDB is null or is not open");
          return;
        }
        // A null whereClause makes delete remove all rows.
        this.mService.mDB.delete("ginfo_local_search", null, null);
      }

      /**
       * Finds the ginfo rows whose gid has search content containing the keyword, using a subquery
       * on ginfo_local_search. Results come from ginfo, so a gid with search text but no ginfo row
       * is not returned. An empty keyword or a closed database gives an empty list. The items are
       * built fresh and are not added to GInfoTable's cache.
       */
      public List<GInfoItem> search(String keyword)
      {
        List<GInfoItem> list = new ArrayList<>();
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService GInfoLocalSearchTable search mDB is null or is not open");
          return list;
        }
        if (TextUtils.isEmpty(keyword))
        {
          IMLog.error("DBService GInfoLocalSearchTable search param is null or empty");
          return list;
        }
        // Single quotes are doubled so the keyword stays inside the literal; for example, ab'c
        // becomes LIKE '%ab''c%'. The characters % and _ are not escaped, so they act as LIKE
        // wildcards.
        String sql = "SELECT * FROM ginfo WHERE gid IN (SELECT gid FROM ginfo_local_search WHERE content LIKE '%" + keyword.replace("'", "''") + "%')";
        // rawQuery is given no selection arguments because the keyword is already embedded in the
        // SQL text.
        Cursor cursor = this.mService.mDB.rawQuery(sql, null);
        if (cursor == null)
        {
          IMLog.error("DBService GInfoLocalSearchTable search cursor is null");
          return list;
        }
        if (cursor.getCount() == 0)
        {
          IMLog.error("DBService GInfoLocalSearchTable search cursor count is 0");
          cursor.close();
          return list;
        }
        cursor.moveToFirst();
        int gidColumn = cursor.getColumnIndex("gid");
        int statusColumn = cursor.getColumnIndex("status");
        int ctsColumn = cursor.getColumnIndex("cts");
        int utsColumn = cursor.getColumnIndex("uts");
        int nameColumn = cursor.getColumnIndex("name");
        int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
        int infoColumn = cursor.getColumnIndex("info");
        int queryTsColumn = cursor.getColumnIndex("queryTs");
        int jsonExtColumn = cursor.getColumnIndex("jsonExt");
        // The gid column decides whether the rows can be read at all; the other columns are not
        // checked.
        if (gidColumn < 0)
        {
          IMLog.error("DBService GInfoLocalSearchTable search, col_uid<0, return");
          cursor.close();
          return null;
        }
        // Each matching row becomes a new GInfoItem in the result list.
        do
        {
          GInfoItem item = new GInfoItem();
          item.gid = cursor.getLong(gidColumn);
          item.status = cursor.getShort(statusColumn);
          item.cts = cursor.getLong(ctsColumn);
          item.uts = cursor.getLong(utsColumn);
          item.name = cursor.getString(nameColumn);
          item.avatarUrl = cursor.getString(avatarUrlColumn);
          item.info = cursor.getString(infoColumn);
          item.queryTs = cursor.getLong(queryTsColumn);
          item.jsonExt = cursor.getString(jsonExtColumn);
          list.add(item);
        } while (cursor.moveToNext());
        if (cursor != null) {
          cursor.close();
        }
        return list;
      }
    }

    /**
     * Group information in the ginfo table, cached by gid in an LruCache. addGInfo inserts gids it
     * has not cached and updates cached ones field by field, according to item.flag. getGInfo
     * serves from the cache and falls back to the table, caching what it reads. Whether a gid
     * counts as new is decided by the cache alone, so a row that is in the table but not in the
     * cache goes down the insert path.
     */
    public static class GInfoTable
      implements ITable
    {
      public static final int MAX_ITEM_COUNT = 1000;
      /**
       * 86,400,000 ms is 24 hours, the same span that clearOldDatas writes as a literal.
       */
      private static final int max_milis_to_delete = 86400000;
      final DBService mService;
      /**
       * Maps gid to item. The cached objects are the ones callers passed in or received from
       * getGInfo.
       */
      private LruCache<Long, GInfoItem> mGInfos;

      /**
       * The constructor only creates the cache; nothing is loaded here.
       */
      public GInfoTable(DBService service)
      {
        this.mService = service;
        this.mGInfos = new LruCache<>(307200);
      }

      /**
       * Ignores a null item and gid 0. For a gid that is not cached, all columns are inserted and
       * the item object itself is cached. For a cached gid, only the fields whose flag bit is set
       * are copied onto the cached object and into an UPDATE on that gid: 0x1 name, 0x2 info, 0x4
       * avatarUrl, 0x8 status, 0x10 cts, 0x20 uts, 0x40 jsonExt. queryTs is written whenever it is
       * non-zero, whatever the flag says.
       */
      public synchronized void addGInfo(GInfoItem item)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService.addGInfo, mDB is null or is not open");
          return;
        }
        // Only the item test can fire here, since mDB was already checked above. A null item is
        // dropped without logging.
        if ((item == null) || (this.mService.mDB == null)) {
          return;
        }
        // gid 0 is rejected before the cache is consulted.
        if (item.gid == 0L)
        {
          IMLog.error("DBService.addGInfo, invalid gid=" + item.gid);
          return;
        }
        // A cache miss sends the item down the insert path, even when the table already has a row
        // for this gid.
        GInfoItem cachedItem = this.mGInfos.get(item.gid);
        if (cachedItem == null)
        {
          ContentValues values = new ContentValues();
          values.put("gid", Long.valueOf(item.gid));
          values.put("status", Short.valueOf(item.status));
          values.put("cts", Long.valueOf(item.cts));
          values.put("uts", Long.valueOf(item.uts));
          values.put("name", item.name);
          values.put("avatarUrl", item.avatarUrl);
          values.put("info", item.info);
          values.put("queryTs", Long.valueOf(item.queryTs));
          values.put("jsonExt", item.jsonExt);
          try
          {
            this.mService.mDB.insert("ginfo", null, values);
          }
          catch (Exception e)
          {
            IMLog.error("DBService.addGInfo, e=" + e.getMessage());
          }
          // The item is cached even if the insert threw, because the exception is only logged.
          this.mGInfos.put(item.gid, item);
          return;
        }
        // Existing entry: only the fields marked in item.flag are written
        ContentValues values = new ContentValues();
        // Putting gid in the values rewrites the key column with the same value and keeps the
        // values non-empty even when no flag bit is set.
        values.put("gid", Long.valueOf(item.gid));
        // Status 3 replaces the whole flag with 8, so only status is written and any other bits
        // the caller set are dropped. For example, flag 0x9 (name and status) with status 3
        // becomes 0x8, and the name is not updated.
        if (item.status == 3) {
          item.flag = 8;
        }
        if ((item.flag & 0x8) != 0)
        {
          values.put("status", Short.valueOf(item.status));
          cachedItem.status = item.status;
        }
        if ((item.flag & 0x10) != 0)
        {
          values.put("cts", Long.valueOf(item.cts));
          cachedItem.cts = item.cts;
        }
        if ((item.flag & 0x20) != 0)
        {
          values.put("uts", Long.valueOf(item.uts));
          cachedItem.uts = item.uts;
        }
        if ((item.flag & 0x1) != 0)
        {
          values.put("name", item.name);
          cachedItem.name = item.name;
        }
        if ((item.flag & 0x2) != 0)
        {
          values.put("info", item.info);
          cachedItem.info = item.info;
        }
        if ((item.flag & 0x4) != 0)
        {
          values.put("avatarUrl", item.avatarUrl);
          cachedItem.avatarUrl = item.avatarUrl;
        }
        // queryTs depends on being non-zero rather than on a flag bit, so this path can never set
        // it back to 0.
        if (item.queryTs != 0L)
        {
          values.put("queryTs", Long.valueOf(item.queryTs));
          cachedItem.queryTs = item.queryTs;
        }
        if ((item.flag & 0x40) != 0)
        {
          values.put("jsonExt", item.jsonExt);
          cachedItem.jsonExt = item.jsonExt;
        }
        // This update is not inside a try block, so a database exception propagates to the caller.
        // Inside addGInfos that exception is caught there and rolls back the whole batch.
        this.mService.mDB.update("ginfo", values, "gid=?", new String[] { Long.toString(item.gid) });
      }

      /**
       * Writes a collection through addGInfo. With two or more items they share one transaction,
       * which is marked successful only after every item, so an exception from any item rolls back
       * all the rows. Changes already applied to the cache before the failure stay in the cache.
       */
      public synchronized void addGInfos(Collection<GInfoItem> collection)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService.addGInfo, mDB is null or is not open");
          return;
        }
        if ((collection == null) || (collection.isEmpty())) {
          return;
        }
        // A single item is written without a transaction.
        if (collection.size() <= 1)
        {
          for (GInfoItem item : collection) {
            addGInfo(item);
          }
          return;
        }
        // beginTransaction comes before the try, and the finally block ends the transaction only
        // if it is still active.
        this.mService.mDB.beginTransaction();
        try
        {
          for (GInfoItem item : collection) {
            addGInfo(item);
          }
          this.mService.mDB.setTransactionSuccessful();
        }
        catch (Exception e)
        {
          IMLog.error("DBService.addGInfo, e=" + e.getMessage());
        }
        finally
        {
          if (this.mService.mDB.inTransaction()) {
            this.mService.mDB.endTransaction();
          }
        }
      }

      /**
       * evictAll empties the cache; the ginfo rows remain.
       */
      @Override
      public synchronized void clear()
      {
        this.mGInfos.evictAll();
      }

      /**
       * Deletes the ginfo rows whose queryTs is more than a day old. For example, with now =
       * 200,000,000 the rows with queryTs below 113,600,000 are deleted. The cache is left as it
       * is, so getGInfo can still return a deleted group until that entry is evicted.
       */
      public void clearOldDatas()
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService clearOldDatas, mDB is null or is not open");
          return;
        }
        long now = System.currentTimeMillis();
        // The number of deleted rows is only written to the debug log.
        Log.d("Tobin", "DBService clearOldDatas ret: " + this.mService.mDB.delete("ginfo", " queryTs < ?", new String[] { String.valueOf(now - 86400000L) }));
      }

      /**
       * Counts every ginfo row with COUNT(*). Returns 0 when the database is closed or there is no
       * cursor.
       */
      public int getDataCount()
      {
        int count = 0;
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen()))
        {
          IMLog.error("DBService getDataCount, mDB is null");
          return count;
        }
        // An aggregate query, so the result is read from column 0 of the first row.
        Cursor cursor = this.mService.mDB.rawQuery("SELECT COUNT(*) FROM ginfo", null);
        if (cursor == null)
        {
          IMLog.error("DBService getDataCount, cursor == null for table uinfo");
          return count;
        }
        if (cursor.getCount() == 0)
        {
          IMLog.error("DBService getDataCount, rows==0");
          cursor.close();
          return count;
        }
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
      }

      /**
       * Returns the cached object itself, not a copy, so changes the caller makes alter the cache.
       * On a miss it reads the table, and that read also caches the result. Returns null when
       * neither the cache nor the table has the gid.
       */
      public synchronized GInfoItem getGInfo(long gid)
      {
        GInfoItem item = this.mGInfos.get(gid);
        // A miss falls through to getGInfoFromDB while this lock is still held, which is fine
        // because that method is synchronized on the same object.
        if (item == null) {
          return getGInfoFromDB(gid);
        }
        return item;
      }

      /**
       * Reads the first row for the gid and caches it, replacing any cached entry for that gid.
       * Returns null for a closed database, a null cursor, no matching row or a missing gid
       * column.
       */
      public synchronized GInfoItem getGInfoFromDB(long gid)
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
          return null;
        }
        // The selection argument is the gid as decimal text.
        Cursor cursor = this.mService.mDB.query("ginfo", null, "gid=?", new String[] { Long.toString(gid) }, null, null, null, null);
        if (cursor == null)
        {
          IMLog.error("DBService.getGInfoFromDB, cursor == null for table ginfo");
          return null;
        }
        if (cursor.getCount() == 0)
        {
          cursor.close();
          return null;
        }
        cursor.moveToFirst();
        int gidColumn = cursor.getColumnIndex("gid");
        int statusColumn = cursor.getColumnIndex("status");
        int ctsColumn = cursor.getColumnIndex("cts");
        int utsColumn = cursor.getColumnIndex("uts");
        int nameColumn = cursor.getColumnIndex("name");
        int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
        int infoColumn = cursor.getColumnIndex("info");
        int queryTsColumn = cursor.getColumnIndex("queryTs");
        int jsonExtColumn = cursor.getColumnIndex("jsonExt");
        if (gidColumn < 0)
        {
          IMLog.error("DBService.getGInfoFromDB, col_uid<0, return");
          cursor.close();
          return null;
        }
        GInfoItem item = new GInfoItem();
        item.gid = cursor.getLong(gidColumn);
        item.status = cursor.getShort(statusColumn);
        item.cts = cursor.getLong(ctsColumn);
        item.uts = cursor.getLong(utsColumn);
        item.name = cursor.getString(nameColumn);
        item.avatarUrl = cursor.getString(avatarUrlColumn);
        item.info = cursor.getString(infoColumn);
        item.queryTs = cursor.getLong(queryTsColumn);
        item.jsonExt = cursor.getString(jsonExtColumn);
        // The old entry is removed before the new object is put, so the cache ends up holding the
        // row just read.
        if (this.mGInfos.get(item.gid) != null) {
          this.mGInfos.remove(item.gid);
        }
        this.mGInfos.put(item.gid, item);
        if (cursor != null) {
          cursor.close();
        }
        return item;
      }

      /**
       * Puts every ginfo row into the cache. Returns false only when the database is closed or the
       * query gives no cursor; an empty table or a missing gid column still returns true. queryTs
       * is not read here, so items loaded this way do not get their queryTs from the table.
       */
      public synchronized boolean loadGInfos()
      {
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
          return false;
        }
        Cursor cursor = this.mService.mDB.query("ginfo", null, null, null, null, null, null, null);
        if (cursor == null)
        {
          IMLog.error("DBService.loadGInfos, cursor == null for table ginfo");
          return false;
        }
        // An empty table counts as a successful load.
        if (cursor.getCount() == 0)
        {
          IMLog.error("DBService.loadGInfos, rows==0");
          cursor.close();
          return true;
        }
        cursor.moveToFirst();
        int gidColumn = cursor.getColumnIndex("gid");
        int statusColumn = cursor.getColumnIndex("status");
        int ctsColumn = cursor.getColumnIndex("cts");
        int utsColumn = cursor.getColumnIndex("uts");
        int nameColumn = cursor.getColumnIndex("name");
        int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
        int infoColumn = cursor.getColumnIndex("info");
        int jsonExtColumn = cursor.getColumnIndex("jsonExt");
        // A missing gid column is logged but still reported as success.
        if (gidColumn < 0)
        {
          IMLog.error("DBService.loadGInfos, col_uid<0, return");
          cursor.close();
          return true;
        }
        do
        {
          GInfoItem item = new GInfoItem();
          item.gid = cursor.getLong(gidColumn);
          item.status = cursor.getShort(statusColumn);
          item.cts = cursor.getLong(ctsColumn);
          item.uts = cursor.getLong(utsColumn);
          item.name = cursor.getString(nameColumn);
          item.avatarUrl = cursor.getString(avatarUrlColumn);
          item.info = cursor.getString(infoColumn);
          item.jsonExt = cursor.getString(jsonExtColumn);
          this.mGInfos.put(item.gid, item);
        } while (cursor.moveToNext());
        if (cursor != null) {
          cursor.close();
        }
        IMLog.log("DBService.loadGInfos, size=" + this.mGInfos.size());
        return true;
      }

      /**
       * Returns the groups the user belongs to, using the distinct gids that gmember lists for
       * that uid. A non-positive uid gives an empty list, but a closed database gives null, so
       * callers need to handle both. The results are not cached.
       */
      public List<GInfoItem> search(long uid)
      {
        List<GInfoItem> list = new ArrayList<>();
        // The uid is checked before the database state, so uid 0 returns an empty list even when
        // the database is closed.
        if (uid <= 0L) {
          return list;
        }
        // This is the only early return in this method that gives null.
        if ((this.mService.mDB == null) || (!this.mService.mDB.isOpen())) {
          return null;
        }
        // uid is a positive long here, so concatenating it puts only digits into the SQL.
        String sql = "SELECT * FROM ginfo WHERE gid IN (SELECT DISTINCT gid FROM gmember WHERE uid=" + uid + ")";
        Cursor cursor = this.mService.mDB.rawQuery(sql, null);
        if (cursor == null)
        {
          IMLog.error("DBService.search, cursor == null for table ginfo");
          return list;
        }
        if (cursor.getCount() == 0)
        {
          cursor.close();
          return list;
        }
        cursor.moveToFirst();
        int gidColumn = cursor.getColumnIndex("gid");
        int statusColumn = cursor.getColumnIndex("status");
        int ctsColumn = cursor.getColumnIndex("cts");
        int utsColumn = cursor.getColumnIndex("uts");
        int nameColumn = cursor.getColumnIndex("name");
        int avatarUrlColumn = cursor.getColumnIndex("avatarUrl");
        int infoColumn = cursor.getColumnIndex("info");
        int queryTsColumn = cursor.getColumnIndex("queryTs");
        int jsonExtColumn = cursor.getColumnIndex("jsonExt");
        if (gidColumn < 0)
        {
          IMLog.error("DBService.search, col_uid<0, return");
          cursor.close();
          return list;
        }
        do
        {
          GInfoItem item = new GInfoItem();
          item.gid = cursor.getLong(gidColumn);
          item.status = cursor.getShort(statusColumn);
          item.cts = cursor.getLong(ctsColumn);
          item.uts = cursor.getLong(utsColumn);
          item.name = cursor.getString(nameColumn);
          item.avatarUrl = cursor.getString(avatarUrlColumn);
          item.info = cursor.getString(infoColumn);
          item.queryTs = cursor.getLong(queryTsColumn);
          item.jsonExt = cursor.getString(jsonExtColumn);
          list.add(item);
        } while (cursor.moveToNext());
        if (cursor != null) {
          cursor.close();
        }
        return list;
      }
    }

    /**
     * The user's group list in the glist table, mirrored in mGList keyed by gid. loadGList reads
     * only rows of type 1. addGList and replaceGList insert items of any type. addGListItem treats
     * type 0 as removal.
     */
    public static class GListTable implements ITable
    {
    	final DBService dbService;
    	/**
    	 * Maps gid to list item; the synchronized methods guard it.
    	 */
    	private HashMap<Long, GListItem> mGList;

    	/**
    	 * Starts with an empty map; loadGList fills it.
    	 */
    	public GListTable(DBService dbService)
    	{
    		this.dbService = dbService;
    		mGList = new HashMap<Long, GListItem>();
    	}

    	@Override
    	public void clear()
    	{
    		if(mGList != null)
    		{
    			mGList.clear();
    		}
    	}

    	/**
    	 * Fills mGList from the glist rows with type = 1, without clearing the map first. Returns
    	 * true when the query ran, including when it found no rows or no gid column. Returns false
    	 * for a closed database or a null cursor.
    	 */
    	public synchronized boolean loadGList()
    	{
    		boolean b = false;

    		// b starts as false, so this early return reports a failure.
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return b;
    		}

    		// A null column list selects all columns.
    		String[] columns = null;
    		String selection = "type=?";
    		String[] selectionArgs = new String[1];
    		selectionArgs[0] = Integer.toString(1);

    		Cursor cursor = dbService.mDB.query(
    				"glist",
    				columns, selection, selectionArgs, null, null, null, null);
    		// A null cursor leaves b false, and the method returns false.
    		if (cursor == null)
    		{
    			IMLog.error("DBService.loadGList, cursor == null for table msg_info");
    		}
    		else if (cursor.getCount() == 0)
    		{
    			IMLog.error("DBService.loadGList, rows==0");
    			cursor.close();
    			b = true;
    		}
    		else
    		{
    			// cursor.getCount() > 0
    			cursor.moveToFirst();

    			int col_clm_id = cursor.getColumnIndex("gid");
    			int col_jts = cursor.getColumnIndex("jts");
    			int col_type = cursor.getColumnIndex("type");
    			// col_msgRead holds the index of the name column.
    			int col_msgRead = cursor.getColumnIndex("name");

    			// A missing gid column is logged and still reported as success.
    			if (col_clm_id < 0)
    			{
    				IMLog.error("DBService.loadGList, col_gid<0, return");
    				cursor.close();
    				b = true;
    			}
    			else
    			{
    				GListItem gli;

    				// Reads the current row, then advances, and stops when moveToNext reports no
    				// more rows. The first row is guaranteed to exist because getCount() was
    				// positive.
    				while (true)
    				{
    					gli = new GListItem();
    					gli.gid = cursor.getLong(col_clm_id);
    					gli.jts = cursor.getLong(col_jts);
    					gli.type = cursor.getShort(col_type);
    					gli.name = cursor.getString(col_msgRead);
    					mGList.put(gli.gid, gli);

    					if (cursor.moveToNext() == false)
    						break;
    				}

    				if (cursor != null)
    				{
    					cursor.close();
    				}

    				b = true;
    			}
    		}

    		return b;
    	}

    	/**
    	 * Inserts, inside one transaction, each item whose gid is not yet in the map. Gids already
    	 * cached are skipped and not updated. If a gid appears twice in the list, it is inserted
    	 * once, because the first put makes the second containsKey true. A failed insert is logged
    	 * and the item is still cached. Even a single item uses the transaction.
    	 */
    	public synchronized void addGList(ArrayList<GListItem> gls)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}
    		if(gls == null || gls.isEmpty())
    		{
    			return;
    		}

    		// One transaction for the whole list, with no single-item shortcut.
    		dbService.mDB.beginTransaction();

    		for(GListItem gi:gls)
    		{
    			// The map decides whether an item is new; the table is not queried.
    			if(!mGList.containsKey(gi.gid))
    			{
    				try
    				{
    					ContentValues cv = new ContentValues();
    					cv.put("gid", Long.valueOf(gi.gid));
    					cv.put("jts", Long.valueOf(gi.jts));
    					cv.put("type", Short.valueOf(gi.type));
    					cv.put("name", gi.name);
    					dbService.mDB.insert("glist", null, cv);
    				}
    				catch (Exception ex)
    				{
    					IMLog.error("DBService.GListTable.addGList, ex=" + ex.getMessage());
    				}
    				// The item is cached whether or not the insert succeeded.
    				mGList.put(gi.gid, gi);
    			}

    		}

    		// Marking success before ending commits every insert made in the loop.
    		dbService.mDB.setTransactionSuccessful();
    		dbService.mDB.endTransaction();
    	}
    	/**
    	 * Upsert keyed by gid, with type 0 meaning removal. A new gid with type 0 is ignored. A
    	 * new gid with any other type is inserted and cached. A known gid with a non-zero type
    	 * rewrites all four columns, and only jts and type are copied into the cached object, so
    	 * the cached name stays as it was. A known gid with type 0 has its row and map entry
    	 * removed.
    	 */
    	public synchronized void addGListItem(GListItem item)
    	{

    		GListItem gli;
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		gli = mGList.get(item.gid);


    		// The map decides whether this is a new or a known group.
    		if(gli == null)
    		{
    			// A group that is not yet listed and has type 0 is neither written nor cached.
    			if(item.type == 0)
    			{
    				IMLog.error("DBService.GListTable.addGListItem, no need add this group (type = 0) to glist db");
    			}
    			else
    			{
    				ContentValues cv = new ContentValues();
    				cv.put("gid", Long.valueOf(item.gid));
    				cv.put("jts", Long.valueOf(item.jts));
    				cv.put("type", Short.valueOf(item.type));
    				cv.put("name", item.name);

    				try
    				{
    					dbService.mDB.insert("glist", null, cv);
    				}
    				catch (Exception ex)
    				{
    					IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
    				}

    				mGList.put(item.gid, item);
    			}
    		}
    		else
    		{
    		    // A non-zero type updates the existing row in place.
    		    if(item.type != 0){
    		        ContentValues cv = new ContentValues();
    	            cv.put("gid", Long.valueOf(item.gid));
    	            cv.put("jts", Long.valueOf(item.jts));
    	            cv.put("type", Short.valueOf(item.type));
    	            cv.put("name", item.name);

    	            try{
    	                dbService.mDB.update("glist", cv, "gid=?", new String[]{Long.toString(item.gid)});
    	            }catch(Exception ex){
    	                IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
    	            }
    	            // The cached object is edited in place rather than replaced by the caller's
    	            // item.
    	            gli.jts = item.jts;
    	            gli.type = item.type;
    		    }else{
    		        // Type 0 for a known group removes both the row and the cached entry.
    		        try
                    {
    		            dbService.mDB.delete("glist", "gid=?", new String[]{Long.toString(item.gid)});
                    }
                    catch (Exception ex)
                    {
                        IMLog.error("DBService.GListTable.addGListItem, ex=" + ex.getMessage());
                    }
    		        mGList.remove(item.gid);
    		    }        
    		}
    	}

    	/**
    	 * Removes the entry from the map even when the database is closed; the row is deleted only
    	 * when the database is open.
    	 */
    	public synchronized void deleteGListItem(long gid)
    	{
    		if(mGList.containsKey(gid))
    		{
    			mGList.remove(gid);
    		}
    		// The map has already been changed by this point, whatever the database state.
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}
    		else
    		{
    			try{
    				dbService.mDB.delete("glist", "gid=?", new String[]{Long.toString(gid)});
    			}catch(Exception e){
    				IMLog.error("DBService.GListTable.deleteGListItem, ex=" +e.getMessage());
    			}
    		}
    	}

    	/**
    	 * Returns a new list of the cached objects themselves, in hash order.
    	 */
    	public synchronized ArrayList<GListItem> getGList()
    	{
    		ArrayList<GListItem> list = new ArrayList<GListItem>();
    		GListItem gli;
    		Iterator<Map.Entry<Long, GListItem>> it = mGList.entrySet().iterator();

    		while (it.hasNext())
    		{
    			gli = it.next().getValue();
    			list.add(gli);
    		}

    		return list;
    	}

    	/**
    	 * Returns the cached object or null. The containsKey test gives the same result as a plain
    	 * get on this HashMap.
    	 */
    	public synchronized GListItem getGListItem(long gid)
    	{
    		return mGList.containsKey(gid) == true ? mGList.get(gid):null;
    	}

    	/**
    	 * Deletes every glist row and empties the map, then inserts the given items once per gid.
    	 * A null or empty list returns before anything is deleted, so this method cannot empty the
    	 * list; clearGList does that. Each failed insert is logged and the item is still cached.
    	 * No transaction is used.
    	 */
    	public synchronized void replaceGList(ArrayList<GListItem> gls)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}
    		// This check comes before the delete, so an empty argument keeps the current list.
    		if(gls == null || gls.isEmpty())
    		{
    			return;
    		}

    		try
    		{
    			// A null whereClause deletes every row.
    			dbService.mDB.delete("glist", null, null);
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GListTable.replaceGList, ex=" + ex.getMessage());
    		}


    		// The map is emptied even if the delete above threw.
    		mGList.clear();

    		// Duplicates within the argument are inserted only once, because the map is checked
    		// before each insert.
    		for(GListItem gi:gls)
    		{
    			if(!mGList.containsKey(gi.gid))
    			{
    				try
    				{
    					ContentValues cv = new ContentValues();
    					cv.put("gid", Long.valueOf(gi.gid));
    					cv.put("jts", Long.valueOf(gi.jts));
    					cv.put("type", Short.valueOf(gi.type));
    					cv.put("name", gi.name);
    					dbService.mDB.insert("glist", null, cv);
    				}
    				catch (Exception ex)
    				{
    					IMLog.error("DBService.GListTable.replaceGList, ex=" + ex.getMessage());
    				}
    				mGList.put(gi.gid, gi);
    			}
    		}
    	}

    	public synchronized void clearGList()
    	{
    		//删除群列表
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}

    		// Deleting with a null whereClause removes all glist rows; the map is emptied
    		// afterwards.
    		try
    		{
    			//会删除所有的群信息
    			dbService.mDB.delete("glist", null, null);
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GListTable.clearGList, ex=" + ex.getMessage());
    		}

    		// The map is cleared even when the delete threw.
    		mGList.clear();
    	}
    }

    /**
     * Group members in the gmember table; every read and write goes straight to the table. Writers
     * use SQLiteDatabase.replace, which replaces a row when a constraint conflict occurs and
     * inserts otherwise. Reads return null rather than empty collections when nothing is found.
     */
    public static class GMemberTable implements ITable
    {
    	final DBService dbService;
    	/**
    	 * Public nested map from gid to (uid to member).
    	 */
    	public HashMap<Long, HashMap<Long, GMemberInfo>> mMembers;

    	public GMemberTable(DBService dbService)
    	{
    		this.dbService = dbService;
    		mMembers = new HashMap<Long, HashMap<Long, GMemberInfo>>();
    	}

    	/**
    	 * Empties each inner map and then the outer one; no rows are touched.
    	 */
    	@Override
    	public void clear()
    	{
    		Iterator<Map.Entry<Long, HashMap<Long, GMemberInfo>>> it = mMembers.
    				entrySet().iterator();
    		HashMap<Long, GMemberInfo> gms;

    		while (it.hasNext())
    		{
    			gms = it.next().getValue();
    			if (gms != null)
    			{
    				gms.clear();
    			}
    		}

    		mMembers.clear();
    	}

    	/**
    	 * Returns the members of a group ordered by jts ascending. Returns null, not an empty
    	 * list, when the database is closed, the cursor is null or the group has no rows. The
    	 * results are not cached.
    	 */
    	public synchronized ArrayList<GMemberInfo> getMembersFromDB(long gid)
    	{
    		ArrayList<GMemberInfo> list = null;

    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return list;
    		}

    		String[] columns = null;
    		String selection = "gid=?";
    		String[] selectionArgs = new String[1];
    		selectionArgs[0] = String.valueOf(gid);
    		// Ordering by jts ascending puts the earliest jts first.
    		String orderBy = "jts ASC";

    		Cursor cursor = dbService.mDB.query(
    				"gmember",
    				columns, selection, selectionArgs, null, null, orderBy, null);
    		if (cursor == null)
    		{
    			IMLog.error("DBService.getMembersFromDB, cursor == null for table gmember");
    		}
    		else if (cursor.getCount() == 0)
    		{
    			IMLog.error("DBService.getMembersFromDB, rows==0");
    			cursor.close();
    		}
    		else
    		{
    			cursor.moveToFirst();
    			// The list is created only once at least one row exists, which is why every other
    			// path returns null.
    			list = new ArrayList<GMemberInfo>();

    			int col_gid = cursor.getColumnIndex("gid");
    			int col_uid = cursor.getColumnIndex("uid");
    			int col_jts = cursor.getColumnIndex("jts");
    			int col_role = cursor.getColumnIndex("role");
    			int col_jsonExt = cursor.getColumnIndex("jsonExt");

    			GMemberInfo gmi;
    			while (true)
    			{
    				gmi = new GMemberInfo();
    				gmi.gid = cursor.getLong(col_gid);
    				gmi.uid = cursor.getLong(col_uid);
    				gmi.jts = cursor.getLong(col_jts);
    				gmi.role = cursor.getString(col_role);
    				gmi.jsonExt = cursor.getString(col_jsonExt);

    				list.add(gmi);

    				if (cursor.moveToNext() == false)
    					break;
    			}

    			if (cursor != null)
    			{
    				cursor.close();
    			}
    		}

    		return list;
    	}

    	/**
    	 * Reads the first row that matches both gid and uid, or returns null if there is none.
    	 */
    	public synchronized GMemberInfo getMemberInfoFromDB(long gid, long uid)
    	{
    		GMemberInfo gmi = null;

    		if (dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return gmi;
    		}

    		// Both ids are bound as decimal text.
    		Cursor cursor = dbService.mDB
    				.query("gmember",
    						null,
    						"gid=? and uid=?",
    						new String[] { Long.toString(gid), Long.toString(uid) },
    						null, null, null, null);

    		if (cursor == null)
    		{
    			IMLog.error("DBService.getMembersFromDB, cursor == null for table gmember");
    		}
    		else if (cursor.getCount() == 0)
    		{
    			IMLog.error("DBService.getMembersFromDB, rows==0");
    			cursor.close();
    		}
    		else
    		{
    			cursor.moveToFirst();

    			int col_gid = cursor.getColumnIndex("gid");
    			int col_uid = cursor.getColumnIndex("uid");
    			int col_jts = cursor.getColumnIndex("jts");
    			int col_role = cursor.getColumnIndex("role");
    			int col_jsonExt = cursor.getColumnIndex("jsonExt");

    			gmi = new GMemberInfo();
    			gmi.gid = cursor.getLong(col_gid);
    			gmi.uid = cursor.getLong(col_uid);
    			gmi.jts = cursor.getLong(col_jts);
    			gmi.role = cursor.getString(col_role);
    			gmi.jsonExt = cursor.getString(col_jsonExt);

    			if (cursor != null)
    			{
    				cursor.close();
    			}
    		}

    		return gmi;
    	}

    	/**
    	 * Writes one member with replace. Exceptions are logged and nothing is returned to the
    	 * caller.
    	 */
    	public synchronized void addMember(GMemberInfo gmi)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		try
    		{
    			ContentValues cv = new ContentValues();
    			cv.put("gid", Long.valueOf(gmi.gid));
    			cv.put("uid", Long.valueOf(gmi.uid));
    			cv.put("jts", Long.valueOf(gmi.jts));
    			cv.put("role", gmi.role);
    			cv.put("jsonExt", gmi.jsonExt);

    			// replace inserts or overwrites according to the table's constraints.
    			dbService.mDB.replace("gmember", null, cv);
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.addMember, ex=" + ex.getMessage());
    		}
    	}

    	/**
    	 * Returns 0 on success and -1 for a closed database, an empty list or a failed batch. A
    	 * single member goes through addMember, which only logs failures, so that path returns 0
    	 * even if the write failed. Two or more members are written with replace in one
    	 * transaction; an exception skips setTransactionSuccessful, so the whole batch rolls back.
    	 */
    	public synchronized int addMembers(ArrayList<GMemberInfo> mems)
    	{
    		int rtcode = 0;

    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			IMLog.error("DBService.addMembers, mDB is null or is not open");
    			rtcode = -1;
    			return rtcode;
    		}

    		if(mems == null || mems.isEmpty())
    		{
    			IMLog.error("DBService.addMembers, msgs is empty");
    			rtcode = -1;
    			return rtcode;
    		}
    		else if(mems.size() <= 1 )
    		{
    			// A list with one element goes through addMember, without a transaction.
    			for(GMemberInfo gm:mems)
    			{
    				addMember(gm);
    			}
    			return rtcode;
    		}

    		// Start time for the duration that is logged below.
    		long now = System.currentTimeMillis();
    		try
    		{

    			// beginTransaction is inside the try, and the finally block ends the transaction
    			// only when one is active.
    			dbService.mDB.beginTransaction();

    			ContentValues cv;
    			for (GMemberInfo gmi:mems)
    			{
    				cv = new ContentValues();
    				cv.put("gid", Long.valueOf(gmi.gid));
    				cv.put("uid", Long.valueOf(gmi.uid));
    				cv.put("jts", Long.valueOf(gmi.jts));
    				cv.put("role", gmi.role);
    				cv.put("jsonExt", gmi.jsonExt);

    				dbService.mDB.replace("gmember", null, cv);
    			}

    			dbService.mDB.setTransactionSuccessful();

    		}
    		catch (Exception ex)
    		{
    			rtcode = -1;
    		}
    		finally
    		{
    			// Ending the transaction without the success mark rolls back every replace in the
    			// loop.
    			if (dbService.mDB.inTransaction())
    			{
    				dbService.mDB.endTransaction();
    			}
    		}
    		IMLog.log("DBService.addMembers, use time="
    				+(System.currentTimeMillis()-now)+", mems.size="+mems.size());

    		return rtcode;
    	}

    	/**
    	 * Deletes one member row. A missing row is not an error, and failures are only logged.
    	 */
    	public synchronized void delMember(long gid, long uid)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		try
    		{
    			dbService.mDB.delete("gmember",
    					"gid=? and uid=?", new String[] { Long.toString(gid),
    							Long.toString(uid) });
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.delMember, ex=" + ex.getMessage());
    		}
    	}

    	/**
    	 * Deletes the listed uids from one group. Zero or one uid goes through delMember. More
    	 * uids are deleted in a single transaction that rolls back entirely on an exception. A
    	 * null list throws NullPointerException at size(), before the try.
    	 */
    	public synchronized void delMembers(long gid, ArrayList<Long> uidList)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		// An empty list takes this branch and does nothing.
    		if(uidList.size() <= 1)
    		{
    			for(Long uid: uidList)
    			{
    				delMember(gid, uid);
    			}

    			return ;
    		}
    		try
    		{
    			// All deletes share this transaction, so a failure leaves every listed member in
    			// place.
    			dbService.mDB.beginTransaction();
    			for(Long uid:uidList)
    			{
    				dbService.mDB.delete("gmember",
    						"gid=? and uid=?", new String[] { Long.toString(gid),
    								Long.toString(uid) });
    			}

    			dbService.mDB.setTransactionSuccessful();
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.delMember, ex=" + ex.getMessage());
    		}
    		finally
    		{
    			if (dbService.mDB.inTransaction())
    			{
    				dbService.mDB.endTransaction();
    			}
    		}

    	}

    	/**
    	 * Deletes all members of the group in one statement.
    	 */
    	public synchronized void delMembers(long gid)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		try
    		{
    			dbService.mDB.delete("gmember", "gid=?", new String[] { Long.toString(gid)});
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.delMembers, ex=" + ex.getMessage());
    		}
    	}

    	/**
    	 * Replaces a group's members in one step. The delete of all rows for gid and the new
    	 * writes share one transaction, so an exception restores the old members. Each row is
    	 * written with the item's own gid field, so an item that carries another gid lands in that
    	 * other group. A null list throws inside the try, is caught, and rolls back.
    	 */
    	public synchronized void replaceMembers(long gid, ArrayList<GMemberInfo> gmis)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return ;
    		}
    		try
    		{

    			dbService.mDB.beginTransaction();

    			// The old member rows are deleted inside the same transaction as the writes that
    			// follow.
    			dbService.mDB.delete("gmember", "gid=?", new String[] { Long.toString(gid) });

    			ContentValues cv;
    			// An empty list commits with only the delete, which leaves the group with no
    			// members.
    			for (GMemberInfo gmi:gmis)
    			{
    				cv = new ContentValues();
    				cv.put("gid", Long.valueOf(gmi.gid));
    				cv.put("uid", Long.valueOf(gmi.uid));
    				cv.put("jts", Long.valueOf(gmi.jts));
    				cv.put("role", gmi.role);
    				cv.put("jsonExt", gmi.jsonExt);

    				dbService.mDB.replace("gmember", null, cv);
    			}

    			dbService.mDB.setTransactionSuccessful();

    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.replaceMembers, ex=" + ex.getMessage());
    		}
    		finally
    		{

    			if (dbService.mDB.inTransaction())
    			{
    				dbService.mDB.endTransaction();
    			}
    		}
    	}

    	/**
    	 * Sets only the role column. If no row matches gid and uid, nothing changes and no error
    	 * is reported.
    	 */
    	public synchronized void updateMemberRole(long gid, long uid, String role)
    	{
    		if (dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}

    		try
    		{
    			ContentValues cv = new ContentValues();
    			cv.put("role", role);

    			dbService.mDB.update("gmember",
    					cv,
    					"gid = ? and uid = ?",
    					new String[] { Long.toString(gid), Long.toString(uid) });
    		}
    		catch (Exception ex)
    		{
    			IMLog.error("DBService.GMemberTable.updateMemberRole, ex="
    					+ ex.getMessage());
    		}
    	}
    }

    /**
     * Boolean permissions per group in the gpermit table, stored as 1 or 0. Nothing is cached.
     */
    public static class GPermitTable implements ITable
    {
    	final DBService dbService;

    	public GPermitTable(DBService dbService)
    	{
    		this.dbService = dbService;
    	}

    	@Override
    	public void clear()
    	{
    		//do not need 
    	}

    	/**
    	 * Inserts one row per permit name, with value 1 for true and 0 for false. gid 0, a null
    	 * map and an empty map are all ignored. Rows are inserted, not replaced, so whether a
    	 * repeated name for the same gid adds a second row depends on the table's constraints. No
    	 * transaction is used.
    	 */
    	public synchronized void setGPermits(long gid, 
    			HashMap<String, Boolean> permits)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}

    		// gid 0 is refused here, as in getGPermits and deleteGPermits.
    		if(gid == 0 || permits == null || permits.size() == 0)
    		{
    			return;
    		}

    		// A null Boolean value in the map throws when it is unboxed in the comparison below;
    		// the exception is caught and logged and ends the loop.
    		try
    		{
    			for(String permit:permits.keySet())
    			{
    				ContentValues cv = new ContentValues();
    				cv.put("gid", Long.valueOf(gid));
    				cv.put("permit", permit);
    				// true is stored as 1 and false as 0.
    				cv.put("value", Integer.valueOf(permits.get(permit)==true?1:0));

    				dbService.mDB.insert("gpermit", null, cv);
    			}
    		}
    		catch(Exception ex)
    		{
    			IMLog.log("DBService.GPermitTable.setGPermits,ex="+ex.getMessage());
    		}
    	}

    	/**
    	 * Returns a map from permit name to (value == 1). Returns null, not an empty map, for gid
    	 * 0, a closed database, a null cursor, no rows or a missing gid column.
    	 */
    	public synchronized HashMap<String, Boolean> getGPermits(long gid)
    	{
    		HashMap<String, Boolean> permits = null;

    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return permits;
    		}

    		if(gid == 0)
    		{
    			return permits;
    		}

    		String[] columns = null;
    		String selection = "gid = ?";
    		String[] selectionArgs = new String[1];
    		selectionArgs[0] = Long.toString(gid);

    		Cursor cursor = dbService.mDB.query("gpermit", columns,
    				selection, selectionArgs, null, null, null);
    		if (cursor == null)
    		{
    			IMLog.error("DBService.GPermitTable..getGPermits, cursor == null for table msg_read_sync");
    		}
    		else if (cursor.getCount() == 0)
    		{
    			IMLog.error("DBService.GPermitTable..getGPermits, rows==0");
    			cursor.close();
    		}
    		else
    		{
    			cursor.moveToFirst();

    			int col_gid = cursor.getColumnIndex("gid");
    			int col_permit = cursor.getColumnIndex("permit");
    			int col_value = cursor.getColumnIndex("value");

    			if (col_gid < 0)
    			{
    				IMLog.error("DBService.GPermitTable..getGPermits, col_gid = "
    						+ col_gid);
    				cursor.close();
    				return permits;
    			}

    			// The map is created only once a usable row exists.
    			permits = new HashMap<String, Boolean>();
    			while(true)
    			{
    				// Any stored value other than 1 reads as false, for example 0 or 2. If a name
    				// appears in several rows, the last row read decides its value.
    				permits.put(cursor.getString(col_permit), 
    						cursor.getInt(col_value)==1?true:false);

    				if(cursor.moveToNext()==false)
    				{
    					break;
    				}
    			}

    			if(cursor!=null)
    			{
    				cursor.close();
    			}
    		}

    		return permits;
    	}

    	/**
    	 * Deletes every permission row for the gid; gid 0 and a closed database are ignored.
    	 */
    	public synchronized void deleteGPermits(long gid)
    	{
    		if(dbService.mDB == null || !dbService.mDB.isOpen())
    		{
    			return;
    		}

    		if(gid == 0)
    		{
    			return;
    		}

    		try
    		{
    			dbService.mDB.delete("gpermit", "gid=?",
    					new String[] { Long.toString(gid)});
    		}
    		catch(Exception ex)
    		{
    			IMLog.error("DBService.GPermitTable.deleteGPermits, ex="+ex.getMessage());	
    		}
    	}
    }

    /**
     * Group messages in the grp_msg_info table, cached per group session id: mGrpMsgCache maps
     * slId to (msgUuid to message), and mGrpCacheInfos records each cached session's activeTs and
     * offset. loadGrpMsgs caches up to 200 rows of a session and evicts the least recently active
     * session once ten are tracked. addGrpMsg and addGrpMsgs(slId, msgs) need the session cached
     * first, and getGrpMsgs loads it on demand. A non-zero offset means more than 200 rows
     * matched, which tells getGrpMsgs to page further back.
     */
    public static class GrpMsgTable implements ITable {
       /**
        * Owning service; every database call reads its mDB.
        */
       final DBService this$0;
       /**
        * Maps slId to (msgUuid to message). An empty inner map means the session was loaded and
        * had no rows.
        */
       private HashMap<Long, HashMap<String, MsgInfo>> mGrpMsgCache;
       /**
        * Maps slId to cache bookkeeping. checkCache counts its entries to decide when to evict.
        */
       private HashMap<Long, MsgCacheInfo> mGrpCacheInfos;

       /**
        * Starts with both maps empty; nothing is loaded until a session is requested.
        */
       public GrpMsgTable(DBService service) {
          this.this$0 = service;
          this.mGrpMsgCache = new HashMap<>();
          this.mGrpCacheInfos = new HashMap<>();
       }

       /**
        * Empties each inner map and then both outer maps; the rows stay in the table. Unlike most
        * methods here, it is not synchronized.
        */
       @Override
       public void clear() {
          Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

          while(iterator.hasNext()) {
             Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
             entry.getValue().clear();
          }

          this.mGrpMsgCache.clear();
          this.mGrpCacheInfos.clear();
       }

       /**
        * Rewrites three stored values in one pass: msgStatus 3 becomes 4, fileStatus 12 becomes
        * 13, and fileStatus 2 becomes 3. None of the new values is the source of another rewrite,
        * so the order of the three updates does not change the result. search applies the same
        * mapping to the rows it returns. Failures are logged.
        */
       public synchronized void adjustStatus() {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             try {
                ContentValues msgValues = new ContentValues();
                msgValues.put("msgStatus", Integer.valueOf(4));
                // Applies to the whole table, not only to cached sessions.
                this.this$0.mDB.update("grp_msg_info", msgValues, "msgStatus=?", new String[]{Integer.toString(3)});
                ContentValues fileValues = new ContentValues();
                // The two fileStatus rewrites use separate ContentValues because each sets a
                // different target value.
                fileValues.put("fileStatus", Integer.valueOf(13));
                this.this$0.mDB.update("grp_msg_info", fileValues, "fileStatus=?", new String[]{Integer.toString(12)});
                ContentValues fileValues2 = new ContentValues();
                fileValues2.put("fileStatus", Integer.valueOf(3));
                this.this$0.mDB.update("grp_msg_info", fileValues2, "fileStatus=?", new String[]{Integer.toString(2)});
                IMLog.log("DBService.GrpMsgTable.adjustStatus");
             } catch (Exception e) {
                IMLog.error("DBService.GrpMsgTable.adjustStatus, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Caches up to 200 rows of the session, highest sstamp first, taking rows older than
        * beforeStamp when it is non-zero. Before it fills the cache it calls removeCache, which
        * may evict another session. Rows are added to any map the session already has, so paging
        * back accumulates older rows. Returns false only when the database is closed or the query
        * gives no cursor.
        */
       public synchronized boolean loadGrpMsgs(long slId, long beforeStamp) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             Cursor cursor;
             // With beforeStamp 0 every row of the session is read; otherwise only rows with
             // sstamp strictly below it.
             if(beforeStamp == 0L) {
                cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=?", new String[]{Long.toString(slId)}, null, null, "sstamp DESC");
             } else {
                cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? and sstamp<?", new String[]{Long.toString(slId), Long.toString(beforeStamp)}, null, null, "sstamp DESC");
             }

             // A null cursor returns before the cache is changed.
             if(cursor == null) {
                IMLog.error("DBService.loadGrpMsgs, cursor == null for table msg_info");
                return false;
             } else if(cursor.getCount() == 0) {
                IMLog.log("DBService.loadGrpMsgs, cursor.getCount = 0!!");
                // With no rows to load, this still makes room for the session, which may evict the
                // least recently active one.
                this.removeCache();
                // offset 0 marks that there is nothing older to page through.
                this.createCacheInfo(slId, 0);
                // Replaces any existing map for the session with an empty one.
                HashMap<String, MsgInfo> emptyMap = new HashMap<>();
                this.mGrpMsgCache.put(Long.valueOf(slId), emptyMap);
                if(cursor != null) {
                   cursor.close();
                }

                return true;
             } else {
                // The total number of matches is kept so the cache info can record whether rows
                // remain beyond the 200 loaded.
                int count = cursor.getCount();
                cursor.moveToFirst();
                // Eviction happens before this session's rows are added, so the new rows count
                // toward the ten-session limit as soon as the cache info is created.
                this.removeCache();
                int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                int slIdIndex = cursor.getColumnIndex("slId");
                int typeIndex = cursor.getColumnIndex("type");
                int msgIdIndex = cursor.getColumnIndex("msgid");
                int senderIndex = cursor.getColumnIndex("sender");
                int recverIndex = cursor.getColumnIndex("recver");
                int sstampIndex = cursor.getColumnIndex("sstamp");
                int dirIndex = cursor.getColumnIndex("dir");
                int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int fromNameIndex = cursor.getColumnIndex("fromName");
                int groupNameIndex = cursor.getColumnIndex("groupName");
                int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                int contentIndex = cursor.getColumnIndex("content");
                int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                int extensionIndex = cursor.getColumnIndex("extension");

                // At most 200 messages are cached per session in one load.
                int loaded = 0;
                while(loaded < 200) {
                   MsgInfo info = new MsgInfo();
                   info.slId = cursor.getLong(slIdIndex);
                   info.peerAppid = cursor.getShort(peerAppidIndex);
                   // category is set to 2 for every group message read from this table; it is not
                   // read from a column.
                   info.category = 2;
                   info.msgtype = cursor.getInt(typeIndex);
                   info.msgId = cursor.getLong(msgIdIndex);
                   info.sender = cursor.getLong(senderIndex);
                   info.recver = cursor.getLong(recverIndex);
                   info.sstamp = cursor.getLong(sstampIndex);
                   info.dir = cursor.getInt(dirIndex);
                   info.msgStatus = cursor.getInt(msgStatusIndex);
                   info.fileStatus = cursor.getInt(fileStatusIndex);
                   info.fromName = cursor.getString(fromNameIndex);
                   info.groupName = cursor.getString(groupNameIndex);
                   info.msgUuid = cursor.getString(msgUuidIndex);
                   info.content = cursor.getString(contentIndex);
                   info.content_reserve1 = cursor.getString(contentReserve1Index);
                   info.content_reserve2 = cursor.getString(contentReserve2Index);
                   info.content_reserve3 = cursor.getString(contentReserve3Index);
                   info.reserve_string1 = cursor.getString(reserveString1Index);
                   info.reserve_string2 = cursor.getString(reserveString2Index);
                   info.reserve_string3 = cursor.getString(reserveString3Index);
                   info.reserve64_1 = cursor.getLong(reserve64_1Index);
                   info.reserve64_2 = cursor.getLong(reserve64_2Index);
                   info.reserve64_3 = cursor.getLong(reserve64_3Index);
                   info.reserve64_4 = cursor.getLong(reserve64_4Index);
                   info.reserve64_5 = cursor.getLong(reserve64_5Index);
                   info.reserve32_1 = cursor.getInt(reserve32_1Index);
                   info.reserve32_2 = cursor.getInt(reserve32_2Index);
                   info.reserve32_3 = cursor.getInt(reserve32_3Index);
                   info.reserve32_4 = cursor.getInt(reserve32_4Index);
                   info.reserve32_5 = cursor.getInt(reserve32_5Index);
                   info.extension = cursor.getString(extensionIndex);
                   HashMap<String, MsgInfo> sessionMap;
                   // Keyed by msgUuid, so a uuid that is already cached is overwritten by the
                   // fresh row.
                   if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
                      sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
                      sessionMap.put(info.msgUuid, info);
                   } else {
                      sessionMap = new HashMap<>();
                      sessionMap.put(info.msgUuid, info);
                      this.mGrpMsgCache.put(Long.valueOf(slId), sessionMap);
                   }

                   // The counter and the cursor advance together. The loop stops at 200 rows or at
                   // the end of the cursor, whichever comes first.
                   ++loaded;
                   if(!cursor.moveToNext()) {
                      break;
                   }
                }

                // The offset records how many rows were cached, but only when the query matched
                // more than 200. For example, 350 matches cache 200 and store offset 200, while
                // 150 matches cache all of them and store 0, so getGrpMsgs knows whether older
                // rows remain.
                this.createCacheInfo(slId, count > 200?loaded:0);
                if(cursor != null) {
                   cursor.close();
                }

                IMLog.log("DBService.loadGrpMsgs, size=" + loaded);
                return true;
             }
          } else {
             IMLog.error("DBService.loadGrpMsgs, mDB is null");
             return false;
          }
       }

       /**
        * True once the session has a map, even an empty one left by a load that found no rows.
        */
       public synchronized boolean hasCahce(long slId) {
          return this.mGrpMsgCache.containsKey(Long.valueOf(slId));
       }

       /**
        * Sets activeTs to now so checkCache treats the session as recently used. A session without
        * a tracking entry is ignored.
        */
       public synchronized void activeCache(long slId) {
          MsgCacheInfo cacheInfo = this.mGrpCacheInfos.get(Long.valueOf(slId));
          if(cacheInfo != null) {
             cacheInfo.activeTs = System.currentTimeMillis();
          }

       }

       /**
        * Drops the message map of the session that checkCache chose, if it chose one. checkCache
        * has already removed that session's tracking entry.
        */
       private synchronized void removeCache() {
          // A return value of 0 means fewer than ten sessions are tracked, so nothing is evicted.
          long delSlId = this.checkCache();
          if(delSlId != 0L) {
             HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(delSlId));
             if(sessionMap != null) {
                sessionMap.clear();
             }

             // Removing the map makes hasCahce false for that session, so its next read loads it
             // again.
             this.mGrpMsgCache.remove(Long.valueOf(delSlId));
             IMLog.log("DBService.removeCache, delSid=" + delSlId);
          }

       }

       /**
        * Records or replaces the session's tracking entry, with the current time as activeTs.
        */
       private synchronized void createCacheInfo(long slId, int offset) {
          MsgCacheInfo cacheInfo = new MsgCacheInfo();
          cacheInfo.slId = slId;
          cacheInfo.activeTs = System.currentTimeMillis();
          cacheInfo.offset = offset;
          this.mGrpCacheInfos.put(Long.valueOf(slId), cacheInfo);
       }

       /**
        * Returns 1 on success and 2 on failure, and also 2 when the session is not cached, so
        * callers have to load the session first. A uuid that is not cached is inserted with all
        * columns and is cached only if the insert did not throw. A cached uuid gets a partial
        * update chosen by flag bits: 1 msgid, 2 msgStatus, 4 fileStatus, 8 content, 16/32/64
        * content_reserve1 to 3, 128/256/512 reserve_string1 to 3, 1024 sstamp, 2048 extension.
        */
       public synchronized int addGrpMsg(MsgInfo msg) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(msg.slId));
             // No cache for the session means no write at all; the message is not inserted.
             if(sessionMap == null) {
                IMLog.error("DBService.addGrpMsg, cache is null, slId=" + msg.slId);
                return 2;
             } else {
                // Whether to insert or update is decided from the session's cache, not from the
                // table.
                MsgInfo cached = sessionMap.get(msg.msgUuid);
                int result;
                if(cached == null) {
                   ContentValues values = new ContentValues();
                   values.put("peerAppid", Short.valueOf(msg.peerAppid));
                   values.put("slId", Long.valueOf(msg.slId));
                   values.put("type", Integer.valueOf(msg.msgtype));
                   values.put("msgid", Long.valueOf(msg.msgId));
                   values.put("sender", Long.valueOf(msg.sender));
                   values.put("recver", Long.valueOf(msg.recver));
                   values.put("sstamp", Long.valueOf(msg.sstamp));
                   values.put("dir", Integer.valueOf(msg.dir));
                   values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                   values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                   values.put("fromName", msg.fromName);
                   values.put("groupName", msg.groupName);
                   values.put("msgUuid", msg.msgUuid);
                   values.put("content", msg.content);
                   values.put("content_reserve1", msg.content_reserve1);
                   values.put("content_reserve2", msg.content_reserve2);
                   values.put("content_reserve3", msg.content_reserve3);
                   values.put("reserve_string1", msg.reserve_string1);
                   values.put("reserve_string2", msg.reserve_string2);
                   values.put("reserve_string3", msg.reserve_string3);
                   values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                   values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                   values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                   values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                   values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                   values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                   values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                   values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                   values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                   values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                   values.put("extension", msg.extension);

                   try {
                      this.this$0.mDB.insert("grp_msg_info", null, values);
                      // Cached only after the insert call returned without throwing.
                      sessionMap.put(msg.msgUuid, msg);
                      result = 1;
                   } catch (Exception e) {
                      IMLog.error("DBService.addGrpMsg, e=" + e.getMessage());
                      result = 2;
                   }
                } else {
                   // Existing message: only the fields selected by the flag bits are updated.
                   ContentValues values = new ContentValues();
                   // The cached object is changed in place; on this path the caller's msg does not
                   // replace the cache entry.
                   if((msg.flag & 1) != 0) {
                      cached.msgId = msg.msgId;
                      values.put("msgid", Long.valueOf(msg.msgId));
                   }

                   if((msg.flag & 2) != 0) {
                      cached.msgStatus = msg.msgStatus;
                      values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                   }

                   if((msg.flag & 4) != 0) {
                      cached.fileStatus = msg.fileStatus;
                      values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                   }

                   if((msg.flag & 8) != 0) {
                      cached.content = msg.content;
                      values.put("content", msg.content);
                   }

                   if((msg.flag & 16) != 0) {
                      cached.content_reserve1 = msg.content_reserve1;
                      values.put("content_reserve1", msg.content_reserve1);
                   }

                   if((msg.flag & 32) != 0) {
                      cached.content_reserve2 = msg.content_reserve2;
                      values.put("content_reserve2", msg.content_reserve2);
                   }

                   if((msg.flag & 64) != 0) {
                      cached.content_reserve3 = msg.content_reserve3;
                      values.put("content_reserve3", msg.content_reserve3);
                   }

                   if((msg.flag & 128) != 0) {
                      cached.reserve_string1 = msg.reserve_string1;
                      values.put("reserve_string1", msg.reserve_string1);
                   }

                   if((msg.flag & 256) != 0) {
                      cached.reserve_string2 = msg.reserve_string2;
                      values.put("reserve_string2", msg.reserve_string2);
                   }

                   if((msg.flag & 512) != 0) {
                      cached.reserve_string3 = msg.reserve_string3;
                      values.put("reserve_string3", msg.reserve_string3);
                   }

                   if((msg.flag & 1024) != 0) {
                      cached.sstamp = msg.sstamp;
                      values.put("sstamp", Long.valueOf(msg.sstamp));
                   }

                   if((msg.flag & 2048) != 0) {
                      cached.extension = msg.extension;
                      values.put("extension", msg.extension);
                   }

                   try {
                      // With flag 0 the values are empty, and SQLiteDatabase.update rejects empty
                      // values with an exception, so the method returns 2.
                      this.this$0.mDB.update("grp_msg_info", values, "msgUuid=?", new String[]{msg.msgUuid});
                      result = 1;
                   } catch (Exception e) {
                      IMLog.error("DBService.addGrpMsg, ex=" + e.getMessage());
                      result = 2;
                   }
                }

                this.activeCache(msg.slId);
                return result;
             }
          } else {
             IMLog.error("DBService.addGrpMsg, mDB is null or is not open");
             return 2;
          }
       }

       /**
        * Batch form of addGrpMsg for one cached session; it returns 1 or 2 in the same way. A
        * single message goes through addGrpMsg. Two or more run in one transaction: each is
        * inserted or flag-updated as in addGrpMsg, and then the caller's object replaces the cache
        * entry. An exception rolls back the table, but cache changes made before it remain.
        */
       public synchronized int addGrpMsgs(long slId, ArrayList<MsgInfo> msgs) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             if(msgs != null && !msgs.isEmpty()) {
                long startTime = System.currentTimeMillis();
                HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
                // The session must be cached already; otherwise nothing is written and 2 is
                // returned.
                if(sessionMap == null) {
                   IMLog.error("DBService.addGrpMsg, cache is null, slId=" + slId);
                   return 2;
                } else {
                   int result;
                   Iterator<MsgInfo> iterator;
                   MsgInfo msg;
                   // A list with one element skips the transaction.
                   if(msgs.size() <= 1) {
                      result = 1;

                      // The loop's update clause stores each addGrpMsg result, so the result of
                      // the last message is the one returned.
                      for(iterator = msgs.iterator(); iterator.hasNext(); result = this.addGrpMsg(msg)) {
                         msg = iterator.next();
                      }
                   } else {
                      // beginTransaction is outside the try, and the finally block ends the
                      // transaction only when it is active.
                      this.this$0.mDB.beginTransaction();

                      try {
                         iterator = msgs.iterator();

                         while(true) {
                            if(!iterator.hasNext()) {
                               // The success mark is set only after the last message, so the whole
                               // batch commits together.
                               this.this$0.mDB.setTransactionSuccessful();
                               result = 1;
                               break;
                            }

                            msg = iterator.next();
                            // The lookup uses the cache of slId, whatever slId each message
                            // carries.
                            MsgInfo cached = sessionMap.get(msg.msgUuid);
                            if(cached == null) {
                               ContentValues values = new ContentValues();
                               values.put("peerAppid", Short.valueOf(msg.peerAppid));
                               values.put("slId", Long.valueOf(msg.slId));
                               values.put("type", Integer.valueOf(msg.msgtype));
                               values.put("msgid", Long.valueOf(msg.msgId));
                               values.put("sender", Long.valueOf(msg.sender));
                               values.put("recver", Long.valueOf(msg.recver));
                               values.put("sstamp", Long.valueOf(msg.sstamp));
                               values.put("dir", Integer.valueOf(msg.dir));
                               values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                               values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                               values.put("fromName", msg.fromName);
                               values.put("groupName", msg.groupName);
                               values.put("msgUuid", msg.msgUuid);
                               values.put("content", msg.content);
                               values.put("content_reserve1", msg.content_reserve1);
                               values.put("content_reserve2", msg.content_reserve2);
                               values.put("content_reserve3", msg.content_reserve3);
                               values.put("reserve_string1", msg.reserve_string1);
                               values.put("reserve_string2", msg.reserve_string2);
                               values.put("reserve_string3", msg.reserve_string3);
                               values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                               values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                               values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                               values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                               values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                               values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                               values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                               values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                               values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                               values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                               values.put("extension", msg.extension);
                               this.this$0.mDB.insert("grp_msg_info", null, values);
                            } else {
                               ContentValues values = new ContentValues();
                               if((msg.flag & 1) != 0) {
                                  cached.msgId = msg.msgId;
                                  values.put("msgid", Long.valueOf(msg.msgId));
                               }

                               if((msg.flag & 2) != 0) {
                                  cached.msgStatus = msg.msgStatus;
                                  values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                               }

                               if((msg.flag & 4) != 0) {
                                  cached.fileStatus = msg.fileStatus;
                                  values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                               }

                               if((msg.flag & 8) != 0) {
                                  cached.content = msg.content;
                                  values.put("content", msg.content);
                               }

                               if((msg.flag & 16) != 0) {
                                  cached.content_reserve1 = msg.content_reserve1;
                                  values.put("content_reserve1", msg.content_reserve1);
                               }

                               if((msg.flag & 32) != 0) {
                                  cached.content_reserve2 = msg.content_reserve2;
                                  values.put("content_reserve2", msg.content_reserve2);
                               }

                               if((msg.flag & 64) != 0) {
                                  cached.content_reserve3 = msg.content_reserve3;
                                  values.put("content_reserve3", msg.content_reserve3);
                               }

                               if((msg.flag & 128) != 0) {
                                  cached.reserve_string1 = msg.reserve_string1;
                                  values.put("reserve_string1", msg.reserve_string1);
                               }

                               if((msg.flag & 256) != 0) {
                                  cached.reserve_string2 = msg.reserve_string2;
                                  values.put("reserve_string2", msg.reserve_string2);
                               }

                               if((msg.flag & 512) != 0) {
                                  cached.reserve_string3 = msg.reserve_string3;
                                  values.put("reserve_string3", msg.reserve_string3);
                               }

                               if((msg.flag & 1024) != 0) {
                                  cached.sstamp = msg.sstamp;
                                  values.put("sstamp", Long.valueOf(msg.sstamp));
                               }

                               if((msg.flag & 2048) != 0) {
                                  cached.extension = msg.extension;
                                  values.put("extension", msg.extension);
                               }

                               this.this$0.mDB.update("grp_msg_info", values, "msgUuid=?", new String[]{msg.msgUuid});
                            }

                            // After either branch, the caller's object replaces the cache entry;
                            // an update with flag 0 has already thrown before reaching this line.
                            sessionMap.put(msg.msgUuid, msg);
                         }
                      } catch (Exception e) {
                         IMLog.error("DBService.addGrpMsgs, ex=" + e.toString());
                         result = 2;
                      } finally {
                         // Without the success mark, ending the transaction rolls back every write
                         // of the batch.
                         if(this.this$0.mDB.inTransaction()) {
                            this.this$0.mDB.endTransaction();
                         }

                      }

                      // activeTs is refreshed even when the batch rolled back.
                      this.activeCache(slId);
                   }

                   IMLog.log("DBService.addGrpMsgs, use time=" + (System.currentTimeMillis() - startTime) + ", msgs.size=" + msgs.size());
                   return result;
                }
             } else {
                IMLog.error("DBService.addGrpMsgs, msgs is empty");
                return 2;
             }
          } else {
             IMLog.error("DBService.addGrpMsgs, mDB is null or is not open");
             return 2;
          }
       }

       /**
        * Inserts every message with all columns in one transaction and bypasses the cache: nothing
        * is looked up or cached, and messages for different sessions can be mixed. An exception
        * rolls back the whole batch. Nothing is returned, so a failure shows only in the log.
        * Sessions that are already cached do not see these rows until they are loaded again.
        */
       public synchronized void addGrpMsgs(List<MsgInfo> msgs) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             if(msgs != null && !msgs.isEmpty()) {
                long startTime = System.currentTimeMillis();
                // Even a single message goes through the transaction here.
                this.this$0.mDB.beginTransaction();

                try {
                   Iterator<MsgInfo> iterator = msgs.iterator();

                   while(iterator.hasNext()) {
                      MsgInfo msg = iterator.next();
                      ContentValues values = new ContentValues();
                      values.put("peerAppid", Short.valueOf(msg.peerAppid));
                      values.put("slId", Long.valueOf(msg.slId));
                      values.put("type", Integer.valueOf(msg.msgtype));
                      values.put("msgid", Long.valueOf(msg.msgId));
                      values.put("sender", Long.valueOf(msg.sender));
                      values.put("recver", Long.valueOf(msg.recver));
                      values.put("sstamp", Long.valueOf(msg.sstamp));
                      values.put("dir", Integer.valueOf(msg.dir));
                      values.put("msgStatus", Integer.valueOf(msg.msgStatus));
                      values.put("fileStatus", Integer.valueOf(msg.fileStatus));
                      values.put("fromName", msg.fromName);
                      values.put("groupName", msg.groupName);
                      values.put("msgUuid", msg.msgUuid);
                      values.put("content", msg.content);
                      values.put("content_reserve1", msg.content_reserve1);
                      values.put("content_reserve2", msg.content_reserve2);
                      values.put("content_reserve3", msg.content_reserve3);
                      values.put("reserve_string1", msg.reserve_string1);
                      values.put("reserve_string2", msg.reserve_string2);
                      values.put("reserve_string3", msg.reserve_string3);
                      values.put("reserve64_1", Long.valueOf(msg.reserve64_1));
                      values.put("reserve64_2", Long.valueOf(msg.reserve64_2));
                      values.put("reserve64_3", Long.valueOf(msg.reserve64_3));
                      values.put("reserve64_4", Long.valueOf(msg.reserve64_4));
                      values.put("reserve64_5", Long.valueOf(msg.reserve64_5));
                      values.put("reserve32_1", Integer.valueOf(msg.reserve32_1));
                      values.put("reserve32_2", Integer.valueOf(msg.reserve32_2));
                      values.put("reserve32_3", Integer.valueOf(msg.reserve32_3));
                      values.put("reserve32_4", Integer.valueOf(msg.reserve32_4));
                      values.put("reserve32_5", Integer.valueOf(msg.reserve32_5));
                      values.put("extension", msg.extension);
                      // The plain insert path never updates rows, whatever each message's flag
                      // holds.
                      this.this$0.mDB.insert("grp_msg_info", null, values);
                   }

                   this.this$0.mDB.setTransactionSuccessful();
                } catch (Exception e) {
                   IMLog.error("DBService.addGrpMsgs, ex=" + e.toString());
                } finally {
                   if(this.this$0.mDB.inTransaction()) {
                      this.this$0.mDB.endTransaction();
                   }

                }

                IMLog.log("DBService.addGrpMsgs, use time=" + (System.currentTimeMillis() - startTime) + ", msgs.size=" + msgs.size());
             } else {
                IMLog.error("DBService.addGrpMsgs, msgs is empty");
             }

          } else {
             IMLog.error("DBService.addGrpMsgs, mDB is null or is not open");
          }
       }

       /**
        * Returns a page of cached messages older than beforeStamp (0 means no bound), sorted with
        * MsgInfoSstampComparator and cut to limit. An uncached session is loaded first. If fewer
        * than limit match and offset is positive, the rows older than the oldest match are loaded
        * and added. For example, limit 20 with 12 matches and offset 200 triggers a second load,
        * while with offset 0 the 12 are returned. The items are the cached objects, not clones.
        */
       public synchronized ArrayList<MsgInfo> getGrpMsgs(long slId, long beforeStamp, int limit) {
          ArrayList<MsgInfo> found = new ArrayList<>();
          // The first read of a session loads from beforeStamp, so a first request that starts in
          // the middle of the history caches only the older rows.
          if(!this.hasCahce(slId)) {
             this.loadGrpMsgs(slId, beforeStamp);
          }

          HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
          long oldestStamp;
          int size;
          if(sessionMap != null && !sessionMap.isEmpty()) {
             // oldestStamp starts at beforeStamp and drops to the smallest sstamp among the
             // matches; with beforeStamp 0 the first match sets it.
             oldestStamp = beforeStamp;
             int matched = 0;
             Iterator<Map.Entry<String, MsgInfo>> iterator = sessionMap.entrySet().iterator();

             MsgCacheInfo cacheInfo;
             while(iterator.hasNext()) {
                Map.Entry<String, MsgInfo> entry = iterator.next();
                MsgInfo msg = entry.getValue();
                // A beforeStamp of 0 accepts every cached message.
                if(beforeStamp == 0L || msg.sstamp < beforeStamp) {
                   found.add(msg);
                   ++matched;
                   if(oldestStamp == 0L || oldestStamp > msg.sstamp) {
                      oldestStamp = msg.sstamp;
                   }
                }
             }

             // Paging is attempted only when the cache could not fill the page.
             if(matched < limit) {
                cacheInfo = this.mGrpCacheInfos.get(Long.valueOf(slId));
                // Without a tracking entry, there is no paging, and the matches found so far are
                // returned sorted.
                if(cacheInfo == null) {
                   this.msgInfoSort(found);
                   return found;
                }

                // More messages remain in the database: load the next page older than the oldest seen.
                if(cacheInfo.offset > 0) {
                   // This second load may evict another session and adds the older rows to this
                   // session's map.
                   this.loadGrpMsgs(slId, oldestStamp);
                   // The map is read again because the load may have stored a new map for the
                   // session.
                   iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

                   while(iterator.hasNext()) {
                      Map.Entry<String, MsgInfo> entry = iterator.next();
                      MsgInfo msg = entry.getValue();
                      // Only rows strictly older than oldestStamp are added, so matches already in
                      // found are not added twice.
                      if(msg.sstamp < oldestStamp) {
                         found.add(msg);
                         ++matched;
                      }
                   }
                }
             }

             // Sorting happens before the cut, so the kept entries are the first limit entries in
             // comparator order.
             this.msgInfoSort(found);
             size = found.size();
             ArrayList<MsgInfo> result = new ArrayList<>();

             // Copies the first min(limit, size) entries. For example, limit 20 with 35 found
             // gives 20, and limit 20 with 8 found gives 8.
             for(int i = 0; i < (limit > size?size:limit); ++i) {
                result.add(found.get(i));
             }

             return result;
          } else {
             // An empty cache or a session that could not be loaded gives an empty list.
             IMLog.log("DBService.getGrpMsgs, cache is empty, slId=" + slId);
             return found;
          }
       }

       /**
        * Queries the table directly, without the cache: rows of the session with sstamp between
        * startStamp and endStamp inclusive, highest sstamp first, at most limit rows. A bound of 0
        * or less is treated as open, and when both are open the result is an empty list. A closed
        * database also gives an empty list, but a null cursor or no matching rows give null.
        */
       public synchronized List<MsgInfo> getGrpMsgs(long slId, long startStamp, long endStamp, int limit) {
          ArrayList<MsgInfo> result = new ArrayList<>();
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             // With both bounds unset, the method returns before querying.
             if(startStamp <= 0L && endStamp <= 0L) {
                return result;
             } else {
                Cursor cursor;
                // startStamp <= 0 applies only the upper bound, endStamp <= 0 only the lower
                // bound, and two positive bounds select the inclusive range. For example, start 0,
                // end 5000, limit 30 give at most 30 rows with sstamp <= 5000.
                if(startStamp <= 0L) {
                   cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp<=?", new String[]{String.valueOf(slId), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
                } else if(endStamp <= 0L) {
                   cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp>=?", new String[]{String.valueOf(slId), String.valueOf(startStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
                } else {
                   cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=? AND sstamp>=? AND sstamp<=?", new String[]{String.valueOf(slId), String.valueOf(startStamp), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
                }

                if(cursor == null) {
                   IMLog.error("DBService getGrpMsgs, cursor == null for table msg_info");
                   // This null return differs from the empty list returned for a closed database.
                   return null;
                } else {
                   int count = cursor.getCount();
                   IMLog.log("DBService getGrpMsgs, count=" + count);
                   // No matching rows also returns null.
                   if(count == 0) {
                      cursor.close();
                      return null;
                   } else {
                      cursor.moveToFirst();
                      int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                      int slIdIndex = cursor.getColumnIndex("slId");
                      int typeIndex = cursor.getColumnIndex("type");
                      int msgIdIndex = cursor.getColumnIndex("msgid");
                      int senderIndex = cursor.getColumnIndex("sender");
                      int recverIndex = cursor.getColumnIndex("recver");
                      int sstampIndex = cursor.getColumnIndex("sstamp");
                      int dirIndex = cursor.getColumnIndex("dir");
                      int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                      int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                      int fromNameIndex = cursor.getColumnIndex("fromName");
                      int groupNameIndex = cursor.getColumnIndex("groupName");
                      int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                      int contentIndex = cursor.getColumnIndex("content");
                      int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                      int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                      int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                      int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                      int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                      int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                      int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                      int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                      int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                      int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                      int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                      int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                      int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                      int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                      int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                      int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                      int extensionIndex = cursor.getColumnIndex("extension");

                      do {
                         MsgInfo info = new MsgInfo();
                         info.peerAppid = cursor.getShort(peerAppidIndex);
                         info.slId = cursor.getLong(slIdIndex);
                         // As in the other readers, category is set to 2 rather than read from a
                         // column.
                         info.category = 2;
                         info.msgtype = cursor.getInt(typeIndex);
                         info.msgId = cursor.getLong(msgIdIndex);
                         info.sender = cursor.getLong(senderIndex);
                         info.recver = cursor.getLong(recverIndex);
                         info.sstamp = cursor.getLong(sstampIndex);
                         info.dir = cursor.getInt(dirIndex);
                         info.msgStatus = cursor.getInt(msgStatusIndex);
                         info.fileStatus = cursor.getInt(fileStatusIndex);
                         info.fromName = cursor.getString(fromNameIndex);
                         info.groupName = cursor.getString(groupNameIndex);
                         info.msgUuid = cursor.getString(msgUuidIndex);
                         info.content = cursor.getString(contentIndex);
                         info.content_reserve1 = cursor.getString(contentReserve1Index);
                         info.content_reserve2 = cursor.getString(contentReserve2Index);
                         info.content_reserve3 = cursor.getString(contentReserve3Index);
                         info.reserve_string1 = cursor.getString(reserveString1Index);
                         info.reserve_string2 = cursor.getString(reserveString2Index);
                         info.reserve_string3 = cursor.getString(reserveString3Index);
                         info.reserve64_1 = cursor.getLong(reserve64_1Index);
                         info.reserve64_2 = cursor.getLong(reserve64_2Index);
                         info.reserve64_3 = cursor.getLong(reserve64_3Index);
                         info.reserve64_4 = cursor.getLong(reserve64_4Index);
                         info.reserve64_5 = cursor.getLong(reserve64_5Index);
                         info.reserve32_1 = cursor.getInt(reserve32_1Index);
                         info.reserve32_2 = cursor.getInt(reserve32_2Index);
                         info.reserve32_3 = cursor.getInt(reserve32_3Index);
                         info.reserve32_4 = cursor.getInt(reserve32_4Index);
                         info.reserve32_5 = cursor.getInt(reserve32_5Index);
                         info.extension = cursor.getString(extensionIndex);
                         result.add(info);
                      } while(cursor.moveToNext());

                      if(cursor != null) {
                         cursor.close();
                      }

                      return result;
                   }
                }
             }
          } else {
             IMLog.error("DBService getGrpMsgs, mDB is null or is not open");
             return result;
          }
       }

       /**
        * Sorts the given list in place with the comparator GrpMsgTable$1 and returns that
        * same list; null yields a new empty list.
        */
       public ArrayList<MsgInfo> msgInfoSort(ArrayList<MsgInfo> msgs) {
          if(msgs == null) {
             msgs = new ArrayList<>();
          }

          Collections.sort(msgs, new MsgInfoSstampComparator(this));
          return msgs;
       }

       /**
        * Returns the smallest sstamp of the session from a MIN(sstamp) aggregate, aliased as
        * stamp. Returns 0 when the database is closed or there is no cursor.
        */
       public synchronized long getOldestStamp(long slId) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             // The aggregate is aliased as stamp so that getColumnIndex can find it by name below.
             Cursor cursor = this.this$0.mDB.query("grp_msg_info", new String[]{"MIN(sstamp) stamp"}, "slId=?", new String[]{Long.toString(slId)}, null, null, null);
             if(cursor == null) {
                IMLog.error("DBService.getOldestStamp, cursor == null for table msg_info");
                return 0L;
             } else if(cursor.getCount() == 0) {
                cursor.close();
                return 0L;
             } else {
                cursor.moveToFirst();
                long stamp = cursor.getLong(cursor.getColumnIndex("stamp"));
                if(cursor != null) {
                   cursor.close();
                }

                return stamp;
             }
          } else {
             IMLog.error("DBService.getOldestStamp, mDB is null or is not open");
             return 0L;
          }
       }

       /**
        * Finds a message by uuid. It first searches every cached session and returns clone() of a
        * hit. Otherwise it reads the table row, loads that message's session into the cache if it
        * has no map yet, and marks the session active. The object from the table is returned as it
        * is; it is a different object from the one the load puts in the cache.
        */
       public synchronized MsgInfo getGrpMsg(String msgUuid) {
          // Every session map is scanned, so the cost grows with the number of cached sessions.
          if(this.mGrpMsgCache != null && !this.mGrpMsgCache.isEmpty()) {
             Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

             while(iterator.hasNext()) {
                Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
                HashMap<String, MsgInfo> sessionMap = entry.getValue();
                if(sessionMap.containsKey(msgUuid)) {
                   return sessionMap.get(msgUuid).clone();
                }
             }
          }

          // Reached only when no cached session holds the uuid.
          MsgInfo fromDb = this.getGrpMsgFromDB(msgUuid);
          // The session is loaded only when it has no map yet.
          if(fromDb != null && !this.hasCahce(fromDb.slId)) {
             this.loadGrpMsgs(fromDb.slId, 0L);
          }

          if(fromDb != null) {
             this.activeCache(fromDb.slId);
          }

          return fromDb;
       }

       /**
        * Reads the first row with the uuid and sets category to 2. Returns null for a closed
        * database, no cursor or no row. Status values are returned as stored, without the mapping
        * that adjustStatus and search apply.
        */
       private MsgInfo getGrpMsgFromDB(String msgUuid) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             Cursor cursor = this.this$0.mDB.query("grp_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
             if(cursor == null) {
                IMLog.error("DBService.getGrpMsgFromDB, cursor == null for table msg_info");
                return null;
             } else if(cursor.getCount() == 0) {
                cursor.close();
                return null;
             } else {
                cursor.moveToFirst();
                int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                int slIdIndex = cursor.getColumnIndex("slId");
                int typeIndex = cursor.getColumnIndex("type");
                int msgIdIndex = cursor.getColumnIndex("msgid");
                int senderIndex = cursor.getColumnIndex("sender");
                int recverIndex = cursor.getColumnIndex("recver");
                int sstampIndex = cursor.getColumnIndex("sstamp");
                int dirIndex = cursor.getColumnIndex("dir");
                int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int fromNameIndex = cursor.getColumnIndex("fromName");
                int groupNameIndex = cursor.getColumnIndex("groupName");
                int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                int contentIndex = cursor.getColumnIndex("content");
                int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                int extensionIndex = cursor.getColumnIndex("extension");
                MsgInfo info = new MsgInfo();
                info.peerAppid = cursor.getShort(peerAppidIndex);
                info.slId = cursor.getLong(slIdIndex);
                // category is set here as well, rather than read from the row.
                info.category = 2;
                info.msgtype = cursor.getInt(typeIndex);
                info.msgId = cursor.getLong(msgIdIndex);
                info.sender = cursor.getLong(senderIndex);
                info.recver = cursor.getLong(recverIndex);
                info.sstamp = cursor.getLong(sstampIndex);
                info.dir = cursor.getInt(dirIndex);
                info.msgStatus = cursor.getInt(msgStatusIndex);
                info.fileStatus = cursor.getInt(fileStatusIndex);
                info.fromName = cursor.getString(fromNameIndex);
                info.groupName = cursor.getString(groupNameIndex);
                info.msgUuid = cursor.getString(msgUuidIndex);
                info.content = cursor.getString(contentIndex);
                info.content_reserve1 = cursor.getString(contentReserve1Index);
                info.content_reserve2 = cursor.getString(contentReserve2Index);
                info.content_reserve3 = cursor.getString(contentReserve3Index);
                info.reserve_string1 = cursor.getString(reserveString1Index);
                info.reserve_string2 = cursor.getString(reserveString2Index);
                info.reserve_string3 = cursor.getString(reserveString3Index);
                info.reserve64_1 = cursor.getLong(reserve64_1Index);
                info.reserve64_2 = cursor.getLong(reserve64_2Index);
                info.reserve64_3 = cursor.getLong(reserve64_3Index);
                info.reserve64_4 = cursor.getLong(reserve64_4Index);
                info.reserve64_5 = cursor.getLong(reserve64_5Index);
                info.reserve32_1 = cursor.getInt(reserve32_1Index);
                info.reserve32_2 = cursor.getInt(reserve32_2Index);
                info.reserve32_3 = cursor.getInt(reserve32_3Index);
                info.reserve32_4 = cursor.getInt(reserve32_4Index);
                info.reserve32_5 = cursor.getInt(reserve32_5Index);
                info.extension = cursor.getString(extensionIndex);
                if(cursor != null) {
                   cursor.close();
                }

                return info;
             }
          } else {
             IMLog.error("DBService.getGrpMsgFromDB, mDB is null or is not open");
             return null;
          }
       }

       // Once 10 sessions are cached, evicts the least recently active one and returns its id (0 if none).
       private synchronized long checkCache() {
          // 0 doubles as "no session evicted" for removeCache.
          long oldestSlId = 0L;
          // Fewer than ten tracked sessions means there is still room, so nothing is evicted.
          if(this.mGrpCacheInfos.size() < 10) {
             return oldestSlId;
          } else {
             long oldestTs = 0L;
             Iterator<Map.Entry<Long, MsgCacheInfo>> iterator = this.mGrpCacheInfos.entrySet().iterator();

             while(iterator.hasNext()) {
                Map.Entry<Long, MsgCacheInfo> entry = iterator.next();
                MsgCacheInfo cacheInfo = entry.getValue();
                // oldestTs 0 means nothing has been chosen yet. The strict < keeps the first of
                // several equal timestamps in HashMap order; for example, activeTs values 500,
                // 300, 300 pick the first 300 visited.
                if(oldestTs == 0L || cacheInfo.activeTs < oldestTs) {
                   oldestTs = cacheInfo.activeTs;
                   oldestSlId = cacheInfo.slId;
                }
             }

             if(oldestSlId != 0L) {
                // Only the tracking entry is removed here; removeCache drops the message map.
                this.mGrpCacheInfos.remove(Long.valueOf(oldestSlId));
             }

             return oldestSlId;
          }
       }

       /**
        * Deletes old rows from the table only; cached sessions keep their copies of those
        * messages.
        */
       public synchronized void clearOldMsgs() {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             // Deletes messages older than 90 days.
             String[] args = new String[]{Long.toString(System.currentTimeMillis() - 7776000000L)};
             IMLog.log("DBService.clearOldMsgs, cleared rows=" + this.this$0.mDB.delete("grp_msg_info", "sstamp<?", args));
          } else {
             IMLog.error("DBService, mDB is null or is not open");
          }
       }

       /**
        * Counts the cached messages of the session whose msgStatus is 7, loading the session first
        * if it has no map. Only cached rows are counted, so when more than 200 are stored, only
        * the loaded ones are considered.
        */
       public synchronized int getUnread(long slId) {
          // A missing map triggers a load; an empty map from an earlier load does not.
          if(this.mGrpMsgCache.get(Long.valueOf(slId)) == null) {
             this.loadGrpMsgs(slId, 0L);
          }

          int unread = 0;
          HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
          if(sessionMap == null) {
             return unread;
          }
          Iterator<Map.Entry<String, MsgInfo>> iterator = sessionMap.entrySet().iterator();

          while(iterator.hasNext()) {
             Map.Entry<String, MsgInfo> entry = iterator.next();
             MsgInfo msg = entry.getValue();
             // The slId test compares each message's own slId with the requested one.
             if(msg.slId == slId && msg.msgStatus == 7) {
                ++unread;
             }
          }

          return unread;
       }

       /**
        * Changes msgStatus 7 to 9 for the session, both in the cache if it is loaded and in every
        * matching table row, including rows that are not cached.
        */
       public synchronized void updateSessionRead(long slId) {
          if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
             Iterator<Map.Entry<String, MsgInfo>> iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

             while(iterator.hasNext()) {
                Map.Entry<String, MsgInfo> entry = iterator.next();
                MsgInfo msg = entry.getValue();
                if(msg != null) {
                   if(msg.msgStatus == 7) {
                      msg.msgStatus = 9;
                   }
                }
             }
          }

          // The table is updated even when the session is not cached.
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(9));
                this.this$0.mDB.update("grp_msg_info", values, "slId=? and msgStatus=?", new String[]{Long.toString(slId), Integer.toString(7)});
             } catch (Exception e) {
                IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Same as updateSessionRead, but only for messages with sstamp <= stamp. For example, stamp
        * 1000 changes a status-7 message at sstamp 1000 and leaves one at 1001 unchanged.
        */
       public synchronized void syncRead(long slId, long stamp) {
          if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
             Iterator<Map.Entry<String, MsgInfo>> iterator = this.mGrpMsgCache.get(Long.valueOf(slId)).entrySet().iterator();

             while(iterator.hasNext()) {
                Map.Entry<String, MsgInfo> entry = iterator.next();
                MsgInfo msg = entry.getValue();
                if(msg != null) {
                   // The bound is inclusive, matching the sstamp<=? clause used for the table.
                   if(msg.msgStatus == 7 && msg.sstamp <= stamp) {
                      msg.msgStatus = 9;
                   }
                }
             }
          }

          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(9));
                this.this$0.mDB.update("grp_msg_info", values, "slId=? and msgStatus=? and sstamp<=?", new String[]{Long.toString(slId), Integer.toString(7), Long.toString(stamp)});
             } catch (Exception e) {
                IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Moves one message from status 7 or 9 to 11, in the table and in whichever cached session
        * holds it; other statuses are left unchanged. The cache changes only when the table update
        * did not throw, because both steps are in the same try block.
        */
       public synchronized void markSpecificMsgClicked(String msgUuid) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(11));
                // Only rows currently in status 9 or 7 are changed.
                this.this$0.mDB.update("grp_msg_info", values, "msgUuid=? and (msgStatus=? or msgStatus=?)", new String[]{msgUuid, Integer.toString(9), Integer.toString(7)});
                // Every session is scanned, because the uuid alone does not say which session
                // holds the message.
                if(this.mGrpMsgCache != null && !this.mGrpMsgCache.isEmpty()) {
                   Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

                   while(iterator.hasNext()) {
                      Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
                      MsgInfo msg = entry.getValue().get(msgUuid);
                      if(msg != null && (msg.msgStatus == 7 || msg.msgStatus == 9)) {
                         msg.msgStatus = 11;
                      }
                   }
                }
             } catch (Exception e) {
                IMLog.error("DBService.MsgTable.markSpecificMsgClicked, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Drops the session's cached messages and deletes all of its rows. The tracking entry in
        * mGrpCacheInfos is left in place, so checkCache still counts the session.
        */
       public synchronized void removeGrpMsg(long slId) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             if(this.mGrpMsgCache.containsKey(Long.valueOf(slId))) {
                HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
                if(sessionMap != null) {
                   sessionMap.clear();
                }

                // With the map removed, the next read of this session loads it from the table
                // again.
                this.mGrpMsgCache.remove(Long.valueOf(slId));
             }

             try {
                // The delete runs whether or not the session was cached.
                this.this$0.mDB.delete("grp_msg_info", "slId=?", new String[]{Long.toString(slId)});
             } catch (Exception e) {
                IMLog.log("DBService.removeGrpMsg, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Deletes the group's messages stamped before {@code stamp}, from the cache and the table.
        * Nothing happens while the database is closed.
        */
       public synchronized void removeGrpMsgsBefore(long slId, long stamp) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
             if(sessionMap != null) {
                // Removing through the iterator keeps the loop valid while entries are deleted
                // from the map being walked.
                Iterator<Map.Entry<String, MsgInfo>> it = sessionMap.entrySet().iterator();
                while(it.hasNext()) {
                   MsgInfo msg = it.next().getValue();
                   if(msg != null && msg.sstamp < stamp) {
                      it.remove();
                   }
                }
             }

             try {
                // Table rows are removed with the same strict < bound as the cache.
                this.this$0.mDB.delete("grp_msg_info", "slId=? and sstamp<?", new String[]{Long.toString(slId), Long.toString(stamp)});
             } catch (Exception e) {
                IMLog.log("DBService.removeGrpMsgsBefore, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Removes the uuid from every cached session and deletes its row.
        */
       public synchronized void removeGrpMsgByUuid(String msgUuid) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             Iterator<Map.Entry<Long, HashMap<String, MsgInfo>>> iterator = this.mGrpMsgCache.entrySet().iterator();

             while(iterator.hasNext()) {
                Map.Entry<Long, HashMap<String, MsgInfo>> entry = iterator.next();
                HashMap<String, MsgInfo> sessionMap = entry.getValue();
                // The scan continues after a hit, so the uuid is removed from every session map
                // that holds it.
                if(sessionMap.containsKey(msgUuid)) {
                   sessionMap.remove(msgUuid);
                }
             }

             try {
                this.this$0.mDB.delete("grp_msg_info", "msgUuid=?", new String[]{msgUuid});
             } catch (Exception e) {
                IMLog.log("DBService.removeGrpMsgByUuid, ex=" + e.getMessage());
             }

          }
       }

       /**
        * Reads the newest row of the session straight from the table, with ORDER BY sstamp DESC
        * LIMIT 1. groupName is not read here, although the other group readers read it.
        */
       public synchronized MsgInfo getLatestGrpMsg(long slId) {
          if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
             // The last argument, "1", is the LIMIT.
             Cursor cursor = this.this$0.mDB.query("grp_msg_info", null, "slId=?", new String[]{Long.toString(slId)}, null, null, "sstamp DESC", "1");
             if(cursor == null) {
                IMLog.error("DBService.getLatestMsg, cursor == null for table msg_info");
                return null;
             } else if(cursor.getCount() == 0) {
                cursor.close();
                return null;
             } else {
                cursor.moveToFirst();
                int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                int slIdIndex = cursor.getColumnIndex("slId");
                int typeIndex = cursor.getColumnIndex("type");
                int msgIdIndex = cursor.getColumnIndex("msgid");
                int senderIndex = cursor.getColumnIndex("sender");
                int recverIndex = cursor.getColumnIndex("recver");
                int sstampIndex = cursor.getColumnIndex("sstamp");
                int dirIndex = cursor.getColumnIndex("dir");
                int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                int fromNameIndex = cursor.getColumnIndex("fromName");
                int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                int contentIndex = cursor.getColumnIndex("content");
                int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                int extensionIndex = cursor.getColumnIndex("extension");
                MsgInfo info = new MsgInfo();
                info.peerAppid = cursor.getShort(peerAppidIndex);
                info.slId = cursor.getLong(slIdIndex);
                info.category = 2;
                info.msgtype = cursor.getInt(typeIndex);
                info.msgId = cursor.getLong(msgIdIndex);
                info.sender = cursor.getLong(senderIndex);
                info.recver = cursor.getLong(recverIndex);
                info.sstamp = cursor.getLong(sstampIndex);
                info.dir = cursor.getInt(dirIndex);
                info.msgStatus = cursor.getInt(msgStatusIndex);
                info.fileStatus = cursor.getInt(fileStatusIndex);
                info.fromName = cursor.getString(fromNameIndex);
                info.msgUuid = cursor.getString(msgUuidIndex);
                info.content = cursor.getString(contentIndex);
                info.content_reserve1 = cursor.getString(contentReserve1Index);
                info.content_reserve2 = cursor.getString(contentReserve2Index);
                info.content_reserve3 = cursor.getString(contentReserve3Index);
                info.reserve_string1 = cursor.getString(reserveString1Index);
                info.reserve_string2 = cursor.getString(reserveString2Index);
                info.reserve_string3 = cursor.getString(reserveString3Index);
                info.reserve64_1 = cursor.getLong(reserve64_1Index);
                info.reserve64_2 = cursor.getLong(reserve64_2Index);
                info.reserve64_3 = cursor.getLong(reserve64_3Index);
                info.reserve64_4 = cursor.getLong(reserve64_4Index);
                info.reserve64_5 = cursor.getLong(reserve64_5Index);
                info.reserve32_1 = cursor.getInt(reserve32_1Index);
                info.reserve32_2 = cursor.getInt(reserve32_2Index);
                info.reserve32_3 = cursor.getInt(reserve32_3Index);
                info.reserve32_4 = cursor.getInt(reserve32_4Index);
                info.reserve32_5 = cursor.getInt(reserve32_5Index);
                info.extension = cursor.getString(extensionIndex);
                if(cursor != null) {
                   cursor.close();
                }

                return info;
             }
          } else {
             IMLog.error("DBService.getLatestMsg, mDB is null or is not open");
             return null;
          }
       }

       // Keeps only the 200 entries that sort first in a session's cache.
       public synchronized void reduceCache(long slId) {
          // Only a loaded session is trimmed. Any exception thrown while sorting or removing is
          // logged.
          if(this.hasCahce(slId)) {
             try {
                HashMap<String, MsgInfo> sessionMap = this.mGrpMsgCache.get(Long.valueOf(slId));
                // Nothing is removed below 200 entries or at exactly 200. Example: 230 entries are
                // sorted with GrpMsgTable$2, and the 30 at positions 200 to 229 are dropped.
                // Only the cache shrinks; the table and the cache info's offset are untouched.
                if(sessionMap.size() >= 200) {
                   // Sorting a copy of the entries leaves the map untouched until the keys to drop
                   // are known, so the map is not changed while its own entry set is being
                   // iterated.
                   List<Map.Entry<String, MsgInfo>> entries = new ArrayList<>(sessionMap.entrySet());
                   Collections.sort(entries, new EntrySstampComparator(this));
                   ArrayList<String> removeKeys = new ArrayList<>();

                   // Index 200 is the first entry past the kept range.
                   for(int i = 200; i < entries.size(); ++i) {
                      removeKeys.add(entries.get(i).getKey());
                   }

                   for(String key : removeKeys) {
                      sessionMap.remove(key);
                   }

                   removeKeys.clear();
                   entries.clear();
                }
             } catch (Exception e) {
                IMLog.error("DBService.GrpMsgTable.reduceCache, exception =" + e.toString());
             }

          }
       }

       /**
        * Searches the table, not the cache, with highest sstamp first: keywords are matched in
        * content for types 1 and 12 and in content_reserve1 for types 5, 6 and 8. An slId above 0
        * limits the search to that session; otherwise every session is searched. An empty keyword
        * or a closed database gives an empty list.
        */
       public List<MsgInfo> search(String keyword, long slId) {
          ArrayList<MsgInfo> result = new ArrayList<>();
          if(!TextUtils.isEmpty(keyword)) {
             if(this.this$0.mDB != null && this.this$0.mDB.isOpen()) {
                // Single quotes are doubled so the keyword stays inside the SQL string literal.
                String pattern = "'%" + keyword.replace("'", "''") + "%'";
                String sql;
                // The characters % and _ in the keyword are not escaped, so they act as LIKE
                // wildcards. SQLite's LIKE is case-insensitive only for ASCII letters by default.
                if(slId > 0L) {
                   sql = "SELECT * FROM grp_msg_info where (slId=" + slId + ") AND ((type=1 AND content LIKE " + pattern + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE " + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern + ") ) ORDER BY sstamp DESC";
                } else {
                   sql = "SELECT * FROM grp_msg_info where (type=1 AND content LIKE " + pattern + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE " + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern + ") ORDER BY sstamp DESC";
                }

                // The SQL is complete, with no bound arguments.
                Cursor cursor = this.this$0.mDB.rawQuery(sql, null);
                if(cursor == null) {
                   IMLog.error("DBService.GrpMsgTable.search, cursor == null for table msg_info");
                } else if(cursor.getCount() == 0) {
                   cursor.close();
                } else {
                   cursor.moveToFirst();
                   int peerAppidIndex = cursor.getColumnIndex("peerAppid");
                   int slIdIndex = cursor.getColumnIndex("slId");
                   int typeIndex = cursor.getColumnIndex("type");
                   int msgIdIndex = cursor.getColumnIndex("msgid");
                   int senderIndex = cursor.getColumnIndex("sender");
                   int recverIndex = cursor.getColumnIndex("recver");
                   int sstampIndex = cursor.getColumnIndex("sstamp");
                   int dirIndex = cursor.getColumnIndex("dir");
                   int msgStatusIndex = cursor.getColumnIndex("msgStatus");
                   int fileStatusIndex = cursor.getColumnIndex("fileStatus");
                   int fromNameIndex = cursor.getColumnIndex("fromName");
                   int groupNameIndex = cursor.getColumnIndex("groupName");
                   int msgUuidIndex = cursor.getColumnIndex("msgUuid");
                   int contentIndex = cursor.getColumnIndex("content");
                   int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
                   int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
                   int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
                   int reserveString1Index = cursor.getColumnIndex("reserve_string1");
                   int reserveString2Index = cursor.getColumnIndex("reserve_string2");
                   int reserveString3Index = cursor.getColumnIndex("reserve_string3");
                   int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
                   int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
                   int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
                   int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
                   int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
                   int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
                   int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
                   int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
                   int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
                   int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
                   int extensionIndex = cursor.getColumnIndex("extension");

                   do {
                      MsgInfo info = new MsgInfo();
                      info.peerAppid = cursor.getShort(peerAppidIndex);
                      info.slId = cursor.getLong(slIdIndex);
                      info.category = 2;
                      info.msgtype = cursor.getInt(typeIndex);
                      info.msgId = cursor.getLong(msgIdIndex);
                      info.sender = cursor.getLong(senderIndex);
                      info.recver = cursor.getLong(recverIndex);
                      info.sstamp = cursor.getLong(sstampIndex);
                      info.dir = cursor.getInt(dirIndex);
                      info.msgStatus = cursor.getInt(msgStatusIndex);
                      info.fileStatus = cursor.getInt(fileStatusIndex);
                      info.fromName = cursor.getString(fromNameIndex);
                      info.groupName = cursor.getString(groupNameIndex);
                      info.msgUuid = cursor.getString(msgUuidIndex);
                      info.content = cursor.getString(contentIndex);
                      info.content_reserve1 = cursor.getString(contentReserve1Index);
                      info.content_reserve2 = cursor.getString(contentReserve2Index);
                      info.content_reserve3 = cursor.getString(contentReserve3Index);
                      info.reserve_string1 = cursor.getString(reserveString1Index);
                      info.reserve_string2 = cursor.getString(reserveString2Index);
                      info.reserve_string3 = cursor.getString(reserveString3Index);
                      info.reserve64_1 = cursor.getLong(reserve64_1Index);
                      info.reserve64_2 = cursor.getLong(reserve64_2Index);
                      info.reserve64_3 = cursor.getLong(reserve64_3Index);
                      info.reserve64_4 = cursor.getLong(reserve64_4Index);
                      info.reserve64_5 = cursor.getLong(reserve64_5Index);
                      info.reserve32_1 = cursor.getInt(reserve32_1Index);
                      info.reserve32_2 = cursor.getInt(reserve32_2Index);
                      info.reserve32_3 = cursor.getInt(reserve32_3Index);
                      info.reserve32_4 = cursor.getInt(reserve32_4Index);
                      info.reserve32_5 = cursor.getInt(reserve32_5Index);
                      info.extension = cursor.getString(extensionIndex);
                      // The same rewrites as adjustStatus, applied only to the returned objects.
                      if(info.msgStatus == 3) {
                         info.msgStatus = 4;
                      }

                      if(info.fileStatus == 12) {
                         info.fileStatus = 13;
                      }

                      if(info.fileStatus == 2) {
                         info.fileStatus = 3;
                      }

                      result.add(info);
                   } while(cursor.moveToNext());

                   if(cursor != null) {
                      cursor.close();
                   }
                }

                return result;
             } else {
                IMLog.error("DBService.GrpMsgTable.search, mDB is null or is not open");
                return result;
             }
          } else {
             return result;
          }
       }
    }

    /**
     * One-to-one messages in the msg_info table, cached per conversation under the key
     * IMMsgHelper.getMsgCacheKey(slId, peerAppid). mMsgCache maps that key to (msgUuid to
     * message), and mCacheInfos keeps each conversation's activeTs and offset. It works like
     * GrpMsgTable, except that a conversation is identified by slId together with peerAppid, and
     * category is 1. addMsg and addMsgs(peerAppid, slId, msgs) need the conversation cached first.
     */
    public static class MsgTable
            implements ITable {
        /**
         * Owning service; every database call reads its mDB.
         */
        final DBService dbService;
        /**
         * Maps the cache key to (msgUuid to message). An empty inner map means the conversation
         * was loaded and had no rows.
         */
        private HashMap<String, HashMap<String, MsgInfo>> mMsgCache;
        /**
         * Bookkeeping per cache key. checkCache counts these entries to decide when to evict.
         */
        private HashMap<String, MsgCacheInfo> mCacheInfos;

        /**
         * Starts with both maps empty; conversations are loaded on demand.
         */
        public MsgTable(DBService dbService) {
            this.dbService = dbService;
            mMsgCache = new HashMap<>();
            mCacheInfos = new HashMap<>();
        }

        /**
         * Sets activeTs to now so checkCache keeps this conversation longer. A conversation
         * without a tracking entry is ignored.
         */
        public synchronized void activeCache(long slId, short peerAppid) {
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            MsgCacheInfo cacheInfo = mCacheInfos.get(msgCacheKey);
            if (cacheInfo != null) {
                cacheInfo.activeTs = System.currentTimeMillis();
            }
        }

        /**
         * Reads the first row with the uuid, in any conversation. Returns null for a closed
         * database, no cursor or no row. groupName is not part of these rows.
         */
        private MsgInfo getMsgFromDB(String msgUuid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.getMsgFromDB, mDB is null or is not open");
                return null;
            }
            Cursor cursor = dbService.mDB.query("msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
            if (cursor == null) {
                IMLog.error("DBService.getMsgFromDB, cursor == null for table msg_info");
                return null;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.peerAppid = cursor.getShort(peerAppidIndex);
            msgInfo.slId = cursor.getLong(slIdIndex);
            // category is set to 1 for every message read from msg_info.
            msgInfo.category = 1;
            msgInfo.msgtype = cursor.getInt(typeIndex);
            msgInfo.msgId = cursor.getLong(msgIdIndex);
            msgInfo.sender = cursor.getLong(senderIndex);
            msgInfo.recver = cursor.getLong(recverIndex);
            msgInfo.sstamp = cursor.getLong(sstampIndex);
            msgInfo.dir = cursor.getInt(dirIndex);
            msgInfo.msgStatus = cursor.getInt(msgStatusIndex);
            msgInfo.fileStatus = cursor.getInt(fileStatusIndex);
            msgInfo.fromName = cursor.getString(fromNameIndex);
            msgInfo.msgUuid = cursor.getString(msgUuidIndex);
            msgInfo.content = cursor.getString(contentIndex);
            msgInfo.content_reserve1 = cursor.getString(contentReserve1Index);
            msgInfo.content_reserve2 = cursor.getString(contentReserve2Index);
            msgInfo.content_reserve3 = cursor.getString(contentReserve3Index);
            msgInfo.reserve_string1 = cursor.getString(reserveString1Index);
            msgInfo.reserve_string2 = cursor.getString(reserveString2Index);
            msgInfo.reserve_string3 = cursor.getString(reserveString3Index);
            msgInfo.reserve64_1 = cursor.getLong(reserve64_1Index);
            msgInfo.reserve64_2 = cursor.getLong(reserve64_2Index);
            msgInfo.reserve64_3 = cursor.getLong(reserve64_3Index);
            msgInfo.reserve64_4 = cursor.getLong(reserve64_4Index);
            msgInfo.reserve64_5 = cursor.getLong(reserve64_5Index);
            msgInfo.reserve32_1 = cursor.getInt(reserve32_1Index);
            msgInfo.reserve32_2 = cursor.getInt(reserve32_2Index);
            msgInfo.reserve32_3 = cursor.getInt(reserve32_3Index);
            msgInfo.reserve32_4 = cursor.getInt(reserve32_4Index);
            msgInfo.reserve32_5 = cursor.getInt(reserve32_5Index);
            msgInfo.extension = cursor.getString(extensionIndex);
            cursor.close();
            return msgInfo;
        }

        /**
         * Drops the message map of the conversation that checkCache chose, if any.
         */
        private synchronized void removeCache() {
            String delKey = checkCache();
            if (delKey != null) {
                HashMap<String, MsgInfo> cache = mMsgCache.get(delKey);
                if (cache != null) {
                    cache.clear();
                }
                mMsgCache.remove(delKey);
                IMLog.log("DBService.removeCache, delKey=" + delKey);
            }
        }

        /**
         * Same three rewrites as GrpMsgTable.adjustStatus, applied to msg_info: msgStatus 3 to 4,
         * fileStatus 12 to 13 and fileStatus 2 to 3.
         */
        public synchronized void adjustStatus() {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            try {
                ContentValues msgStatusValues = new ContentValues();
                msgStatusValues.put("msgStatus", Integer.valueOf(4));
                dbService.mDB.update("msg_info", msgStatusValues, "msgStatus=?", new String[]{Integer.toString(3)});
                ContentValues fileStatusValues1 = new ContentValues();
                fileStatusValues1.put("fileStatus", Integer.valueOf(13));
                dbService.mDB.update("msg_info", fileStatusValues1, "fileStatus=?", new String[]{Integer.toString(12)});
                ContentValues fileStatusValues2 = new ContentValues();
                fileStatusValues2.put("fileStatus", Integer.valueOf(3));
                dbService.mDB.update("msg_info", fileStatusValues2, "fileStatus=?", new String[]{Integer.toString(2)});
                IMLog.log("DBService.MsgTable.adjustStatus");
            } catch (Exception e) {
                IMLog.error("DBService.MsgTable.adjustStatus, ex=" + e.getMessage());
            }
        }

        /**
         * Empties each inner map and then both outer maps; the rows stay.
         */
        @Override
        public void clear() {
            for (Map.Entry<String, HashMap<String, MsgInfo>> entry : mMsgCache.entrySet()) {
                entry.getValue().clear();
            }
            mMsgCache.clear();
            mCacheInfos.clear();
        }

        /**
         * Deletes old rows from the table only; cached conversations keep their copies.
         */
        public synchronized void clearOldMsgs() {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService, mDB is null or is not open");
                return;
            }
            // Deletes messages older than 90 days.
            String[] whereArgs = new String[1];
            whereArgs[0] = Long.toString(System.currentTimeMillis() - 7776000000L);
            IMLog.log("DBService.clearOldMsgs, cleared rows=" + dbService.mDB.delete("msg_info", "sstamp<?", whereArgs));
        }

        /**
         * Queries the table directly, without the cache, for one conversation identified by
         * peerAppid and slId. The bound rules are the same as in GrpMsgTable.getGrpMsgs(slId,
         * startStamp, endStamp, limit), but every failure or empty result gives an empty list,
         * never null.
         */
        public synchronized List<MsgInfo> getMsgs(short peerAppid, long slId, long startStamp, long endStamp, int limit) {
            List<MsgInfo> list = new ArrayList<>();
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService getMsgs, mDB is null");
                return list;
            }
            // With both bounds unset, the method returns before querying.
            if ((startStamp <= 0L) && (endStamp <= 0L)) {
                return list;
            }
            Cursor cursor;
            // startStamp <= 0 applies only the upper bound, endStamp <= 0 only the lower bound,
            // and two positive bounds select the inclusive range, always limited to limit rows
            // with the highest sstamp first.
            if (startStamp <= 0L) {
                cursor = dbService.mDB.query("msg_info", null, "peerAppid=? AND slId=? AND sstamp<=?", new String[]{Short.toString(peerAppid), Long.toString(slId), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            } else if (endStamp <= 0L) {
                cursor = dbService.mDB.query("msg_info", null, "peerAppid=? AND slId=? AND sstamp>=?", new String[]{Short.toString(peerAppid), Long.toString(slId), String.valueOf(startStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            } else {
                cursor = dbService.mDB.query("msg_info", null, "peerAppid=? AND slId=? AND sstamp>=? AND sstamp<=?", new String[]{Short.toString(peerAppid), Long.toString(slId), String.valueOf(startStamp), String.valueOf(endStamp)}, null, null, "sstamp DESC", String.valueOf(limit));
            }
            if (cursor == null) {
                IMLog.error("DBService getMsgs, cursor == null for table msg_info");
                return list;
            }
            IMLog.log("DBService getMsgs, count=" + cursor.getCount());
            // moveToFirst returning false covers an empty result.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return list;
            }
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            do {
                MsgInfo msgInfo = new MsgInfo();
                msgInfo.peerAppid = cursor.getShort(peerAppidIndex);
                msgInfo.slId = cursor.getLong(slIdIndex);
                msgInfo.category = 1;
                msgInfo.msgtype = cursor.getInt(typeIndex);
                msgInfo.msgId = cursor.getLong(msgIdIndex);
                msgInfo.sender = cursor.getLong(senderIndex);
                msgInfo.recver = cursor.getLong(recverIndex);
                msgInfo.sstamp = cursor.getLong(sstampIndex);
                msgInfo.dir = cursor.getInt(dirIndex);
                msgInfo.msgStatus = cursor.getInt(msgStatusIndex);
                msgInfo.fileStatus = cursor.getInt(fileStatusIndex);
                msgInfo.fromName = cursor.getString(fromNameIndex);
                msgInfo.msgUuid = cursor.getString(msgUuidIndex);
                msgInfo.content = cursor.getString(contentIndex);
                msgInfo.content_reserve1 = cursor.getString(contentReserve1Index);
                msgInfo.content_reserve2 = cursor.getString(contentReserve2Index);
                msgInfo.content_reserve3 = cursor.getString(contentReserve3Index);
                msgInfo.reserve_string1 = cursor.getString(reserveString1Index);
                msgInfo.reserve_string2 = cursor.getString(reserveString2Index);
                msgInfo.reserve_string3 = cursor.getString(reserveString3Index);
                msgInfo.reserve64_1 = cursor.getLong(reserve64_1Index);
                msgInfo.reserve64_2 = cursor.getLong(reserve64_2Index);
                msgInfo.reserve64_3 = cursor.getLong(reserve64_3Index);
                msgInfo.reserve64_4 = cursor.getLong(reserve64_4Index);
                msgInfo.reserve64_5 = cursor.getLong(reserve64_5Index);
                msgInfo.reserve32_1 = cursor.getInt(reserve32_1Index);
                msgInfo.reserve32_2 = cursor.getInt(reserve32_2Index);
                msgInfo.reserve32_3 = cursor.getInt(reserve32_3Index);
                msgInfo.reserve32_4 = cursor.getInt(reserve32_4Index);
                msgInfo.reserve32_5 = cursor.getInt(reserve32_5Index);
                msgInfo.extension = cursor.getString(extensionIndex);
                list.add(msgInfo);
            } while (cursor.moveToNext());
            cursor.close();
            return list;
        }

        /**
         * Returns a page from the cache, using the same steps as GrpMsgTable.getGrpMsgs(slId,
         * beforeStamp, limit): load if uncached, collect matches older than beforeStamp, page
         * further back when fewer than limit match and offset > 0, then sort and cut to limit.
         * peerAppid is the last parameter here but the first in loadMsgs.
         */
        public synchronized ArrayList<MsgInfo> getMsgs(long slId, long beforeStamp, int limit, short peerAppid) {
            ArrayList<MsgInfo> list = new ArrayList<>();
            // The first read of a conversation loads from beforeStamp, so only rows older than it
            // get cached.
            if (!hasCahce(slId, peerAppid)) {
                loadMsgs(peerAppid, slId, beforeStamp);
            }
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
            if ((cache == null) || (cache.isEmpty())) {
                return list;
            }
            int count = 0;
            // oldestStamp tracks the smallest sstamp among the matches; the continue below skips
            // the update when the current message is not older.
            long oldestStamp = beforeStamp;
            for (Map.Entry<String, MsgInfo> entry : cache.entrySet()) {
                MsgInfo msgInfo = entry.getValue();
                if ((beforeStamp != 0L) && (msgInfo.sstamp >= beforeStamp)) {
                    continue;
                }
                list.add(msgInfo);
                count++;
                // With oldestStamp still 0, the first match always sets it.
                if ((oldestStamp != 0L) && (oldestStamp <= msgInfo.sstamp)) {
                    continue;
                }
                oldestStamp = msgInfo.sstamp;
            }
            if (count < limit) {
                MsgCacheInfo cacheInfo = mCacheInfos.get(msgCacheKey);
                if (cacheInfo == null) {
                    // Without a tracking entry, the matches are returned as collected, without the
                    // sort below.
                    return list;
                }
                // More rows exist in the database than were cached; load the older ones.
                if (cacheInfo.offset > 0) {
                    // Loading older rows may evict another conversation and adds those rows to
                    // this conversation's map.
                    loadMsgs(peerAppid, slId, oldestStamp);
                    // The map is read again because loadMsgs may have stored a new map for this
                    // key.
                    for (Map.Entry<String, MsgInfo> entry : mMsgCache.get(msgCacheKey).entrySet()) {
                        MsgInfo msgInfo = entry.getValue();
                        if (msgInfo.sstamp < oldestStamp) {
                            list.add(msgInfo);
                            count++;
                        }
                    }
                }
            }
            // The order comes from the MsgTable$1 comparator, and the first limit entries in
            // that order are kept.
            msgInfoSort(list);
            // The cut keeps min(limit, size) entries; for example, limit 15 with 40 collected
            // keeps 15.
            int size = list.size();
            ArrayList<MsgInfo> result = new ArrayList<>();
            for (int i = 0; i < (limit > size ? size : limit); i++) {
                result.add(list.get(i));
            }
            return result;
        }

        /**
         * Returns the smallest sstamp for the conversation from MIN(sstamp). Returns 0 when the
         * database is closed or there is no cursor.
         */
        public synchronized long getOldestStamp(long slId, short peerAppid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.getOldestStamp, mDB is null or is not open");
                return 0L;
            }
            // Filters on both slId and peerAppid, matching the cache key.
            Cursor cursor = dbService.mDB.query("msg_info", new String[]{"MIN(sstamp) stamp"}, "slId=? and peerAppid=?", new String[]{Long.toString(slId), Short.toString(peerAppid)}, null, null, null);
            if (cursor == null) {
                IMLog.error("DBService.getOldestStamp, cursor == null for table msg_info");
                return 0L;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return 0L;
            }
            cursor.moveToFirst();
            long stamp = cursor.getLong(cursor.getColumnIndex("stamp"));
            cursor.close();
            return stamp;
        }

        /**
         * True once the conversation has a map, even an empty one.
         */
        public synchronized boolean hasCahce(long slId, short peerAppid) {
            return mMsgCache.containsKey(IMMsgHelper.getMsgCacheKey(slId, peerAppid));
        }

        /**
         * Same loading rules as GrpMsgTable.loadGrpMsgs, filtered by peerAppid and slId and with
         * category 1: up to 200 rows, highest sstamp first, strictly older than beforeStamp when
         * it is non-zero. removeCache runs first and may evict another conversation. Returns false
         * only when the database is closed or there is no cursor.
         */
        public synchronized boolean loadMsgs(short peerAppid, long slId, long beforeStamp) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.loadMsgs, mDB is null");
                return false;
            }
            Cursor cursor;
            // beforeStamp 0 reads the whole conversation; any other value reads only rows with
            // sstamp strictly below it.
            if (beforeStamp == 0L) {
                cursor = dbService.mDB.query("msg_info", null, "peerAppid=? and slId=?", new String[]{Short.toString(peerAppid), Long.toString(slId)}, null, null, "sstamp DESC");
            } else {
                cursor = dbService.mDB.query("msg_info", null, "peerAppid=? and slId=? and sstamp<?", new String[]{Short.toString(peerAppid), Long.toString(slId), Long.toString(beforeStamp)}, null, null, "sstamp DESC");
            }
            if (cursor == null) {
                IMLog.error("DBService.loadMsgs, cursor == null for table msg_info");
                return false;
            }
            int count = cursor.getCount();
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            // An empty result still creates tracking and an empty map, so hasCahce becomes true
            // and the table is not queried again on the next read.
            if (count == 0) {
                IMLog.log("DBService.loadMsgs, cursor.getCount = 0!!");
                removeCache();
                createCacheInfo(slId, peerAppid, 0);
                HashMap<String, MsgInfo> emptyCache = new HashMap<>();
                // Replaces any existing map for this key with an empty one.
                mMsgCache.put(msgCacheKey, emptyCache);
                cursor.close();
                return true;
            }
            cursor.moveToFirst();
            // Eviction happens before this conversation's rows are added.
            removeCache();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            // At most 200 messages are cached per conversation.
            int loaded = 0;
            while (loaded < 200) {
                MsgInfo msgInfo = new MsgInfo();
                msgInfo.peerAppid = cursor.getShort(peerAppidIndex);
                msgInfo.slId = cursor.getLong(slIdIndex);
                // category is set rather than read from a column.
                msgInfo.category = 1;
                msgInfo.msgtype = cursor.getInt(typeIndex);
                msgInfo.msgId = cursor.getLong(msgIdIndex);
                msgInfo.sender = cursor.getLong(senderIndex);
                msgInfo.recver = cursor.getLong(recverIndex);
                msgInfo.sstamp = cursor.getLong(sstampIndex);
                msgInfo.dir = cursor.getInt(dirIndex);
                msgInfo.msgStatus = cursor.getInt(msgStatusIndex);
                msgInfo.fileStatus = cursor.getInt(fileStatusIndex);
                msgInfo.fromName = cursor.getString(fromNameIndex);
                msgInfo.msgUuid = cursor.getString(msgUuidIndex);
                msgInfo.content = cursor.getString(contentIndex);
                msgInfo.content_reserve1 = cursor.getString(contentReserve1Index);
                msgInfo.content_reserve2 = cursor.getString(contentReserve2Index);
                msgInfo.content_reserve3 = cursor.getString(contentReserve3Index);
                msgInfo.reserve_string1 = cursor.getString(reserveString1Index);
                msgInfo.reserve_string2 = cursor.getString(reserveString2Index);
                msgInfo.reserve_string3 = cursor.getString(reserveString3Index);
                msgInfo.reserve64_1 = cursor.getLong(reserve64_1Index);
                msgInfo.reserve64_2 = cursor.getLong(reserve64_2Index);
                msgInfo.reserve64_3 = cursor.getLong(reserve64_3Index);
                msgInfo.reserve64_4 = cursor.getLong(reserve64_4Index);
                msgInfo.reserve64_5 = cursor.getLong(reserve64_5Index);
                msgInfo.reserve32_1 = cursor.getInt(reserve32_1Index);
                msgInfo.reserve32_2 = cursor.getInt(reserve32_2Index);
                msgInfo.reserve32_3 = cursor.getInt(reserve32_3Index);
                msgInfo.reserve32_4 = cursor.getInt(reserve32_4Index);
                msgInfo.reserve32_5 = cursor.getInt(reserve32_5Index);
                msgInfo.extension = cursor.getString(extensionIndex);
                // New rows are added to the existing map, so loading again for older rows
                // accumulates them.
                if (mMsgCache.containsKey(msgCacheKey)) {
                    mMsgCache.get(msgCacheKey).put(msgInfo.msgUuid, msgInfo);
                } else {
                    HashMap<String, MsgInfo> cache = new HashMap<>();
                    cache.put(msgInfo.msgUuid, msgInfo);
                    mMsgCache.put(msgCacheKey, cache);
                }
                loaded++;
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            // For example, 201 matching rows cache 200 and store offset 200, while exactly 200
            // rows cache all of them and store 0, so nothing older is looked for.
            createCacheInfo(slId, peerAppid, count > 200 ? loaded : 0);
            cursor.close();
            IMLog.log("DBService.loadMsgs, size=" + loaded);
            return true;
        }

        /**
         * Keyword search over msg_info using the same type-to-column rules as GrpMsgTable.search:
         * content for types 1 and 12, content_reserve1 for types 5, 6 and 8. An slId above 0
         * limits the search to that slId, across all peerAppid values. The results are not cached.
         */
        public List<MsgInfo> search(String keyword, long slId) {
            List<MsgInfo> list = new ArrayList<>();
            if (TextUtils.isEmpty(keyword)) {
                return list;
            }
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.search, mDB is null or is not open");
                return list;
            }
            // Single quotes are doubled so the keyword stays inside the SQL string literal.
            String pattern = "'%" + keyword.replace("'", "''") + "%'";
            // Single quotes in the keyword are doubled; % and _ are left as they are, so they work
            // as wildcards.
            String sql = slId > 0L
                    ? "SELECT * FROM msg_info where (slId=" + slId + ") AND ((type=1 AND content LIKE " + pattern
                    + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE "
                    + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern
                    + ") ) ORDER BY sstamp DESC"
                    : "SELECT * FROM msg_info where (type=1 AND content LIKE " + pattern
                    + ") OR (type=5 AND content_reserve1 LIKE " + pattern + " ) OR (type=6 AND content_reserve1 LIKE "
                    + pattern + ") OR (type=8 AND content_reserve1 LIKE " + pattern + ") OR (type=12 AND content LIKE " + pattern
                    + ") ORDER BY sstamp DESC";
            Cursor cursor = dbService.mDB.rawQuery(sql, null);
            if (cursor == null) {
                IMLog.error("DBService.search, cursor == null for table msg_info");
                return list;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return list;
            }
            cursor.moveToFirst();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            do {
                MsgInfo msgInfo = new MsgInfo();
                msgInfo.peerAppid = cursor.getShort(peerAppidIndex);
                msgInfo.slId = cursor.getLong(slIdIndex);
                msgInfo.category = 1;
                msgInfo.msgtype = cursor.getInt(typeIndex);
                msgInfo.msgId = cursor.getLong(msgIdIndex);
                msgInfo.sender = cursor.getLong(senderIndex);
                msgInfo.recver = cursor.getLong(recverIndex);
                msgInfo.sstamp = cursor.getLong(sstampIndex);
                msgInfo.dir = cursor.getInt(dirIndex);
                msgInfo.msgStatus = cursor.getInt(msgStatusIndex);
                msgInfo.fileStatus = cursor.getInt(fileStatusIndex);
                msgInfo.fromName = cursor.getString(fromNameIndex);
                msgInfo.msgUuid = cursor.getString(msgUuidIndex);
                msgInfo.content = cursor.getString(contentIndex);
                msgInfo.content_reserve1 = cursor.getString(contentReserve1Index);
                msgInfo.content_reserve2 = cursor.getString(contentReserve2Index);
                msgInfo.content_reserve3 = cursor.getString(contentReserve3Index);
                msgInfo.reserve_string1 = cursor.getString(reserveString1Index);
                msgInfo.reserve_string2 = cursor.getString(reserveString2Index);
                msgInfo.reserve_string3 = cursor.getString(reserveString3Index);
                msgInfo.reserve64_1 = cursor.getLong(reserve64_1Index);
                msgInfo.reserve64_2 = cursor.getLong(reserve64_2Index);
                msgInfo.reserve64_3 = cursor.getLong(reserve64_3Index);
                msgInfo.reserve64_4 = cursor.getLong(reserve64_4Index);
                msgInfo.reserve64_5 = cursor.getLong(reserve64_5Index);
                msgInfo.reserve32_1 = cursor.getInt(reserve32_1Index);
                msgInfo.reserve32_2 = cursor.getInt(reserve32_2Index);
                msgInfo.reserve32_3 = cursor.getInt(reserve32_3Index);
                msgInfo.reserve32_4 = cursor.getInt(reserve32_4Index);
                msgInfo.reserve32_5 = cursor.getInt(reserve32_5Index);
                msgInfo.extension = cursor.getString(extensionIndex);
                // Same status adjustment as adjustStatus().
                if (msgInfo.msgStatus == 3) {
                    msgInfo.msgStatus = 4;
                }
                if (msgInfo.fileStatus == 12) {
                    msgInfo.fileStatus = 13;
                }
                if (msgInfo.fileStatus == 2) {
                    msgInfo.fileStatus = 3;
                }
                // The adjusted values are only in the returned objects; the table keeps what it
                // stores.
                list.add(msgInfo);
            } while (cursor.moveToNext());
            cursor.close();
            return list;
        }

        /**
         * Changes status 7 to 9 in the conversation's cache when it is loaded, then in the table.
         * Unlike the group version, the table update is also limited by peerAppid, to match the
         * cache key.
         */
        public synchronized void updateSessionRead(long slId, short peerAppid) {
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            // Marks unread (7) messages as read (9).
            if (mMsgCache.containsKey(msgCacheKey)) {
                for (Map.Entry<String, MsgInfo> entry : mMsgCache.get(msgCacheKey).entrySet()) {
                    MsgInfo msgInfo = entry.getValue();
                    if ((msgInfo != null) && (msgInfo.msgStatus == 7)) {
                        msgInfo.msgStatus = 9;
                    }
                }
            }
            // The cache has already been changed by this point, even when the database is closed.
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(9));
                dbService.mDB.update("msg_info", values, "slId=? and peerAppid=? and msgStatus=?", new String[]{Long.toString(slId), Short.toString(peerAppid), Integer.toString(7)});
            } catch (Exception e) {
                IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
            }
        }

        /**
         * Sorts the given list in place with MsgInfoSstampComparator and returns the same list;
         * null gives a new empty list. Not synchronized.
         */
        public ArrayList<MsgInfo> msgInfoSort(ArrayList<MsgInfo> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            Collections.sort(list, new MsgInfoSstampComparator(this));
            return list;
        }

        /**
         * Changes status 7 to 9 for messages of the conversation with sstamp <= readStamp, in the
         * cache and then in the table. For example, readStamp 800 changes a status-7 message at
         * 800 and leaves one at 801 unchanged.
         */
        public synchronized void syncRead(long slId, short peerAppid, long readStamp) {
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            if (mMsgCache.containsKey(msgCacheKey)) {
                for (Map.Entry<String, MsgInfo> entry : mMsgCache.get(msgCacheKey).entrySet()) {
                    MsgInfo msgInfo = entry.getValue();
                    if ((msgInfo != null) && (msgInfo.msgStatus == 7) && (msgInfo.sstamp <= readStamp)) {
                        msgInfo.msgStatus = 9;
                    }
                }
            }
            // The cache changes above have already happened even if the database is closed.
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(9));
                dbService.mDB.update("msg_info", values, "slId=? and peerAppid=? and msgStatus=? and sstamp<=?", new String[]{Long.toString(slId), Short.toString(peerAppid), Integer.toString(7), Long.toString(readStamp)});
            } catch (Exception e) {
                IMLog.error("DBService.updateSessionRead, ex=" + e.getMessage());
            }
        }

        /**
         * Records or replaces the conversation's tracking entry with the current time.
         */
        private synchronized void createCacheInfo(long slId, short toAppid, int offset) {
            MsgCacheInfo cacheInfo = new MsgCacheInfo();
            // toAppid is stored so that checkCache can rebuild the same cache key from this entry.
            cacheInfo.toAppid = toAppid;
            cacheInfo.slId = slId;
            cacheInfo.activeTs = System.currentTimeMillis();
            cacheInfo.offset = offset;
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, toAppid);
            mCacheInfos.put(msgCacheKey, cacheInfo);
        }

        /**
         * Same contract as GrpMsgTable.addGrpMsg: 1 on success; 2 when the database is closed, the
         * conversation is not cached, or the write throws. Insert or update is decided by the
         * conversation's cache, and flag bits 0x1 to 0x800 select the updated fields in the same
         * order. groupName is not written. activeTs is refreshed once the cache was found, even if
         * the write then failed.
         */
        public synchronized int addMsg(MsgInfo msgInfo) {
            int result = 2;
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.addMsg, mDB is null or is not open");
                return result;
            }
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(msgInfo.slId, msgInfo.peerAppid);
            // The cache key is built from the message's own slId and peerAppid.
            HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
            if (cache == null) {
                IMLog.error("DBService.addMsg, cache is null, slId=" + msgInfo.slId);
                return result;
            }
            // A cached uuid takes the partial-update path; any other uuid is inserted.
            MsgInfo cached = cache.get(msgInfo.msgUuid);
            if (cached == null) {
                ContentValues values = new ContentValues();
                values.put("peerAppid", Short.valueOf(msgInfo.peerAppid));
                values.put("slId", Long.valueOf(msgInfo.slId));
                values.put("type", Integer.valueOf(msgInfo.msgtype));
                values.put("msgid", Long.valueOf(msgInfo.msgId));
                values.put("sender", Long.valueOf(msgInfo.sender));
                values.put("recver", Long.valueOf(msgInfo.recver));
                values.put("sstamp", Long.valueOf(msgInfo.sstamp));
                values.put("dir", Integer.valueOf(msgInfo.dir));
                values.put("msgStatus", Integer.valueOf(msgInfo.msgStatus));
                values.put("fileStatus", Integer.valueOf(msgInfo.fileStatus));
                values.put("fromName", msgInfo.fromName);
                values.put("msgUuid", msgInfo.msgUuid);
                values.put("content", msgInfo.content);
                values.put("content_reserve1", msgInfo.content_reserve1);
                values.put("content_reserve2", msgInfo.content_reserve2);
                values.put("content_reserve3", msgInfo.content_reserve3);
                values.put("reserve_string1", msgInfo.reserve_string1);
                values.put("reserve_string2", msgInfo.reserve_string2);
                values.put("reserve_string3", msgInfo.reserve_string3);
                values.put("reserve64_1", Long.valueOf(msgInfo.reserve64_1));
                values.put("reserve64_2", Long.valueOf(msgInfo.reserve64_2));
                values.put("reserve64_3", Long.valueOf(msgInfo.reserve64_3));
                values.put("reserve64_4", Long.valueOf(msgInfo.reserve64_4));
                values.put("reserve64_5", Long.valueOf(msgInfo.reserve64_5));
                values.put("reserve32_1", Integer.valueOf(msgInfo.reserve32_1));
                values.put("reserve32_2", Integer.valueOf(msgInfo.reserve32_2));
                values.put("reserve32_3", Integer.valueOf(msgInfo.reserve32_3));
                values.put("reserve32_4", Integer.valueOf(msgInfo.reserve32_4));
                values.put("reserve32_5", Integer.valueOf(msgInfo.reserve32_5));
                values.put("extension", msgInfo.extension);
                try {
                    dbService.mDB.insert("msg_info", null, values);
                    cache.put(msgInfo.msgUuid, msgInfo);
                    result = 1;
                } catch (Exception e) {
                    IMLog.error("DBService.addMsg, e=" + e.getMessage());
                    result = 2;
                }
            } else {
                // Only the fields whose bit is set in flag are updated.
                ContentValues values = new ContentValues();
                // Fields are copied onto the cached object in place; the caller's object does not
                // replace the cache entry on this path.
                if ((msgInfo.flag & 1) != 0) {
                    cached.msgId = msgInfo.msgId;
                    values.put("msgid", Long.valueOf(msgInfo.msgId));
                }
                if ((msgInfo.flag & 2) != 0) {
                    cached.msgStatus = msgInfo.msgStatus;
                    values.put("msgStatus", Integer.valueOf(msgInfo.msgStatus));
                }
                if ((msgInfo.flag & 4) != 0) {
                    cached.fileStatus = msgInfo.fileStatus;
                    values.put("fileStatus", Integer.valueOf(msgInfo.fileStatus));
                }
                if ((msgInfo.flag & 8) != 0) {
                    cached.content = msgInfo.content;
                    values.put("content", msgInfo.content);
                }
                if ((msgInfo.flag & 0x10) != 0) {
                    cached.content_reserve1 = msgInfo.content_reserve1;
                    values.put("content_reserve1", msgInfo.content_reserve1);
                }
                if ((msgInfo.flag & 0x20) != 0) {
                    cached.content_reserve2 = msgInfo.content_reserve2;
                    values.put("content_reserve2", msgInfo.content_reserve2);
                }
                if ((msgInfo.flag & 0x40) != 0) {
                    cached.content_reserve3 = msgInfo.content_reserve3;
                    values.put("content_reserve3", msgInfo.content_reserve3);
                }
                if ((msgInfo.flag & 0x80) != 0) {
                    cached.reserve_string1 = msgInfo.reserve_string1;
                    values.put("reserve_string1", msgInfo.reserve_string1);
                }
                if ((msgInfo.flag & 0x100) != 0) {
                    cached.reserve_string2 = msgInfo.reserve_string2;
                    values.put("reserve_string2", msgInfo.reserve_string2);
                }
                if ((msgInfo.flag & 0x200) != 0) {
                    cached.reserve_string3 = msgInfo.reserve_string3;
                    values.put("reserve_string3", msgInfo.reserve_string3);
                }
                if ((msgInfo.flag & 0x400) != 0) {
                    cached.sstamp = msgInfo.sstamp;
                    values.put("sstamp", Long.valueOf(msgInfo.sstamp));
                }
                if ((msgInfo.flag & 0x800) != 0) {
                    cached.extension = msgInfo.extension;
                    values.put("extension", msgInfo.extension);
                }
                try {
                    // With flag 0 the values are empty, update throws, and result stays 2.
                    dbService.mDB.update("msg_info", values, "msgUuid=?", new String[]{msgInfo.msgUuid});
                    result = 1;
                } catch (Exception e) {
                    IMLog.error("DBService.addMsg, ex=" + e.toString());
                }
            }
            // Runs after both branches, whether or not the write succeeded.
            activeCache(msgInfo.slId, msgInfo.peerAppid);
            return result;
        }

        /**
         * Batch form of addMsg for one cached conversation. One message goes through addMsg. Two
         * or more are written in one transaction, each inserted or flag-updated as in addMsg,
         * after which the caller's object replaces the cache entry. Returns 1 on commit and 2 on
         * any failure. An exception rolls back the table, but cache changes made before it stay.
         */
        public synchronized int addMsgs(short peerAppid, long slId, ArrayList<MsgInfo> msgs) {
            int result;
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.addMsgs, mDB is null or is not open");
                return 2;
            }
            if ((msgs == null) || (msgs.isEmpty())) {
                IMLog.error("DBService.addMsgs, msgs is empty");
                return 2;
            }
            long startTime = System.currentTimeMillis();
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
            if (cache == null) {
                IMLog.error("DBService.addMsgs, cache is null, slId=" + slId);
                return 2;
            }
            // A list with one element skips the transaction.
            if (msgs.size() <= 1) {
                result = 1;
                for (MsgInfo msgInfo : msgs) {
                    // Only the result of the last message is kept.
                    result = addMsg(msgInfo);
                }
            } else {
                // beginTransaction is outside the try, and the finally block ends the transaction
                // only while it is active.
                dbService.mDB.beginTransaction();
                try {
                    for (MsgInfo msgInfo : msgs) {
                        // The lookup uses the cache chosen by the peerAppid and slId arguments,
                        // whatever each message carries.
                        MsgInfo cached = cache.get(msgInfo.msgUuid);
                        if (cached == null) {
                            ContentValues values = new ContentValues();
                            values.put("peerAppid", Short.valueOf(msgInfo.peerAppid));
                            values.put("slId", Long.valueOf(msgInfo.slId));
                            values.put("type", Integer.valueOf(msgInfo.msgtype));
                            values.put("msgid", Long.valueOf(msgInfo.msgId));
                            values.put("sender", Long.valueOf(msgInfo.sender));
                            values.put("recver", Long.valueOf(msgInfo.recver));
                            values.put("sstamp", Long.valueOf(msgInfo.sstamp));
                            values.put("dir", Integer.valueOf(msgInfo.dir));
                            values.put("msgStatus", Integer.valueOf(msgInfo.msgStatus));
                            values.put("fileStatus", Integer.valueOf(msgInfo.fileStatus));
                            values.put("fromName", msgInfo.fromName);
                            values.put("msgUuid", msgInfo.msgUuid);
                            values.put("content", msgInfo.content);
                            values.put("content_reserve1", msgInfo.content_reserve1);
                            values.put("content_reserve2", msgInfo.content_reserve2);
                            values.put("content_reserve3", msgInfo.content_reserve3);
                            values.put("reserve_string1", msgInfo.reserve_string1);
                            values.put("reserve_string2", msgInfo.reserve_string2);
                            values.put("reserve_string3", msgInfo.reserve_string3);
                            values.put("reserve64_1", Long.valueOf(msgInfo.reserve64_1));
                            values.put("reserve64_2", Long.valueOf(msgInfo.reserve64_2));
                            values.put("reserve64_3", Long.valueOf(msgInfo.reserve64_3));
                            values.put("reserve64_4", Long.valueOf(msgInfo.reserve64_4));
                            values.put("reserve64_5", Long.valueOf(msgInfo.reserve64_5));
                            values.put("reserve32_1", Integer.valueOf(msgInfo.reserve32_1));
                            values.put("reserve32_2", Integer.valueOf(msgInfo.reserve32_2));
                            values.put("reserve32_3", Integer.valueOf(msgInfo.reserve32_3));
                            values.put("reserve32_4", Integer.valueOf(msgInfo.reserve32_4));
                            values.put("reserve32_5", Integer.valueOf(msgInfo.reserve32_5));
                            values.put("extension", msgInfo.extension);
                            dbService.mDB.insert("msg_info", null, values);
                        } else {
                            ContentValues values = new ContentValues();
                            if ((msgInfo.flag & 1) != 0) {
                                cached.msgId = msgInfo.msgId;
                                values.put("msgid", Long.valueOf(msgInfo.msgId));
                            }
                            if ((msgInfo.flag & 2) != 0) {
                                cached.msgStatus = msgInfo.msgStatus;
                                values.put("msgStatus", Integer.valueOf(msgInfo.msgStatus));
                            }
                            if ((msgInfo.flag & 4) != 0) {
                                cached.fileStatus = msgInfo.fileStatus;
                                values.put("fileStatus", Integer.valueOf(msgInfo.fileStatus));
                            }
                            if ((msgInfo.flag & 8) != 0) {
                                cached.content = msgInfo.content;
                                values.put("content", msgInfo.content);
                            }
                            if ((msgInfo.flag & 0x10) != 0) {
                                cached.content_reserve1 = msgInfo.content_reserve1;
                                values.put("content_reserve1", msgInfo.content_reserve1);
                            }
                            if ((msgInfo.flag & 0x20) != 0) {
                                cached.content_reserve2 = msgInfo.content_reserve2;
                                values.put("content_reserve2", msgInfo.content_reserve2);
                            }
                            if ((msgInfo.flag & 0x40) != 0) {
                                cached.content_reserve3 = msgInfo.content_reserve3;
                                values.put("content_reserve3", msgInfo.content_reserve3);
                            }
                            if ((msgInfo.flag & 0x80) != 0) {
                                cached.reserve_string1 = msgInfo.reserve_string1;
                                values.put("reserve_string1", msgInfo.reserve_string1);
                            }
                            if ((msgInfo.flag & 0x100) != 0) {
                                cached.reserve_string2 = msgInfo.reserve_string2;
                                values.put("reserve_string2", msgInfo.reserve_string2);
                            }
                            if ((msgInfo.flag & 0x200) != 0) {
                                cached.reserve_string3 = msgInfo.reserve_string3;
                                values.put("reserve_string3", msgInfo.reserve_string3);
                            }
                            if ((msgInfo.flag & 0x400) != 0) {
                                cached.sstamp = msgInfo.sstamp;
                                values.put("sstamp", Long.valueOf(msgInfo.sstamp));
                            }
                            if ((msgInfo.flag & 0x800) != 0) {
                                cached.extension = msgInfo.extension;
                                values.put("extension", msgInfo.extension);
                            }
                            dbService.mDB.update("msg_info", values, "msgUuid=?", new String[]{msgInfo.msgUuid});
                        }
                        // After either branch, the caller's object replaces the cache entry.
                        cache.put(msgInfo.msgUuid, msgInfo);
                    }
                    dbService.mDB.setTransactionSuccessful();
                    result = 1;
                } catch (Exception e) {
                    IMLog.error("DBService.addMsgs, ex=" + e.toString());
                    result = 2;
                } finally {
                    if (dbService.mDB.inTransaction()) {
                        dbService.mDB.endTransaction();
                    }
                }
                // activeTs is refreshed even when the batch rolled back.
                activeCache(slId, peerAppid);
            }
            IMLog.log("DBService.addMsgs, use time=" + (System.currentTimeMillis() - startTime)
                    + ", msgs.size=" + msgs.size());
            return result;
        }

        /**
         * Inserts every message with all columns in one transaction and bypasses the cache:
         * nothing is looked up or cached, and messages from different conversations can be mixed.
         * An exception rolls back the whole batch, and failures show only in the log.
         */
        public synchronized void addMsgs(List<MsgInfo> msgs) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.addMsgs, mDB is null or is not open");
                return;
            }
            if ((msgs == null) || (msgs.isEmpty())) {
                IMLog.error("DBService.addMsgs, msgs is empty");
                return;
            }
            long startTime = System.currentTimeMillis();
            // Even a single message uses the transaction here.
            dbService.mDB.beginTransaction();
            try {
                for (MsgInfo msgInfo : msgs) {
                    ContentValues values = new ContentValues();
                    values.put("peerAppid", Short.valueOf(msgInfo.peerAppid));
                    values.put("slId", Long.valueOf(msgInfo.slId));
                    values.put("type", Integer.valueOf(msgInfo.msgtype));
                    values.put("msgid", Long.valueOf(msgInfo.msgId));
                    values.put("sender", Long.valueOf(msgInfo.sender));
                    values.put("recver", Long.valueOf(msgInfo.recver));
                    values.put("sstamp", Long.valueOf(msgInfo.sstamp));
                    values.put("dir", Integer.valueOf(msgInfo.dir));
                    values.put("msgStatus", Integer.valueOf(msgInfo.msgStatus));
                    values.put("fileStatus", Integer.valueOf(msgInfo.fileStatus));
                    values.put("fromName", msgInfo.fromName);
                    values.put("msgUuid", msgInfo.msgUuid);
                    values.put("content", msgInfo.content);
                    values.put("content_reserve1", msgInfo.content_reserve1);
                    values.put("content_reserve2", msgInfo.content_reserve2);
                    values.put("content_reserve3", msgInfo.content_reserve3);
                    values.put("reserve_string1", msgInfo.reserve_string1);
                    values.put("reserve_string2", msgInfo.reserve_string2);
                    values.put("reserve_string3", msgInfo.reserve_string3);
                    values.put("reserve64_1", Long.valueOf(msgInfo.reserve64_1));
                    values.put("reserve64_2", Long.valueOf(msgInfo.reserve64_2));
                    values.put("reserve64_3", Long.valueOf(msgInfo.reserve64_3));
                    values.put("reserve64_4", Long.valueOf(msgInfo.reserve64_4));
                    values.put("reserve64_5", Long.valueOf(msgInfo.reserve64_5));
                    values.put("reserve32_1", Integer.valueOf(msgInfo.reserve32_1));
                    values.put("reserve32_2", Integer.valueOf(msgInfo.reserve32_2));
                    values.put("reserve32_3", Integer.valueOf(msgInfo.reserve32_3));
                    values.put("reserve32_4", Integer.valueOf(msgInfo.reserve32_4));
                    values.put("reserve32_5", Integer.valueOf(msgInfo.reserve32_5));
                    values.put("extension", msgInfo.extension);
                    dbService.mDB.insert("msg_info", null, values);
                }
                dbService.mDB.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.error("DBService.addMsgs, ex=" + e.toString());
            } finally {
                if (dbService.mDB.inTransaction()) {
                    dbService.mDB.endTransaction();
                }
            }
            IMLog.log("DBService.addMsgs, use time=" + (System.currentTimeMillis() - startTime)
                    + ", msgs.size=" + msgs.size());
        }

        /**
         * Finds a message by uuid. A hit in any cached conversation returns clone() of the cached
         * message. Otherwise the table row is read, its conversation is loaded if it has no map,
         * and that conversation is marked active. The object read from the table is returned, not
         * the one the load caches.
         */
        public synchronized MsgInfo getMsg(String msgUuid) {
            if ((mMsgCache != null) && (!mMsgCache.isEmpty())) {
                for (Map.Entry<String, HashMap<String, MsgInfo>> entry : mMsgCache.entrySet()) {
                    HashMap<String, MsgInfo> cache = entry.getValue();
                    if (cache.containsKey(msgUuid)) {
                        return cache.get(msgUuid).clone();
                    }
                }
            }
            // Reached only when no cached conversation holds the uuid.
            MsgInfo msgFromDB = getMsgFromDB(msgUuid);
            // The conversation is identified by the row's own slId and peerAppid.
            if ((msgFromDB != null) && (!hasCahce(msgFromDB.slId, msgFromDB.peerAppid))) {
                loadMsgs(msgFromDB.peerAppid, msgFromDB.slId, 0L);
            }
            if (msgFromDB != null) {
                activeCache(msgFromDB.slId, msgFromDB.peerAppid);
            }
            return msgFromDB;
        }

        // Once ten conversations are cached, drops the least recently active one and returns its key.
        private synchronized String checkCache() {
            // null doubles as "nothing evicted" for removeCache.
            String oldestKey = null;
            if (mCacheInfos.size() >= 10) {
                long oldestTs = 0L;
                for (Map.Entry<String, MsgCacheInfo> entry : mCacheInfos.entrySet()) {
                    MsgCacheInfo cacheInfo = entry.getValue();
                    // Skips entries that are not older than the current pick, so among equal
                    // timestamps the first one visited is kept. For example, activeTs values 900,
                    // 400, 400 choose the first 400.
                    if ((oldestTs != 0L) && (cacheInfo.activeTs >= oldestTs)) {
                        continue;
                    }
                    oldestTs = cacheInfo.activeTs;
                    oldestKey = IMMsgHelper.getMsgCacheKey(cacheInfo.slId, cacheInfo.toAppid);
                }
                // Only the tracking entry is removed here; removeCache drops the message map.
                if (oldestKey != null) {
                    mCacheInfos.remove(oldestKey);
                }
            }
            return oldestKey;
        }

        /**
         * Counts cached messages of the conversation whose sender equals slId and whose msgStatus
         * is 7, loading the conversation first if it has no map. For example, with slId 42, a
         * status-7 message from sender 42 counts and one from sender 100 does not. Only cached
         * rows are counted.
         */
        public synchronized int getUnread(long slId, short peerAppid) {
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            if (mMsgCache.get(msgCacheKey) == null) {
                loadMsgs(peerAppid, slId, 0L);
            }
            int unread = 0;
            HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
            if (cache == null) {
                return unread;
            }
            for (Map.Entry<String, MsgInfo> entry : cache.entrySet()) {
                MsgInfo msgInfo = entry.getValue();
                // Each message adds one only when both tests hold.
                unread = (msgInfo.sender == slId) && (msgInfo.msgStatus == 7) ? unread + 1 : unread;
            }
            return unread;
        }

        /**
         * Moves one message from status 7 or 9 to 11 in the table and in every cached conversation
         * that holds it. The cache changes only if the table update did not throw.
         */
        public synchronized void markSpecificMsgClicked(String msgUuid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            try {
                ContentValues values = new ContentValues();
                values.put("msgStatus", Integer.valueOf(11));
                dbService.mDB.update("msg_info", values, "msgUuid=? and (msgStatus=? or msgStatus=?)", new String[]{msgUuid, Integer.toString(9), Integer.toString(7)});
                if ((mMsgCache != null) && (!mMsgCache.isEmpty())) {
                    for (Map.Entry<String, HashMap<String, MsgInfo>> entry : mMsgCache.entrySet()) {
                        MsgInfo msgInfo = entry.getValue().get(msgUuid);
                        // Messages in any other status keep their value.
                        if ((msgInfo != null) && ((msgInfo.msgStatus == 7) || (msgInfo.msgStatus == 9))) {
                            msgInfo.msgStatus = 11;
                        }
                    }
                }
            } catch (Exception e) {
                IMLog.error("DBService.MsgTable.markSpecificMsgClicked, ex=" + e.getMessage());
            }
        }

        /**
         * Drops the conversation's cache and deletes all of its rows. The tracking entry stays, so
         * checkCache still counts it. With the database closed, nothing happens, including to the
         * cache.
         */
        public synchronized void removeMsg(long slId, short peerAppid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
            if (mMsgCache.containsKey(msgCacheKey)) {
                HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
                if (cache != null) {
                    cache.clear();
                }
                // Without its map, the conversation is loaded from the table again on its next
                // read.
                mMsgCache.remove(msgCacheKey);
            }
            try {
                dbService.mDB.delete("msg_info", "slId=? and peerAppid=?", new String[]{Long.toString(slId), Short.toString(peerAppid)});
            } catch (Exception e) {
                IMLog.log("DBService.removeMsgByUid, ex=" + e.getMessage());
            }
        }

        /**
         * Deletes the conversation's messages stamped before {@code stamp}, from the cache and the
         * table. Nothing happens while the database is closed.
         */
        public synchronized void removeMsgsBefore(long slId, short peerAppid, long stamp) {
            // The closed-database check comes first, so in that case the cache keeps its entries
            // as well.
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            HashMap<String, MsgInfo> cache = mMsgCache.get(IMMsgHelper.getMsgCacheKey(slId, peerAppid));
            if (cache != null) {
                // Removing through the iterator is what allows deleting entries while walking the
                // map.
                Iterator<Map.Entry<String, MsgInfo>> it = cache.entrySet().iterator();
                while (it.hasNext()) {
                    MsgInfo msg = it.next().getValue();
                    if (msg != null && msg.sstamp < stamp) {
                        it.remove();
                    }
                }
            }
            try {
                dbService.mDB.delete("msg_info", "slId=? and peerAppid=? and sstamp<?",
                        new String[]{Long.toString(slId), Short.toString(peerAppid), Long.toString(stamp)});
            } catch (Exception e) {
                IMLog.log("DBService.removeMsgsBefore, ex=" + e.getMessage());
            }
        }

        /**
         * Removes the uuid from every cached conversation, then deletes its row. With the database
         * closed, neither step runs.
         */
        public synchronized void removeMsgByUuid(String msgUuid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                return;
            }
            // The scan goes on after a hit, so every conversation map that holds the uuid loses
            // it.
            for (Map.Entry<String, HashMap<String, MsgInfo>> entry : mMsgCache.entrySet()) {
                HashMap<String, MsgInfo> cache = entry.getValue();
                if (cache.containsKey(msgUuid)) {
                    cache.remove(msgUuid);
                }
            }
            try {
                dbService.mDB.delete("msg_info", "msgUuid=?", new String[]{msgUuid});
            } catch (Exception e) {
                IMLog.log("DBService.removeMsgByUuid, ex=" + e.getMessage());
            }
        }

        /**
         * Reads the newest row of the conversation straight from the table, with ORDER BY sstamp
         * DESC LIMIT 1, and sets category to 1. Returns null when the database is closed, there is
         * no cursor or there is no row.
         */
        public synchronized MsgInfo getLatestMsg(long slId, short peerAppid) {
            if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
                IMLog.error("DBService.getLatestMsg, mDB is null or is not open");
                return null;
            }
            // The last argument, "1", is the LIMIT.
            Cursor cursor = dbService.mDB.query("msg_info", null, "slId=? and peerAppid=?", new String[]{Long.toString(slId), Short.toString(peerAppid)}, null, null, "sstamp DESC", "1");
            if (cursor == null) {
                IMLog.error("DBService.getLatestMsg, cursor == null for table msg_info");
                return null;
            }
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            cursor.moveToFirst();
            int peerAppidIndex = cursor.getColumnIndex("peerAppid");
            int slIdIndex = cursor.getColumnIndex("slId");
            int typeIndex = cursor.getColumnIndex("type");
            int msgIdIndex = cursor.getColumnIndex("msgid");
            int senderIndex = cursor.getColumnIndex("sender");
            int recverIndex = cursor.getColumnIndex("recver");
            int sstampIndex = cursor.getColumnIndex("sstamp");
            int dirIndex = cursor.getColumnIndex("dir");
            int msgStatusIndex = cursor.getColumnIndex("msgStatus");
            int fileStatusIndex = cursor.getColumnIndex("fileStatus");
            int fromNameIndex = cursor.getColumnIndex("fromName");
            int msgUuidIndex = cursor.getColumnIndex("msgUuid");
            int contentIndex = cursor.getColumnIndex("content");
            int contentReserve1Index = cursor.getColumnIndex("content_reserve1");
            int contentReserve2Index = cursor.getColumnIndex("content_reserve2");
            int contentReserve3Index = cursor.getColumnIndex("content_reserve3");
            int reserveString1Index = cursor.getColumnIndex("reserve_string1");
            int reserveString2Index = cursor.getColumnIndex("reserve_string2");
            int reserveString3Index = cursor.getColumnIndex("reserve_string3");
            int reserve64_1Index = cursor.getColumnIndex("reserve64_1");
            int reserve64_2Index = cursor.getColumnIndex("reserve64_2");
            int reserve64_3Index = cursor.getColumnIndex("reserve64_3");
            int reserve64_4Index = cursor.getColumnIndex("reserve64_4");
            int reserve64_5Index = cursor.getColumnIndex("reserve64_5");
            int reserve32_1Index = cursor.getColumnIndex("reserve32_1");
            int reserve32_2Index = cursor.getColumnIndex("reserve32_2");
            int reserve32_3Index = cursor.getColumnIndex("reserve32_3");
            int reserve32_4Index = cursor.getColumnIndex("reserve32_4");
            int reserve32_5Index = cursor.getColumnIndex("reserve32_5");
            int extensionIndex = cursor.getColumnIndex("extension");
            MsgInfo msgInfo = new MsgInfo();
            msgInfo.peerAppid = cursor.getShort(peerAppidIndex);
            msgInfo.slId = cursor.getLong(slIdIndex);
            msgInfo.category = 1;
            msgInfo.msgtype = cursor.getInt(typeIndex);
            msgInfo.msgId = cursor.getLong(msgIdIndex);
            msgInfo.sender = cursor.getLong(senderIndex);
            msgInfo.recver = cursor.getLong(recverIndex);
            msgInfo.sstamp = cursor.getLong(sstampIndex);
            msgInfo.dir = cursor.getInt(dirIndex);
            msgInfo.msgStatus = cursor.getInt(msgStatusIndex);
            msgInfo.fileStatus = cursor.getInt(fileStatusIndex);
            msgInfo.fromName = cursor.getString(fromNameIndex);
            msgInfo.msgUuid = cursor.getString(msgUuidIndex);
            msgInfo.content = cursor.getString(contentIndex);
            msgInfo.content_reserve1 = cursor.getString(contentReserve1Index);
            msgInfo.content_reserve2 = cursor.getString(contentReserve2Index);
            msgInfo.content_reserve3 = cursor.getString(contentReserve3Index);
            msgInfo.reserve_string1 = cursor.getString(reserveString1Index);
            msgInfo.reserve_string2 = cursor.getString(reserveString2Index);
            msgInfo.reserve_string3 = cursor.getString(reserveString3Index);
            msgInfo.reserve64_1 = cursor.getLong(reserve64_1Index);
            msgInfo.reserve64_2 = cursor.getLong(reserve64_2Index);
            msgInfo.reserve64_3 = cursor.getLong(reserve64_3Index);
            msgInfo.reserve64_4 = cursor.getLong(reserve64_4Index);
            msgInfo.reserve64_5 = cursor.getLong(reserve64_5Index);
            msgInfo.reserve32_1 = cursor.getInt(reserve32_1Index);
            msgInfo.reserve32_2 = cursor.getInt(reserve32_2Index);
            msgInfo.reserve32_3 = cursor.getInt(reserve32_3Index);
            msgInfo.reserve32_4 = cursor.getInt(reserve32_4Index);
            msgInfo.reserve32_5 = cursor.getInt(reserve32_5Index);
            msgInfo.extension = cursor.getString(extensionIndex);
            cursor.close();
            return msgInfo;
        }

        /**
         * Trims one conversation's cache to the first 200 entries in EntrySstampComparator order.
         * A conversation that is not cached is left alone. For example, 250 entries lose the 50
         * after position 200, and exactly 200 lose nothing. Only the cache shrinks.
         */
        public synchronized void reduceCache(long slId, short peerAppid) {
            if (!hasCahce(slId, peerAppid)) {
                return;
            }
            try {
                String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
                HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
                // Keeps only the first 200 entries in comparator order.
                if (cache.size() >= 200) {
                    List<Map.Entry<String, MsgInfo>> entries = new ArrayList<>(cache.entrySet());
                    Collections.sort(entries, new EntrySstampComparator(this));
                    ArrayList<String> removedKeys = new ArrayList<>();
                    // Collecting the keys first and removing them afterwards keeps the map
                    // unchanged while its entries are being read.
                    for (int i = 200; i < entries.size(); i++) {
                        removedKeys.add(entries.get(i).getKey());
                    }
                    for (String key : removedKeys) {
                        cache.remove(key);
                    }
                    removedKeys.clear();
                    entries.clear();
                }
            } catch (Exception e) {
                IMLog.error("DBService.MsgTable.reduceCache, exception =" + e.toString());
            }
        }
    }

    /**
     * Read marks synced from the account's other devices, one per conversation (chatId, category,
     * peerAppid), in the msg_read_sync table. loadSyncItems reads the table into the map once;
     * getSyncItem reads only the map, and addSyncItem writes both, replacing the conversation's
     * earlier row.
     */
    public static class IMSyncReadTable implements ITable {

        /**
         * Owning service; its mDB is read on every call.
         */
        final DBService dbService;

        /**
         * Maps the key built by getKey to the latest read mark for that conversation.
         */
        private HashMap<String, IMSyncReadItem> mSyncItems;

        /**
         * Starts with an empty map; loadSyncItems fills it.
         */
        public IMSyncReadTable(DBService dbService) {
            this.dbService = dbService;
            mSyncItems = new HashMap<String, IMSyncReadItem>();
        }

        /**
         * Joins the three parts with underscores; for example, chatId 123, category 2 and
         * peerAppid 1 give 123_2_1. The parts are numbers and cannot contain an underscore, so
         * different triples give different keys.
         */
        private static String getKey(long chatId, int category, short peerAppid) {
            return chatId + "_" + category + "_" + peerAppid;
        }

        @Override
        public synchronized void clear() {
            mSyncItems.clear();
        }

        /**
         * Reads every msg_read_sync row into the map, without clearing it first. The chatType
         * column is stored in item.category. The cursor is closed in finally, even if reading
         * fails partway. A closed database or a null cursor leaves the map unchanged.
         */
        public synchronized void loadSyncItems() {
            if (dbService.mDB == null || !dbService.mDB.isOpen()) {
                IMLog.error("DBService.IMSyncReadTable.loadSyncItems, mDB is null or is not open");
                return;
            }
            // No selection, so every row is read.
            Cursor cursor = dbService.mDB.query("msg_read_sync", null, null, null, null, null, null);
            if (cursor == null) {
                IMLog.error("DBService.IMSyncReadTable.loadSyncItems, cursor == null for table msg_read_sync");
                return;
            }
            try {
                int col_chatid = cursor.getColumnIndex("chatId");
                int col_chattype = cursor.getColumnIndex("chatType");
                int col_peerappid = cursor.getColumnIndex("peerAppid");
                int col_rstamp = cursor.getColumnIndex("rstamp");
                // A new cursor sits before the first row, so the first moveToNext reaches row one,
                // and for an empty table the loop body never runs.
                while (cursor.moveToNext()) {
                    IMSyncReadItem item = new IMSyncReadItem();
                    item.chatId = cursor.getLong(col_chatid);
                    item.category = cursor.getInt(col_chattype);
                    item.peerAppid = cursor.getShort(col_peerappid);
                    item.rstamp = cursor.getLong(col_rstamp);
                    // The key uses category, which was just read from the chatType column.
                    String key = getKey(item.chatId, item.category, item.peerAppid);
                    // With several rows for one conversation, the latest read mark wins.
                    IMSyncReadItem prev = mSyncItems.get(key);
                    if (prev == null || prev.rstamp < item.rstamp) {
                        mSyncItems.put(key, item);
                    }
                }
            } catch (Exception e) {
                IMLog.error("DBService.IMSyncReadTable.loadSyncItems, ex=" + e.getMessage());
            } finally {
                // Closing in finally releases the cursor on both the normal and the exception
                // path.
                cursor.close();
            }
        }

        /**
         * Looks up the map only, never the table. Returns the stored object itself or null.
         */
        public synchronized IMSyncReadItem getSyncItem(long chatId, int category, short peerAppid) {
            return mSyncItems.get(getKey(chatId, category, peerAppid));
        }

        /**
         * Updates the map first, even when the database is closed. It then replaces the
         * conversation's rows with one new row, with the delete and the insert in one transaction,
         * so an exception leaves the old rows in place. Unlike loadSyncItems, it does not compare
         * rstamp, so an older mark overwrites a newer one.
         */
        public synchronized void addSyncItem(IMSyncReadItem item) {
            if (item == null) {
                return;
            }
            // The map changes before the database check, so the map can hold marks the table does
            // not have.
            mSyncItems.put(getKey(item.chatId, item.category, item.peerAppid), item);
            // After a closed-database return, only the in-memory map has the new mark.
            if (dbService.mDB == null || !dbService.mDB.isOpen()) {
                IMLog.error("DBService.IMSyncReadTable.addSyncItem, mDB is null or is not open");
                return;
            }
            String[] args = new String[]{Long.toString(item.chatId), Integer.toString(item.category),
                    Short.toString(item.peerAppid)};
            ContentValues cv = new ContentValues();
            cv.put("chatId", item.chatId);
            cv.put("chatType", item.category);
            cv.put("peerAppid", item.peerAppid);
            cv.put("rstamp", item.rstamp);
            try {
                // beginTransaction is inside the try, and the finally block ends the transaction
                // only while it is active.
                dbService.mDB.beginTransaction();
                // Deleting first leaves one row per conversation, whatever constraints the table
                // defines.
                dbService.mDB.delete("msg_read_sync", "chatId=? and chatType=? and peerAppid=?", args);
                dbService.mDB.insert("msg_read_sync", null, cv);
                dbService.mDB.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.error("DBService.IMSyncReadTable.addSyncItem, ex=" + e.getMessage());
            } finally {
                if (dbService.mDB.inTransaction()) {
                    dbService.mDB.endTransaction();
                }
            }
        }
    }
}
