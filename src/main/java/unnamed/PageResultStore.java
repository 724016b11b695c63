/*
 * Keeps the last page result for each Activity in a process-wide singleton so it can be read back
 * later by activity. Keys are held weakly, so an entry disappears once its activity is garbage
 * collected, and every access synchronizes on the map because WeakHashMap is not thread-safe.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.msi.api.result.PageResult;

import java.util.Map;
import java.util.WeakHashMap;

public class PageResultStore {

    public Map<Activity, PageResult> resultsByActivity;

    public PageResult getResult(Activity activity) {
        PageResult result = null;
        synchronized (resultsByActivity) {
            if (activity != null) {
                result = resultsByActivity.get(activity);
            }
        }
        return result;
    }

    public PageResult saveResult(@Nullable Activity activity, int resultCode, @Nullable Intent data) {
        try {
            PageResult pageResult = new PageResult();
            // Without a resultData extra the result is set to empty data and code 0, and the given
            // resultCode is discarded.
            if (data != null && data.hasExtra("resultData")) {
                pageResult.resultData = data.getStringExtra("resultData");
                pageResult.resultCode = resultCode;
            } else {
                pageResult.resultData = "";
                pageResult.resultCode = 0;
            }
            synchronized (resultsByActivity) {
                // A null activity still gets a PageResult returned, but nothing is stored for it.
                if (activity != null) {
                    resultsByActivity.put(activity, pageResult);
                }
            }
            return pageResult;
        } catch (Throwable e) {

        }
        // Reached only when building or storing the result threw, so callers must handle null.
        return null;
    }

    public PageResultStore() {
        resultsByActivity = new WeakHashMap<>();
    }

    public static PageResultStore getInstance() {
        return PageResultStore.SingletonHolder.getInstance();
    }

    /**
     * The holder class is initialized on first use, so the shared instance is created lazily and
     * exactly once by the JVM's class initialization.
     */
    private static class SingletonHolder {
        public static final PageResultStore instance = new PageResultStore();

        public SingletonHolder() {
        }

        public static PageResultStore getInstance() {
            return instance;
        }
    }
}
