/*
 * Fetches text from a URL on a new background thread and hands it to a listener. One shared
 * instance is exposed through a holder class. A null or empty response goes to listener.error and
 * anything else to listener.fetch, both on the worker thread.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingletonTaskFetcher implements Fetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4879895048973200273L);
    }

    public SingletonTaskFetcher() {
    }

    public static SingletonTaskFetcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void load(final Uri uri, final FetchListener listener) {
        if (!PatchProxy.isSupport(new Object[]{uri, listener}, this, changeQuickRedirect, 6080226)) {
            // Each load starts its own unpooled thread, so concurrent loads run in parallel and
            // listener callbacks never arrive on the UI thread.
            Thread taskThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = HttpFetcher.fetchUrl(uri.toString());
                    // With a null listener the request still runs, but its result is dropped.
                    if (listener != null) {
                        // TextUtils.isEmpty treats both null and "" as failure, so an empty body
                        // is reported as "result is null".
                        if (TextUtils.isEmpty(result)) {
                            listener.error("result is null");
                        } else {
                            listener.fetch(result);
                        }
                    }

                }
            });
            taskThread.start();
        } else {
            PatchProxy.accessDispatch(new Object[]{uri, listener}, this, changeQuickRedirect, 6080226);
        }
    }

    /**
     * Does nothing, so a listener passed to load is still called after cancel.
     */
    @Override
    public void cancel(FetchListener listener) {
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once and
     * without races on the first getInstance call.
     */
    static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static SingletonTaskFetcher INSTANCE = new SingletonTaskFetcher();

        public SingletonHolder() {
        }
    }
}
