/*
 * Answers main-frame web requests whose URL matches the DOM cache module's current key with a
 * cached snapshot followed by the live document. b decides whether to intercept. a looks up the
 * snapshot from the URL's query parameters and starts a background task on the scheduler that
 * pipes the chain's real response into a PipedOutputStream. It then returns a SequenceInputStream
 * that reads the snapshot, then the pipe. A missing snapshot or any exception falls back to the
 * chain's own result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.android.jarvis.Jarvis;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class DomCacheInterceptor implements IKnbRequestInterceptor {

    public KnbHost knbContext;
    static {
        com.meituan.android.paladin.a.c(1321462134247713781L);
    }

    /**
     * Piped streams need the writer and reader on different threads, so copying the real document
     * runs on this executor-backed scheduler.
     */
    public Scheduler scheduler = Schedulers.from(Jarvis.obtainExecutor());

    public DomCacheInterceptor(@NonNull KnbHost knbContext) {
        this.knbContext = knbContext;
    }

    @Override
    public boolean b(MTWebResourceRequest request) {
        //只处理主文档请求
        if (request != null && request.isForMainFrame()) {
            KnbModule module = knbContext.getModule(KnbModuleType.KNB_DOM_CACHE);
            // An absent or differently typed module means no interception; a casts the module
            // without repeating this check.
            if (!(module instanceof DomCacheModule)) {
                return false;
            }

            return ((DomCacheModule)module).isCurrentKey(request.getUrl().toString());
        }
        return false;
    }

    @Override
    public MTWebResourceResponse a(final IKnbRequestInterceptor.a chain) {
        KnbLog.h(knbContext, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照拦截");
        try {
            MTWebResourceRequest request = chain.request();
            // 2. 获取缓存快照
            Map<String, String> queryMap = UriUtils.getAllParams(request.getUrl());
            // A null snapshot means nothing is cached for these parameters, so the request goes
            // down the chain unchanged.
            InputStream snapshotStream = ((DomCacheModule)
                    knbContext.getModule(KnbModuleType.KNB_DOM_CACHE)).getSnapshot(queryMap);
            if (snapshotStream == null) {
                KnbLog.l(knbContext, "knb_request","KnbDomCacheInterceptor", "DOM缓存快照获取失败，降级到无快照逻辑");
                return chain.a(request);
            }

            // 3. 缓存命中，管道化拼接快照和真实主文档流
            KnbLog.h(knbContext, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照获取成功，使用管道化拼接真实主文档流，保证快照直接渲染");
            if (knbContext.getLoader() != null) {
                knbContext.getLoader().reportEvent("knb.domCache.hit", null);
            }

            // 创建管道
            PipedInputStream pis = new PipedInputStream(8096);
            final PipedOutputStream pos = new PipedOutputStream(pis);

            // 异步将真实主文档流写入管道
            Observable.defer(() -> streamSnapshotDocument(chain, request, pos))
                    .subscribeOn(scheduler)
                    .subscribe();

            // 先返回快照，再返回真实流
            SequenceInputStream sequenceStream = new SequenceInputStream(snapshotStream, pis);

            // 构造响应头
            Map<String, String> responseHeaders = new HashMap<>();
            responseHeaders.put("Content-Type", "text/html; charset=UTF-8");
            responseHeaders.put("Access-Control-Allow-Origin", "*");

            // Status and MIME type are fixed here, whatever the real response's status or headers
            // turn out to be.
            return new MTWebResourceResponse(
                    "text/html",
                    "UTF-8",
                    200,
                    "OK",
                    responseHeaders,
                    sequenceStream);

        } catch (Exception e) {
            // 任何异常都降级到直接请求
            KnbLog.d(knbContext, "knb_request", "KnbDomCacheInterceptor", "DOM缓存快照拦截异常", e);
            return chain.a(chain.request());
        }
    }

    /**
     * 调用拦截器链获取响应，并将响应的输入流写入到PipedOutputStream中
     */
    private Observable<Void> streamSnapshotDocument(IKnbRequestInterceptor.a chain, MTWebResourceRequest request, PipedOutputStream pos) {
        MTWebResourceResponse response = chain.a(request);
        if (response == null || response.getData() == null) {
            if (knbContext.getLoader() != null) {
                knbContext.getLoader().reportError("domCacheError", KnbError.DOM_CACHE_MAIN_LOAD_ERROR);
            }
            // Closing the pipe lets the reader hit end-of-stream after the snapshot instead of
            // blocking.
            try { pos.close(); } catch (Exception ignored) { }
        } else {
            KnbLog.h(knbContext, "knb_request", "KnbDomCacheInterceptor", "成功返回基于快照的主文档响应");
            // The real document bytes enter the pipe and are read after the snapshot.
            StreamCopier.copy(response.getData(), pos);
        }
        return Observable.empty();
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.DOM_CACHE;
    }
}
