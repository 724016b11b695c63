/*
 * Manages offline service-worker configuration for WebViews through one process-wide instance that
 * holds an application context, a Retrofit client and a fixed thread pool, and gives each WebView
 * its own ServiceWorker. Service configurations are fetched over the network and stored per scope
 * in an SQLite table; register and unregister replace a scope's rows inside one transaction.
 * Lookups read the table back, try each scope whose name is a prefix of the event path, and then
 * fall back to the global scope. Cached resource bodies are written into a per-scope directory
 * under a read/write guard and recorded through CacheManager only after the write succeeds.
 * createInstance must succeed before the instance methods are reachable, because getInstance()
 * returns null until then.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.android.time.c;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.GsonProvider2;

public final class ServiceWorkerManager {
    public static final String TAG = "knb_sw";
    public static final boolean DEBUG = KNBWebManager.isDebug();

    /**
     * Base URL that the Retrofit builder requires; every request made in this class passes its own
     * full URL to getServiceConfig.
     */
    private static final String URL_RETROFIT_BASE = "http://api.example";
    private static final String URL_GLOBAL_CONFIG = "https://config.example/knb/sw/global";
    /**
     * Scope name under which the globally fetched config list is stored; getFirstMatchedConfig
     * searches it only after every path-matched scope has failed.
     */
    private static final String SCOPE_GLOBAL_CONFIG = "GlobalConfig";

    private static final String SW_SERVICE_CONFIG_TB_NAME = "s_config";
    private static final String SW_SERVICE_CONFIG_COL_SCOPE = "scope";
    private static final String SW_SERVICE_CONFIG_COL_URL = "url";
    private static final String SW_SERVICE_CONFIG_COL_FILE = "file";
    private static final String SW_SERVICE_CONFIG_COL_MIME = "mime";
    private static final String SW_SERVICE_CONFIG_COL_HEADERS = "headers";
    private static final String SW_SERVICE_CONFIG_COL_MAX_AGE = "maxAge";
    private static final String SW_SERVICE_CONFIG_COL_EXCLUDE = "exclude";
    private static final String SW_SERVICE_CONFIG_COL_NO_QUERY = "noQuery";
    private static final String SW_SERVICE_CONFIG_COL_HASH = "hash";

    /**
     * One row per ServiceConfig, and many rows may share a scope; booleans are stored as 0/1
     * integers and headers as a JSON string, matching getServiceConfigContentValues and
     * getSortedServiceConfig.
     */
    public static final String CREATE_SERVICE_CONFIG_TB_SQL =
            "CREATE TABLE IF NOT EXISTS " + SW_SERVICE_CONFIG_TB_NAME +
                    " ( " +
                    "id  integer PRIMARY KEY autoincrement , " +
                    SW_SERVICE_CONFIG_COL_SCOPE + " text not null , " +
                    SW_SERVICE_CONFIG_COL_URL + " text , " +
                    SW_SERVICE_CONFIG_COL_FILE + " text , " +
                    SW_SERVICE_CONFIG_COL_MIME + " text , " +
                    SW_SERVICE_CONFIG_COL_HEADERS + " text , " +
                    SW_SERVICE_CONFIG_COL_MAX_AGE + " integer not null default 0 , " +
                    SW_SERVICE_CONFIG_COL_EXCLUDE + " integer not null default 0 , " +
                    SW_SERVICE_CONFIG_COL_NO_QUERY + " integer not null default 0 , " +
                    SW_SERVICE_CONFIG_COL_HASH + " text ); ";

    /**
     * Used only as the query projection; getSortedServiceConfig looks each column up by name, so
     * the order here does not affect reading.
     */
    private static String[] getAllServiceConfigColumn() {
        return new String[]{
                SW_SERVICE_CONFIG_COL_SCOPE,
                SW_SERVICE_CONFIG_COL_URL,
                SW_SERVICE_CONFIG_COL_FILE,
                SW_SERVICE_CONFIG_COL_MIME,
                SW_SERVICE_CONFIG_COL_HEADERS,
                SW_SERVICE_CONFIG_COL_MAX_AGE,
                SW_SERVICE_CONFIG_COL_EXCLUDE,
                SW_SERVICE_CONFIG_COL_NO_QUERY,
                SW_SERVICE_CONFIG_COL_HASH
        };
    }

    /**
     * Volatile because createInstance reads it outside the lock in a double-checked pattern.
     */
    private static volatile ServiceWorkerManager sSWM = null;
    private Context mContext;
    private Retrofit mRetrofit;

    private ExecutorService mThreadPoolExecutor;

    /**
     * Weak keys let a WebView be garbage-collected even without destroyServiceWorker; WeakHashMap
     * is not thread-safe, so every access here goes through workerLock.
     */
    private Map<WebView, ServiceWorker> mWorkers = new WeakHashMap<>();
    private Object workerLock = new Object();

    /**
     * Double-checked lazy creation: a null context leaves the singleton unset and returns false,
     * while an existing instance returns true whatever context is passed. init runs once, inside
     * the lock, right after construction.
     */
    public static boolean createInstance(Context context) {
        if (sSWM == null) {
            synchronized (ServiceWorkerManager.class) {
                if (sSWM == null && context != null) {
                    sSWM = new ServiceWorkerManager(context);
                    sSWM.init();
                }
            }
        }

        return sSWM != null;
    }

    public static ServiceWorkerManager getInstance() {
        return sSWM;
    }

    /**
     * Returns null only when no instance exists yet and creating one from context fails, for
     * example because context is null.
     */
    public static ServiceWorkerManager getInstance(Context context) {
        if (sSWM == null && !createInstance(context)) {
            return null;
        }

        return sSWM;
    }

    /**
     * The first call for a WebView creates and stores a worker, so later calls with the same
     * WebView return that same object. A null WebView yields null, logged with a stack trace in
     * debug builds.
     */
    public static ServiceWorker getServiceWorker(WebView webView) {
        ServiceWorker sw = null;
        if (webView != null && ServiceWorkerManager.createInstance(webView.getContext())) {
            ServiceWorkerManager swm = ServiceWorkerManager.getInstance();
            synchronized (swm.workerLock) {
                sw = swm.mWorkers.get(webView);
                if (sw == null) {
                    sw = new ServiceWorker();
                    swm.mWorkers.put(webView, sw);
                }
            }
        } else if (DEBUG) {
            Log.e(TAG, "state error", new Exception());
        }

        return sw;
    }

    /**
     * Saves scope usage and triggers a space clean before dropping the mapping; nothing happens if
     * the manager was never created.
     */
    public static void destroyServiceWorker(WebView webView) {
        if (webView != null) {
            ServiceWorkerManager swm = ServiceWorkerManager.getInstance();
            if (swm != null) {
                CacheManager.getInstance().saveScopeUsage();
                OffResManager.triggerSpaceClean(swm.getContext());

                synchronized (swm.workerLock) {
                    swm.mWorkers.remove(webView);
                }
            }
        }
    }

    public ServiceWorkerManager(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mRetrofit = new Retrofit.Builder()
                        .baseUrl(URL_RETROFIT_BASE)
                        .callFactory(UrlConnectionCallFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonProvider2.getGson()))
                        .build();

        // One thread per available processor; the factory names them "sw #1", "sw #2" and so on,
        // in creation order.
        mThreadPoolExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(),
                new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        Thread t = new Thread(r, "sw #" + mCount.getAndIncrement());
                        t.setPriority(Thread.NORM_PRIORITY);
                        return t;
                    }
                });
    }

    private void init() {
        c.a(mContext);
        // The global config is fetched asynchronously and stored under GlobalConfig only when the
        // body is non-null; failures are logged in debug builds and otherwise ignored.
        mRetrofit.create(Api.class).getServiceConfig(URL_GLOBAL_CONFIG).enqueue(new Callback<List<ServiceConfig>>() {
            @Override
            public void onResponse(Call<List<ServiceConfig>> call, Response<List<ServiceConfig>> response) {
                try {
                    List<ServiceConfig> body = response.body();
                    if (body != null) {
                        register(SCOPE_GLOBAL_CONFIG, body);
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e(TAG, "swm global onResponse", e);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ServiceConfig>> call, Throwable t) {
                if (DEBUG) {
                    Log.e(TAG, "swm onFailure", t);
                }
            }
        });

        // 启动后做一次空间清理
        OffResManager.triggerSpaceClean(mContext);
    }

    /**
     * 原子注册网络服务
     * @param scope 注册作用域
     * @param configList 网络服务配置
     * @return 是否注册成功
     */
    public boolean register(String scope, List<ServiceConfig> configList) {
        try {
            // Returns false when the "switch_using_offline" switch is off or scope is empty. A
            // null or empty configList still succeeds and leaves the scope with no rows.
            if (KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                if (DEBUG) {
                    Log.d(TAG, "rg: " + scope + " - " + configList, new Exception());
                }
                if (!TextUtils.isEmpty(scope)) {
                    return updateServiceConfig(scope, configList);
                }
            }
        } catch (Throwable e) {
            // Debug builds rethrow so failures surface; release builds turn any throwable into
            // false.
            if (KNBWebManager.isDebug()) throw e;
        }
        return false;
    }

    public void register(String scope, String url, ServiceWorker.IRegisterListener listener) {
        // The request uses the blocking execute() on a pool thread. Listener codes: 0 on success,
        // 4 when the body is null, and -1 when register returns false or anything throws, with the
        // exception message as text. A null listener is allowed.
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ServiceConfig> list = mRetrofit.create(Api.class).getServiceConfig(url).execute().body();
                    if (list == null) {
                        if (listener != null) listener.onResult(scope, 4, "no config found");
                    } else if (register(scope, list)) {
                        if (listener != null) listener.onResult(scope, 0, "succeed");
                    } else {
                        if (listener != null) listener.onResult(scope, -1, "register failed");
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.e(TAG, "register.run, ", e);
                    }

                    if (listener != null) {
                        listener.onResult(scope, -1, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 原子注销网络服务
     * @param scope 注销作用域
     * @return 是否注销成功
     */
    public boolean unregister(String scope) {
        try {
            // Removes the scope's config rows, then its cache records, then its files; the file
            // removal is asynchronous and may still be running after this returns true. The result
            // of updateServiceConfig is not checked.
            if (KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                if (DEBUG) {
                    Log.d(TAG, "ur: " + scope, new Exception());
                }
                if (!TextUtils.isEmpty(scope)) {
                    updateServiceConfig(scope, null);
                    CacheManager.getInstance().removeAllScopeCacheInfo(scope);
                    OffResManager.clearScopeAsync(scope);
                    return true;
                }
            }
        } catch (Throwable e) {
            // do nothing
        }
        return false;
    }

    /**
     * 新增缓存文件关联
     * @param cacheInfo 缓存信息
     * @param stream 缓存内容（会被本方法关闭）
     * @return 是否存储成功
     */
    public boolean putCache(CacheInfo cacheInfo, InputStream stream) {
        // The method owns stream: every path that returns false after a non-null stream arrives
        // closes it first.
        if (!KNBConfig.getBooleanConfig("switch_using_offline", true)) {
            return false;
        }
        if (cacheInfo == null) {
            return false;
        }
        String scope = cacheInfo.scope;
        String key = cacheInfo.key;
        if (DEBUG) {
            Log.d(TAG, "pc: " + cacheInfo, new Exception());
        }
        if (!TextUtils.isEmpty(scope)
                && !TextUtils.isEmpty(key)
                && stream != null) {
            CacheManager cm = CacheManager.getInstance();
            // key is used as a file name relative to the scope directory, so it may contain path
            // segments.
            File scopeDir = new File(String.valueOf(FileUtil.getScopeDir(scope)));
            File fileInScope = new File(scopeDir, key);
            // Rejects keys that resolve outside the scope directory, for example "../other/x",
            // before anything is written.
            if (!isInsideDir(scopeDir, fileInScope)) {
                Util.closeCloseable(stream);
                return false;
            }
            try {
                if (!ResourceRWGuarder.checkAndSetWrite(key, false, true)) {
                    // 文件正在读取过程中
                    Util.closeCloseable(stream);
                    return false;
                }
                FileUtil.copyStreamWithClose(stream, new FileOutputStream(fileInScope));
            } catch (Throwable e) {
                Util.closeCloseable(stream);
                if (KNBWebManager.isDebug()) {
                    throw new RuntimeException(e);
                }
                return false;
            } finally {
                // Runs on every exit from the write block, including the early return when the
                // guard check fails.
                ResourceRWGuarder.checkAndSetWrite(key, true, false);
            }

            try {
                // A stamp of 0 is treated as unset and is replaced with the value of c.a().
                if (cacheInfo.stamp == 0) {
                    cacheInfo.stamp = c.a();
                }
                // Cache info is saved only after the file copy completed, so a failed copy leaves
                // no record pointing at the file.
                cm.saveCacheInfo(cacheInfo);
                return true;
            } catch (Throwable e) {
                if (KNBWebManager.isDebug()) {
                    throw e;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symlinks. The trailing separator
     * keeps a sibling with a longer name from matching: "/d/scopeA" does not contain
     * "/d/scopeAB/x". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Context getContext() {
        return mContext;
    }

    public ExecutorService getThreadPoolExecutor() {
        return mThreadPoolExecutor;
    }

    /**
     * Returns the distinct scopes, GlobalConfig included, in descending text order; of two nested
     * paths the longer sorts first, so "/a/b" comes before "/a". A non-null result is a mutable
     * LinkedList, which getFirstMatchedConfig relies on when it removes entries.
     */
    private List<String> getSortedScopeList() {
        SQLiteDatabase db = SWDBHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.query(true, SW_SERVICE_CONFIG_TB_NAME,
                new String[]{SW_SERVICE_CONFIG_COL_SCOPE},
                null, null, null, null,
                "scope DESC",
                null);
        if (cursor == null) {
            return Collections.emptyList();
        } else {
            List<String> list = new LinkedList<>();
            int scope = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_SCOPE);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(scope));
            }
            cursor.close();
            if (DEBUG) {
                Log.d(TAG, "ssl: " + list);
            }
            return list;
        }
    }

    private List<ServiceConfig> getSortedServiceConfig(String scope) {
        SQLiteDatabase db = SWDBHelper.getInstance().getReadableDatabase();
        // Rows for one scope, ordered by file in descending text order; this order decides which
        // config getFirstMatchedConfig tries first within the scope.
        Cursor cursor = db.query(SW_SERVICE_CONFIG_TB_NAME, getAllServiceConfigColumn(),
                SW_SERVICE_CONFIG_COL_SCOPE + "=?", new String[]{scope},
                null, null,
                SW_SERVICE_CONFIG_COL_FILE + " DESC",
                null);
        if (cursor == null) {
            return Collections.emptyList();
        } else {
            List<ServiceConfig> list = new LinkedList<>();
            int col_scope = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_SCOPE);
            int col_url = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_URL);
            int col_file = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_FILE);
            int col_mime = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_MIME);
            int col_headers = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_HEADERS);
            int col_max_age = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_MAX_AGE);
            int col_exclude = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_EXCLUDE);
            int col_no_query = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_NO_QUERY);
            int col_hash = cursor.getColumnIndex(SW_SERVICE_CONFIG_COL_HASH);

            while (cursor.moveToNext()) {
                ServiceConfig bean = new ServiceConfig();
                bean.scope = cursor.getString(col_scope);
                bean.urlRegular = cursor.getString(col_url);
                bean.file = cursor.getString(col_file);
                bean.mime = cursor.getString(col_mime);
                // Headers were written as a JSON string by getServiceConfigContentValues and are
                // parsed back into a Map here.
                bean.headers = Util.fromJson(cursor.getString(col_headers), Map.class);
                bean.maxAge = cursor.getInt(col_max_age);
                bean.exclude = cursor.getInt(col_exclude) != 0;
                bean.noQuery = cursor.getInt(col_no_query) != 0;
                bean.hash = cursor.getString(col_hash);
                list.add(bean);
            }
            cursor.close();
            if (DEBUG) {
                Log.d(TAG, "ssc: " + list);
            }
            return list;
        }
    }

    private ContentValues getServiceConfigContentValues(ServiceConfig conf) {
        ContentValues values = new ContentValues();
        values.put(SW_SERVICE_CONFIG_COL_SCOPE, conf.scope);
        values.put(SW_SERVICE_CONFIG_COL_URL, conf.urlRegular);
        values.put(SW_SERVICE_CONFIG_COL_FILE, conf.file);
        values.put(SW_SERVICE_CONFIG_COL_MIME, conf.mime);
        values.put(SW_SERVICE_CONFIG_COL_HEADERS, Util.toJsonString(conf.headers));
        values.put(SW_SERVICE_CONFIG_COL_MAX_AGE, conf.maxAge);
        values.put(SW_SERVICE_CONFIG_COL_EXCLUDE, conf.exclude ? 1 : 0);
        values.put(SW_SERVICE_CONFIG_COL_NO_QUERY, conf.noQuery ? 1 : 0);
        values.put(SW_SERVICE_CONFIG_COL_HASH, conf.hash);
        return values;
    }

    /**
     * Delete and insert share one transaction, so readers see either the old rows or the new set
     * for a scope. A null configList only deletes. Any throwable leaves the transaction unmarked,
     * so endTransaction rolls it back and false is returned.
     */
    private boolean updateServiceConfig(String scope, List<ServiceConfig> configList) {
        if (DEBUG) {
            Log.d(TAG, "usc: " + scope + "\n" + configList);
        }
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(SW_SERVICE_CONFIG_TB_NAME, SW_SERVICE_CONFIG_COL_SCOPE + "=?",
                    new String[]{scope});

            if (configList != null) {
                for (ServiceConfig conf : configList) {
                    // Configs without a scope take the given one; this changes the caller's
                    // objects as well as the stored rows.
                    if (TextUtils.isEmpty(conf.scope)) {
                        conf.scope = scope;
                    }
                    db.insert(SW_SERVICE_CONFIG_TB_NAME, null, getServiceConfigContentValues(conf));
                }
            }

            db.setTransactionSuccessful();
        } catch (Throwable th) {
            if (DEBUG) {
                Log.e(TAG, null, th);
            }
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * eventPath is dereferenced and must not be null. Example: with eventPath "/a/b/c" and stored
     * scopes "/x", "/a/b" and "/a", "/x" is dropped, then "/a/b" is searched before "/a", and the
     * first config whose match(url) is true wins.
     */
    @Nullable
    public Pair<String, ServiceConfig> getFirstMatchedConfig(@NonNull String url, String eventPath) {
        List<String> scopeList = getSortedScopeList();
        // Walks backwards so that removing by index never shifts entries that have not been
        // checked yet.
        for (int i = scopeList.size() - 1; i >= 0; i--) {
            if (!eventPath.startsWith(scopeList.get(i))) {
                scopeList.remove(i);
            }
        }
        for (String scope : scopeList) {
            List<ServiceConfig> conList = getSortedServiceConfig(scope);
            for (ServiceConfig con : conList) {
                if (con.match(url)) {
                    return Pair.create(scope, con);
                }
            }
        }

        // Falls back to the global configs only when no path-matched scope produced a match; null
        // means nothing matched anywhere.
        List<ServiceConfig> conList = getSortedServiceConfig(SCOPE_GLOBAL_CONFIG);
        for (ServiceConfig con : conList) {
            if (con.match(url)) {
                return Pair.create(SCOPE_GLOBAL_CONFIG, con);
            }
        }
        return null;
    }
}
