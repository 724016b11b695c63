package com.sankuai.xm.pub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.data.PubMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the pub_msg_info table on dbService.mDB. Every method returns early when the
 * database is null or closed. All public methods except search, getLatestMsg and clear are
 * synchronized on this instance, so their reads and updates do not interleave.
 */
public class MsgTable implements DBService.ITable {

    final DBService dbService;
    public MsgTable(DBService dbService) {
        this.dbService = dbService;
    }

    /**
     * Rewrites stored status values in bulk: msgStatus 3 to 4, fileStatus 12 to 13, then
     * fileStatus 2 to 3. The two fileStatus updates cannot feed each other, since neither writes a
     * value the other selects.
     */
    public synchronized void adjustStatus(){
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }
        // One try covers all three updates, so an exception stops the remaining ones while those
        // already run stay applied. The error is only logged.
        try {
            // msgStatus 3 -> 4
            ContentValues cv = new ContentValues();
            cv.put("msgStatus", 4);
            dbService.mDB.update("pub_msg_info", cv, "msgStatus=?", new String[] {
                    Integer.toString(3)
            });

            // fileStatus 12 -> 13
            cv.clear();
            cv.put("fileStatus", 13);
            dbService.mDB.update("pub_msg_info", cv, "fileStatus=?", new String[] {
                    Integer.toString(12)
            });

            // fileStatus 2 -> 3
            cv.clear();
            cv.put("fileStatus", 3);
            dbService.mDB.update("pub_msg_info", cv, "fileStatus=?", new String[] {
                    Integer.toString(2)
            });

            PubLog.log("DBService.MsgTable.adjustStatus");
        } catch (Exception e) {
            PubLog.error("DBService.adjustStatus, ex=" + e.getMessage());
        }
    }

    /**
     * Returns rows for one pubUid and peerUid, newest first, at most limitCount of them.
     */
    public synchronized List<PubMsgInfo> getPubMessage(long pubUid, long peerUid, long beforeStamp, long afterStamp, int limitCount) {
        List<PubMsgInfo> messages = new ArrayList<>();

        // With both stamps <= 0 there is no bound at all, so an empty list is returned without
        // querying.
        if (dbService.mDB == null || !dbService.mDB.isOpen() || (beforeStamp <= 0 && afterStamp <=0)) {
            return messages;
        }

        Cursor c = null;

        // Despite the names, beforeStamp acts as the lower bound and afterStamp as the upper bound
        // on sstamp. A value <= 0 drops that bound, and both bounds are inclusive.
        if (beforeStamp <= 0) {
            c = dbService.mDB.query(
                    "pub_msg_info",
                    null,
                    "pubUid=? AND peerUid=? AND sstamp<=?",
                    new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(afterStamp)},
                    null,
                    null,
                    "sstamp DESC",
                    String.valueOf(limitCount));
        } else if (afterStamp <= 0){
            // With only a lower bound and newest-first order, LIMIT keeps the newest rows, not the
            // ones nearest the bound. Rows at 100..200 with beforeStamp 100 and limitCount 10
            // yield 200 down to 191.
            c = dbService.mDB.query(
                    "pub_msg_info",
                    null,
                    "pubUid=? AND peerUid=? AND sstamp>=?",
                    new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(beforeStamp)},
                    null,
                    null,
                    "sstamp DESC",
                    String.valueOf(limitCount));
        } else {
            c = dbService.mDB.query(
                    "pub_msg_info",
                    null,
                    "pubUid=? AND peerUid=? AND sstamp>=? AND sstamp<=?",
                    new String[]{String.valueOf(pubUid), String.valueOf(peerUid), String.valueOf(beforeStamp), String.valueOf(afterStamp)},
                    null,
                    null,
                    "sstamp DESC",
                    String.valueOf(limitCount));
        }

        // A null cursor yields null, while no matching rows yields an empty list.
        if (c == null) {
            PubLog.error("DBService getPubMessage, cursor == null for table pub_msg_info");
            return null;
        }

        int size = c.getCount();
        PubLog.log("DBService getPubMessage, size=" + size);
        if (size == 0) {
            c.close();
            return messages;
        }
        c.moveToFirst();
        do {
            PubMsgInfo msg = new PubMsgInfo();
            int index;

            // getColumnIndex returns -1 for a column the table lacks, and reading index -1 would
            // fail. Every column named here must therefore exist in pub_msg_info.
            index = c.getColumnIndex("msgUuid");
            msg.msgUuid = c.getString(index);
            index = c.getColumnIndex("msgid");
            msg.msgId = c.getLong(index);
            index = c.getColumnIndex("type");
            msg.msgtype = c.getInt(index);
            index = c.getColumnIndex("category");
            msg.category = c.getInt(index);
            index = c.getColumnIndex("pubUid");
            msg.pubUid = c.getLong(index);
            index = c.getColumnIndex("peerUid");
            msg.peerUid = c.getLong(index);
            index = c.getColumnIndex("sender");
            msg.sender = c.getLong(index);
            index = c.getColumnIndex("sstamp");
            msg.sstamp = c.getLong(index);
            index = c.getColumnIndex("dir");
            msg.dir = c.getInt(index);
            index = c.getColumnIndex("msgStatus");
            msg.msgStatus = c.getInt(index);
            index = c.getColumnIndex("fileStatus");
            msg.fileStatus = c.getInt(index);
            index = c.getColumnIndex("fromName");
            msg.fromName = c.getString(index);
            index = c.getColumnIndex("content");
            msg.content = c.getString(index);
            index = c.getColumnIndex("content_reserve1");
            msg.content_reserve1 = c.getString(index);
            index = c.getColumnIndex("content_reserve2");
            msg.content_reserve2 = c.getString(index);
            index = c.getColumnIndex("content_reserve3");
            msg.content_reserve3 = c.getString(index);
            index = c.getColumnIndex("reserve_string1");
            msg.reserve_string1 = c.getString(index);
            index = c.getColumnIndex("reserve_string2");
            msg.reserve_string2 = c.getString(index);
            index = c.getColumnIndex("reserve_string3");
            msg.reserve_string3 = c.getString(index);
            index = c.getColumnIndex("reserve64_1");
            msg.reserve64_1 = c.getLong(index);
            index = c.getColumnIndex("reserve64_2");
            msg.reserve64_2 = c.getLong(index);
            index = c.getColumnIndex("reserve64_3");
            msg.reserve64_3 = c.getLong(index);
            index = c.getColumnIndex("reserve64_4");
            msg.reserve64_4 = c.getLong(index);
            index = c.getColumnIndex("reserve64_5");
            msg.reserve64_5 = c.getLong(index);
            index = c.getColumnIndex("reserve32_1");
            msg.reserve32_1 = c.getInt(index);
            index = c.getColumnIndex("reserve32_2");
            msg.reserve32_2 = c.getInt(index);
            index = c.getColumnIndex("reserve32_3");
            msg.reserve32_3 = c.getInt(index);
            index = c.getColumnIndex("reserve32_4");
            msg.reserve32_4 = c.getInt(index);
            index = c.getColumnIndex("reserve32_5");
            msg.reserve32_5 = c.getInt(index);
            index = c.getColumnIndex("extension");
            msg.extension = c.getString(index);

            messages.add(msg);
        } while (c.moveToNext());

        if (c != null) {
            c.close();
        }

        return messages;
    }

    /**
     * Returns null both when nothing matches and when the database is closed.
     */
    public synchronized ArrayList<PubMsgInfo> getMsgsFromDB(long pubUid, long peerUid, long beforeStamp, final int limitCount) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return null;
        }
        Cursor c = null;
        try {
            // beforeStamp 0 means start from the newest row. Any other value pages strictly older
            // than it, so rows sharing exactly that sstamp are excluded. peerUid 0 means all peers
            // of pubUid.
            if (beforeStamp == 0) {
                if (peerUid == 0) {
                    c = dbService.mDB.query("pub_msg_info", null, "pubUid=?",
                            new String[]{
                                    Long.toString(pubUid)
                            }, null, null,
                            "sstamp DESC", Integer.toString(limitCount)
                    );
                } else {
                    c = dbService.mDB.query("pub_msg_info", null, "pubUid=? and peerUid=?",
                            new String[]{
                                    Long.toString(pubUid),
                                    Long.toString(peerUid)
                            }, null, null,
                            "sstamp DESC", Integer.toString(limitCount)
                    );
                }
            } else {
                if (peerUid == 0) {
                    c = dbService.mDB.query("pub_msg_info", null, "pubUid=? and sstamp<?",
                            new String[]{
                                    Long.toString(pubUid),
                                    Long.toString(beforeStamp)
                            }, null, null,
                            "sstamp DESC", Integer.toString(limitCount)
                    );
                } else {
                    c = dbService.mDB.query("pub_msg_info", null, "pubUid=? and peerUid=? and sstamp<?",
                            new String[]{
                                    Long.toString(pubUid),
                                    Long.toString(peerUid),
                                    Long.toString(beforeStamp)
                            }, null, null,
                            "sstamp DESC", Integer.toString(limitCount)
                    );
                }
            }
            if (c == null) {
                PubLog.error("DBService.getMsgsFromDB, cursor == null for table pub_msg_info");
                return null;
            }
            // Unlike getPubMessage, no matching rows yields null rather than an empty list. With
            // limitCount 0 the query returns no rows and ends here too.
            if (c.getCount() == 0) {
                c.close();
                return null;
            }
            int count = 0;
            ArrayList<PubMsgInfo> messages = new ArrayList<>();
            c.moveToFirst();

            // LIMIT already caps the rows. The count check and the moveToNext break stop the loop
            // at whichever comes first.
            while (count < limitCount) {
                PubMsgInfo msg = new PubMsgInfo();
                int index;

                index = c.getColumnIndex("msgUuid");
                msg.msgUuid = c.getString(index);
                index = c.getColumnIndex("msgid");
                msg.msgId = c.getLong(index);
                index = c.getColumnIndex("type");
                msg.msgtype = c.getInt(index);
                index = c.getColumnIndex("category");
                msg.category = c.getInt(index);
                index = c.getColumnIndex("pubUid");
                msg.pubUid = c.getLong(index);
                index = c.getColumnIndex("peerUid");
                msg.peerUid = c.getLong(index);
                index = c.getColumnIndex("sender");
                msg.sender = c.getLong(index);
                index = c.getColumnIndex("sstamp");
                msg.sstamp = c.getLong(index);
                index = c.getColumnIndex("dir");
                msg.dir = c.getInt(index);
                index = c.getColumnIndex("msgStatus");
                msg.msgStatus = c.getInt(index);
                index = c.getColumnIndex("fileStatus");
                msg.fileStatus = c.getInt(index);
                index = c.getColumnIndex("fromName");
                msg.fromName = c.getString(index);
                index = c.getColumnIndex("content");
                msg.content = c.getString(index);
                index = c.getColumnIndex("content_reserve1");
                msg.content_reserve1 = c.getString(index);
                index = c.getColumnIndex("content_reserve2");
                msg.content_reserve2 = c.getString(index);
                index = c.getColumnIndex("content_reserve3");
                msg.content_reserve3 = c.getString(index);
                index = c.getColumnIndex("reserve_string1");
                msg.reserve_string1 = c.getString(index);
                index = c.getColumnIndex("reserve_string2");
                msg.reserve_string2 = c.getString(index);
                index = c.getColumnIndex("reserve_string3");
                msg.reserve_string3 = c.getString(index);
                index = c.getColumnIndex("reserve64_1");
                msg.reserve64_1 = c.getLong(index);
                index = c.getColumnIndex("reserve64_2");
                msg.reserve64_2 = c.getLong(index);
                index = c.getColumnIndex("reserve64_3");
                msg.reserve64_3 = c.getLong(index);
                index = c.getColumnIndex("reserve64_4");
                msg.reserve64_4 = c.getLong(index);
                index = c.getColumnIndex("reserve64_5");
                msg.reserve64_5 = c.getLong(index);
                index = c.getColumnIndex("reserve32_1");
                msg.reserve32_1 = c.getInt(index);
                index = c.getColumnIndex("reserve32_2");
                msg.reserve32_2 = c.getInt(index);
                index = c.getColumnIndex("reserve32_3");
                msg.reserve32_3 = c.getInt(index);
                index = c.getColumnIndex("reserve32_4");
                msg.reserve32_4 = c.getInt(index);
                index = c.getColumnIndex("reserve32_5");
                msg.reserve32_5 = c.getInt(index);
                index = c.getColumnIndex("extension");
                msg.extension = c.getString(index);

                messages.add(msg);

                ++count;

                if (!c.moveToNext()) {
                    break;
                }
            }

            PubLog.log("DBService.getMsgsFromDB, size=" + count);

            return messages;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public synchronized int addMsg(PubMsgInfo value){
        // Return codes: 1 is success, 2 means the database is not open or the insert failed.
        int rc = 1;

        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            rc = 2;
            PubLog.error("DBService.addMsg, mDB is null or is not open");
            return rc;
        }

        ContentValues cv = new ContentValues();
        cv.put("msgUuid", value.msgUuid);
        cv.put("msgid", value.msgId);
        cv.put("type", value.msgtype);
        cv.put("category", value.category);
        cv.put("pubUid", value.pubUid);
        cv.put("peerUid", value.peerUid);
        cv.put("sender", value.sender);
        cv.put("sstamp", value.sstamp);
        cv.put("dir", value.dir);
        cv.put("msgStatus", value.msgStatus);
        cv.put("fileStatus", value.fileStatus);
        cv.put("fromName", value.fromName);
        cv.put("content", value.content);
        cv.put("content_reserve1", value.content_reserve1);
        cv.put("content_reserve2", value.content_reserve2);
        cv.put("content_reserve3", value.content_reserve3);
        cv.put("reserve_string1", value.reserve_string1);
        cv.put("reserve_string2", value.reserve_string2);
        cv.put("reserve_string3", value.reserve_string3);
        cv.put("reserve64_1", value.reserve64_1);
        cv.put("reserve64_2", value.reserve64_2);
        cv.put("reserve64_3", value.reserve64_3);
        cv.put("reserve64_4", value.reserve64_4);
        cv.put("reserve64_5", value.reserve64_5);
        cv.put("reserve32_1", value.reserve32_1);
        cv.put("reserve32_2", value.reserve32_2);
        cv.put("reserve32_3", value.reserve32_3);
        cv.put("reserve32_4", value.reserve32_4);
        cv.put("reserve32_5", value.reserve32_5);
        cv.put("extension", value.extension);

        try {
            // A row that conflicts on a unique key is replaced rather than rejected, so re-adding
            // a message overwrites the stored copy.
            dbService.mDB.insertWithOnConflict("pub_msg_info", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            PubLog.error("DBService.addMsg, e=" + e.getMessage());
            rc = 2;
        }

        return rc;
    }

    public synchronized int addMsgs(ArrayList<PubMsgInfo> values) {
        int result = 1;
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            result = 2;
            PubLog.error("DBService.addMsg, mDB is null or is not open");
            return result;
        }

        // A null or empty list is reported as failure code 2 without touching the database.
        if (values == null || values.isEmpty()) {
            return 2;
        }

        // A single message goes through addMsg, skipping statement compilation and the explicit
        // transaction. The call re-enters this object's monitor, which Java allows.
        if (values.size() <= 1) {
            for (PubMsgInfo msg : values) {
                result = addMsg(msg);
            }
            return result;
        }

        // The column list and the 30 placeholders (18 + 12) must stay in the same order as the
        // bind indices 1..30 below. Adding a column means changing all three together.
        String insertSQL = "insert or replace into pub_msg_info(msgUuid, msgid, type, category, pubUid, peerUid, sender, sstamp, dir, msgStatus, "
                + "fileStatus, fromName, content, content_reserve1, content_reserve2, content_reserve3, reserve_string1, "
                + "reserve_string2,reserve_string3, reserve64_1, reserve64_2, reserve64_3, reserve64_4, reserve64_5, reserve32_1, reserve32_2, "
                + "reserve32_3, reserve32_4, reserve32_5, extension) "
                + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " + "?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteStatement insertStmt = dbService.mDB.compileStatement(insertSQL);

        // All inserts share one transaction. setTransactionSuccessful is reached only if every row
        // inserts, so any exception rolls back the whole batch and the method returns 2.
        dbService.mDB.beginTransaction();

        try {
            for (PubMsgInfo msg : values) {
                SQLiteStatmentUtils.bindString(insertStmt, 1, msg.msgUuid);
                SQLiteStatmentUtils.bindLong(insertStmt, 2, msg.msgId);
                SQLiteStatmentUtils.bindLong(insertStmt, 3, msg.msgtype);
                SQLiteStatmentUtils.bindLong(insertStmt, 4, msg.category);
                SQLiteStatmentUtils.bindLong(insertStmt, 5, msg.pubUid);
                SQLiteStatmentUtils.bindLong(insertStmt, 6, msg.peerUid);
                SQLiteStatmentUtils.bindLong(insertStmt, 7, msg.sender);
                SQLiteStatmentUtils.bindLong(insertStmt, 8, msg.sstamp);
                SQLiteStatmentUtils.bindLong(insertStmt, 9, msg.dir);
                SQLiteStatmentUtils.bindLong(insertStmt, 10, msg.msgStatus);
                SQLiteStatmentUtils.bindLong(insertStmt, 11, msg.fileStatus);
                SQLiteStatmentUtils.bindString(insertStmt, 12, msg.fromName);
                SQLiteStatmentUtils.bindString(insertStmt, 13, msg.content);
                SQLiteStatmentUtils.bindString(insertStmt, 14, msg.content_reserve1);
                SQLiteStatmentUtils.bindString(insertStmt, 15, msg.content_reserve2);
                SQLiteStatmentUtils.bindString(insertStmt, 16, msg.content_reserve3);
                SQLiteStatmentUtils.bindString(insertStmt, 17, msg.reserve_string1);
                SQLiteStatmentUtils.bindString(insertStmt, 18, msg.reserve_string2);
                SQLiteStatmentUtils.bindString(insertStmt, 19, msg.reserve_string3);
                SQLiteStatmentUtils.bindLong(insertStmt, 20, msg.reserve64_1);
                SQLiteStatmentUtils.bindLong(insertStmt, 21, msg.reserve64_2);
                SQLiteStatmentUtils.bindLong(insertStmt, 22, msg.reserve64_3);
                SQLiteStatmentUtils.bindLong(insertStmt, 23, msg.reserve64_4);
                SQLiteStatmentUtils.bindLong(insertStmt, 24, msg.reserve64_5);
                SQLiteStatmentUtils.bindLong(insertStmt, 25, msg.reserve32_1);
                SQLiteStatmentUtils.bindLong(insertStmt, 26, msg.reserve32_2);
                SQLiteStatmentUtils.bindLong(insertStmt, 27, msg.reserve32_3);
                SQLiteStatmentUtils.bindLong(insertStmt, 28, msg.reserve32_4);
                SQLiteStatmentUtils.bindLong(insertStmt, 29, msg.reserve32_5);
                SQLiteStatmentUtils.bindString(insertStmt, 30, msg.extension);
                SQLiteStatmentUtils.executeInsert(insertStmt);
            }
            dbService.mDB.setTransactionSuccessful();
        } catch (Exception e) {
            result = 2;
            PubLog.error("DBService.addMsgs, e=" + e.getMessage());
        } finally {
            if (dbService.mDB.inTransaction()) {
                dbService.mDB.endTransaction();
            }
        }

        return result;
    }

    public synchronized void updateMsg(final PubMsgInfo msg) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService.loadMsgs, mDB is null or is not open");
            return;
        }

        ContentValues values = new ContentValues();

        // Each bit of flag selects one column to overwrite: 1 msgid, 2 msgStatus, 4 fileStatus, 8
        // content, 0x10/0x20/0x40 content_reserve1..3, 0x400 sstamp. For example, flag 6 writes
        // only msgStatus and fileStatus. Bits 0x80 to 0x200 select nothing here.
        if ((msg.flag & 1) != 0) {
            values.put("msgid", msg.msgId);
        }
        if ((msg.flag & 2) != 0) {
            values.put("msgStatus", msg.msgStatus);
        }
        if ((msg.flag & 4) != 0) {
            values.put("fileStatus", msg.fileStatus);
        }
        if ((msg.flag & 8) != 0) {
            values.put("content", msg.content);
        }
        if ((msg.flag & 0x10) != 0) {
            values.put("content_reserve1", msg.content_reserve1);
        }
        if ((msg.flag & 0x20) != 0) {
            values.put("content_reserve2", msg.content_reserve2);
        }
        if ((msg.flag & 0x40) != 0) {
            values.put("content_reserve3", msg.content_reserve3);
        }
        if ((msg.flag & 0x400) != 0) {
            values.put("sstamp", msg.sstamp);
        }
        // extension is written whenever it is non-null, whatever the flag bits say.
        if (msg.extension != null) {
            values.put("extension", msg.extension);
        }
        // Rows are matched by msgUuid alone. If no bit is set and extension is null, values is
        // empty and SQLiteDatabase.update throws IllegalArgumentException, which the catch below
        // only logs.
        try {
            dbService.mDB.update("pub_msg_info", values, "msgUuid = ?", new String[] { msg.msgUuid });
        } catch (Exception e) {
            PubLog.error("DBService.addMsg, e=" + e.getMessage());
        }
    }

    /**
     * Not synchronized itself; it is reached through the synchronized getMsg. Only the first
     * matching row is read, and null means no row or a closed database.
     */
    private PubMsgInfo getMsgFromDB(final String msgUuid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService.getMsgFromDB, mDB is null or is not open");
            return null;
        }

        Cursor c = dbService.mDB.query("pub_msg_info", null, "msgUuid=?",
                new String[] {
                        msgUuid
                }, null, null, null
        );
        if (c == null) {
            PubLog.error("DBService.getMsgFromDB, cursor == null for table msg_info");
            return null;
        }
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        int nNdx1 = c.getColumnIndex("msgUuid");
        int nNdx2 = c.getColumnIndex("msgid");
        int nNdx3 = c.getColumnIndex("type");
        int nNdx4 = c.getColumnIndex("category");
        int nNdx5 = c.getColumnIndex("pubUid");
        int nNdx6 = c.getColumnIndex("peerUid");
        int nNdx7 = c.getColumnIndex("sender");
        int nNdx8 = c.getColumnIndex("sstamp");
        int nNdx9 = c.getColumnIndex("dir");
        int nNdx10 = c.getColumnIndex("msgStatus");
        int nNdx11 = c.getColumnIndex("fileStatus");
        int nNdx13 = c.getColumnIndex("fromName");
        int nNdx14 = c.getColumnIndex("content");
        int nNdx15 = c.getColumnIndex("content_reserve1");
        int nNdx16 = c.getColumnIndex("content_reserve2");
        int nNdx17 = c.getColumnIndex("content_reserve3");
        int nNdx18 = c.getColumnIndex("reserve_string1");
        int nNdx19 = c.getColumnIndex("reserve_string2");
        int nNdx20 = c.getColumnIndex("reserve_string3");
        int nNdx21 = c.getColumnIndex("reserve64_1");
        int nNdx22 = c.getColumnIndex("reserve64_2");
        int nNdx23 = c.getColumnIndex("reserve64_3");
        int nNdx24 = c.getColumnIndex("reserve64_4");
        int nNdx25 = c.getColumnIndex("reserve64_5");
        int nNdx26 = c.getColumnIndex("reserve32_1");
        int nNdx27 = c.getColumnIndex("reserve32_2");
        int nNdx28 = c.getColumnIndex("reserve32_3");
        int nNdx29 = c.getColumnIndex("reserve32_4");
        int nNdx30 = c.getColumnIndex("reserve32_5");
        int nNdx31 = c.getColumnIndex("extension");

        PubMsgInfo value = new PubMsgInfo();
        value.msgUuid = c.getString(nNdx1);
        value.msgId = c.getLong(nNdx2);
        value.msgtype = c.getInt(nNdx3);
        value.category = c.getInt(nNdx4);
        value.pubUid = c.getLong(nNdx5);
        value.peerUid = c.getLong(nNdx6);
        value.sender = c.getLong(nNdx7);
        value.sstamp = c.getLong(nNdx8);
        value.dir = c.getInt(nNdx9);
        value.msgStatus = c.getInt(nNdx10);
        value.fileStatus = c.getInt(nNdx11);
        value.fromName = c.getString(nNdx13);
        value.content = c.getString(nNdx14);
        value.content_reserve1 = c.getString(nNdx15);
        value.content_reserve2 = c.getString(nNdx16);
        value.content_reserve3 = c.getString(nNdx17);
        value.reserve_string1 = c.getString(nNdx18);
        value.reserve_string2 = c.getString(nNdx19);
        value.reserve_string3 = c.getString(nNdx20);
        value.reserve64_1 = c.getLong(nNdx21);
        value.reserve64_2 = c.getLong(nNdx22);
        value.reserve64_3 = c.getLong(nNdx23);
        value.reserve64_4 = c.getLong(nNdx24);
        value.reserve64_5 = c.getLong(nNdx25);
        value.reserve32_1 = c.getInt(nNdx26);
        value.reserve32_2 = c.getInt(nNdx27);
        value.reserve32_3 = c.getInt(nNdx28);
        value.reserve32_4 = c.getInt(nNdx29);
        value.reserve32_5 = c.getInt(nNdx30);
        value.extension = c.getString(nNdx31);

        if (c != null) {
            c.close();
        }
        return value;
    }

    public synchronized PubMsgInfo getMsg(String msgUuid) {
        return getMsgFromDB(msgUuid);
    }

    public synchronized ArrayList<PubMsgInfo> getMsgs(long pubUid, long peerUid, long beforeStamp, int count) {
        return getMsgsFromDB(pubUid, peerUid, beforeStamp, count);
    }

    public synchronized void removeMsg(long pubUid, long peerUid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }
        try {
            // peerUid <= 0 deletes every message of pubUid across all peers.
            if (peerUid <= 0) {
                dbService.mDB.delete("pub_msg_info", "pubUid=?", new String[] {
                        Long.toString(pubUid)
                });
            } else {
                dbService.mDB.delete("pub_msg_info", "pubUid=? and peerUid=?", new String[] {
                        Long.toString(pubUid), Long.toString(peerUid)
                });
            }
        } catch (Exception ex) {
            PubLog.log("DBService.removeMsg, ex=" + ex.getMessage());
        }
    }

    public synchronized void removeMsgByUuid(String uuid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }

        try {
            dbService.mDB.delete("pub_msg_info", "msgUuid=?", new String[] {
                    uuid
            });
        } catch (Exception ex) {
            PubLog.log("DBService.removeMsgByUuid, ex=" + ex.getMessage());
        }
    }

    /**
     * Marks every message of the chat in msgStatus 7 as 9. chatId is matched against pubUid, and
     * peerUid <= 0 covers all peers. Messages in any other status are left unchanged.
     */
    public synchronized void setChatRead(long chatId, long peerUid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }

        try {
            ContentValues values;

            values = new ContentValues();
            values.put("msgStatus", 9);

            if (peerUid <= 0) {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and msgStatus=?", new String[] {
                        Long.toString(chatId), Integer.toString(7)
                });
            } else {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and peerUid=? and msgStatus=?", new String[] {
                        Long.toString(chatId), Long.toString(peerUid), Integer.toString(7)
                });
            }
        } catch (Exception ex) {
            PubLog.error("DBService.updateSessionRead, ex=" + ex.getMessage());
        }
    }

    /**
     * Only a message in status 7 or 9 moves to 11. Any other status, including 11 itself, is left
     * as is.
     */
    public synchronized void markSpecificMsgClicked(String msgUuid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }

        try {
            ContentValues values;

            values = new ContentValues();
            values.put("msgStatus", 11);

            dbService.mDB.update("pub_msg_info", values, "msgUuid=? and (msgStatus=? or msgStatus=?)", new String[] {
                    msgUuid, Integer.toString(9), Integer.toString(7)
            });
        } catch (Exception ex) {
            PubLog.error("DBService.MsgTable.markSpecificMsgClicked, ex=" + ex.getMessage());
        }
    }

    public synchronized void clearOldMsgs() {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService, mDB is null or is not open");
            return;
        }

        long t = System.currentTimeMillis();
        // 90 days in milliseconds: 90 * 1000 * 24 * 60 * 60 = 7,776,000,000. The 1000L keeps the
        // product in long arithmetic, because in int it would overflow past 2,147,483,647.
        long threeMonthMillisecond = 90 * 1000L * 24 * 60 * 60;
        String whereCondition = "sstamp<?";
        // The cutoff is compared against sstamp directly, so it only removes the intended rows if
        // sstamp holds milliseconds on the same clock as System.currentTimeMillis. A row exactly
        // at the cutoff is kept because the test is strict.
        String[] time = { Long.toString(t - threeMonthMillisecond) };

        // Not wrapped in try, so a database error here propagates to the caller instead of being
        // logged.
        int deletedRows = dbService.mDB.delete("pub_msg_info", whereCondition, time);

        PubLog.log("DBService.clearOldMsgs, cleared rows=" +deletedRows);
    }


    /**
     * Nothing to reset for this table.
     */
    @Override
    public void clear() {
    }

    /**
     * Not synchronized. Results are unlimited and newest first, and SQLite LIKE matches ASCII
     * letters case-insensitively by default. An empty or null keyword returns an empty list
     * without querying.
     */
    public List<PubMsgInfo> search(final String keyword, final long pubId) {
        final List<PubMsgInfo> messages = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return messages;
        }

        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService.MsgTable.search, mDB is null or is not open");
            return messages;
        }

        // Doubling each single quote keeps the keyword inside the SQL string literal, for example
        // it's becomes '%it''s%'. Percent and underscore in the keyword are not escaped, so they
        // still act as LIKE wildcards.
        String tomatch = "'%" + keyword.replace("'", "''") + "%'";
        String query;

        // Types 1 and 12 are matched on content, and types 5, 6 and 8 on content_reserve1. No
        // other type ever matches. pubId <= 0 searches across all pubUid values.
        if (pubId > 0) {
            // the type alternatives are grouped so that the pubUid filter applies to all of them
            query = "SELECT * FROM pub_msg_info WHERE (pubUid=" + pubId + ") AND ((type=1 AND content LIKE " + tomatch + ")" + " OR " + "(type=5"
                    + " AND content_reserve1 LIKE " + tomatch + " )" + " OR " + "(type=6 AND content_reserve1 LIKE "
                    + tomatch + ")" + " OR " + "(type=8 AND content_reserve1 LIKE " + tomatch + ")" + " OR " + "(type=12"
                    + " AND content LIKE " + tomatch + ")) " + " ORDER BY" + " sstamp DESC";
        } else {
            query = "SELECT * FROM pub_msg_info WHERE (type=1 AND content LIKE " + tomatch + ")" + " OR " + "(type=5"
                    + " AND content_reserve1 LIKE " + tomatch + " )" + " OR " + "(type=6 AND content_reserve1 LIKE " + tomatch + ")" + " OR "
                    + "(type=8 AND content_reserve1 LIKE " + tomatch + ")" + " OR " + "(type=12 AND content LIKE " + tomatch
                    + ") " + " ORDER BY" + " sstamp DESC";
        }

        Cursor cursor = dbService.mDB.rawQuery(query, null);
        if (cursor == null) {
            PubLog.error("DBService.MsgTable.search, cursor == null for table msg_info");
            return messages;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return messages;
        }

        cursor.moveToFirst();

        int nNdx1 = cursor.getColumnIndex("msgUuid");
        int nNdx2 = cursor.getColumnIndex("msgid");
        int nNdx3 = cursor.getColumnIndex("type");
        int nNdx4 = cursor.getColumnIndex("category");
        int nNdx5 = cursor.getColumnIndex("pubUid");
        int nNdx6 = cursor.getColumnIndex("peerUid");
        int nNdx7 = cursor.getColumnIndex("sender");
        int nNdx8 = cursor.getColumnIndex("sstamp");
        int nNdx9 = cursor.getColumnIndex("dir");
        int nNdx10 = cursor.getColumnIndex("msgStatus");
        int nNdx11 = cursor.getColumnIndex("fileStatus");
        int nNdx13 = cursor.getColumnIndex("fromName");
        int nNdx14 = cursor.getColumnIndex("content");
        int nNdx15 = cursor.getColumnIndex("content_reserve1");
        int nNdx16 = cursor.getColumnIndex("content_reserve2");
        int nNdx17 = cursor.getColumnIndex("content_reserve3");
        int nNdx18 = cursor.getColumnIndex("reserve_string1");
        int nNdx19 = cursor.getColumnIndex("reserve_string2");
        int nNdx20 = cursor.getColumnIndex("reserve_string3");
        int nNdx21 = cursor.getColumnIndex("reserve64_1");
        int nNdx22 = cursor.getColumnIndex("reserve64_2");
        int nNdx23 = cursor.getColumnIndex("reserve64_3");
        int nNdx24 = cursor.getColumnIndex("reserve64_4");
        int nNdx25 = cursor.getColumnIndex("reserve64_5");
        int nNdx26 = cursor.getColumnIndex("reserve32_1");
        int nNdx27 = cursor.getColumnIndex("reserve32_2");
        int nNdx28 = cursor.getColumnIndex("reserve32_3");
        int nNdx29 = cursor.getColumnIndex("reserve32_4");
        int nNdx30 = cursor.getColumnIndex("reserve32_5");
        int nNdx31 = cursor.getColumnIndex("extension");

        do {
            PubMsgInfo msg = new PubMsgInfo();

            msg.msgUuid = cursor.getString(nNdx1);
            msg.msgId = cursor.getLong(nNdx2);
            msg.msgtype = cursor.getInt(nNdx3);
            msg.category = cursor.getInt(nNdx4);
            msg.pubUid = cursor.getLong(nNdx5);
            msg.peerUid = cursor.getLong(nNdx6);
            msg.sender = cursor.getLong(nNdx7);
            msg.sstamp = cursor.getLong(nNdx8);
            msg.dir = cursor.getInt(nNdx9);
            msg.msgStatus = cursor.getInt(nNdx10);
            msg.fileStatus = cursor.getInt(nNdx11);
            msg.fromName = cursor.getString(nNdx13);
            msg.content = cursor.getString(nNdx14);
            msg.content_reserve1 = cursor.getString(nNdx15);
            msg.content_reserve2 = cursor.getString(nNdx16);
            msg.content_reserve3 = cursor.getString(nNdx17);
            msg.reserve_string1 = cursor.getString(nNdx18);
            msg.reserve_string2 = cursor.getString(nNdx19);
            msg.reserve_string3 = cursor.getString(nNdx20);
            msg.reserve64_1 = cursor.getLong(nNdx21);
            msg.reserve64_2 = cursor.getLong(nNdx22);
            msg.reserve64_3 = cursor.getLong(nNdx23);
            msg.reserve64_4 = cursor.getLong(nNdx24);
            msg.reserve64_5 = cursor.getLong(nNdx25);
            msg.reserve32_1 = cursor.getInt(nNdx26);
            msg.reserve32_2 = cursor.getInt(nNdx27);
            msg.reserve32_3 = cursor.getInt(nNdx28);
            msg.reserve32_4 = cursor.getInt(nNdx29);
            msg.reserve32_5 = cursor.getInt(nNdx30);
            msg.extension = cursor.getString(nNdx31);

            messages.add(msg);

        } while (cursor.moveToNext());

        if (cursor != null) {
            cursor.close();
        }

        return messages;
    }

    /**
     * Not synchronized. Unlike the other methods, peerId is always matched exactly, so peerId 0
     * only finds rows stored with peerUid 0. Only the first row of the newest-first result is
     * read.
     */
    public PubMsgInfo getLatestMsg(long pubId, long peerId) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            PubLog.error("DBService.getLatestMsg, mDB is null or is not open");
            return null;
        }

        Cursor c = dbService.mDB.query(
                "pub_msg_info",
                null,
                "pubUid=? and peerUid=?",
                new String[] { Long.toString(pubId), Long.toString(peerId) },
                null, null,
                "sstamp DESC"
        );
        if (c == null) {
            PubLog.error("DBService.getLatestMsg, cursor == null for table msg_info");
            return null;
        }
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        c.moveToFirst();

        int nNdx1 = c.getColumnIndex("msgUuid");
        int nNdx2 = c.getColumnIndex("msgid");
        int nNdx3 = c.getColumnIndex("type");
        int nNdx4 = c.getColumnIndex("category");
        int nNdx5 = c.getColumnIndex("pubUid");
        int nNdx6 = c.getColumnIndex("peerUid");
        int nNdx7 = c.getColumnIndex("sender");
        int nNdx8 = c.getColumnIndex("sstamp");
        int nNdx9 = c.getColumnIndex("dir");
        int nNdx10 = c.getColumnIndex("msgStatus");
        int nNdx11 = c.getColumnIndex("fileStatus");
        int nNdx13 = c.getColumnIndex("fromName");
        int nNdx14 = c.getColumnIndex("content");
        int nNdx15 = c.getColumnIndex("content_reserve1");
        int nNdx16 = c.getColumnIndex("content_reserve2");
        int nNdx17 = c.getColumnIndex("content_reserve3");
        int nNdx18 = c.getColumnIndex("reserve_string1");
        int nNdx19 = c.getColumnIndex("reserve_string2");
        int nNdx20 = c.getColumnIndex("reserve_string3");
        int nNdx21 = c.getColumnIndex("reserve64_1");
        int nNdx22 = c.getColumnIndex("reserve64_2");
        int nNdx23 = c.getColumnIndex("reserve64_3");
        int nNdx24 = c.getColumnIndex("reserve64_4");
        int nNdx25 = c.getColumnIndex("reserve64_5");
        int nNdx26 = c.getColumnIndex("reserve32_1");
        int nNdx27 = c.getColumnIndex("reserve32_2");
        int nNdx28 = c.getColumnIndex("reserve32_3");
        int nNdx29 = c.getColumnIndex("reserve32_4");
        int nNdx30 = c.getColumnIndex("reserve32_5");
        int nNdx31 = c.getColumnIndex("extension");

        PubMsgInfo value = new PubMsgInfo();
        value.msgUuid = c.getString(nNdx1);
        value.msgId = c.getLong(nNdx2);
        value.msgtype = c.getInt(nNdx3);
        value.category = c.getInt(nNdx4);
        value.pubUid = c.getLong(nNdx5);
        value.peerUid = c.getLong(nNdx6);
        value.sender = c.getLong(nNdx7);
        value.sstamp = c.getLong(nNdx8);
        value.dir = c.getInt(nNdx9);
        value.msgStatus = c.getInt(nNdx10);
        value.fileStatus = c.getInt(nNdx11);
        value.fromName = c.getString(nNdx13);
        value.content = c.getString(nNdx14);
        value.content_reserve1 = c.getString(nNdx15);
        value.content_reserve2 = c.getString(nNdx16);
        value.content_reserve3 = c.getString(nNdx17);
        value.reserve_string1 = c.getString(nNdx18);
        value.reserve_string2 = c.getString(nNdx19);
        value.reserve_string3 = c.getString(nNdx20);
        value.reserve64_1 = c.getLong(nNdx21);
        value.reserve64_2 = c.getLong(nNdx22);
        value.reserve64_3 = c.getLong(nNdx23);
        value.reserve64_4 = c.getLong(nNdx24);
        value.reserve64_5 = c.getLong(nNdx25);
        value.reserve32_1 = c.getInt(nNdx26);
        value.reserve32_2 = c.getInt(nNdx27);
        value.reserve32_3 = c.getInt(nNdx28);
        value.reserve32_4 = c.getInt(nNdx29);
        value.reserve32_5 = c.getInt(nNdx30);
        value.extension = c.getString(nNdx31);

        if (c != null) {
            c.close();
        }

        return value;
    }

    /**
     * Like updateSessionRead, but limited to messages with sstamp <= stamp, inclusive.
     */
    public synchronized void syncRead(long chatId, long peerUid, long stamp) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }

        PubLog.log("DBService.syncRead, chatId=" + chatId + ",peerUid=" + peerUid + ", stamp=" + (stamp));

        try {
            ContentValues values;

            values = new ContentValues();
            values.put("msgStatus", 9);

            if (peerUid <= 0) {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and msgStatus=? and sstamp<=?", new String[] {
                        Long.toString(chatId), Integer.toString(7), Long.toString(stamp)
                });
            } else {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and peerUid=? and msgStatus=? and sstamp<=?", new String[] {
                        Long.toString(chatId), Long.toString(peerUid),
                        Integer.toString(7), Long.toString(stamp)
                });
            }
        } catch (Exception ex) {
            PubLog.error("DBService.syncRead, ex=" + ex.getMessage());
        }
    }

    /**
     * Same update as setChatRead: msgStatus 7 becomes 9 for the chat, across all peers when
     * peerUid <= 0.
     */
    public synchronized void updateSessionRead(long chatId, long peerUid) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return;
        }

        PubLog.log("DBService.updateSessionRead, chatId=" + chatId + ",peerUid=" + peerUid);

        try {
            ContentValues values;

            values = new ContentValues();
            values.put("msgStatus", 9);

            if (peerUid <= 0) {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and msgStatus=?", new String[] {
                        Long.toString(chatId), Integer.toString(7)
                });
            } else {
                dbService.mDB.update("pub_msg_info", values, "pubUid=? and peerUid=? and msgStatus=?", new String[] {
                        Long.toString(chatId), Long.toString(peerUid),
                        Integer.toString(7)
                });
            }
        } catch (Exception ex) {
            PubLog.error("DBService.updateSessionRead, ex=" + ex.getMessage());
        }
    }

    /**
     * Counts messages in status 7. Returns 0 when the database is closed or the query fails, which
     * looks the same as having no unread messages.
     */
    public synchronized int getUnread(long pubId, long peerId) {
        if (dbService.mDB == null || !dbService.mDB.isOpen()) {
            return 0;
        }

        int unreadCnt = 0;

        try {
            Cursor cursor;

            if (peerId <= 0) {
                cursor = dbService.mDB.query("pub_msg_info", new String[] { "COUNT(*) AS unread" }, "pubUid=? and msgStatus=?", new String[] {
                        Long.toString(pubId), Integer.toString(7)
                }, null, null, null);
            } else {
                cursor = dbService.mDB.query("pub_msg_info", new String[] { "COUNT(*) AS unread" },

                "pubUid=? and peerUid=? and msgStatus=?", new String[] {
                        Long.toString(pubId), Long.toString(peerId), Integer.toString(7)
                }, null, null, null);
            }
            if (cursor != null) {
                cursor.moveToFirst();
                // COUNT(*) always yields exactly one row, so this guard only matters for an
                // unexpected empty cursor.
                int count = cursor.getCount();
                if (count > 0) {
                    unreadCnt = cursor.getInt(0);
                }
                cursor.close();
            }

        } catch (Exception ex) {
            PubLog.error("DBService.updateSessionRead, ex=" + ex.getMessage());
        }

        return unreadCnt;
    }
}
