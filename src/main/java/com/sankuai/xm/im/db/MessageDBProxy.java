package com.sankuai.xm.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.db.bean.DBMessage;
import com.sankuai.xm.im.db.bean.GroupDBMessage;
import com.sankuai.xm.im.db.bean.KFDBMessage;
import com.sankuai.xm.im.db.bean.PersonalDBMessage;
import com.sankuai.xm.im.db.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageDBProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 7776000000 ms is 90 days (90 × 86400000).
     */
    public static final long MAX_CACHE_TIME = 7776000000L;
    /**
     * 86400000 ms is 24 hours; getListForSendFailedOnQueue uses the same window as a literal.
     */
    public static final long MAX_CHECK_SEND_FAILED_TIME = 86400000;
    private static final String TAG = "MessageDBProxy::";
    /**
     * Upper bound on session caches in mCacheMap, enforced by checkAndRemoveCache with the literal
     * 15.
     */
    private static final int MAX_CHAT_CACHE_NUM = 15;
    /**
     * Minimum rows read per load. The literal 100 in loadSessionCache, calculateUnread,
     * Cache.reduce and the getList*OnQueue methods has this value.
     */
    private static final int LOAD_MSG_COUNT = 100;
    private DBProxy mDBProxy;
    private SQLiteHelper mSQLiteHelper;
    /**
     * Guards mCacheMap and every Cache in it. Cache does no locking of its own, so every read or
     * write of a Cache must hold this lock.
     */
    private Object mCacheLock;
    /**
     * Keyed by SessionId.getIDKey(). Only loadCursorToSessionCache adds entries, and it evicts
     * first, so there are never more than 15.
     */
    private HashMap<String, Cache> mCacheMap;

    /**
     * While a patch is registered on changeQuickRedirect, PatchProxy runs it instead and the body
     * below is skipped. Every method here starts with the same guard, each with its own key
     * string.
     */
    public MessageDBProxy(DBProxy dbProxy, SQLiteHelper sqLiteHelper) {
        if (PatchProxy.isSupport(new Object[]{dbProxy, sqLiteHelper}, this, changeQuickRedirect, false, "e3a0887b44afe98156add4c5eae56b2c", 4611686018427387904L, new Class[]{DBProxy.class, SQLiteHelper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbProxy, sqLiteHelper}, this, changeQuickRedirect, false, "e3a0887b44afe98156add4c5eae56b2c", new Class[]{DBProxy.class, SQLiteHelper.class}, Void.TYPE);
            return;
        }
        this.mCacheLock = new Object();
        this.mCacheMap = new HashMap<>();
        this.mDBProxy = dbProxy;
        this.mSQLiteHelper = sqLiteHelper;
    }

    /**
     * Drops every session cache but leaves the database untouched. The next read for a session
     * reloads it from the database.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdc3799a06276210332f9f4c8d0f6145", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdc3799a06276210332f9f4c8d0f6145", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this.mCacheLock) {
            this.mCacheMap.clear();
        }
    }

    /**
     * Runs on the database queue and returns at once. In all four message tables, rows sent by uid
     * change status 3 to 4 and 14 to 16. Only the database changes; cached DBMessage objects keep
     * their old status until they are reloaded or replaced.
     */
    public void adjustStatus(final long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "44f99c71319e82937b096d631ab4234a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "44f99c71319e82937b096d631ab4234a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dd89545608f6eef662d8cfd606cb39c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dd89545608f6eef662d8cfd606cb39c", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("msgStatus", (Integer) 4);
                    ContentValues resendValues = new ContentValues();
                    resendValues.put("msgStatus", (Integer) 16);
                    String[] writeArgs = {Long.toString(uid), Integer.toString(3)};
                    String[] resendArgs = {Long.toString(uid), Integer.toString(14)};
                    db.update("msg_info", contentValues, "fromUid=? AND msgStatus=?", writeArgs);
                    db.update("msg_info", resendValues, "fromUid=? AND msgStatus=?", resendArgs);
                    db.update("grp_msg_info", contentValues, "fromUid=? AND msgStatus=?", writeArgs);
                    db.update("grp_msg_info", resendValues, "fromUid=? AND msgStatus=?", resendArgs);
                    db.update("pub_msg_info", contentValues, "fromUid=? AND msgStatus=?", writeArgs);
                    db.update("pub_msg_info", resendValues, "fromUid=? AND msgStatus=?", resendArgs);
                    db.update("kf_msg_info", contentValues, "fromUid=? AND msgStatus=?", writeArgs);
                    db.update("kf_msg_info", resendValues, "fromUid=? AND msgStatus=?", resendArgs);
                }
            });
        }
    }

    /**
     * Asynchronous insert. The message reaches the cache only if the database insert succeeded and
     * its session already has a loaded cache.
     */
    public void add(final DBMessage message, final int msgSource, final Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(msgSource), callback}, this, changeQuickRedirect, false, "91668ccd899f29fbc398af1564e757a3", 4611686018427387904L, new Class[]{DBMessage.class, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(msgSource), callback}, this, changeQuickRedirect, false, "91668ccd899f29fbc398af1564e757a3", new Class[]{DBMessage.class, Integer.TYPE, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e70d9a60bbb597c9f7ff549afd63b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e70d9a60bbb597c9f7ff549afd63b1", new Class[0], Void.TYPE);
                    } else if (MessageDBProxy.this.addOnQueue(message)) {
                        // Source 1 caches only messages newer than the oldest cached one, so an
                        // old message does not enter the cached window. Every other source is
                        // cached without that check.
                        if (msgSource == 1) {
                            MessageDBProxy.this.addToCache(message, true);
                        } else {
                            MessageDBProxy.this.addToCache(message, false);
                        }
                        MessageDBProxy.this.notifySuccess(callback, message);
                    } else {
                        MessageDBProxy.this.notifyFailure(callback, "添加消息失败");
                    }
                }
            });
        }
    }

    /**
     * Blocking variant. Returns the same message on success, and null when the insert failed or
     * the category has no table.
     */
    public DBMessage add(final DBMessage message, final int msgSource) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(msgSource)}, this, changeQuickRedirect, false, "9dcd05dbfc84f7418042dbe49168e42c", 4611686018427387904L, new Class[]{DBMessage.class, Integer.TYPE}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{message, new Integer(msgSource)}, this, changeQuickRedirect, false, "9dcd05dbfc84f7418042dbe49168e42c", new Class[]{DBMessage.class, Integer.TYPE}, DBMessage.class);
        }
        final ResultValue<DBMessage> resultValue = new ResultValue<>();
        // The ResultValue is read right after execute(..., true) returns. This and every other
        // blocking method here rely on that overload running the task before it returns.
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "873940986b0a56d5d6f380e1e4bf6193", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "873940986b0a56d5d6f380e1e4bf6193", new Class[0], Void.TYPE);
                } else if (MessageDBProxy.this.addOnQueue(message)) {
                    if (msgSource == 1) {
                        MessageDBProxy.this.addToCache(message, true);
                    } else {
                        MessageDBProxy.this.addToCache(message, false);
                    }
                    resultValue.setValue(message);
                }
            }
        }, true);
        return (DBMessage) resultValue.getValue();
    }

    /**
     * Inserts the whole list in one transaction and caches the messages only after it commits. A
     * null or empty list gives true without touching the cache.
     */
    public boolean add(final List<DBMessage> messages, final int msgSource) {
        if (PatchProxy.isSupport(new Object[]{messages, new Integer(msgSource)}, this, changeQuickRedirect, false, "7228ad75005e7a9538a58f8dfa88d5fd", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{messages, new Integer(msgSource)}, this, changeQuickRedirect, false, "7228ad75005e7a9538a58f8dfa88d5fd", new Class[]{List.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        final ResultValue<Boolean> resultValue = new ResultValue<>();
        // Stays false if the transaction is rolled back.
        resultValue.setValue(false);
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c6ad133abe76d50d0cba49ea9d3367e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c6ad133abe76d50d0cba49ea9d3367e", new Class[0], Void.TYPE);
                } else if (MessageDBProxy.this.addOnQueue(messages)) {
                    if (messages != null && msgSource == 1) {
                        for (DBMessage message : messages) {
                            MessageDBProxy.this.addToCache(message, true);
                        }
                    } else if (messages != null) {
                        for (DBMessage message : messages) {
                            MessageDBProxy.this.addToCache(message, false);
                        }
                    }
                    resultValue.setValue(true);
                }
            }
        }, true);
        return ((Boolean) resultValue.getValue()).booleanValue();
    }

    public void update(DBMessage message, Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, callback}, this, changeQuickRedirect, false, "1edd755f4e45732091604cd4032cf593", 4611686018427387904L, new Class[]{DBMessage.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callback}, this, changeQuickRedirect, false, "1edd755f4e45732091604cd4032cf593", new Class[]{DBMessage.class, Callback.class}, Void.TYPE);
        } else {
            update(message, (String[]) null, callback);
        }
    }

    /**
     * Asynchronous update. The cache and the callback get the object TinyORM placed in result,
     * which may differ from the argument. A message not already cached stays uncached.
     */
    public void update(final DBMessage message, final String[] columns, final Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, columns, callback}, this, changeQuickRedirect, false, "9ca7c8c2f2f35b613ba17c496d8e47b4", 4611686018427387904L, new Class[]{DBMessage.class, String[].class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, columns, callback}, this, changeQuickRedirect, false, "9ca7c8c2f2f35b613ba17c496d8e47b4", new Class[]{DBMessage.class, String[].class, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e7bea635bcfd2e87b81705c4ddfdb7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e7bea635bcfd2e87b81705c4ddfdb7e", new Class[0], Void.TYPE);
                        return;
                    }
                    ResultValue<Object> result = new ResultValue<>();
                    if (MessageDBProxy.this.updateOnQueue(message, columns, result)) {
                        DBMessage dbMessage = (DBMessage) result.getValue();
                        MessageDBProxy.this.updateToCache(dbMessage);
                        MessageDBProxy.this.notifySuccess(callback, dbMessage);
                        return;
                    }
                    MessageDBProxy.this.notifyFailure(callback, "更新消息失败");
                }
            });
        }
    }

    public void addOrUpdate(DBMessage message, Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, callback}, this, changeQuickRedirect, false, "e84c62564ddf7adff92b335ff1a62f09", 4611686018427387904L, new Class[]{DBMessage.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callback}, this, changeQuickRedirect, false, "e84c62564ddf7adff92b335ff1a62f09", new Class[]{DBMessage.class, Callback.class}, Void.TYPE);
        } else {
            addOrUpdate(message, (String[]) null, callback);
        }
    }

    /**
     * Insert or update on the database queue. Success goes through addToCache, so a message
     * missing from a loaded session cache is added as well.
     */
    public void addOrUpdate(final DBMessage message, final String[] columns, final Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, columns, callback}, this, changeQuickRedirect, false, "6ea76cbb2cfb4df77cd1c25c51fb0b09", 4611686018427387904L, new Class[]{DBMessage.class, String[].class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, columns, callback}, this, changeQuickRedirect, false, "6ea76cbb2cfb4df77cd1c25c51fb0b09", new Class[]{DBMessage.class, String[].class, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e8a63bef61fe546c72187c674bd978f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e8a63bef61fe546c72187c674bd978f", new Class[0], Void.TYPE);
                        return;
                    }
                    ResultValue<Object> result = new ResultValue<>();
                    if (MessageDBProxy.this.addOrUpdateOnQueue(message, columns, result)) {
                        DBMessage dbMessage = (DBMessage) result.getValue();
                        MessageDBProxy.this.addToCache(dbMessage, false);
                        MessageDBProxy.this.notifySuccess(callback, dbMessage);
                        return;
                    }
                    MessageDBProxy.this.notifyFailure(callback, "添加消息失败");
                }
            });
        }
    }

    /**
     * Blocking variant. Returns the argument on success and null on failure, while the cache
     * receives the object from result.
     */
    public DBMessage addOrUpdate(final DBMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "29ec023d5f70b3f84a0c52a89c5ed31d", 4611686018427387904L, new Class[]{DBMessage.class}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "29ec023d5f70b3f84a0c52a89c5ed31d", new Class[]{DBMessage.class}, DBMessage.class);
        }
        final ResultValue<DBMessage> resultResult = new ResultValue<>();
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5abc626cbdcdc0e8d5a440cf5de066d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5abc626cbdcdc0e8d5a440cf5de066d6", new Class[0], Void.TYPE);
                    return;
                }
                ResultValue<Object> result = new ResultValue<>();
                if (MessageDBProxy.this.addOrUpdateOnQueue(message, null, result)) {
                    DBMessage dbMessage = (DBMessage) result.getValue();
                    MessageDBProxy.this.addToCache(dbMessage, false);
                    resultResult.setValue(message);
                }
            }
        }, true);
        return (DBMessage) resultResult.getValue();
    }

    /**
     * Checks the session cache first, then falls back to a blocking database lookup by category
     * and msgUuid. A cache at load status -1 counts as absent.
     */
    public boolean exist(int category, SessionId sessionId, String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), sessionId, msgUuid}, this, changeQuickRedirect, false, "c4afc94b13952dc663a9e981e5c323d3", 4611686018427387904L, new Class[]{Integer.TYPE, SessionId.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(category), sessionId, msgUuid}, this, changeQuickRedirect, false, "c4afc94b13952dc663a9e981e5c323d3", new Class[]{Integer.TYPE, SessionId.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        boolean existInDB = true;
        synchronized (this.mCacheLock) {
            // hasSessionCache takes mCacheLock again while it is held; Java monitors are
            // reentrant, so this does not block.
            if (!hasSessionCache(sessionId) || !this.mCacheMap.get(sessionId.getIDKey()).getMessageMap().containsKey(msgUuid)) {
                existInDB = false;
            }
        }
        if (!existInDB) {
            existInDB = existInDB(category, msgUuid);
        }
        return existInDB;
    }

    /**
     * Searches every session cache, because msgUuid alone does not say which session holds it;
     * category is used only for the database lookup. A cache miss gives null when syncFromDB is
     * false.
     */
    public DBMessage get(int category, String msgUuid, boolean syncFromDB) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), msgUuid, new Byte(syncFromDB ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6723d198defc884647701ae94acc3181", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{new Integer(category), msgUuid, new Byte(syncFromDB ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6723d198defc884647701ae94acc3181", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, DBMessage.class);
        }
        // The scan ignores load status, so a cache still at -1 can answer too.
        synchronized (this.mCacheLock) {
            Iterator<Map.Entry<String, Cache>> it = this.mCacheMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Cache> entry = it.next();
                if (entry.getValue().getMessageMap().containsKey(msgUuid)) {
                    return entry.getValue().getMessageMap().get(msgUuid);
                }
            }
        }
        if (syncFromDB) {
            final ResultValue<DBMessage> dbMessage = new ResultValue<>();
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8aa744793c568993347a0929f9abf2d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8aa744793c568993347a0929f9abf2d9", new Class[0], Void.TYPE);
                        return;
                    }
                    DBMessage msg = MessageDBProxy.this.getOnQueue(category, msgUuid);
                    dbMessage.setValue(msg);
                }
            }, true);
            return (DBMessage) dbMessage.getValue();
        }
        return null;
    }

    /**
     * Asynchronous lookup. A cache hit calls back on the caller's thread while mCacheLock is held.
     * A miss calls back from the database queue, with failure when no row matches.
     */
    public void get(int category, String msgUuid, Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), msgUuid, callback}, this, changeQuickRedirect, false, "f9e8a2bf7c49cb5b4d55d4c4981449b0", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(category), msgUuid, callback}, this, changeQuickRedirect, false, "f9e8a2bf7c49cb5b4d55d4c4981449b0", new Class[]{Integer.TYPE, String.class, Callback.class}, Void.TYPE);
            return;
        }
        synchronized (this.mCacheLock) {
            Iterator<Map.Entry<String, Cache>> it = this.mCacheMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, Cache> entry = it.next();
                if (entry.getValue().getMessageMap().containsKey(msgUuid)) {
                    notifySuccess(callback, entry.getValue().getMessageMap().get(msgUuid));
                    return;
                }
            }
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f57bb12686cd31b76de742a99547305", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f57bb12686cd31b76de742a99547305", new Class[0], Void.TYPE);
                    return;
                }
                DBMessage msg = MessageDBProxy.this.getOnQueue(category, msgUuid);
                if (msg != null) {
                    MessageDBProxy.this.notifySuccess(callback, msg);
                } else {
                    MessageDBProxy.this.notifyFailure(callback, "查询消息失败");
                }
            }
        });
    }

    /**
     * The cache is changed only after the database delete succeeds.
     */
    public void delete(final DBMessage message, final Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{message, callback}, this, changeQuickRedirect, false, "41bac40abd400a4cbdcb382326769b92", 4611686018427387904L, new Class[]{DBMessage.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, callback}, this, changeQuickRedirect, false, "41bac40abd400a4cbdcb382326769b92", new Class[]{DBMessage.class, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbffdbf9661c7a7f20893332584534a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbffdbf9661c7a7f20893332584534a4", new Class[0], Void.TYPE);
                    } else if (MessageDBProxy.this.deleteOnQueue(message)) {
                        MessageDBProxy.this.deleteFromCache(message);
                        MessageDBProxy.this.notifySuccess(callback, message);
                    } else {
                        MessageDBProxy.this.notifyFailure(callback, "删除消息失败");
                    }
                }
            });
        }
    }

    /**
     * When the session cache holds every unread message, the list is built from the cache and the
     * callback runs on the caller's thread. Otherwise the query runs on the database queue and
     * calls back from there.
     */
    public void getUnreadList(final SessionId sessionId, final Callback<List<DBMessage>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "410a3b59fb4278e75ba7c1ad7f44e859", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "410a3b59fb4278e75ba7c1ad7f44e859", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
            return;
        }
        List<DBMessage> msgList = null;
        synchronized (this.mCacheLock) {
            if (hasSessionCache(sessionId) && this.mCacheMap.get(sessionId.getIDKey()).isUnreadAllLoad()) {
                msgList = new ArrayList<>();
                for (Map.Entry entry : this.mCacheMap.get(sessionId.getIDKey()).getMessageMap().entrySet()) {
                    // Status 7 is the value every unread query in this class filters on.
                    if (((DBMessage) entry.getValue()).getMsgStatus() == 7) {
                        msgList.add((DBMessage) entry.getValue());
                    }
                }
            }
        }
        if (msgList != null) {
            // Sorted outside the lock; msgList is a fresh list that no other thread sees.
            IMUtils.sortByCts(msgList);
            if (callback != null) {
                callback.onSuccess(msgList);
                return;
            }
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5039937d125495f5a8e31b06d50dac7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5039937d125495f5a8e31b06d50dac7", new Class[0], Void.TYPE);
                    return;
                }
                List<DBMessage> unreadList = MessageDBProxy.this.getUnreadListOnQueue(sessionId);
                if (unreadList != null) {
                    IMUtils.sortByCts(unreadList);
                    if (callback != null) {
                        callback.onSuccess(unreadList);
                    }
                } else if (callback != null) {
                    callback.onFailure(10019, "获取未读消息失败");
                }
            }
        });
    }

    /**
     * Reads through the session cache; the callback gets failure code 10019 only if getListOnQueue
     * returns null.
     */
    public void getList(final SessionId sessionId, final long endStamp, final int count, final Callback<List<DBMessage>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(count), callback}, this, changeQuickRedirect, false, "31739f37a4e2c74d5be5d63b63109298", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(count), callback}, this, changeQuickRedirect, false, "31739f37a4e2c74d5be5d63b63109298", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12138671f80434e813d8152430f2c016", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12138671f80434e813d8152430f2c016", new Class[0], Void.TYPE);
                        return;
                    }
                    List<DBMessage> msgList = MessageDBProxy.this.getListOnQueue(sessionId, endStamp, count);
                    if (msgList != null) {
                        if (callback != null) {
                            callback.onSuccess(msgList);
                        }
                    } else if (callback != null) {
                        callback.onFailure(10019, "获取消息失败");
                    }
                }
            });
        }
    }

    public List<DBMessage> getList(final SessionId sessionId, final long endStamp, final int count) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(count)}, this, changeQuickRedirect, false, "8da4e00c784a4bd26e02c3ae4fbc2246", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(count)}, this, changeQuickRedirect, false, "8da4e00c784a4bd26e02c3ae4fbc2246", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, List.class);
        }
        final ResultValue<List<DBMessage>> messages = new ResultValue<>();
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc0c9720974f0c8741d955e66d3465b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc0c9720974f0c8741d955e66d3465b1", new Class[0], Void.TYPE);
                    return;
                }
                List<DBMessage> msgList = MessageDBProxy.this.getListOnQueue(sessionId, endStamp, count);
                messages.setValue(msgList);
            }
        }, true);
        return messages.getValue();
    }

    /**
     * Reads straight from the database and leaves mCacheMap unchanged.
     */
    public void getListWithoutCache(final SessionId sessionId, final long start, final long end, final int count, final short order, final Callback<List<DBMessage>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(start), new Long(end), new Integer(count), new Short(order), callback}, this, changeQuickRedirect, false, "1dc2168eda7123702cd3f883fa356121", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(start), new Long(end), new Integer(count), new Short(order), callback}, this, changeQuickRedirect, false, "1dc2168eda7123702cd3f883fa356121", new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE, Callback.class}, Void.TYPE);
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e444009a4d8fad1ef1ad18fde662893", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e444009a4d8fad1ef1ad18fde662893", new Class[0], Void.TYPE);
                    return;
                }
                List<DBMessage> msgList = MessageDBProxy.this.getListWithoutCacheOnQueue(sessionId, start, end, count, order);
                if (msgList != null) {
                    if (callback != null) {
                        callback.onSuccess(msgList);
                    }
                } else if (callback != null) {
                    callback.onFailure(10019, "获取消息失败");
                }
            }
        });
    }

    public void getListByMsgType(final SessionId sessionId, final long endStamp, final int msgType, final int count, final Callback<List<DBMessage>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count), callback}, this, changeQuickRedirect, false, "627ed3fd0ac7da4c1c8d9265798343a2", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count), callback}, this, changeQuickRedirect, false, "627ed3fd0ac7da4c1c8d9265798343a2", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91ebb747dc886400db056011c4983aae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91ebb747dc886400db056011c4983aae", new Class[0], Void.TYPE);
                        return;
                    }
                    List<DBMessage> msgList = MessageDBProxy.this.getListByMsgTypeOnQueue(sessionId, endStamp, msgType, count);
                    if (msgList != null) {
                        if (callback != null) {
                            callback.onSuccess(msgList);
                        }
                    } else if (callback != null) {
                        callback.onFailure(10019, "获取消息失败");
                    }
                }
            });
        }
    }

    /**
     * Blocking read of the session's newest message by cts, taken from the database, not the
     * cache.
     */
    public DBMessage getLatestMessage(final SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "792cd3849675b8dc0bf88e7ca09a3a03", 4611686018427387904L, new Class[]{SessionId.class}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "792cd3849675b8dc0bf88e7ca09a3a03", new Class[]{SessionId.class}, DBMessage.class);
        }
        final ResultValue<DBMessage> result = new ResultValue<>();
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36bb58d00144faf7756fad59e67ab31e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36bb58d00144faf7756fad59e67ab31e", new Class[0], Void.TYPE);
                    return;
                }
                DBMessage message = MessageDBProxy.this.getLatestOnQueue(sessionId);
                result.setValue(message);
            }
        }, true);
        return result.getValue();
    }

    public void getLatestMessage(final SessionId sessionId, final Callback<DBMessage> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "5cfab111b8f3fe833d7e45e5509afee9", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "5cfab111b8f3fe833d7e45e5509afee9", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4de1a8aacca7e6e31f178fc86533cde0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4de1a8aacca7e6e31f178fc86533cde0", new Class[0], Void.TYPE);
                        return;
                    }
                    DBMessage message = MessageDBProxy.this.getLatestOnQueue(sessionId);
                    // callback is called with no null check, so callers must pass one. It receives
                    // null when the session has no messages or its category has no table.
                    callback.onSuccess(message);
                }
            });
        }
    }

    /**
     * Trims the session's cache to its 50 newest messages once it holds more than 100. Without a
     * loaded cache this does nothing.
     */
    public void reduceCache(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "d9ab8b664edf0a67bb282a0d8096bc70", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "d9ab8b664edf0a67bb282a0d8096bc70", new Class[]{SessionId.class}, Void.TYPE);
            return;
        }
        synchronized (this.mCacheLock) {
            if (hasSessionCache(sessionId)) {
                this.mCacheMap.get(sessionId.getIDKey()).reduce();
            }
        }
    }

    /**
     * Counts status 7 messages of one session, cheapest path first. It counts in the cache when
     * the cache is known to hold every unread message, otherwise in the database from the earliest
     * unread cts onward. loadSessionCache and getEarliestUnReadStamp run on the caller's thread,
     * not on the database queue.
     */
    public int calculateUnread(SessionId sessionId) {
        Map<String, DBMessage> map;
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "7ca9a21c7f038da9c11c25818a9999b9", 4611686018427387904L, new Class[]{SessionId.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "7ca9a21c7f038da9c11c25818a9999b9", new Class[]{SessionId.class}, Integer.TYPE)).intValue();
        }
        long minStampInCache = 0;
        boolean unreadAllLoad = false;
        synchronized (this.mCacheLock) {
            if (!hasSessionCache(sessionId)) {
                // The load runs while mCacheLock is held, so other cache users wait for this
                // query.
                loadSessionCache(sessionId, 0, 100);
            }
            if (hasSessionCache(sessionId)) {
                Cache cache = this.mCacheMap.get(sessionId.getIDKey());
                // Counting works on a copy, so it can run outside the lock while other threads
                // change the cache.
                HashMap<String, DBMessage> messageMap = new HashMap<>();
                messageMap.putAll(cache.getMessageMap());
                minStampInCache = cache.getMinStamp();
                unreadAllLoad = cache.isUnreadAllLoad();
                map = messageMap;
            } else {
                map = null;
            }
        }
        // A session with no rows, or one whose category has no table, reports 0.
        if (map == null || map.isEmpty()) {
            IMLog.i(TAG + "::calculateUnread, unreadAllLoad:" + unreadAllLoad + ", db no message of this session, session = " + sessionId.getIDKey());
            return 0;
        } else if (unreadAllLoad) {
            int total2 = 0;
            for (Map.Entry entry : map.entrySet()) {
                DBMessage message = (DBMessage) entry.getValue();
                // Each message's own SessionId is checked again, so a cached message whose
                // SessionId differs is not counted.
                if (SessionId.obtain(message).equals(sessionId) && message.getMsgStatus() == 7) {
                    total2++;
                }
            }
            IMLog.i(TAG + "::calculateUnread, unreadAllLoad:true, session = " + sessionId.getIDKey() + ", session unread = " + total2);
            return total2;
        } else {
            // This is 0 when the session has no unread row. The check below then passes whenever
            // mMinStamp is 0 or less.
            long earliestUnreadStamp = getEarliestUnReadStamp(sessionId, true);
            // If the oldest cached message is no newer than the earliest unread one, every unread
            // message is cached and the cache count is exact. Example with mMinStamp 1000:
            // earliest unread at 1500 counts in the cache, earliest unread at 800 counts in the
            // database.
            if (minStampInCache <= earliestUnreadStamp) {
                int total3 = 0;
                for (Map.Entry entry2 : map.entrySet()) {
                    DBMessage message2 = (DBMessage) entry2.getValue();
                    if (SessionId.obtain(message2).equals(sessionId) && message2.getMsgStatus() == 7) {
                        total3++;
                    }
                }
                IMLog.i(TAG + "::calculateUnread, unreadAllLoad:false, minStampInCache <= earliestUnreadStamp, session = " + sessionId.getIDKey() + ", session unread = " + total3);
                synchronized (this.mCacheLock) {
                    if (hasSessionCache(sessionId)) {
                        this.mCacheMap.get(sessionId.getIDKey()).setUnreadAllLoad(true);
                    }
                }
                return total3;
            }
            // Records that the cache lacks some unread messages, so getUnreadList goes to the
            // database.
            synchronized (this.mCacheLock) {
                if (hasSessionCache(sessionId)) {
                    this.mCacheMap.get(sessionId.getIDKey()).setUnreadAllLoad(false);
                }
            }
            final ResultValue<Integer> result = new ResultValue<>();
            result.setValue(0);
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a33a7182fd97e2486c5d4b7130cb4542", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a33a7182fd97e2486c5d4b7130cb4542", new Class[0], Void.TYPE);
                        return;
                    }
                    // Counts rows with cts at or after earliestUnreadStamp, which covers every
                    // unread row.
                    int unread = MessageDBProxy.this.calculateUnreadOnQueue(sessionId, earliestUnreadStamp);
                    result.setValue(Integer.valueOf(unread));
                    IMLog.i(MessageDBProxy.TAG + "::calculateUnread, session=" + sessionId.getIDKey() + ",unread=" + unread);
                }
            }, true);
            return ((Integer) result.getValue()).intValue();
        }
    }

    /**
     * Long.MAX_VALUE as the end covers every unread message from the earliest one onward.
     */
    public void updateSessionReadStatusByCts(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "e0f4d48835400621e473ede19ba8ab82", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "e0f4d48835400621e473ede19ba8ab82", new Class[]{SessionId.class}, Void.TYPE);
        } else {
            updateSessionReadStatusByCts(sessionId, Long.MAX_VALUE);
        }
    }

    /**
     * Marks the session's status 7 messages as 9, in the database and then in the cache. It covers
     * cts from the earliest unread cts through endCts, both inclusive.
     */
    public void updateSessionReadStatusByCts(final SessionId sessionId, final long endCts) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endCts)}, this, changeQuickRedirect, false, "ef55ab308795e3acb59a93736ac69e67", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endCts)}, this, changeQuickRedirect, false, "ef55ab308795e3acb59a93736ac69e67", new Class[]{SessionId.class, Long.TYPE}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "940c69e56cbc090dae0bc12d489892d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "940c69e56cbc090dae0bc12d489892d0", new Class[0], Void.TYPE);
                        return;
                    }
                    long startStamp = MessageDBProxy.this.getEarliestUnReadStamp(sessionId, true);
                    // The cache changes only when at least one row changed, so it never shows a
                    // read state the database lacks.
                    if (MessageDBProxy.this.updateReadStatusOnQueue(sessionId, true, startStamp, endCts)) {
                        MessageDBProxy.this.updateCacheReadStatusByStamp(sessionId, true, startStamp, endCts);
                    }
                    // startStamp is from before the update, and every message still unread is
                    // newer than it. So if mMinStamp <= startStamp, the cache still holds all of
                    // them.
                    synchronized (MessageDBProxy.this.mCacheLock) {
                        if (MessageDBProxy.this.hasSessionCache(sessionId)) {
                            if (((Cache) MessageDBProxy.this.mCacheMap.get(sessionId.getIDKey())).getMinStamp() <= startStamp) {
                                ((Cache) MessageDBProxy.this.mCacheMap.get(sessionId.getIDKey())).setUnreadAllLoad(true);
                            } else {
                                ((Cache) MessageDBProxy.this.mCacheMap.get(sessionId.getIDKey())).setUnreadAllLoad(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Long.MAX_VALUE as the end covers every unread message from the earliest one onward.
     */
    public void updateSessionReadStatusBySts(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "ab6e7bfca47ecf4c37f5fabb4f080a39", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "ab6e7bfca47ecf4c37f5fabb4f080a39", new Class[]{SessionId.class}, Void.TYPE);
        } else {
            updateSessionReadStatusBySts(sessionId, Long.MAX_VALUE);
        }
    }

    /**
     * Same as the cts variant but compares sts, and leaves the cache's unread flag untouched.
     */
    public void updateSessionReadStatusBySts(final SessionId sessionId, final long endSts) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endSts)}, this, changeQuickRedirect, false, "ed28674cc6601d46e2152b584b506fc5", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endSts)}, this, changeQuickRedirect, false, "ed28674cc6601d46e2152b584b506fc5", new Class[]{SessionId.class, Long.TYPE}, Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ed650561bdd6726a3ea3e78b72eca94", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ed650561bdd6726a3ea3e78b72eca94", new Class[0], Void.TYPE);
                        return;
                    }
                    long startStamp = MessageDBProxy.this.getEarliestUnReadStamp(sessionId, false);
                    if (MessageDBProxy.this.updateReadStatusOnQueue(sessionId, false, startStamp, endSts)) {
                        MessageDBProxy.this.updateCacheReadStatusByStamp(sessionId, false, startStamp, endSts);
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread against the writable database, not on the database queue. An
     * empty keyword gives null, and so does a filtered session with no match; with no filter, no
     * match gives an empty list.
     */
    public List<DBMessage> searchMessage(String keyword, SessionId filterSessionId, long curStamp, long itemTime) {
        if (PatchProxy.isSupport(new Object[]{keyword, filterSessionId, new Long(curStamp), new Long(itemTime)}, this, changeQuickRedirect, false, "bd59bd76362e447606ad4fe166ab5d17", 4611686018427387904L, new Class[]{String.class, SessionId.class, Long.TYPE, Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{keyword, filterSessionId, new Long(curStamp), new Long(itemTime)}, this, changeQuickRedirect, false, "bd59bd76362e447606ad4fe166ab5d17", new Class[]{String.class, SessionId.class, Long.TYPE, Long.TYPE}, List.class);
        } else if (TextUtils.isEmpty(keyword)) {
            return null;
        } else {
            // Example: curStamp -5 becomes 0 and itemTime 0 becomes Long.MAX_VALUE, so the default
            // window is every cts from 0 up.
            if (curStamp < 0) {
                curStamp = 0;
            }
            if (itemTime <= 0) {
                itemTime = Long.MAX_VALUE;
            }
            String base = getSearchBaseSql(keyword, curStamp, itemTime);
            SQLiteDatabase writableDatabase = this.mSQLiteHelper.getWritableDatabase();
            List<DBMessage> result = getSearchMessages(writableDatabase, base, filterSessionId);
            // Each table's rows arrive in cts DESC order, but rows from several tables are merged,
            // so the whole list is sorted again.
            if (result != null && result.size() > 1) {
                IMUtils.sortByCts(result);
            }
            return result;
        }
    }

    /**
     * Blocks until all four tables are emptied, then drops every session cache on the database
     * queue thread.
     */
    public void removeAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dfd8d51adcfc62d24d302169f629f59", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dfd8d51adcfc62d24d302169f629f59", new Class[0], Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a3511ce719853cef9183fdbb5513862", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a3511ce719853cef9183fdbb5513862", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                    db.delete("grp_msg_info", null, null);
                    db.delete("msg_info", null, null);
                    db.delete("pub_msg_info", null, null);
                    db.delete("kf_msg_info", null, null);
                    synchronized (MessageDBProxy.this.mCacheLock) {
                        MessageDBProxy.this.mCacheMap.clear();
                    }
                }
            }, true);
        }
    }

    /**
     * channel 0 means every channel. Categories 1 and 2 share one branch that clears both the
     * personal and the group tables. Category 4 and unknown categories change nothing.
     */
    public void removeAllByChannelAndCategory(final short channel, final int category) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "3542e5a9308b893d1e513cc2aed71c15", 4611686018427387904L, new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "3542e5a9308b893d1e513cc2aed71c15", new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1320c05153951c20edfe04053edfc7f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1320c05153951c20edfe04053edfc7f", new Class[0], Void.TYPE);
                    return;
                }
                SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                switch (category) {
                    case 1:
                    case 2:
                        if (channel == 0) {
                            db.delete("grp_msg_info", null, null);
                            db.delete("msg_info", null, null);
                            return;
                        }
                        db.delete("grp_msg_info", "channel=?", new String[]{String.valueOf((int) channel)});
                        db.delete("msg_info", "channel=?", new String[]{String.valueOf((int) channel)});
                        return;
                    case 3:
                        if (channel == 0) {
                            db.delete("pub_msg_info", null, null);
                            return;
                        }
                        db.delete("pub_msg_info", "channel=?", new String[]{String.valueOf((int) channel)});
                        return;
                    case 4:
                    default:
                        return;
                    case 5:
                        if (channel == 0) {
                            db.delete("kf_msg_info", null, null);
                            return;
                        }
                        db.delete("kf_msg_info", "channel=?", new String[]{String.valueOf((int) channel)});
                        return;
                }
            }
        }, true);
        // Runs after the blocking database step, on the caller's thread, and follows the same
        // table choice: categories 1 and 2 drop both kinds of cache.
        synchronized (this.mCacheLock) {
            switch (category) {
                case 1:
                case 2:
                    deleteCacheByChannelAndCategory(channel, 1);
                    deleteCacheByChannelAndCategory(channel, 2);
                    return;
                case 3:
                    deleteCacheByChannelAndCategory(channel, category);
                    return;
                case 4:
                default:
                    return;
                case 5:
                    deleteCacheByChannelAndCategory(channel, 5);
                    return;
            }
        }
    }

    /**
     * Deletes from all four tables every message with cts at or before now minus the keep time.
     * Session caches are left as they are.
     */
    public void cleanOldMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b20d672bb02582429dae4be3aeb15bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b20d672bb02582429dae4be3aeb15bc", new Class[0], Void.TYPE);
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ef02505604fcfecc47d82c6311a8ea4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ef02505604fcfecc47d82c6311a8ea4", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                    // Example: now 10,000,000 and keep time 3,000,000 delete rows with cts <=
                    // 7,000,000.
                    String[] args = {String.valueOf(System.currentTimeMillis() - IMClient.getInstance().getMessageKeepTime())};
                    db.delete("msg_info", "cts<=?", args);
                    db.delete("grp_msg_info", "cts<=?", args);
                    db.delete("pub_msg_info", "cts<=?", args);
                    db.delete("kf_msg_info", "cts<=?", args);
                }
            });
        }
    }

    /**
     * Deletes the session's messages with cts strictly below stamp, first in the database and then
     * in the cache, on the database queue. A null sessionId does nothing.
     */
    public void cleanSpecificSessionOldMessage(SessionId sessionId, long stamp) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(stamp)}, this, changeQuickRedirect, false, "38edd42235bcd3db16310eb47691991e", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(stamp)}, this, changeQuickRedirect, false, "38edd42235bcd3db16310eb47691991e", new Class[]{SessionId.class, Long.TYPE}, Void.TYPE);
        } else if (sessionId != null) {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    String table;
                    int rows;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d72d03e3af3c2edf71e356e8e0bebb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d72d03e3af3c2edf71e356e8e0bebb8", new Class[0], Void.TYPE);
                        return;
                    }
                    SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                    int deletedRows = -1;
                    try {
                        switch (sessionId.getCategory()) {
                            case 1:
                                table = "msg_info";
                                break;
                            case 2:
                                table = "grp_msg_info";
                                break;
                            case 3:
                                table = "pub_msg_info";
                                break;
                            case 4:
                            default:
                                table = null;
                                break;
                            case 5:
                                table = "kf_msg_info";
                                break;
                        }
                        if (TextUtils.isEmpty(table)) {
                            rows = -1;
                        } else if (sessionId.getCategory() == 3 || sessionId.getCategory() == 5) {
                            // Categories 3 and 5 match a session by chatId plus peerUid; the other
                            // categories by chatId alone.
                            rows = db.delete(table, "chatId=? AND peerUid=? AND channel=? AND cts<?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf(sessionId.getChannel()), String.valueOf(stamp)});
                        } else {
                            rows = db.delete(table, "chatId=? AND channel=? AND cts<?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getChannel()), String.valueOf(stamp)});
                        }
                        deletedRows = rows;
                    } finally {
                        // This runs even if the delete threw; then deletedRows is still -1 and the
                        // cache is kept.
                        if (deletedRows > 0) {
                            MessageDBProxy.this.deleteSessionMessageCache(sessionId, stamp);
                        }
                    }
                }
            });
        }
    }

    /**
     * A uid of 0 or below gets an empty list at once, on the caller's thread.
     */
    public void getSendFailedMessages(final long uid, final int category, final Callback<List<DBMessage>> callback) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(category), callback}, this, changeQuickRedirect, false, "008f277c28de097c7d19f55e01a392bc", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(category), callback}, this, changeQuickRedirect, false, "008f277c28de097c7d19f55e01a392bc", new Class[]{Long.TYPE, Integer.TYPE, Callback.class}, Void.TYPE);
        } else if (uid <= 0) {
            if (callback != null) {
                callback.onSuccess(Collections.emptyList());
            }
        } else {
            this.mDBProxy.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de3a2ab5ed85a4c701a60a031a948a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de3a2ab5ed85a4c701a60a031a948a6", new Class[0], Void.TYPE);
                    } else if (callback != null) {
                        callback.onSuccess(MessageDBProxy.this.getListForSendFailedOnQueue(uid, category));
                    }
                }
            });
        }
    }

    /**
     * Returns status 4 rows sent by uid within the last 24 hours; 4 is the status adjustStatus
     * writes over 3. Unknown categories and empty results give an empty list.
     */
    private List<DBMessage> getListForSendFailedOnQueue(long uid, int category) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(category)}, this, changeQuickRedirect, false, "b6037940dd7477bee872729302c0502c", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(category)}, this, changeQuickRedirect, false, "b6037940dd7477bee872729302c0502c", new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        }
        Class clazz;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
            // Example: at now = 200,000,000 the cutoff is 113,600,000, and only rows with cts
            // above it match.
            String[] selectionArgs = {String.valueOf(uid), String.valueOf(4), String.valueOf(System.currentTimeMillis() - 86400000)};
            switch (category) {
                case 1:
                    clazz = PersonalDBMessage.class;
                    cursor = db.query("msg_info", null, "fromUid=? AND msgStatus=? AND cts>?", selectionArgs, null, null, null);
                    break;
                case 2:
                    clazz = GroupDBMessage.class;
                    cursor = db.query("grp_msg_info", null, "fromUid=? AND msgStatus=? AND cts>?", selectionArgs, null, null, null);
                    break;
                case 3:
                    clazz = PubDBMessage.class;
                    cursor = db.query("pub_msg_info", null, "fromUid=? AND msgStatus=? AND cts>?", selectionArgs, null, null, null);
                    break;
                case 5:
                    clazz = KFDBMessage.class;
                    cursor = db.query("kf_msg_info", null, "fromUid=? AND msgStatus=? AND cts>?", selectionArgs, null, null, null);
                    break;
                default:
                    return Collections.emptyList();
            }
            if (cursor == null || cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            List<DBMessage> arrayList = new ArrayList<>();
            while (cursor.moveToNext()) {
                arrayList.add((DBMessage) TinyORM.getInstance().query(clazz, cursor));
            }
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The caller must hold mCacheLock, because this method does not lock. channel 0 matches every
     * channel.
     */
    private void deleteCacheByChannelAndCategory(short channel, int category) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "5546fdd10057a4b5782e0d43ddb34f72", 4611686018427387904L, new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), new Integer(category)}, this, changeQuickRedirect, false, "5546fdd10057a4b5782e0d43ddb34f72", new Class[]{Short.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Keys are collected first and removed afterwards, since removing from mCacheMap while
        // iterating its entry set would throw ConcurrentModificationException.
        List<String> removeSessionIdKeys = new ArrayList<>();
        for (Map.Entry<String, Cache> entry : this.mCacheMap.entrySet()) {
            Cache cache = (Cache) entry.getValue();
            if ((cache.getSessionId().getChannel() == channel || channel == 0) && cache.getSessionId().getCategory() == category) {
                removeSessionIdKeys.add(entry.getKey());
            }
        }
        if (!removeSessionIdKeys.isEmpty()) {
            for (String sessionIdKey : removeSessionIdKeys) {
                this.mCacheMap.remove(sessionIdKey);
            }
        }
    }

    /**
     * Blocking existence check by msgUuid in the table for category.
     */
    private boolean existInDB(final int category, final String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), msgUuid}, this, changeQuickRedirect, false, "505781036ab92ccc74190deb05fd3c89", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(category), msgUuid}, this, changeQuickRedirect, false, "505781036ab92ccc74190deb05fd3c89", new Class[]{Integer.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        final ResultValue<Boolean> result = new ResultValue<>();
        result.setValue(false);
        this.mDBProxy.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a05995b0d7fe37531a302d0cbc668ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a05995b0d7fe37531a302d0cbc668ca", new Class[0], Void.TYPE);
                    return;
                }
                DBMessage message = null;
                switch (category) {
                    case 1:
                        message = new PersonalDBMessage();
                        break;
                    case 2:
                        message = new GroupDBMessage();
                        break;
                    case 3:
                        message = new PubDBMessage();
                        break;
                    case 5:
                        message = new KFDBMessage();
                        break;
                    default:
                        message = new DBMessage();
                        break;
                }
                message.setMsgUuid(msgUuid);
                message.setCategory(category);
                SQLiteDatabase db = MessageDBProxy.this.mSQLiteHelper.getWritableDatabase();
                boolean exists = TinyORM.getInstance().exist(db, message);
                result.setValue(Boolean.valueOf(exists));
            }
        }, true);
        return result.getValue().booleanValue();
    }

    /**
     * Reads all four tables when sessionId is null, otherwise only the table for the session's
     * category.
     */
    private List<DBMessage> getSearchMessages(SQLiteDatabase db, String baseSql, SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{db, baseSql, sessionId}, this, changeQuickRedirect, false, "6791f4570051d764b47e375aa4cf11be", 4611686018427387904L, new Class[]{SQLiteDatabase.class, String.class, SessionId.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{db, baseSql, sessionId}, this, changeQuickRedirect, false, "6791f4570051d764b47e375aa4cf11be", new Class[]{SQLiteDatabase.class, String.class, SessionId.class}, List.class);
        }
        List<DBMessage> totals = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The table order here sets the order of the merged list before searchMessage sorts
            // it.
            if (sessionId == null) {
                cursor = db.rawQuery("SELECT * FROM grp_msg_info WHERE " + baseSql, null);
                if (cursor != null) {
                    List<DBMessage> results = queryMessageOnQueue(cursor, 2);
                    if (results != null && !results.isEmpty()) {
                        totals.addAll(results);
                    }
                    cursor.close();
                }
                cursor = db.rawQuery("SELECT * FROM msg_info WHERE " + baseSql, null);
                if (cursor != null) {
                    List<DBMessage> results2 = queryMessageOnQueue(cursor, 1);
                    if (results2 != null && !results2.isEmpty()) {
                        totals.addAll(results2);
                    }
                    cursor.close();
                }
                cursor = db.rawQuery("SELECT * FROM pub_msg_info WHERE " + baseSql, null);
                if (cursor != null) {
                    List<DBMessage> results3 = queryMessageOnQueue(cursor, 3);
                    if (results3 != null && !results3.isEmpty()) {
                        totals.addAll(results3);
                    }
                    cursor.close();
                }
                cursor = db.rawQuery("SELECT * FROM kf_msg_info WHERE " + baseSql, null);
                if (cursor != null) {
                    List<DBMessage> results4 = queryMessageOnQueue(cursor, 5);
                    if (results4 != null && !results4.isEmpty()) {
                        totals.addAll(results4);
                    }
                    cursor.close();
                    // Cleared so the finally block does not close this cursor a second time.
                    cursor = null;
                }
            } else {
                // queryMessageOnQueue returns null for a cursor with no rows, so totals can become
                // null on this path. An unknown category keeps the empty list.
                switch (sessionId.getCategory()) {
                    case 1:
                        cursor = db.rawQuery("SELECT * FROM msg_info WHERE chatId=" + sessionId.getChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND " + baseSql, null);
                        totals = queryMessageOnQueue(cursor, 1);
                        break;
                    case 2:
                        cursor = db.rawQuery("SELECT * FROM grp_msg_info WHERE chatId=" + sessionId.getChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND " + baseSql, null);
                        totals = queryMessageOnQueue(cursor, 2);
                        break;
                    case 3:
                        cursor = db.rawQuery("SELECT * FROM pub_msg_info WHERE chatId=" + sessionId.getChatId() + " AND peerUid=" + sessionId.getSubChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND " + baseSql, null);
                        totals = queryMessageOnQueue(cursor, 3);
                        break;
                    case 5:
                        cursor = db.rawQuery("SELECT * FROM kf_msg_info WHERE chatId=" + sessionId.getChatId() + " AND peerUid=" + sessionId.getSubChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND " + baseSql, null);
                        totals = queryMessageOnQueue(cursor, 5);
                        break;
                    default:
                        break;
                }
            }
            return totals;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts the session's status 7 rows with cts at or after endTime; here endTime is the lower
     * bound. Unsupported categories give 0.
     */
    private int calculateUnreadOnQueue(SessionId sessionId, long endTime) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endTime)}, this, changeQuickRedirect, false, "d8cd9ae2a2162a53b99318b936131510", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endTime)}, this, changeQuickRedirect, false, "d8cd9ae2a2162a53b99318b936131510", new Class[]{SessionId.class, Long.TYPE}, Integer.TYPE)).intValue();
        }
        int total = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
            String sql = null;
            switch (sessionId.getCategory()) {
                case 1:
                    sql = "SELECT COUNT(1) FROM msg_info WHERE chatId=" + sessionId.getChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND cts>=" + endTime + " AND msgStatus=7";
                    break;
                case 2:
                    sql = "SELECT COUNT(1) FROM grp_msg_info WHERE chatId=" + sessionId.getChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND cts>=" + endTime + " AND msgStatus=7";
                    break;
                case 3:
                    sql = "SELECT COUNT(1) FROM pub_msg_info WHERE chatId=" + sessionId.getChatId() + " AND peerUid=" + sessionId.getSubChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND cts>=" + endTime + " AND msgStatus=7";
                    break;
                case 5:
                    sql = "SELECT COUNT(1) FROM kf_msg_info WHERE chatId=" + sessionId.getChatId() + " AND peerUid=" + sessionId.getSubChatId() + " AND channel=" + ((int) sessionId.getChannel()) + " AND cts>=" + endTime + " AND msgStatus=7";
                    break;
            }
            if (sql != null) {
                cursor = db.rawQuery(sql, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getInt(0);
            }
            return total;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the WHERE tail shared by every search query: the cts window, the keyword match and
     * the ordering.
     */
    private String getSearchBaseSql(String keyStr, long cts, long itemTime) {
        if (PatchProxy.isSupport(new Object[]{keyStr, new Long(cts), new Long(itemTime)}, this, changeQuickRedirect, false, "dc808f96898cc2f0538963f5a6d02845", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{keyStr, new Long(cts), new Long(itemTime)}, this, changeQuickRedirect, false, "dc808f96898cc2f0538963f5a6d02845", new Class[]{String.class, Long.TYPE, Long.TYPE}, String.class);
        }
        // Single quotes are doubled so the keyword stays inside the SQL string literal.
        String searchKey = "'%" + keyStr.replace("'", "''") + "%'";
        // Example: the keyword it's becomes '%it''s%'. The type conditions sit in one outer pair
        // of parentheses, so the ORs stay grouped when callers put other conditions before them
        // with AND. % and _ inside keyStr keep their LIKE meaning.
        String baseSql = "cts>=" + cts + " AND cts<=" + itemTime + " AND ((type=1 AND content LIKE " + searchKey + ") OR (type=5 AND reserveContentOne LIKE " + searchKey + ") OR (type=6 AND reserveContentOne LIKE " + searchKey + ") OR (type=8 AND (reserveContentOne LIKE " + searchKey + " OR extension LIKE " + searchKey + ")) OR (type=12 AND content LIKE " + searchKey + "))";
        // ORDER BY ends the string, so callers must put this tail last in the statement.
        return baseSql + " ORDER BY cts DESC";
    }

    /**
     * Returns null, not an empty list, when the cursor has no rows. Reading starts at the cursor's
     * current position, so a fresh cursor is expected. The cursor is not closed here.
     */
    private List<DBMessage> queryMessageOnQueue(Cursor cursor, int category) {
        if (PatchProxy.isSupport(new Object[]{cursor, new Integer(category)}, this, changeQuickRedirect, false, "6672ab61b6c68186d1d0c684cc5d0603", 4611686018427387904L, new Class[]{Cursor.class, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cursor, new Integer(category)}, this, changeQuickRedirect, false, "6672ab61b6c68186d1d0c684cc5d0603", new Class[]{Cursor.class, Integer.TYPE}, List.class);
        }
        if (cursor.getCount() <= 0) {
            return null;
        }
        List<DBMessage> dbList = new ArrayList<>();
        while (cursor.moveToNext()) {
            DBMessage dbMsg = null;
            // An unknown category yields no objects, so the list comes back empty.
            switch (category) {
                case 1:
                    dbMsg = (DBMessage) TinyORM.getInstance().query(PersonalDBMessage.class, cursor);
                    break;
                case 2:
                    dbMsg = (DBMessage) TinyORM.getInstance().query(GroupDBMessage.class, cursor);
                    break;
                case 3:
                    dbMsg = (DBMessage) TinyORM.getInstance().query(PubDBMessage.class, cursor);
                    break;
                case 5:
                    dbMsg = (DBMessage) TinyORM.getInstance().query(KFDBMessage.class, cursor);
                    break;
            }
            if (dbMsg != null) {
                dbList.add(dbMsg);
            }
        }
        return dbList;
    }

    /**
     * Marks status 7 rows in [startTime, endTime] as 9, comparing cts when readByCts is true and
     * sts otherwise. Errors are reported and give false.
     */
    private boolean updateReadStatusOnQueue(SessionId sessionId, boolean readByCts, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "89705056a4c6a21d79b6785567597462", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "89705056a4c6a21d79b6785567597462", new Class[]{SessionId.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean updated = false;
        try {
            String tableName;
            // Every category is filtered by peerUid here, including 1 and 2. For those too, the
            // session's getSubChatId must equal the stored peerUid.
            String where = readByCts ? "chatId=? AND peerUid=? AND channel=? AND cts<=? AND cts>=? AND msgStatus=?" : "chatId=? AND peerUid=? AND channel=? AND sts<=? AND sts>=? AND msgStatus=?";
            // The argument order follows the placeholders, so the upper bound comes before the
            // lower one.
            String[] whereArgs = {String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf(sessionId.getChannel()), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(7)};
            SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("msgStatus", (Integer) 9);
            switch (sessionId.getCategory()) {
                case 1:
                    tableName = "msg_info";
                    updated = db.update(tableName, values, where, whereArgs) > 0;
                    break;
                case 2:
                    tableName = "grp_msg_info";
                    updated = db.update(tableName, values, where, whereArgs) > 0;
                    break;
                case 3:
                    tableName = "pub_msg_info";
                    updated = db.update(tableName, values, where, whereArgs) > 0;
                    break;
                case 4:
                default:
                    break;
                case 5:
                    tableName = "kf_msg_info";
                    updated = db.update(tableName, values, where, whereArgs) > 0;
                    break;
            }
        } catch (Exception e) {
            this.mDBProxy.dbErrorReportAndPrint("MessageDBProxy:::updateSessionReadStatusBySts", e.getMessage());
        }
        return updated;
    }

    /**
     * Mirrors updateReadStatusOnQueue on the cached objects, with both bounds inclusive as in the
     * SQL.
     */
    private void updateCacheReadStatusByStamp(SessionId sessionId, boolean readByCts, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "e895312fc58c8db252639cd6111807d4", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0), new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "e895312fc58c8db252639cd6111807d4", new Class[]{SessionId.class, Boolean.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        long cts;
        synchronized (this.mCacheLock) {
            // Uses containsKey, not hasSessionCache, so a cache still at load status -1 is updated
            // too.
            if (this.mCacheMap.containsKey(sessionId.getIDKey())) {
                for (Map.Entry<String, DBMessage> entrySet : this.mCacheMap.get(sessionId.getIDKey()).getMessageMap().entrySet()) {
                    DBMessage dbMessage = entrySet.getValue();
                    // Example: startTime 100 and endTime 200 mark messages stamped 100 through
                    // 200, both ends included.
                    if (!(dbMessage == null || dbMessage.getMsgStatus() != 7 || (cts = readByCts ? dbMessage.getCts() : dbMessage.getSts()) > endTime || cts < startTime)) {
                        dbMessage.setMsgStatus(9);
                    }
                }
            }
        }
    }

    /**
     * Reads at least 100 of the newest messages older than endTime into the session cache, on
     * whatever thread calls it. Any exception is reported and gives false.
     */
    private boolean loadSessionCache(SessionId sessionId, long endTime, int count) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endTime), new Integer(count)}, this, changeQuickRedirect, false, "ed9efd520fddea6cc18c5828dc5f827f", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endTime), new Integer(count)}, this, changeQuickRedirect, false, "ed9efd520fddea6cc18c5828dc5f827f", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        Cursor cursor = null;
        try {
            // Example: a request for 8 more messages still reads up to 100 rows.
            int queryCount = Math.max(count, 100);
            cursor = querySessionCursor(sessionId, 0, endTime, queryCount, (short) 0);
            if (cursor == null) {
                return false;
            }
            // queryCount, not count, decides the load status, so a full 100-row page marks the
            // cache as only partly loaded.
            return loadCursorToSessionCache(sessionId, queryCount, cursor);
        } catch (Exception e) {
            this.mDBProxy.dbErrorReportAndPrint("MessageDBProxy:::loadSessionCache", e.toString());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean loadCursorToSessionCache(SessionId sessionId, int count, Cursor cursor) {
        DBMessage dbMessage;
        if (PatchProxy.isSupport(new Object[]{sessionId, new Integer(count), cursor}, this, changeQuickRedirect, false, "54ab3e9a22c4b7979c069c27c57bd804", 4611686018427387904L, new Class[]{SessionId.class, Integer.TYPE, Cursor.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sessionId, new Integer(count), cursor}, this, changeQuickRedirect, false, "54ab3e9a22c4b7979c069c27c57bd804", new Class[]{SessionId.class, Integer.TYPE, Cursor.class}, Boolean.TYPE)).booleanValue();
        }
        // Eviction runs before the new cache is added, so mCacheMap holds at most 15 entries after
        // the add.
        checkAndRemoveCache();
        // A new cache starts at status -1, so hasSessionCache and addToCache treat it as absent
        // until its status is set at the end. If reading throws midway, it stays at -1 and the
        // next read loads it again.
        Cache cache = addOrUpdateCache(sessionId, (short) -1);
        int total = cursor.getCount();
        // An empty result returns here and leaves the status as it was, which is -1 for a new
        // cache. A session with no rows is therefore loaded again on each request.
        if (total <= 0) {
            return true;
        }
        while (cursor.moveToNext()) {
            switch (sessionId.getCategory()) {
                case 1:
                    dbMessage = (PersonalDBMessage) TinyORM.getInstance().query(PersonalDBMessage.class, cursor);
                    break;
                case 2:
                    dbMessage = (GroupDBMessage) TinyORM.getInstance().query(GroupDBMessage.class, cursor);
                    break;
                case 3:
                    dbMessage = (PubDBMessage) TinyORM.getInstance().query(PubDBMessage.class, cursor);
                    break;
                case 5:
                    dbMessage = (KFDBMessage) TinyORM.getInstance().query(KFDBMessage.class, cursor);
                    break;
                default:
                    dbMessage = null;
                    break;
            }
            if (dbMessage != null) {
                synchronized (this.mCacheLock) {
                    // Passes false so that loading does not count as activity. The active stamp is
                    // set once below, after all rows are in.
                    cache.add(dbMessage, false);
                }
            }
        }
        synchronized (this.mCacheLock) {
            // Example with count 100: 100 rows means more may remain in the database, so status 1.
            // 40 rows means the whole session is held, so status 0.
            if (total >= count) {
                cache.setLoadStatus((short) 1);
            } else {
                cache.setLoadStatus((short) 0);
            }
            cache.updateActiveStamp();
        }
        return true;
    }

    /**
     * Both bounds are exclusive: start 100 and end 200 return rows with cts 101 to 199. order 0
     * gives newest first; any other value gives oldest first. Category 4 and unknown categories
     * give null.
     */
    private Cursor querySessionCursor(SessionId sessionId, long startStamp, long endStamp, int count, short order) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(startStamp), new Long(endStamp), new Integer(count), new Short(order)}, this, changeQuickRedirect, false, "af584a96b8741fd0dab7691d5a16ddb0", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(startStamp), new Long(endStamp), new Integer(count), new Short(order)}, this, changeQuickRedirect, false, "af584a96b8741fd0dab7691d5a16ddb0", new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE}, Cursor.class);
        }
        Cursor cursor = null;
        // An end of 0 or below means no upper bound.
        if (endStamp <= 0) {
            endStamp = Long.MAX_VALUE;
        }
        // An empty range skips the query and returns null, which callers treat like an unsupported
        // category.
        if (startStamp > endStamp) {
            return null;
        }
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (sessionId.getCategory()) {
            case 1:
                if (order == 0) {
                    cursor = db.query("msg_info", null, "chatId=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts DESC", String.valueOf(count));
                } else {
                    cursor = db.query("msg_info", null, "chatId=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts ASC", String.valueOf(count));
                }
                return cursor;
            case 2:
                if (order == 0) {
                    cursor = db.query("grp_msg_info", null, "chatId=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts DESC", String.valueOf(count));
                } else {
                    cursor = db.query("grp_msg_info", null, "chatId=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts ASC", String.valueOf(count));
                }
                return cursor;
            case 3:
                if (order == 0) {
                    cursor = db.query("pub_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts DESC", String.valueOf(count));
                } else {
                    cursor = db.query("pub_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts ASC", String.valueOf(count));
                }
                return cursor;
            case 4:
            default:
                return null;
            case 5:
                if (order == 0) {
                    cursor = db.query("kf_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts DESC", String.valueOf(count));
                } else {
                    cursor = db.query("kf_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND cts>?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(startStamp)}, null, null, "cts ASC", String.valueOf(count));
                }
                return cursor;
        }
    }

    /**
     * Like querySessionCursor but filtered by type, with no lower bound and always newest first.
     */
    private Cursor querySessionCursorByMsgType(SessionId sessionId, long endStamp, int msgType, int count) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count)}, this, changeQuickRedirect, false, "2847f2eb9628d3d711db876da3156bc5", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count)}, this, changeQuickRedirect, false, "2847f2eb9628d3d711db876da3156bc5", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Cursor.class);
        }
        if (endStamp <= 0) {
            endStamp = Long.MAX_VALUE;
        }
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (sessionId.getCategory()) {
            case 1:
                return db.query("msg_info", null, "chatId=? AND channel=? AND cts<? AND type=?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(msgType)}, null, null, "cts DESC", String.valueOf(count));
            case 2:
                return db.query("grp_msg_info", null, "chatId=? AND channel=? AND cts<? AND type=?", new String[]{Long.toString(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(msgType)}, null, null, "cts DESC", String.valueOf(count));
            case 3:
                return db.query("pub_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND type=?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(msgType)}, null, null, "cts DESC", String.valueOf(count));
            case 4:
            default:
                return null;
            case 5:
                return db.query("kf_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts<? AND type=?", new String[]{Long.toString(sessionId.getChatId()), Long.toString(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(endStamp), String.valueOf(msgType)}, null, null, "cts DESC", String.valueOf(count));
        }
    }

    /**
     * Returns the smallest cts (or sts) among the session's status 7 rows. It returns 0 when there
     * is none or the category has no table. Callers use the result as a lower bound, so 0 covers
     * every row.
     */
    private long getEarliestUnReadStamp(SessionId sessionId, boolean readByCts) {
        Cursor cursor;
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8560a3e7f9281094dd4cadab6c05725c", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{sessionId, new Byte(readByCts ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "8560a3e7f9281094dd4cadab6c05725c", new Class[]{SessionId.class, Boolean.TYPE}, Long.TYPE)).longValue();
        }
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        String[] columns;
        String orderBy;
        if (readByCts) {
            columns = new String[]{"cts"};
            orderBy = "cts ASC";
        } else {
            columns = new String[]{"sts"};
            orderBy = "sts ASC";
        }
        long stamp = 0;
        switch (sessionId.getCategory()) {
            case 1:
                cursor = db.query("msg_info", columns, "chatId=? AND channel=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(7)}, null, null, orderBy, String.valueOf(1));
                break;
            case 2:
                cursor = db.query("grp_msg_info", columns, "chatId=? AND channel=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(7)}, null, null, orderBy, String.valueOf(1));
                break;
            case 3:
                cursor = db.query("pub_msg_info", columns, "chatId=? AND peerUid=? AND channel=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(7)}, null, null, orderBy, String.valueOf(1));
                break;
            case 4:
            default:
                cursor = null;
                break;
            case 5:
                cursor = db.query("kf_msg_info", columns, "chatId=? AND peerUid=? AND channel=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(7)}, null, null, orderBy, String.valueOf(1));
                break;
        }
        if (cursor == null) {
            return 0;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                stamp = cursor.getLong(0);
            }
            return stamp;
        } finally {
            cursor.close();
        }
    }

    /**
     * Evicts one cache when there are already 15, making room for the one the caller is about to
     * add.
     */
    private void checkAndRemoveCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f2528ed1e19a8bebe5019b9e56b4a31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f2528ed1e19a8bebe5019b9e56b4a31", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this.mCacheLock) {
            if (this.mCacheMap.size() >= 15) {
                // Evict the least recently active session cache.
                Map.Entry<String, Cache> entry = (Map.Entry) Collections.min(this.mCacheMap.entrySet(), new Comparator<Map.Entry<String, Cache>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Map.Entry<String, Cache> map1, Map.Entry<String, Cache> map2) {
                        if (PatchProxy.isSupport(new Object[]{map1, map2}, this, changeQuickRedirect, false, "62910fd360e0cc9880c4f626035499d2", 4611686018427387904L, new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)) {
                            return ((Integer) PatchProxy.accessDispatch(new Object[]{map1, map2}, this, changeQuickRedirect, false, "62910fd360e0cc9880c4f626035499d2", new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)).intValue();
                        }
                        // Returns the sign of the difference instead of casting it to int, since a
                        // long difference cut to 32 bits can flip sign.
                        long diff = map1.getValue().getActiveStamp() - map2.getValue().getActiveStamp();
                        if (diff < 0) {
                            return -1;
                        }
                        return diff == 0 ? 0 : 1;
                    }
                });
                if (entry != null) {
                    Cache thisCache = this.mCacheMap.remove(entry.getKey());
                    if (thisCache != null) {
                        // Cleared after removal, so a reference to this cache held elsewhere sees
                        // an empty map.
                        thisCache.clear();
                    }
                }
            }
        }
    }

    /**
     * Returns the existing cache for the session, or creates one with loadStatus. An existing
     * cache keeps its own status, and either way its active stamp is refreshed.
     */
    private Cache addOrUpdateCache(SessionId sessionId, short loadStatus) {
        Cache cache;
        if (PatchProxy.isSupport(new Object[]{sessionId, new Short(loadStatus)}, this, changeQuickRedirect, false, "b9a92e8264cedf2daa9df28b51e9a7d7", 4611686018427387904L, new Class[]{SessionId.class, Short.TYPE}, Cache.class)) {
            return (Cache) PatchProxy.accessDispatch(new Object[]{sessionId, new Short(loadStatus)}, this, changeQuickRedirect, false, "b9a92e8264cedf2daa9df28b51e9a7d7", new Class[]{SessionId.class, Short.TYPE}, Cache.class);
        }
        synchronized (this.mCacheLock) {
            if (this.mCacheMap.containsKey(sessionId.getIDKey())) {
                cache = this.mCacheMap.get(sessionId.getIDKey());
            } else {
                cache = new Cache();
                cache.setSessionId(sessionId);
                cache.setLoadStatus(loadStatus);
            }
            cache.updateActiveStamp();
            this.mCacheMap.put(sessionId.getIDKey(), cache);
        }
        return cache;
    }

    /**
     * Inserts one message into the table for its category. The cast requires the DBMessage
     * subclass to match the category. Category 4 and unknown categories give false.
     */
    private boolean addOnQueue(DBMessage dbMessage) {
        if (PatchProxy.isSupport(new Object[]{dbMessage}, this, changeQuickRedirect, false, "e8632dc86fffc9b5be2eed5566f6d2a8", 4611686018427387904L, new Class[]{DBMessage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dbMessage}, this, changeQuickRedirect, false, "e8632dc86fffc9b5be2eed5566f6d2a8", new Class[]{DBMessage.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (dbMessage.getCategory()) {
            case 1:
                result = TinyORM.getInstance().insertOrDiscard(db, (PersonalDBMessage) dbMessage);
                break;
            case 2:
                result = TinyORM.getInstance().insertOrDiscard(db, (GroupDBMessage) dbMessage);
                break;
            case 3:
                result = TinyORM.getInstance().insertOrDiscard(db, (PubDBMessage) dbMessage);
                break;
            case 5:
                result = TinyORM.getInstance().insertOrDiscard(db, (KFDBMessage) dbMessage);
                break;
        }
        return result;
    }

    /**
     * Inserts all messages in one transaction. The first failure stops the loop, and nothing is
     * committed.
     */
    private boolean addOnQueue(List<DBMessage> messages) {
        if (PatchProxy.isSupport(new Object[]{messages}, this, changeQuickRedirect, false, "a3b8107736ff58f98eca06da9fcc858b", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{messages}, this, changeQuickRedirect, false, "a3b8107736ff58f98eca06da9fcc858b", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        } else if (messages == null || messages.isEmpty()) {
            // Null or empty input counts as success.
            return true;
        } else {
            SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
            boolean result = false;
            db.beginTransaction();
            for (DBMessage message : messages) {
                switch (message.getCategory()) {
                    case 1:
                        result = TinyORM.getInstance().insertOrDiscard(db, (PersonalDBMessage) message);
                        break;
                    case 2:
                        result = TinyORM.getInstance().insertOrDiscard(db, (GroupDBMessage) message);
                        break;
                    case 3:
                        result = TinyORM.getInstance().insertOrDiscard(db, (PubDBMessage) message);
                        break;
                    case 5:
                        result = TinyORM.getInstance().insertOrDiscard(db, (KFDBMessage) message);
                        break;
                    // Category 4 has no table and is accepted without a write.
                    case 4:
                        result = true;
                        break;
                }
                // A category outside the cases leaves result at its previous value. Such a message
                // passes if the one before it succeeded, and fails if it comes first.
                if (!result) {
                    break;
                }
            }
            // Without setTransactionSuccessful, endTransaction rolls back every insert made in
            // this call.
            if (result) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
            return result;
        }
    }

    /**
     * True when at least one row changed. Category 4 and unknown categories give false.
     */
    private boolean updateOnQueue(DBMessage dbMessage, String[] updateColumns, ResultValue<Object> resultValue) {
        if (PatchProxy.isSupport(new Object[]{dbMessage, updateColumns, resultValue}, this, changeQuickRedirect, false, "98385e5cb426bfbd5fae17bcf1154f65", 4611686018427387904L, new Class[]{DBMessage.class, String[].class, ResultValue.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dbMessage, updateColumns, resultValue}, this, changeQuickRedirect, false, "98385e5cb426bfbd5fae17bcf1154f65", new Class[]{DBMessage.class, String[].class, ResultValue.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (dbMessage.getCategory()) {
            case 1:
                if (TinyORM.getInstance().update(db, (PersonalDBMessage) dbMessage, updateColumns, resultValue) <= 0) {
                    result = false;
                    break;
                } else {
                    result = true;
                    break;
                }
            case 2:
                if (TinyORM.getInstance().update(db, (GroupDBMessage) dbMessage, updateColumns, resultValue) > 0) {
                    result = true;
                    break;
                }
                break;
            case 3:
                if (TinyORM.getInstance().update(db, (PubDBMessage) dbMessage, updateColumns, resultValue) > 0) {
                    result = true;
                    break;
                }
                break;
            case 5:
                if (TinyORM.getInstance().update(db, (KFDBMessage) dbMessage, updateColumns, resultValue) > 0) {
                    result = true;
                    break;
                }
                break;
        }
        return result;
    }

    /**
     * Inserts or updates by category; TinyORM fills resultValue with the stored object.
     */
    private boolean addOrUpdateOnQueue(DBMessage dbMessage, String[] updateColumns, ResultValue<Object> resultValue) {
        if (PatchProxy.isSupport(new Object[]{dbMessage, updateColumns, resultValue}, this, changeQuickRedirect, false, "9274294295aa8fbe408c2b715421f4ef", 4611686018427387904L, new Class[]{DBMessage.class, String[].class, ResultValue.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dbMessage, updateColumns, resultValue}, this, changeQuickRedirect, false, "9274294295aa8fbe408c2b715421f4ef", new Class[]{DBMessage.class, String[].class, ResultValue.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (dbMessage.getCategory()) {
            case 1:
                result = TinyORM.getInstance().insertOrUpdate(db, (PersonalDBMessage) dbMessage, updateColumns, resultValue);
                break;
            case 2:
                result = TinyORM.getInstance().insertOrUpdate(db, (GroupDBMessage) dbMessage, updateColumns, resultValue);
                break;
            case 3:
                result = TinyORM.getInstance().insertOrUpdate(db, (PubDBMessage) dbMessage, updateColumns, resultValue);
                break;
            // Category 4 has no table, so nothing is written and the argument itself becomes the
            // result.
            case 4:
                resultValue.setValue(dbMessage);
                result = true;
                break;
            case 5:
                result = TinyORM.getInstance().insertOrUpdate(db, (KFDBMessage) dbMessage, updateColumns, resultValue);
                break;
        }
        return result;
    }

    /**
     * Looks up one message by msgUuid in the category's table and returns the first row. It
     * returns null when none matches or the category is unknown.
     */
    private DBMessage getOnQueue(int category, String msgUuid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(category), msgUuid}, this, changeQuickRedirect, false, "9da3de16d002224abc9e130c06db09c8", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{new Integer(category), msgUuid}, this, changeQuickRedirect, false, "9da3de16d002224abc9e130c06db09c8", new Class[]{Integer.TYPE, String.class}, DBMessage.class);
        }
        DBMessage dbMessage = null;
        Class clazz = DBMessage.class;
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        Cursor cursor = null;
        switch (category) {
            case 1:
                clazz = PersonalDBMessage.class;
                cursor = db.query("msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
                break;
            case 2:
                clazz = GroupDBMessage.class;
                cursor = db.query("grp_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
                break;
            case 3:
                clazz = PubDBMessage.class;
                cursor = db.query("pub_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
                break;
            case 5:
                clazz = KFDBMessage.class;
                cursor = db.query("kf_msg_info", null, "msgUuid=?", new String[]{msgUuid}, null, null, null);
                break;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dbMessage = (DBMessage) TinyORM.getInstance().query(clazz, cursor);
            }
            cursor.close();
        }
        return dbMessage;
    }

    /**
     * Newest message of the session: start 0, end 0 (no upper bound), limit 1, newest first. A row
     * with cts 0 is left out because the lower bound is exclusive.
     */
    private DBMessage getLatestOnQueue(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "281286009cdd204492fb2551d2b3226e", 4611686018427387904L, new Class[]{SessionId.class}, DBMessage.class)) {
            return (DBMessage) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "281286009cdd204492fb2551d2b3226e", new Class[]{SessionId.class}, DBMessage.class);
        }
        DBMessage dbMessage = null;
        Cursor cursor = querySessionCursor(sessionId, 0, 0, 1, (short) 0);
        Class clazz = DBMessage.class;
        switch (sessionId.getCategory()) {
            case 1:
                clazz = PersonalDBMessage.class;
                break;
            case 2:
                clazz = GroupDBMessage.class;
                break;
            case 3:
                clazz = PubDBMessage.class;
                break;
            case 5:
                clazz = KFDBMessage.class;
                break;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                dbMessage = (DBMessage) TinyORM.getInstance().query(clazz, cursor);
            }
            cursor.close();
        }
        return dbMessage;
    }

    /**
     * Deletes from the category's table. Category 4 and unknown categories give false.
     */
    private boolean deleteOnQueue(DBMessage dbMessage) {
        if (PatchProxy.isSupport(new Object[]{dbMessage}, this, changeQuickRedirect, false, "3d19173d70295f2da033d8be23b4273d", 4611686018427387904L, new Class[]{DBMessage.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dbMessage}, this, changeQuickRedirect, false, "3d19173d70295f2da033d8be23b4273d", new Class[]{DBMessage.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (dbMessage.getCategory()) {
            case 1:
                result = TinyORM.getInstance().delete(db, (PersonalDBMessage) dbMessage);
                break;
            case 2:
                result = TinyORM.getInstance().delete(db, (GroupDBMessage) dbMessage);
                break;
            case 3:
                result = TinyORM.getInstance().delete(db, (PubDBMessage) dbMessage);
                break;
            case 5:
                result = TinyORM.getInstance().delete(db, (KFDBMessage) dbMessage);
                break;
        }
        return result;
    }

    /**
     * Drops cached messages with cts below endStamp, the same strict bound used for the table
     * delete.
     */
    private void deleteSessionMessageCache(SessionId sessionId, long endStamp) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp)}, this, changeQuickRedirect, false, "b17b94c2a0d90aab5ab87d68ee9d5b21", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp)}, this, changeQuickRedirect, false, "b17b94c2a0d90aab5ab87d68ee9d5b21", new Class[]{SessionId.class, Long.TYPE}, Void.TYPE);
            return;
        }
        synchronized (this.mCacheLock) {
            if (hasSessionCache(sessionId)) {
                Cache cache = this.mCacheMap.get(sessionId.getIDKey());
                List<DBMessage> deleteList = new ArrayList<>();
                for (Map.Entry<String, DBMessage> entry : cache.getMessageMap().entrySet()) {
                    if (entry.getValue().getCts() < endStamp) {
                        deleteList.add(entry.getValue());
                    }
                }
                if (!deleteList.isEmpty()) {
                    for (DBMessage dbMessage : deleteList) {
                        // Passes false so a cleanup does not count as activity. Each delete
                        // recomputes mMinStamp, so removing k of n messages costs about k × n
                        // steps.
                        cache.delete(dbMessage, false);
                    }
                }
            }
        }
    }

    /**
     * Reads every status 7 row of the session from the earliest unread cts on. It also records in
     * the cache whether the cache holds all of them. Rows come back without ORDER BY, so callers
     * sort.
     */
    private List<DBMessage> getUnreadListOnQueue(SessionId sessionId) {
        Cache cache;
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "e86447f71b77112aa2001950a40a7985", 4611686018427387904L, new Class[]{SessionId.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "e86447f71b77112aa2001950a40a7985", new Class[]{SessionId.class}, List.class);
        }
        synchronized (this.mCacheLock) {
            if (hasSessionCache(sessionId)) {
                cache = this.mCacheMap.get(sessionId.getIDKey());
            } else {
                cache = null;
            }
        }
        List<DBMessage> list = new ArrayList<>();
        Cursor cursor = null;
        Class clazz = null;
        // Queried outside mCacheLock; the cache flag is set below under the lock.
        long earliestStamp = getEarliestUnReadStamp(sessionId, true);
        if (cache != null) {
            synchronized (this.mCacheLock) {
                if (cache.getMinStamp() <= earliestStamp) {
                    cache.setUnreadAllLoad(true);
                } else {
                    cache.setUnreadAllLoad(false);
                }
            }
        }
        SQLiteDatabase db = this.mSQLiteHelper.getWritableDatabase();
        switch (sessionId.getCategory()) {
            case 1:
                clazz = PersonalDBMessage.class;
                cursor = db.query("msg_info", null, "chatId=? AND channel=? AND cts>=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(earliestStamp), String.valueOf(7)}, null, null, null);
                break;
            case 2:
                clazz = GroupDBMessage.class;
                cursor = db.query("grp_msg_info", null, "chatId=? AND channel=? AND cts>=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(earliestStamp), String.valueOf(7)}, null, null, null);
                break;
            case 3:
                clazz = PubDBMessage.class;
                cursor = db.query("pub_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts>=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(earliestStamp), String.valueOf(7)}, null, null, null);
                break;
            case 5:
                clazz = KFDBMessage.class;
                cursor = db.query("kf_msg_info", null, "chatId=? AND peerUid=? AND channel=? AND cts>=? AND msgStatus=?", new String[]{String.valueOf(sessionId.getChatId()), String.valueOf(sessionId.getSubChatId()), String.valueOf((int) sessionId.getChannel()), String.valueOf(earliestStamp), String.valueOf(7)}, null, null, null);
                break;
        }
        // An unsupported category gives an empty list, not null.
        if (cursor == null) {
            return Collections.emptyList();
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    list.add((DBMessage) TinyORM.getInstance().query(clazz, cursor));
                } while (cursor.moveToNext());
                return list;
            }
            return Collections.emptyList();
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads a page of messages older than endStamp through the session cache, loading the cache
     * from the database when it is missing.
     */
    private List<DBMessage> getListOnQueue(SessionId sessionId, long endStamp, int count) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(count)}, this, changeQuickRedirect, false, "7c73485f1cb241c434230604b1b3cd82", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(count)}, this, changeQuickRedirect, false, "7c73485f1cb241c434230604b1b3cd82", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE}, List.class);
        }
        // 0 means no upper bound.
        if (endStamp == 0) {
            endStamp = Long.MAX_VALUE;
        }
        boolean isSyncSuccess = false;
        if (!hasSessionCache(sessionId)) {
            // loadSessionCache returns true on success, so this flag is true only when loading
            // failed. In that case an empty list is returned instead of reading a cache that was
            // never marked as loaded.
            isSyncSuccess = !loadSessionCache(sessionId, endStamp, count);
        }
        if (isSyncSuccess) {
            return Collections.emptyList();
        }
        // The lock is held through filterFromCache, which may load more rows from the database
        // while holding it.
        synchronized (this.mCacheLock) {
            Cache cache = this.mCacheMap.get(sessionId.getIDKey());
            // A loaded but empty cache gives a fresh empty list.
            if (cache != null && cache.getMessageMap().isEmpty()) {
                List<DBMessage> messageList = new ArrayList<>();
                return messageList;
            }
            List<DBMessage> list = filterFromCache(cache, endStamp, count, sessionId);
            return list;
        }
    }

    /**
     * Reads straight from the database. Returns null for an unsupported category or on any
     * exception, and an empty list when no rows match.
     */
    private List<DBMessage> getListWithoutCacheOnQueue(SessionId sessionId, long start, long end, int count, short order) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(start), new Long(end), new Integer(count), new Short(order)}, this, changeQuickRedirect, false, "5e46c4ee0c5ae3d25eeefc10d3f1980c", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(start), new Long(end), new Integer(count), new Short(order)}, this, changeQuickRedirect, false, "5e46c4ee0c5ae3d25eeefc10d3f1980c", new Class[]{SessionId.class, Long.TYPE, Long.TYPE, Integer.TYPE, Short.TYPE}, List.class);
        }
        Cursor cursor = null;
        // At least 100 rows are read, so the result can hold more than count messages.
        int queryCount = Math.max(count, 100);
        try {
            cursor = querySessionCursor(sessionId, start, end, queryCount, order);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() <= 0) {
                return new ArrayList<>();
            }
            List<DBMessage> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                DBMessage dbMessage = null;
                switch (sessionId.getCategory()) {
                    case 1:
                        dbMessage = (PersonalDBMessage) TinyORM.getInstance().query(PersonalDBMessage.class, cursor);
                        break;
                    case 2:
                        dbMessage = (GroupDBMessage) TinyORM.getInstance().query(GroupDBMessage.class, cursor);
                        break;
                    case 3:
                        dbMessage = (PubDBMessage) TinyORM.getInstance().query(PubDBMessage.class, cursor);
                        break;
                    case 5:
                        dbMessage = (KFDBMessage) TinyORM.getInstance().query(KFDBMessage.class, cursor);
                        break;
                }
                if (dbMessage != null) {
                    list.add(dbMessage);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty list, never null, for an unsupported category, for no rows, or on an
     * exception.
     */
    private List<DBMessage> getListByMsgTypeOnQueue(SessionId sessionId, long endStamp, int msgType, int count) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count)}, this, changeQuickRedirect, false, "5445930306e4823a061b6b5725444fc0", 4611686018427387904L, new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{sessionId, new Long(endStamp), new Integer(msgType), new Integer(count)}, this, changeQuickRedirect, false, "5445930306e4823a061b6b5725444fc0", new Class[]{SessionId.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        }
        Cursor cursor = null;
        // At least 100 rows are read, so the result can hold more than count messages.
        int queryCount = Math.max(count, 100);
        try {
            cursor = querySessionCursorByMsgType(sessionId, endStamp, msgType, queryCount);
            if (cursor == null) {
                return Collections.emptyList();
            }
            if (cursor.getCount() <= 0) {
                return Collections.emptyList();
            }
            List<DBMessage> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                DBMessage dbMessage = null;
                switch (sessionId.getCategory()) {
                    case 1:
                        dbMessage = (PersonalDBMessage) TinyORM.getInstance().query(PersonalDBMessage.class, cursor);
                        break;
                    case 2:
                        dbMessage = (GroupDBMessage) TinyORM.getInstance().query(GroupDBMessage.class, cursor);
                        break;
                    case 3:
                        dbMessage = (PubDBMessage) TinyORM.getInstance().query(PubDBMessage.class, cursor);
                        break;
                    case 5:
                        dbMessage = (KFDBMessage) TinyORM.getInstance().query(KFDBMessage.class, cursor);
                        break;
                }
                if (dbMessage != null) {
                    list.add(dbMessage);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * callback may be null; then the outcome is dropped.
     */
    private void notifySuccess(Callback<DBMessage> callback, DBMessage message) {
        if (PatchProxy.isSupport(new Object[]{callback, message}, this, changeQuickRedirect, false, "908fdeee7f2ae8b8821f651cf70c791b", 4611686018427387904L, new Class[]{Callback.class, DBMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, message}, this, changeQuickRedirect, false, "908fdeee7f2ae8b8821f651cf70c791b", new Class[]{Callback.class, DBMessage.class}, Void.TYPE);
        } else if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * Every failure uses code 10019 with the given reason.
     */
    private void notifyFailure(Callback<DBMessage> callback, String reason) {
        if (PatchProxy.isSupport(new Object[]{callback, reason}, this, changeQuickRedirect, false, "232bf3fadc935d12908ada8fb90d6769", 4611686018427387904L, new Class[]{Callback.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback, reason}, this, changeQuickRedirect, false, "232bf3fadc935d12908ada8fb90d6769", new Class[]{Callback.class, String.class}, Void.TYPE);
        } else if (callback != null) {
            callback.onFailure(10019, reason);
        }
    }

    /**
     * The caller must hold mCacheLock. This picks the cached messages with cts below endStamp. If
     * there are fewer than count and the database may hold older ones, it loads older rows and
     * adds them. Example: count 20, 12 cached below endStamp, oldest at cts 500. It loads rows
     * older than 500 (at least 100), adds them, sorts, and returns the first 20.
     */
    private List<DBMessage> filterFromCache(Cache cache, long endStamp, int count, SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{cache, new Long(endStamp), new Integer(count), sessionId}, this, changeQuickRedirect, false, "3cc97a0bd0ca7e145f3a6aff26f51b35", 4611686018427387904L, new Class[]{Cache.class, Long.TYPE, Integer.TYPE, SessionId.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cache, new Long(endStamp), new Integer(count), sessionId}, this, changeQuickRedirect, false, "3cc97a0bd0ca7e145f3a6aff26f51b35", new Class[]{Cache.class, Long.TYPE, Integer.TYPE, SessionId.class}, List.class);
        }
        long tmpMinStamp = endStamp;
        int loadTotal = 0;
        List<DBMessage> sortList = new ArrayList<>();
        for (Map.Entry<String, DBMessage> entry : cache.getMessageMap().entrySet()) {
            DBMessage dbMessage = entry.getValue();
            if (dbMessage.getCts() < endStamp) {
                sortList.add(dbMessage);
                loadTotal++;
                // Tracks the oldest cts taken so far, because the database load below starts
                // strictly below it.
                if (dbMessage.getCts() < tmpMinStamp) {
                    tmpMinStamp = dbMessage.getCts();
                }
            }
        }
        // Status 1 means the database may hold older messages. With status 0 the cache already has
        // the whole session, so no load is needed.
        if (loadTotal < count && cache.getLoadStatus() == 1) {
            loadSessionCache(sessionId, tmpMinStamp, count - loadTotal);
            for (Map.Entry<String, DBMessage> entry2 : cache.getMessageMap().entrySet()) {
                DBMessage dbMessage2 = entry2.getValue();
                // Only messages older than tmpMinStamp are added here, so no message picked in the
                // first pass is added twice.
                if (dbMessage2.getCts() < tmpMinStamp) {
                    sortList.add(dbMessage2);
                    loadTotal++;
                }
            }
        }
        if (loadTotal > 0) {
            IMUtils.sortByCts(sortList);
            // subList is a view of sortList, not a copy. The cut is made after IMUtils.sortByCts,
            // so which end is kept follows that method's order.
            return sortList.subList(0, sortList.size() > count ? count : sortList.size());
        }
        return Collections.emptyList();
    }

    /**
     * A cache at load status -1 counts as absent.
     */
    private boolean hasSessionCache(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "ca516e744ff4621910146bf5feefe072", 4611686018427387904L, new Class[]{SessionId.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "ca516e744ff4621910146bf5feefe072", new Class[]{SessionId.class}, Boolean.TYPE)).booleanValue();
        }
        synchronized (this.mCacheLock) {
            if (this.mCacheMap.containsKey(sessionId.getIDKey())) {
                if (this.mCacheMap.get(sessionId.getIDKey()).getLoadStatus() != -1) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Only changes a session cache that exists and is loaded. A message for an uncached session is
     * skipped here and read from the database later. With onlyIfNewer, the message must be newer
     * than mMinStamp.
     */
    private void addToCache(DBMessage dbMessage, boolean onlyIfNewer) {
        if (PatchProxy.isSupport(new Object[]{dbMessage, new Byte(onlyIfNewer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "66aa7d34788cafafb9cef42af9127dec", 4611686018427387904L, new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbMessage, new Byte(onlyIfNewer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "66aa7d34788cafafb9cef42af9127dec", new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        SessionId sessionId = SessionId.obtain(dbMessage);
        synchronized (this.mCacheLock) {
            Cache cache = this.mCacheMap.get(sessionId.getIDKey());
            if (cache != null) {
                // Example with mMinStamp 1000: under onlyIfNewer, a message at cts 900 is skipped
                // and one at 1200 is added. Without onlyIfNewer, both are added.
                if (cache.getLoadStatus() != -1 && (!onlyIfNewer || dbMessage.getCts() > cache.getMinStamp())) {
                    cache.add(dbMessage, true);
                }
            }
        }
    }

    /**
     * Replaces the cached copy only when the message is already cached in a loaded session cache.
     */
    private void updateToCache(DBMessage dbMessage) {
        if (PatchProxy.isSupport(new Object[]{dbMessage}, this, changeQuickRedirect, false, "8139e69a836da82e69971a2fa3d772f1", 4611686018427387904L, new Class[]{DBMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbMessage}, this, changeQuickRedirect, false, "8139e69a836da82e69971a2fa3d772f1", new Class[]{DBMessage.class}, Void.TYPE);
            return;
        }
        SessionId sessionId = SessionId.obtain(dbMessage);
        synchronized (this.mCacheLock) {
            Cache cache = this.mCacheMap.get(sessionId.getIDKey());
            if (cache != null) {
                if (cache.getLoadStatus() != -1) {
                    cache.update(dbMessage, true);
                }
            }
        }
    }

    /**
     * Removes the message from a loaded session cache and counts the removal as activity.
     */
    private void deleteFromCache(DBMessage dbMessage) {
        if (PatchProxy.isSupport(new Object[]{dbMessage}, this, changeQuickRedirect, false, "b89b6e3705072776cd6296ce2938bbb0", 4611686018427387904L, new Class[]{DBMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dbMessage}, this, changeQuickRedirect, false, "b89b6e3705072776cd6296ce2938bbb0", new Class[]{DBMessage.class}, Void.TYPE);
            return;
        }
        SessionId sessionId = SessionId.obtain(dbMessage);
        synchronized (this.mCacheLock) {
            Cache cache = this.mCacheMap.get(sessionId.getIDKey());
            if (cache != null) {
                if (cache.getLoadStatus() != -1) {
                    cache.delete(dbMessage, true);
                }
            }
        }
    }

    /**
     * Messages of one session held in memory, keyed by msgUuid. Load status -1 means the cache is
     * treated as absent. Status 0 means every message of the session is held. Status 1 means the
     * database may hold older ones. Cache does no locking; the outer class guards every access
     * with mCacheLock.
     */
    private class Cache {
        public static final short STATUS_ALL_LOAD = 0;
        public static final short STATUS_SOME_LOAD = 1;
        public static final short STATUS_UNLOAD = -1;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Wall-clock time of last use. The cache with the smallest value is evicted first.
         */
        private long mActiveStamp;
        private short mLoadStatus;
        private Map<String, DBMessage> mMessageMap;
        /**
         * Starts at 0. add() sets it from the first message held and otherwise, like update(), only
         * lowers it; only delete() and reduce() set it from the messages actually held.
         */
        private long mMinStamp;
        private SessionId mSessionId;
        /**
         * Set by the outer class once it has checked that every unread message of the session is
         * held.
         */
        private boolean mUnreadAllLoad;

        public Cache() {
            if (PatchProxy.isSupport(new Object[]{MessageDBProxy.this}, this, changeQuickRedirect, false, "51ab60a55f727771481a5a36804b4350", 4611686018427387904L, new Class[]{MessageDBProxy.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MessageDBProxy.this}, this, changeQuickRedirect, false, "51ab60a55f727771481a5a36804b4350", new Class[]{MessageDBProxy.class}, Void.TYPE);
                return;
            }
            this.mSessionId = null;
            this.mActiveStamp = 0;
            this.mLoadStatus = -1;
            this.mMessageMap = new HashMap<>();
            this.mMinStamp = 0;
            this.mUnreadAllLoad = false;
        }

        public SessionId getSessionId() {
            return this.mSessionId;
        }

        public void setSessionId(SessionId sessionId) {
            this.mSessionId = sessionId;
        }

        public long getActiveStamp() {
            return this.mActiveStamp;
        }

        public void updateActiveStamp() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f44bc224b895f909f6bebdfe54dc62a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f44bc224b895f909f6bebdfe54dc62a", new Class[0], Void.TYPE);
            } else {
                this.mActiveStamp = System.currentTimeMillis();
            }
        }

        public short getLoadStatus() {
            return this.mLoadStatus;
        }

        public void setLoadStatus(short loadStatus) {
            this.mLoadStatus = loadStatus;
        }

        public Map<String, DBMessage> getMessageMap() {
            return this.mMessageMap;
        }

        public long getMinStamp() {
            return this.mMinStamp;
        }

        /**
         * With load status 0 the whole session is held, and so are all its unread messages.
         */
        public boolean isUnreadAllLoad() {
            return this.mUnreadAllLoad || this.mLoadStatus == 0;
        }

        public void setUnreadAllLoad(boolean unreadAllLoad) {
            this.mUnreadAllLoad = unreadAllLoad;
        }

        /**
         * A message with the same msgUuid replaces the earlier one.
         */
        public void add(DBMessage dbMessage, boolean updateActive) {
            if (PatchProxy.isSupport(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "78d5add49d48fcd3179d57279fddaf89", 4611686018427387904L, new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "78d5add49d48fcd3179d57279fddaf89", new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.mMessageMap.put(dbMessage.getMsgUuid(), dbMessage);
            if (updateActive) {
                updateActiveStamp();
            }
            if (this.mMessageMap.size() == 1 || dbMessage.getCts() < this.mMinStamp) {
                this.mMinStamp = dbMessage.getCts();
            }
        }

        /**
         * Does nothing for a msgUuid that is not already held.
         */
        public void update(DBMessage dbMessage, boolean updateActive) {
            if (PatchProxy.isSupport(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "4c7e76a99568587af90b02bd84d17114", 4611686018427387904L, new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "4c7e76a99568587af90b02bd84d17114", new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE);
            } else if (this.mMessageMap.containsKey(dbMessage.getMsgUuid())) {
                this.mMessageMap.put(dbMessage.getMsgUuid(), dbMessage);
                if (updateActive) {
                    updateActiveStamp();
                }
                if (dbMessage.getCts() < this.mMinStamp) {
                    this.mMinStamp = dbMessage.getCts();
                }
            }
        }

        /**
         * Afterwards mMinStamp is the smallest cts left, or 0 when the map is empty.
         */
        public void delete(DBMessage dbMessage, boolean updateActive) {
            if (PatchProxy.isSupport(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "703aa5523607a287dfdd080ea01d8a90", 4611686018427387904L, new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dbMessage, new Byte(updateActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "703aa5523607a287dfdd080ea01d8a90", new Class[]{DBMessage.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.mMessageMap.remove(dbMessage.getMsgUuid());
            if (updateActive) {
                updateActiveStamp();
            }
            if (this.mMessageMap.size() <= 0) {
                this.mMinStamp = 0;
            } else {
                this.mMinStamp = ((DBMessage) Collections.min(this.mMessageMap.entrySet(), new Comparator<Map.Entry<String, DBMessage>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Map.Entry<String, DBMessage> map1, Map.Entry<String, DBMessage> map2) {
                        if (PatchProxy.isSupport(new Object[]{map1, map2}, this, changeQuickRedirect, false, "e7690876e0c0162580e490463b16b33a", 4611686018427387904L, new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)) {
                            return ((Integer) PatchProxy.accessDispatch(new Object[]{map1, map2}, this, changeQuickRedirect, false, "e7690876e0c0162580e490463b16b33a", new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)).intValue();
                        }
                        // Returns the sign of the long difference instead of casting it, since a
                        // difference cut to int can flip sign.
                        long diff = map1.getValue().getCts() - map2.getValue().getCts();
                        if (diff < 0) {
                            return -1;
                        }
                        return diff == 0 ? 0 : 1;
                    }
                }).getValue()).getCts();
            }
        }

        /**
         * Runs only above 100 messages. Example: with 130 messages the 80 oldest are removed, and
         * mMinStamp becomes the cts of the 50th newest.
         */
        public void reduce() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a0606c2b97a8c29a00be4dfb77473d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a0606c2b97a8c29a00be4dfb77473d3", new Class[0], Void.TYPE);
            } else if (this.mMessageMap.size() > 100) {
                // Sort newest first and keep only the 50 newest messages.
                List<Map.Entry<String, DBMessage>> list = new ArrayList<>(this.mMessageMap.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, DBMessage>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Map.Entry<String, DBMessage> o1, Map.Entry<String, DBMessage> o2) {
                        if (PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "2c14ce06f7077e1f71b950e2de2f0d38", 4611686018427387904L, new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)) {
                            return ((Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "2c14ce06f7077e1f71b950e2de2f0d38", new Class[]{Map.Entry.class, Map.Entry.class}, Integer.TYPE)).intValue();
                        } else if (o1.getValue().getCts() < o2.getValue().getCts()) {
                            // Larger cts sorts first.
                            return 1;
                        } else {
                            if (o1.getValue().getCts() != o2.getValue().getCts()) {
                                return -1;
                            }
                            return 0;
                        }
                    }
                });
                for (int i = 50; i < list.size(); i++) {
                    this.mMessageMap.remove(list.get(i).getKey());
                }
                // Index 49 is the oldest message kept. The list has more than 100 entries, so this
                // index exists.
                this.mMinStamp = list.get(49).getValue().getCts();
                // The dropped messages may include unread ones, and older messages now exist only
                // in the database, so both flags are lowered.
                this.mUnreadAllLoad = false;
                this.mLoadStatus = 1;
            }
        }

        /**
         * Keeps the load status and mMinStamp; only the messages and the unread flag are reset.
         */
        public void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36c8382844b3b36b9419cc9b65c9836e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36c8382844b3b36b9419cc9b65c9836e", new Class[0], Void.TYPE);
                return;
            }
            this.mMessageMap.clear();
            this.mUnreadAllLoad = false;
        }
    }
}
