/*
 * Stores log lines through DBHelper and sends them to the server in batches; error lines are also
 * posted at once. getInstance returns one shared instance, which owns a three-thread pool and a
 * DBHelper built from the application context, so NovaCodeLog must already hold a context when the
 * class is first used. i and e filter each message and insert it with the current time, and e also
 * formats and posts it straight away. uploadLog hands work to the pool. That task reads the newest
 * row id, sends every stored row up to it as one JSON array, and deletes those rows only when the
 * upload reports success.
 */
package com.dianping.codelog.Appender;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.codelog.Utils.ConfigChecker;
import com.dianping.codelog.Utils.DBHelper;
import com.dianping.codelog.Utils.LogLog;
import com.dianping.codelog.Utils.UploadListener;
import com.dianping.codelog.Utils.UploadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SqliteAppender implements Appender {
    /**
     * Every method below first asks PatchProxy whether this field supplies a replacement for it;
     * when it does, accessDispatch runs instead and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached reference to the holder's instance; getInstance fills it on first call.
     */
    private static SqliteAppender instance;
    private ExecutorService mPool;
    private DBHelper mDBHelper;

    /**
     * The JVM initialises this nested class only when singleton is first read, so the holder's
     * instance is created once, on first use, under the JVM's class-initialisation lock.
     */
    private static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        //静态内部类单例
        public static final SqliteAppender singleton = new SqliteAppender();
        public InstanceHolder (){}
    }

    public SqliteAppender() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f52c0a87e8ad2589f7591280afed3e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f52c0a87e8ad2589f7591280afed3e3", new Class[0], Void.TYPE);
        } else {
            // The pool is capped at three threads, so at most three queued upload tasks run at the
            // same time and any further ones wait.
            mPool = Executors.newFixedThreadPool(3);
            // The helper is bound to whatever application context NovaCodeLog holds at the moment
            // the instance is built.
            mDBHelper = new DBHelper(NovaCodeLog.getApplicationContext());
        }
    }

    public static SqliteAppender getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c30527c36accaa0550850a1e7e864d19", 4611686018427387904L, new Class[0], SqliteAppender.class)) {
            return (SqliteAppender) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c30527c36accaa0550850a1e7e864d19", new Class[0], SqliteAppender.class);
        }
        // The null check only fills the cache; the holder already yields one shared object, so two
        // callers racing here both get the same instance.
        if (null == instance) {
            instance = InstanceHolder.singleton;
        }
        return instance;
    }

    /**
     * Info path: the line is only stored locally, stamped with the time in milliseconds, and goes
     * out with the next uploadLog batch.
     */
    @Override
    public void i(String cat, String name, String msg) {
        if (PatchProxy.isSupport(new Object[]{cat, name, msg}, this, changeQuickRedirect, false, "7322f1cd2527d83c63f9d04043d87e66", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cat, name, msg}, this, changeQuickRedirect, false, "7322f1cd2527d83c63f9d04043d87e66", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        String _msg = UploadUtils.filterLog(msg);
        long tn = System.currentTimeMillis();
        mDBHelper.insertLog(cat, tn, name, _msg);
    }

    /**
     * Error path: the same filtered text and the same timestamp go both to an immediate post and
     * to the local table, so an error line is sent at once and is also kept for the next batch.
     */
    @Override
    public void e(String cat, String name, String msg) {
        if (PatchProxy.isSupport(new Object[]{cat, name, msg}, this, changeQuickRedirect, false, "a48a2dd75866af3a771ec0a807778686", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cat, name, msg}, this, changeQuickRedirect, false, "a48a2dd75866af3a771ec0a807778686", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        String _msg = UploadUtils.filterLog(msg);
        long tn = System.currentTimeMillis();
        JSONObject json = UploadUtils.formatMessage(cat, tn, name, _msg);
        // The first argument is true only when cat equals the configured error tag, ignoring case;
        // with a tag of "error", cat "ERROR" gives true and "net" gives false. No listener is
        // passed, so the result of this post is not observed here.
        UploadUtils.postLogImmediately(ConfigChecker.getErrorTag().equalsIgnoreCase(cat), json, null);

        mDBHelper.insertLog(cat, tn, name, _msg);
    }

    /**
     * There is nothing to set up here, because the constructor already creates the pool and the
     * helper.
     */
    @Override
    public void open() {

    }

    /**
     * synchronized guards only the hand-off to the pool; the upload runs later on a pool thread,
     * so this method returns before anything is sent.
     */
    public synchronized void uploadLog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323261535960b4229da0f36b6e01b7e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323261535960b4229da0f36b6e01b7e7", new Class[0], Void.TYPE);
        } else {
            mPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0cada11ca126ec4700cdfd2bfec2897", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0cada11ca126ec4700cdfd2bfec2897", new Class[0], Void.TYPE);
                    } else {
                        // Only the rows up to the newest one at this point are sent and then
                        // deleted; lines stored while the batch is on its way wait for the next.
                        final long lastId = mDBHelper.queryLastId();
                        // getLog is called inside the task, so the database read happens on the
                        // pool thread and not on the caller's thread.
                        UploadUtils.postLog(getLog(lastId), new UploadListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // On failure nothing is deleted, so the same rows are sent again with
                            // a later uploadLog call.
                            public void onFail() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e68201214766fa97ab04b062b5e2269d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e68201214766fa97ab04b062b5e2269d", new Class[0], Void.TYPE);
                                } else {
                                    LogLog.e("DBHelper", "upload log fail.");
                                }
                            }

                            // Deletion happens only in this success callback, using the lastId
                            // captured by the enclosing task.
                            public void onSuccess() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea9ef4c31fe30494ce7655f02ff2ffcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea9ef4c31fe30494ce7655f02ff2ffcc", new Class[0], Void.TYPE);
                                } else {
                                    mDBHelper.deleteUpTo(lastId);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Builds a JSON array as text by joining the JSON of each row with commas; rows {"a":1} and
     * {"b":2} give [{"a":1},{"b":2}], and no rows give []. The comma is left off after the last
     * element, and a null entry adds no text of its own.
     */
    private String getLog(long lastId) {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b05a799b57fe136796a78116942eff6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b05a799b57fe136796a78116942eff6", new Class[0], String.class);
        }
        ArrayList<JSONObject> list = mDBHelper.getAllLogs(lastId);
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            JSONObject log = list.get(i);
            if (i == list.size() - 1) {
                result += log == null ? "" : log.toString();
            } else {
                result += log == null ? "" : (log.toString() + ",");
            }
        }
        return "[" + result + "]";
    }
}
