/*
 * Reads, inserts and deletes rows of the chat_msg_tag table. Each public method wraps its work in
 * a Runnable passed to the IMExtraDBProxy's runSync and reads the result from a ResultValue once
 * runSync returns. Conditions are SQLParam objects joined with AND by IMDBUtils.sqlBuild, and
 * every read also requires tts to be greater than the current time. Deletions go through
 * deleteOnQueue, which reads the matching rows first and then deletes with the same condition, so
 * callers get back the removed rows. save inserts a whole list inside one transaction.
 */
package com.sankuai.xm.imextra.impl.sessionpresent.db;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.db.DBDatabase;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.im.cache.IMDBUtils;
import com.sankuai.xm.im.cache.SQLParam;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imextra.db.IMExtraDBProxy;
import com.sankuai.xm.log.MLog;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * IM 会话消息特殊标签
 */

public class SessionMsgSpecialTagTableProxy {

    static {
        a.c(-8240692823904390737L);
    }

    public static final String TAG = "SessionMsgSpecialTagTableProxy";

    /**
     * Database access object; every query, delete and transaction here goes through it.
     */
    public IMExtraDBProxy mDBProxy;

    public SessionMsgSpecialTagTableProxy(IMExtraDBProxy proxy) {
        mDBProxy = proxy;
    }

    /**
     * Returns tags for the given sessions whose sts is above after and whose tts is still above
     * now, or null if chats is empty or nothing matches.
     */
    public List<DBSessionMsgSpecialTag> batchGet(final List<SessionId> chats, final long after) {
        if (CollectionUtils.isEmpty(chats)) {
            return null;
        }
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                // Null SessionIds are skipped and duplicate ID keys collapse in the set, so a list
                // of only nulls yields an empty key set.
                Set<String> idKeys = new HashSet<>(chats.size());
                for (SessionId item : chats) {
                    if (item == null) {
                        continue;
                    }
                    idKeys.add(item.getIDKey());
                }
                SQLParam sqlParam1 = SQLParam.obtain("chat", idKeys, true);
                SQLParam sqlParam2 = SQLParam.obtain("sts", after + "", ">", false);
                // Rows whose tts is at or below the current time are left out; they are removed
                // later by clear.
                SQLParam sqlParam3 = SQLParam.obtain("tts", System.currentTimeMillis() + "", ">", false);
                res.setValue(getOnQueue(sqlParam1, sqlParam2, sqlParam3));
            }
        }, null);
        return res.getValue();
    }

    /**
     * Deletes only rows whose msgUuid is in the set and whose source equals "0", and returns the
     * deleted rows.
     */
    public List<DBSessionMsgSpecialTag> deleteByMsg(final Set<String> msgUuids) {
        if (CollectionUtils.isEmpty(msgUuids)) {
            return null;
        }
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = SQLParam.obtain("msgUuid", msgUuids, true);
                SQLParam sqlParam1 = SQLParam.obtain("source", "0", false);
                res.setValue(deleteOnQueue(sqlParam, sqlParam1));
            }
        }, null);
        return res.getValue();
    }

    /**
     * A source of -1 drops the source condition, so every row of the given chats is deleted; any
     * other value deletes only rows with that source.
     */
    public List<DBSessionMsgSpecialTag> deleteByChat(final Set<String> chats, final int source) {
        if (CollectionUtils.isEmpty(chats)) {
            return null;
        }
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = SQLParam.obtain("chat", chats, true);
                if (source != -1) {
                    SQLParam sqlParam1 = SQLParam.obtain("source", source + "", false);
                    res.setValue(deleteOnQueue(sqlParam, sqlParam1));
                } else {
                    res.setValue(deleteOnQueue(sqlParam));
                }
            }
        }, null);
        return res.getValue();
    }

    /**
     * Deletes the chat's rows with sts at or below before. For example, before = 500 removes rows
     * with sts 500 or less and keeps sts 501.
     */
    public List<DBSessionMsgSpecialTag> partDeleteByChat(final String chat, final long before) {
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = SQLParam.obtain("chat", chat, true);
                SQLParam sqlParam1 = SQLParam.obtain("sts", before + "", "<=", false);
                res.setValue(deleteOnQueue(sqlParam, sqlParam1));
            }
        }, null);
        return res.getValue();
    }

    /**
     * When tags is null or empty, null goes in the tag slot and only the sts and tts conditions
     * are built.
     */
    public List<DBSessionMsgSpecialTag> getAll(final Set<String> tags, final long after) {
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = null;
                if (!CollectionUtils.isEmpty(tags)) {
                    sqlParam = SQLParam.obtain("tag", tags, true);
                }
                SQLParam sqlParam2 = SQLParam.obtain("sts", after + "", ">", false);
                SQLParam sqlParam3 = SQLParam.obtain("tts", System.currentTimeMillis() + "", ">", false);
                res.setValue(getOnQueue(sqlParam, sqlParam2, sqlParam3));
            }
        }, null);
        return res.getValue();
    }

    public List<DBSessionMsgSpecialTag> getAll(final List<Short> channels, final long after) {
        final ResultValue<List<DBSessionMsgSpecialTag>> res = new ResultValue<>();
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = null;
                if (!CollectionUtils.isEmpty(channels)) {
                    // Shorts are turned into strings, so channels [1, 3, 3] become {"1", "3"}.
                    Set<String> cts = new HashSet<>(channels.size());
                    for (short item : channels) {
                        cts.add(item + "");
                    }
                    sqlParam = SQLParam.obtain("channel", cts, false);
                }
                SQLParam sqlParam2 = SQLParam.obtain("sts", after + "", ">", false);
                SQLParam sqlParam3 = SQLParam.obtain("tts", System.currentTimeMillis() + "", ">", false);
                res.setValue(getOnQueue(sqlParam, sqlParam2, sqlParam3));
            }
        }, null);
        return res.getValue();
    }

    /**
     * Deletes every row whose tts is at or below before, whatever its chat or tag, and logs how
     * many were removed.
     */
    public void clear(final long before) {
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                SQLParam sqlParam = SQLParam.obtain("tts", before + "", "<=", false);
                List<DBSessionMsgSpecialTag> res = deleteOnQueue(sqlParam);
                MLog.i(TAG, "clear before %d, deleted %d", before, CollectionUtils.getSize(res));
            }
        }, null);
    }

    public void save(final List<DBSessionMsgSpecialTag> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        mDBProxy.runSync(new Runnable() {
            @Override
            public void run() {
                DBDatabase db = mDBProxy.getWritableDatabase();
                try {
                    // The success mark is reached only after every insert returns. endTransaction
                    // runs in finally either way.
                    mDBProxy.beginTransaction(db);
                    for (DBSessionMsgSpecialTag item : list) {
                        TinyORM.getInstance().insert(db, item);
                    }
                    mDBProxy.setTransactionSuccessful(db);
                } finally {
                    mDBProxy.endTransaction(db);
                }
            }
        }, null);
    }

    /**
     * Runs on the caller's thread, so it must be called from inside a runSync block. It maps each
     * cursor row to a DBSessionMsgSpecialTag and returns null, not an empty list, when the cursor
     * is null or empty.
     */
    private List<DBSessionMsgSpecialTag> getOnQueue(@NonNull SQLParam... sqlParams) {
        Cursor cursor = null;
        try {
            String sql = IMDBUtils.sqlBuild(" AND ", sqlParams);
            cursor = mDBProxy.getWritableDatabase().query("chat_msg_tag", null, sql, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<DBSessionMsgSpecialTag> list = new LinkedList<>();
                while (cursor.moveToNext()) {
                    list.add(TinyORM.getInstance().query(DBSessionMsgSpecialTag.class, cursor));
                }
                return list;
            }
        } finally {
            // The cursor is closed even when mapping a row throws.
            IOUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Reads and then deletes with the same AND condition so the caller learns which rows went
     * away. An empty or null read is returned at once without issuing a delete.
     */
    private List<DBSessionMsgSpecialTag> deleteOnQueue(@NonNull SQLParam... sqlParams) {
        // 查询出来
        List<DBSessionMsgSpecialTag> res = getOnQueue(sqlParams);
        if (CollectionUtils.isEmpty(res)) {
            return res;
        }
        // 再删除
        String sql = IMDBUtils.sqlBuild(" AND ", sqlParams);
        int rt = mDBProxy.getWritableDatabase().delete("chat_msg_tag", sql, null);
        // If the delete reports zero rows, null is returned even though rows were read a moment
        // earlier.
        if (rt <= 0) {
            return null;
        }
        return res;
    }

}
