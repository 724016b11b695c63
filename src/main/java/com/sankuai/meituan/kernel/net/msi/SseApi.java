/*
 * Bridges server-sent-event streams to MSI callers, with each stream keyed by a caller-supplied
 * taskId. SseTask.start builds a request from the connect parameters (URL, query parameters,
 * headers and body), opens an EventSource and stores it in sseTasks. The listener relays open,
 * message, error and close as SseTask.* events tagged with that taskId. SseTask.abort removes and
 * cancels one stream by taskId, and onDestroy cancels every stream and empties the map.
 */
package com.sankuai.meituan.kernel.net.msi;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.e;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.util.h;
import com.sankuai.meituan.kernel.net.msi.sse.SseConnectParam;
import com.sankuai.meituan.kernel.net.msi.sse.SseErrorEvent;
import com.sankuai.meituan.kernel.net.msi.sse.SseMessageEvent;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.n;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivityLifecycle;
import unnamed.EventSource;
import unnamed.EventSourceFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.Logger12;
import unnamed.MsiContext;
import unnamed.MsiResponse2;
import unnamed.RequestListener;

public class SseApi implements IMsiApi, ActivityLifecycle {
    static {
        com.meituan.android.paladin.a.c(-2368468392000024188L);
    }

    /**
     * Maps each taskId to its live EventSource. The concurrent map lets put, get, remove and the
     * iteration in cancelAll run without external locking.
     */
    public ConcurrentHashMap<String, EventSource> sseTasks;

    public SseApi() {
        sseTasks = new ConcurrentHashMap<>();
    }

    @Override
    public void onDestroy() {
        cancelAll();
    }


    /**
     * Runs from onDestroy. The clear sits outside the try, so the map is emptied even when a
     * cancel throws.
     */
    private void cancelAll() {
        Collection<EventSource> eventSources = sseTasks.values();
        try {
            for (EventSource eventSource : eventSources) {
                eventSource.cancel();
            }
        } catch (Exception e) {
            // do nothing
        }
        sseTasks.clear();
    }

    /**
     * Plain SseTask entry point. It takes no action and returns the shared empty response.
     */
    @MsiApiMethod(name = "SseTask")
    public EmptyResponse SseTask(MsiContext context) {
        return EmptyResponse.INSTANCE;
    }

    /**
     * Caller headers are merged after the default Accept header, so a caller-supplied "Accept"
     * value replaces text/event-stream. The merged map is then signed with _mt and the context
     * data.
     */
    private n buildHeaders(SseConnectParam p, MsiContext context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "text/event-stream");
            if (p.header != null) {
                headers.putAll(p.header);
            }
        return n.e(SseRequestUtils.signHeaders(headers, p._mt, context.contextData));
    }

    /**
     * Each call builds a fresh Retrofit instance rooted at SseRequestUtils.baseUrl, and its
     * event-source factory reports risk as enabled.
     */
    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(SseRequestUtils.baseUrl)
                .eventSourceFactory(new EventSourceFactory() {
                    @Override
                    public boolean enableRisk() {
                        return true;
                    }
                })
                .build();
    }

    /**
     * Fails with code 29999 when taskId is empty or the URL is invalid, and with 20001 when
     * creating or connecting the source throws. Otherwise onSuccess(null) answers right after
     * connect, and stream events arrive later through the listener.
     */
    @MsiApiMethod(name = "SseTask.start", onSerializedThread = true, request = SseConnectParam.class)
    public void createSseConnection(SseConnectParam p, MsiContext context) {
        String taskId = context.getParams().get("taskId").getAsString();
        String url = p.url;
        // A missing method defaults to GET.
        String method = p.method == null ? "GET" : p.method;
        JsonElement data = p.data;
        if (taskId == null || taskId.isEmpty()) {
            context.fail("taskId 为空", e.d(29999));
            return;
        }

        if (!SseRequestUtils.isValidUrl(url)) {
            context.fail("url 格式不合法", e.d(29999));
            return;

        }

        // Query parameters are appended first, then the URL is passed through buildUrl with _mt
        // and the context data.
        String sseUrl = SseRequestUtils.appendParams(url, p.param);
        sseUrl = SseRequestUtils.buildUrl(sseUrl, p._mt, context.contextData);
        n headers = buildHeaders(p, context);
        // The body type is derived from data, and the content type is read from the merged, signed
        // headers.
        RequestBody body = SseRequestUtils.buildBody(method, data, SseRequestUtils.bodyType(data),
                headers.a("content-type"), null, true);
        Request request = new Request.Builder().url(sseUrl).method(method).timeout(0).body(body).headers(headers.b()).build();
        RequestListener listener = new RequestListener() {
            @Override
            public void onFailure(EventSource eventSource, @Nullable Throwable t, @Nullable RawResponse response) {
                SseErrorEvent sseErrorEvent = new SseErrorEvent();
                // With a response such as a 401, errCode is 401 and msg is the HTTP reason.
                // Without a response, errCode is 500 and msg is the throwable's message, or
                // "unknown error" if there is none.
                if (response != null) {
                    sseErrorEvent.errCode = response.code();
                    sseErrorEvent.msg = response.reason();
                } else {
                    sseErrorEvent.errCode = 500;
                    sseErrorEvent.msg = "unknown error";
                    if (t != null) {
                        sseErrorEvent.msg = t.getMessage();
                    }
                }
                // Errors go out through notify, while the other three events use notifyGroup with
                // the "default" group.
                context.notify("SseTask.onError", sseErrorEvent, taskId);
            }

            @Override
            public void onEvent(EventSource eventSource, @Nullable String id, @Nullable String type, String data) {
                SseMessageEvent sseMessageEvent = new SseMessageEvent();
                sseMessageEvent.id = id;
                sseMessageEvent.event = type;
                sseMessageEvent.data = data;
                context.notifyGroup("default", "SseTask.onMessage", sseMessageEvent, taskId);
            }

            @Override
            public void onOpen(EventSource eventSource, RawResponse response) {
                context.notifyGroup("default", "SseTask.onOpen", null, taskId);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                context.notifyGroup("default", "SseTask.onClosed", null, taskId);
            }
        };

        try {
            Retrofit retrofit = createRetrofit();
            EventSource eventSource = retrofit.newEventSource(request, listener);
            eventSource.connect();
            // The source is registered only after connect returns. Reusing a taskId replaces the
            // older source and cancels it, and a failed cancel is only logged.
            EventSource previous = sseTasks.put(taskId, eventSource);
            if (previous != null && previous != eventSource) {
                try {
                    previous.cancel();
                } catch (Exception cancelEx) {
                    Logger12.log("sseConnection close fail");
                }
            }
        } catch (Exception ex) {
            Logger12.log("sse connection error, url is " + sseUrl);
            context.fail("sse 连接失败", e.d(20001));
            return;
        }

        context.onSuccess(null);
    }

    @MsiApiMethod(name = "SseTask.abort")
    public void closeSseConnection(MsiContext context) {
        String taskId = context.getParams().get("taskId").getAsString();
        if (taskId == null || taskId.isEmpty()) {
            context.fail("taskId 为空", e.d(29999));
            return;
        }

        MsiResponse2 ret = new MsiResponse2<>();
        h.c(ret, taskId);

        EventSource eventSource = sseTasks.get(taskId);
        if (eventSource == null) {
            Logger12.log("taskId: " + taskId + " eventSource not found");
            context.onSuccess(ret);
            return;
        }

        try {
            // The entry is removed before cancel runs, so it is gone even if cancel throws.
            sseTasks.remove(taskId);
            eventSource.cancel();
        } catch (Exception ex) {
            Logger12.log("sseConnection close fail");
        }
        context.onSuccess(ret);
    }

    /**
     * The four callback methods have empty bodies. Their annotations declare the event names, and
     * for message and error the payload types, that the listener in createSseConnection emits.
     */
    @MsiApiMethod(isCallback = true, name = "SseTask.onOpen")
    public void onOpen(MsiContext context) {
    }

    @MsiApiMethod(isCallback = true, name = "SseTask.onMessage", response = SseMessageEvent.class)
    public void onMessage(MsiContext context) {
    }

    @MsiApiMethod(isCallback = true, name = "SseTask.onError", response = SseErrorEvent.class)
    public void onError(MsiContext context) {
    }

    @MsiApiMethod(isCallback = true, name = "SseTask.onClosed")
    public void onClose(MsiContext context) {
    }

    /**
     * Only onDestroy acts, so streams stay open through pause and resume.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
