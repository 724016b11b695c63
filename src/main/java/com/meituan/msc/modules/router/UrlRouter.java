/*
 * Keeps the process-wide route table and uses it to rewrite intents that carry a "url" query
 * parameter. init saves the application context and loads the table from the Horn cache. In one
 * mode it loads through loadAsync, and readers wait on readyLatch; in the other it loads through
 * applyRoutes. init then registers for updates, and each update replaces the whole table.
 * redirectIntent matches the url against the table and, on a hit, points the intent at
 * MSCActivity.
 */
package com.meituan.msc.modules.router;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import java.util.concurrent.CountDownLatch;

import unnamed.AsyncExecutor2;
import unnamed.RouteDispatcher2;

public class UrlRouter {
    /**
     * Volatile because it is replaced by the loading and update paths and read by redirectIntent
     * without any lock.
     */
    public static volatile RouteTrie routeTable;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * Counted down only by loadAsync, once, after the first load.
     */
    public static final CountDownLatch readyLatch;
    public static final boolean hornRollbackEnabled;

    static {
        com.meituan.android.paladin.a.c(6491594094601986066L);
        readyLatch = new CountDownLatch(1);
        hornRollbackEnabled = MSCHornRollbackConfig.enableAsyncUrlRewriteInit();
    }

    // Blocks until the asynchronous route load has finished, once init has been called.
    private static void awaitReady() {
        if (hornRollbackEnabled) {
            // Without init, loadAsync never runs and the latch would never open, so waiting is
            // skipped.
            if (appContext == null) {
                return;
            }
            try {
                readyLatch.await();
            } catch (Exception ignored) {
            }
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (hornRollbackEnabled) {
            loadAsync();
        } else {
            applyRoutes(Horn.accessCache("msc_h5_url_rewrite"));
        }
        Horn.register("msc_h5_url_rewrite", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                if (b) {
                    loadRoutes(s);
                }
            }
        });
    }

    public static boolean isReady() {
        awaitReady();
        return routeTable != null;
    }

    private static void applyRoutes(String jsonStr) {
        // An empty or unparsable config yields null, which makes isReady false and redirectIntent
        // return false.
        final RouteTrie trie = TextUtils.isEmpty(jsonStr) ? null : RouteTrie.fromJson(jsonStr);
        if (hornRollbackEnabled) {
            routeTable = trie;
        } else {
            AsyncExecutor2.post(new Runnable() {
                @Override
                public void run() {
                    setRouteTable(trie);
                }
            });
        }
    }

    public static boolean redirectIntent(Context context, Intent intent) {
        awaitReady();
        if (routeTable == null) {
            return false;
        }

        final Uri data = intent.getData();
        if (data == null || !data.isHierarchical()) {
            return false;
        }

        // getQueryParameter returns the decoded value, so q is the full link that is then matched.
        final String q = data.getQueryParameter("url");
        if (TextUtils.isEmpty(q)) {
            return false;
        }

        final RouteTrie.RouteTarget routeTarget = routeTable.match(Uri.parse(q));
        if (routeTarget != null) {
            // The new data carries appId and a targetPath made of pagePath plus a "q" parameter
            // holding the original link. That link therefore reaches the page unchanged.
            final Uri.Builder builder = RouteDispatcher2.getMmpSchema().buildUpon()
                    .appendQueryParameter("appId", routeTarget.appId)
                    .appendQueryParameter("targetPath", Uri.parse(routeTarget.pagePath)
                            .buildUpon()
                            .appendQueryParameter("q", q)
                            .build()
                            .toString()
                    );
            intent.setData(builder.build());
            // Uses appContext, so this path relies on init having set it.
            intent.setComponent(new ComponentName(appContext, MSCActivity.class));
            intent.setPackage(context.getPackageName());
            return true;
        }
        return false;
    }

    public static void loadRoutes(String s) {
        applyRoutes(s);
    }

    public static CountDownLatch getReadyLatch() {
        return readyLatch;
    }

    public static RouteTrie setRouteTable(RouteTrie trie) {
        return routeTable = trie;
    }

    public static void loadAsync() {
        AsyncExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                loadRoutes(Horn.accessCache("msc_h5_url_rewrite"));
                // The count-down comes after loadRoutes, so threads released from awaitReady see
                // the loaded table.
                getReadyLatch().countDown();
            }
        });
    }
}
