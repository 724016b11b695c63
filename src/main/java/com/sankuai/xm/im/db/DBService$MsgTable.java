package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.sankuai.xm.im.data.MsgCacheInfo;
import com.sankuai.xm.im.data.MsgInfo;
import com.sankuai.xm.im.util.IMLog;
import com.sankuai.xm.im.util.IMMsgHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the msg_info table and keeps a cache of up to ten conversations in memory. Most
 * methods synchronize on this instance, so the cache maps are only changed under that lock.
 */
public class DBService$MsgTable
        implements DBService$ITable {
    final DBService dbService;
    /**
     * Maps a conversation key from IMMsgHelper.getMsgCacheKey(slId, peerAppid) to that
     * conversation's messages keyed by msgUuid. A key whose map is empty means the table was
     * queried and had no rows, so hasCahce reports it as cached and it is not loaded again.
     */
    private HashMap<String, HashMap<String, MsgInfo>> mMsgCache;
    /**
     * Bookkeeping per conversation, under the same key as mMsgCache. activeTs lets checkCache pick
     * the conversation to evict, and offset tells getMsgs whether loadMsgs stopped at 200 rows.
     * Entries are created only by createCacheInfo and removed only by checkCache and clear.
     */
    private HashMap<String, MsgCacheInfo> mCacheInfos;

    public DBService$MsgTable(DBService dbService) {
        this.dbService = dbService;
        mMsgCache = new HashMap<>();
        mCacheInfos = new HashMap<>();
    }

    /**
     * Refreshing activeTs keeps the conversation from being chosen by checkCache; nothing happens
     * if it has no MsgCacheInfo.
     */
    public synchronized void activeCache(long slId, short peerAppid) {
        String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
        MsgCacheInfo cacheInfo = mCacheInfos.get(msgCacheKey);
        if (cacheInfo != null) {
            cacheInfo.activeTs = System.currentTimeMillis();
        }
    }

    /**
     * Reads one row by msgUuid without using the cache. Returns null when the database is closed,
     * the cursor is null or no row matches; if several rows match, only the first is read.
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
        // category is not read from the table; every MsgInfo built in this class gets 1.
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
     * Evicts the conversation chosen by checkCache; it does nothing until ten conversations are
     * tracked. The inner map is cleared before it is removed, so any holder of a reference to it
     * sees it empty.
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
     * Rewrites statuses in msg_info only: msgStatus 3 becomes 4, fileStatus 12 becomes 13, and
     * fileStatus 2 becomes 3. The three updates run outside a transaction, so if a later one
     * throws, the earlier ones stay applied. Cached MsgInfo objects keep their old values.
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
     * Empties both maps; msg_info is not touched.
     */
    @Override
    public void clear() {
        for (Map.Entry<String, HashMap<String, MsgInfo>> entry : mMsgCache.entrySet()) {
            entry.getValue().clear();
        }
        mMsgCache.clear();
        mCacheInfos.clear();
    }

    public synchronized void clearOldMsgs() {
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService, mDB is null or is not open");
            return;
        }
        // Deletes messages older than 90 days.
        String[] whereArgs = new String[1];
        // 7776000000 ms = 90 × 24 × 60 × 60 × 1000. Rows with sstamp strictly below now minus this
        // are deleted, which only works if sstamp is in epoch milliseconds. The in-memory cache is
        // not pruned here.
        whereArgs[0] = Long.toString(System.currentTimeMillis() - 7776000000L);
        IMLog.log("DBService.clearOldMsgs, cleared rows=" + dbService.mDB.delete("msg_info", "sstamp<?", whereArgs));
    }

    /**
     * Queries the table directly and bypasses the cache. Both bounds are inclusive, a bound of 0
     * or less leaves that side open, and at most limit rows come back, newest first. For example,
     * startStamp 0, endStamp 5000 and limit 20 return the 20 newest messages with sstamp ≤ 5000.
     */
    public synchronized List<MsgInfo> getMsgs(short peerAppid, long slId, long startStamp, long endStamp, int limit) {
        List<MsgInfo> list = new ArrayList<>();
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService getMsgs, mDB is null");
            return list;
        }
        // With both sides open the result is empty, rather than the whole conversation.
        if ((startStamp <= 0L) && (endStamp <= 0L)) {
            return list;
        }
        Cursor cursor;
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
     * Serves a page from the cache, loading the conversation first if needed. Only messages older
     * than beforeStamp are taken, and 0 means no bound. When fewer than limit are found and
     * loadMsgs had truncated the conversation, older rows are pulled from the database. The list
     * is then sorted and cut to limit. The returned objects are the cached instances, not copies.
     */
    public synchronized ArrayList<MsgInfo> getMsgs(long slId, long beforeStamp, int limit, short peerAppid) {
        ArrayList<MsgInfo> list = new ArrayList<>();
        if (!hasCahce(slId, peerAppid)) {
            loadMsgs(peerAppid, slId, beforeStamp);
        }
        String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
        HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
        if ((cache == null) || (cache.isEmpty())) {
            return list;
        }
        int count = 0;
        // oldestStamp ends as the smallest sstamp among the collected messages. It starts at
        // beforeStamp, or at 0 meaning "none yet". For example, with beforeStamp 1000 and cached
        // stamps 1200, 900 and 700, the 1200 entry is skipped, two messages are collected and
        // oldestStamp becomes 700.
        long oldestStamp = beforeStamp;
        for (Map.Entry<String, MsgInfo> entry : cache.entrySet()) {
            MsgInfo msgInfo = entry.getValue();
            if ((beforeStamp != 0L) && (msgInfo.sstamp >= beforeStamp)) {
                continue;
            }
            list.add(msgInfo);
            count++;
            if ((oldestStamp != 0L) && (oldestStamp <= msgInfo.sstamp)) {
                continue;
            }
            oldestStamp = msgInfo.sstamp;
        }
        if (count < limit) {
            MsgCacheInfo cacheInfo = mCacheInfos.get(msgCacheKey);
            if (cacheInfo == null) {
                return list;
            }
            // More rows exist in the database than were cached; load the older ones.
            if (cacheInfo.offset > 0) {
                // loadMsgs fetches only rows strictly older than oldestStamp and adds them to this
                // conversation's existing map, or to a fresh map if removeCache evicted this key.
                // The map therefore still holds the newer entries already collected above, which
                // is why the loop below filters on sstamp < oldestStamp again.
                loadMsgs(peerAppid, slId, oldestStamp);
                for (Map.Entry<String, MsgInfo> entry : mMsgCache.get(msgCacheKey).entrySet()) {
                    MsgInfo msgInfo = entry.getValue();
                    if (msgInfo.sstamp < oldestStamp) {
                        list.add(msgInfo);
                        count++;
                    }
                }
            }
        }
        // The order comes from the DBService$MsgTable$1 comparator, and the first limit entries in
        // that order are kept.
        msgInfoSort(list);
        int size = list.size();
        ArrayList<MsgInfo> result = new ArrayList<>();
        // The result holds min(limit, size) messages; a limit of 0 or less yields an empty list.
        for (int i = 0; i < (limit > size ? size : limit); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /**
     * The aggregate query returns one row even when nothing matches, so the getCount() == 0 branch
     * does not cover an empty conversation; the value then comes from a NULL column.
     */
    public synchronized long getOldestStamp(long slId, short peerAppid) {
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService.getOldestStamp, mDB is null or is not open");
            return 0L;
        }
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
     * Also true for a conversation cached as empty.
     */
    public synchronized boolean hasCahce(long slId, short peerAppid) {
        return mMsgCache.containsKey(IMMsgHelper.getMsgCacheKey(slId, peerAppid));
    }

    /**
     * Reads the conversation newest first, only rows with sstamp < beforeStamp when beforeStamp is
     * non-zero, and caches at most 200 of them. Existing cached entries of the conversation are
     * kept and the new rows are added to them. Returns false only when the database or cursor is
     * unavailable.
     */
    public synchronized boolean loadMsgs(short peerAppid, long slId, long beforeStamp) {
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService.loadMsgs, mDB is null");
            return false;
        }
        Cursor cursor;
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
        // Installing an empty map makes hasCahce true and lets callers such as getUnread iterate
        // the conversation without a null check. The offset is recorded as 0 because nothing older
        // remains.
        if (count == 0) {
            IMLog.log("DBService.loadMsgs, cursor.getCount = 0!!");
            removeCache();
            createCacheInfo(slId, peerAppid, 0);
            HashMap<String, MsgInfo> emptyCache = new HashMap<>();
            mMsgCache.put(msgCacheKey, emptyCache);
            cursor.close();
            return true;
        }
        cursor.moveToFirst();
        // Eviction runs before this conversation is written to the cache or given a new
        // MsgCacheInfo. If the evicted conversation is this one, its map is dropped and rebuilt by
        // the loop below.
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
        // Each pass reads the current row and then advances, so the loop also ends early when the
        // cursor runs out before 200 rows.
        while (loaded < 200) {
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
            // Entries are keyed by msgUuid, so rows that share a uuid collapse into one entry.
            // Rows arrive newest first, so the older row overwrites the newer one.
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
        // offset is non-zero only when more rows matched than the 200 cached, and then equals 200;
        // getMsgs reads offset > 0 as "older rows remain in the database". For example, 350
        // matching rows cache 200 and record offset 200, while 150 or exactly 200 rows cache all
        // of them and record 0.
        createCacheInfo(slId, peerAppid, count > 200 ? loaded : 0);
        cursor.close();
        IMLog.log("DBService.loadMsgs, size=" + loaded);
        return true;
    }

    /**
     * Matches type 1 and 12 on content, and types 5, 6 and 8 on content_reserve1. A positive slId
     * limits the search to that slId, with any peerAppid; otherwise every conversation is
     * searched. Results are newest first and are not added to the cache. SQLite's LIKE ignores
     * case only for ASCII letters.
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
        // slId is a long concatenated into the SQL, so only digits and a sign can enter the text
        // there.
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
            list.add(msgInfo);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * The cache is changed before the database check, so the in-memory statuses change even when
     * msg_info cannot be written.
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
     * A null list is replaced by an empty one. Otherwise the list is sorted in place and the same
     * list is returned. Collections.sort is stable, so equal elements keep their order.
     */
    public ArrayList<MsgInfo> msgInfoSort(ArrayList<MsgInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        Collections.sort(list, new DBService$MsgTable$1(this));
        return list;
    }

    /**
     * The bound is inclusive: with readStamp 5000, a status-7 message at 5000 becomes 9 and one at
     * 5001 does not. The cache is updated even when the database is closed.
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
     * Replaces any earlier MsgCacheInfo for the conversation, resetting activeTs to now and offset
     * to the given value.
     */
    private synchronized void createCacheInfo(long slId, short toAppid, int offset) {
        MsgCacheInfo cacheInfo = new MsgCacheInfo();
        cacheInfo.toAppid = toAppid;
        cacheInfo.slId = slId;
        cacheInfo.activeTs = System.currentTimeMillis();
        cacheInfo.offset = offset;
        String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, toAppid);
        mCacheInfos.put(msgCacheKey, cacheInfo);
    }

    /**
     * Inserts a new message or updates selected fields of a cached one, in both the cache and
     * msg_info. Returns 1 on success and 2 when the database is closed, the conversation is not
     * cached, or the write throws.
     */
    public synchronized int addMsg(MsgInfo msgInfo) {
        int result = 2;
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService.addMsg, mDB is null or is not open");
            return result;
        }
        String msgCacheKey = IMMsgHelper.getMsgCacheKey(msgInfo.slId, msgInfo.peerAppid);
        HashMap<String, MsgInfo> cache = mMsgCache.get(msgCacheKey);
        if (cache == null) {
            IMLog.error("DBService.addMsg, cache is null, slId=" + msgInfo.slId);
            return result;
        }
        // Whether the message is new is decided by the cache alone, not by the table. The
        // conversation must already be cached, which is checked above, or nothing is written.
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
                // The cache keeps the caller's own object, so later changes the caller makes to it
                // show up in cached reads.
                cache.put(msgInfo.msgUuid, msgInfo);
                result = 1;
            } catch (Exception e) {
                IMLog.error("DBService.addMsg, e=" + e.getMessage());
                result = 2;
            }
        } else {
            // Only the fields whose bit is set in flag are updated.
            ContentValues values = new ContentValues();
            // For example, flag 0x6 copies msgStatus and fileStatus and nothing else. Fields
            // without a bit, such as type, sender and the reserve64 and reserve32 values, are
            // never changed by this path.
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
            // With no flag bit set, values stays empty. SQLiteDatabase.update rejects empty values
            // with an exception, which is caught here, and result stays 2.
            try {
                dbService.mDB.update("msg_info", values, "msgUuid=?", new String[]{msgInfo.msgUuid});
                result = 1;
            } catch (Exception e) {
                IMLog.error("DBService.addMsg, ex=" + e.toString());
            }
        }
        // This runs whether or not the write succeeded, and it marks the conversation as recently
        // used for checkCache.
        activeCache(msgInfo.slId, msgInfo.peerAppid);
        return result;
    }

    /**
     * Writes several messages of one conversation; returns 1 on success and 2 otherwise. The cache
     * is looked up under the parameter key, while each row is written with the message's own slId
     * and peerAppid. Two or more messages share one transaction, so an exception from any of them
     * rolls back every row in the batch.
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
        // Only a single message reaches this branch, because an empty list returned earlier; it
        // goes through addMsg, which writes without a transaction.
        if (msgs.size() <= 1) {
            result = 1;
            for (MsgInfo msgInfo : msgs) {
                result = addMsg(msgInfo);
            }
        } else {
            dbService.mDB.beginTransaction();
            try {
                for (MsgInfo msgInfo : msgs) {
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
                    cache.put(msgInfo.msgUuid, msgInfo);
                }
                dbService.mDB.setTransactionSuccessful();
                result = 1;
            } catch (Exception e) {
                IMLog.error("DBService.addMsgs, ex=" + e.toString());
                result = 2;
            } finally {
                // Reaching endTransaction without setTransactionSuccessful rolls the batch back.
                // The inTransaction check avoids ending a transaction that is no longer open.
                if (dbService.mDB.inTransaction()) {
                    dbService.mDB.endTransaction();
                }
            }
            // The single-message path gets the same refresh from addMsg itself.
            activeCache(slId, peerAppid);
        }
        IMLog.log("DBService.addMsgs, use time=" + (System.currentTimeMillis() - startTime)
                + ", msgs.size=" + msgs.size());
        return result;
    }

    /**
     * Inserts every message in one transaction without consulting or updating the cache, so a
     * message already in the table is inserted again. Any exception rolls back the whole batch and
     * is only logged.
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
     * Looks in every cached conversation first, because a uuid alone does not name its
     * conversation, and returns clone() of the cached object rather than the object itself. On a
     * database hit the whole conversation is loaded into the cache so later lookups succeed there.
     * The returned object is separate from the instances loadMsgs caches.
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
        MsgInfo msgFromDB = getMsgFromDB(msgUuid);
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
        String oldestKey = null;
        // The limit counts mCacheInfos entries, not mMsgCache entries. A conversation removed by
        // removeMsg keeps its MsgCacheInfo and still counts toward the ten.
        if (mCacheInfos.size() >= 10) {
            long oldestTs = 0L;
            for (Map.Entry<String, MsgCacheInfo> entry : mCacheInfos.entrySet()) {
                MsgCacheInfo cacheInfo = entry.getValue();
                // oldestTs of 0 means no candidate yet, so the first entry is always taken and
                // later entries replace it only with a strictly smaller activeTs. With activeTs
                // values 500, 300 and 300, the first 300 met in HashMap iteration order is chosen.
                if ((oldestTs != 0L) && (cacheInfo.activeTs >= oldestTs)) {
                    continue;
                }
                oldestTs = cacheInfo.activeTs;
                oldestKey = IMMsgHelper.getMsgCacheKey(cacheInfo.slId, cacheInfo.toAppid);
            }
            if (oldestKey != null) {
                // Only the bookkeeping is removed here; removeCache drops the matching messages
                // using the returned key. The key is rebuilt with the same helper that
                // createCacheInfo used, so it matches the key in both maps.
                mCacheInfos.remove(oldestKey);
            }
        }
        return oldestKey;
    }

    /**
     * Counts status-7 messages whose sender equals slId, over cached messages only. After a fresh
     * load that is at most 200 of them, plus whatever has been added since. Loads the conversation
     * first if it has no map.
     */
    public synchronized int getUnread(long slId, short peerAppid) {
        String msgCacheKey = IMMsgHelper.getMsgCacheKey(slId, peerAppid);
        if (mMsgCache.get(msgCacheKey) == null) {
            loadMsgs(peerAppid, slId, 0L);
        }
        int unread = 0;
        for (Map.Entry<String, MsgInfo> entry : mMsgCache.get(msgCacheKey).entrySet()) {
            MsgInfo msgInfo = entry.getValue();
            unread = (msgInfo.sender == slId) && (msgInfo.msgStatus == 7) ? unread + 1 : unread;
        }
        return unread;
    }

    /**
     * Only status 7 or 9 becomes 11; any other status is left as it is. The cache is updated after
     * the database write and inside the same try, so an exception from the update leaves the cache
     * untouched. Every cached conversation is searched because the uuid alone does not name one.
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
     * Drops the conversation from the cache and deletes its rows. Nothing happens at all when the
     * database is closed, and its MsgCacheInfo entry is left in place.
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
            mMsgCache.remove(msgCacheKey);
        }
        try {
            dbService.mDB.delete("msg_info", "slId=? and peerAppid=?", new String[]{Long.toString(slId), Short.toString(peerAppid)});
        } catch (Exception e) {
            IMLog.log("DBService.removeMsgByUid, ex=" + e.getMessage());
        }
    }

    /**
     * The uuid is removed from every cached conversation before the row is deleted. When the
     * database is closed, neither is touched.
     */
    public synchronized void removeMsgByUuid(String msgUuid) {
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            return;
        }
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
     * Reads from the database only. If several rows share the newest sstamp, which one is returned
     * depends on SQLite.
     */
    public synchronized MsgInfo getLatestMsg(long slId, short peerAppid) {
        if ((dbService.mDB == null) || (!dbService.mDB.isOpen())) {
            IMLog.error("DBService.getLatestMsg, mDB is null or is not open");
            return null;
        }
        // LIMIT 1 with sstamp DESC yields the newest row of the conversation.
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
     * Trims one cached conversation; mCacheInfos, including offset, is left unchanged. Exceptions
     * are logged and swallowed.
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
                // Keys are collected first and removed afterwards, because removing from a HashMap
                // while iterating its entrySet throws ConcurrentModificationException. With
                // exactly 200 entries nothing is removed; with 250, the last 50 in comparator
                // order are removed.
                List<Map.Entry<String, MsgInfo>> entries = new ArrayList<>(cache.entrySet());
                Collections.sort(entries, new DBService$MsgTable$2(this));
                ArrayList<String> removedKeys = new ArrayList<>();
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
