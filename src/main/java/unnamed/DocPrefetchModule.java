/*
 * Prefetches a page's main HTML document once and later serves it to the web view as a ready-made
 * response. startPrefetch applies the shouldPrefetch gates and then launches one background fetch.
 * That fetch's callback fills prefetchStream and releases loadLatch. getPrefetchedResponse blocks
 * on the latch through awaitStream, takes the stream and wraps it as a 200 text/html response. If
 * startPrefetch never passed its gates, the latch stays null and the response is null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class DocPrefetchModule extends KnbConfigHolder<DocPrefetchConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-959661877649140248L);
    }

    /**
     * Set by the fetch callback on success and cleared by awaitStream after one hand-off; it is
     * null before data arrives, after a failure, or once consumed.
     */
    public SizedStream prefetchStream;
    /**
     * Created only when a prefetch actually starts; it stays null if startPrefetch was never
     * called or its gates rejected the url.
     */
    public CountDownLatch loadLatch;
    /**
     * Ensures at most one fetch is launched for this module's lifetime; nothing here resets it to
     * false.
     */
    public AtomicBoolean started;
    public DocPrefetchBlacklistConfig blacklistConfig;

    public DocPrefetchModule(BridgeContext knbHost) {
        super(knbHost, "KnbDocPrefetchModule");
        Object[] params = {knbHost};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12971345)) {
            PatchProxy.accessDispatch(params, this, redirect, 12971345);
            return;
        }
        started = new AtomicBoolean(false);
        blacklistConfig = KnbRemoteConfigManager.f().d(DocPrefetchBlacklistConfig.class, new DocPrefetchBlacklistConfig());
    }

    private boolean isUrlBlacklisted(String setId) {
        Object[] params = {setId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6303620)) {
            return (boolean) PatchProxy.accessDispatch(params, this, redirect, 6303620);
        }

        // A missing blacklist config means no set id is blocked.
        if (blacklistConfig == null) {
            return false;
        }
        return blacklistConfig.isInBlacklist(setId);
    }

    // Waits for the running prefetch to finish and hands its stream over only once.
    private SizedStream awaitStream() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2317822)) {
            return (SizedStream) PatchProxy.accessDispatch(params, this, redirect, 2317822);
        }

        // A null latch means no prefetch was started, so there is nothing to wait for.
        if (loadLatch == null) {
            return null;
        }
        try {
            // Blocks with no timeout until onData or onFail counts the latch down; an interruption
            // is caught below and yields null.
            loadLatch.await();
            SizedStream stream = prefetchStream;
            // Clearing the field makes any later call get null, so the stream is never handed to
            // two responses.
            prefetchStream = null;
            return stream;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean shouldPrefetch(String url) {
        Object[] params = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15182112)) {
            return (boolean) PatchProxy.accessDispatch(params, this, redirect, 15182112);
        }

        // Each check rejects early, and the url passes only if all of them hold.
        if (host == null || host.getPageInfo() == null) {
            return false;
        }
        if (!readOfflineHornConfig()) {
            return false;
        }

        if (!KnbRequestUtils.isPrefetchable(host.getPageInfo())) {
            return false;
        }

        // An empty set id, or a url that UrlSetIdChecker does not match to it, ends in false; for
        // example, setId "" goes straight to the final return false.
        if (!TextUtils.isEmpty(host.getPageInfo().getSetId()) && UrlSetIdChecker.matches(url, host.getPageInfo().getSetId())) {
            return !isUrlBlacklisted(host.getPageInfo().getSetId());
        }

        return false;
    }

    public void startPrefetch(final String url) {
        Object[] params = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6140471)) {
            PatchProxy.accessDispatch(params, this, redirect, 6140471);
            return;
        }

        // A rejected url leaves started false and loadLatch null, so a later call can still start
        // a prefetch.
        if (!shouldPrefetch(url)) {
            return;
        }
        // Only the first call starts a prefetch.
        if (started.compareAndSet(false, true)) {
            // The latch is made before the fetch starts, so the callback never counts down a null
            // latch.
            loadLatch = new CountDownLatch(1);
            StreamCallback2 callback = new StreamCallback2() {
                @Override
                public void onData(InputStream stream, int length) {
                    // The stream is stored before countDown, so a thread released from await reads
                    // the filled field.
                    prefetchStream = new SizedStream(stream, length);
                    loadLatch.countDown();
                }

                @Override
                public void onFail() {
                    // Failure still releases the latch so awaitStream does not block forever, and
                    // the response then comes back null.
                    loadLatch.countDown();
                    prefetchStream = null;
                }
            };
            // When the KnbRaptorConfig service has retrofitReportEnable set, the callback variant,
            // which also takes the host, is used; otherwise the plain variant is used.
            if (host.getService(KnbRaptorConfig.class, new KnbRaptorConfig()).retrofitReportEnable) {
                DocumentPrefetcher.getInstance().prefetchDocumentWithCallback(host.getContext(), url, callback, host);
            } else {
                DocumentPrefetcher.getInstance().prefetchDocument(host.getContext(), url, callback);
            }
        }
    }

    public MTWebResourceResponse getPrefetchedResponse() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13004687)) {
            return (MTWebResourceResponse) PatchProxy.accessDispatch(params, this, redirect, 13004687);
        }

        SizedStream stream = awaitStream();
        if (stream == null) {
            KnbLog.n("knb_prefetch_main_document", "KnbDocPrefetchModule", "prefetchDocument: InputStream 不存在");
            return null;
        }
        KnbRaptorReporter reporter = host.getLoader();
        // The docPrefetch performance report is sent only after a successful hand-off, before the
        // response is built.
        reporter.sendApiRequest(reporter.getPerformanceParams("docPrefetch"));
        KnbLog.j("knb_prefetch_main_document", "KnbDocPrefetchModule", "prefetchDocument: read success " + stream.getLength());
        Map<String, String> headers = new HashMap<>();
        // The headers fix the body as UTF-8 HTML and allow any origin; the status is 200 OK
        // without checking what the fetch returned.
        headers.put("Content-Type", "text/html; charset=UTF-8");
        headers.put("Access-Control-Allow-Origin", "*");
        return new MTWebResourceResponse(
                "text/html",
                "UTF-8",
                200,
                "OK",
                headers,
                stream.getStream()
        );
    }

    public boolean readOfflineHornConfig() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10890622)) {
            return (boolean) PatchProxy.accessDispatch(params, this, redirect, 10890622);
        }

        // Falls back to a fresh DocPrefetchConfig when none is set, so the switch then reads that
        // default value.
        if (config == null) {
            config = new DocPrefetchConfig();
        }
        KnbLog.j("knb_prefetch_main_document", "KnbDocPrefetchModule", "readOfflineHornConfig: " + config.docPrefetchSwitch);
        return config.docPrefetchSwitch;
    }

    @Override
    public Class<DocPrefetchConfig> getConfigClass() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12764132)) {
            return (Class<DocPrefetchConfig>) PatchProxy.accessDispatch(params, this, redirect, 12764132);
        }
        return DocPrefetchConfig.class;
    }
}
