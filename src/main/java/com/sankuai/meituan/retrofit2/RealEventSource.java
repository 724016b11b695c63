package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import unnamed.EventSource;
import unnamed.RequestListener;

/**
 * A server-sent events stream over the call factory's transport: connect sends the request on the
 * http executor, then reads the text/event-stream body line by line and hands each event to the
 * listener (fields data, event and id; comments and retry are skipped). A server end of the body
 * is onClosed; a non-2xx answer, another content type or a transport error is onFailure. After
 * cancel the listener hears nothing more.
 */
final class RealEventSource implements EventSource {
    private final RawCall.Factory callFactory;
    private final Executor executor;
    private final Request request;
    private final RequestListener listener;
    private volatile RawCall call;
    private volatile boolean canceled;

    RealEventSource(RawCall.Factory callFactory, Executor executor, Request request, RequestListener listener) {
        this.callFactory = callFactory;
        this.executor = executor;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public void connect() {
        call = callFactory.get(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                stream();
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void stream() {
        RawResponse response = null;
        try {
            if (canceled) {
                return;
            }
            response = call.execute();
            ResponseBody body = response.body();
            String type = body == null ? null : body.contentType();
            if (response.code() < 200 || response.code() >= 300) {
                fail(null, response);
                return;
            }
            if (body == null || type == null || !type.toLowerCase().startsWith("text/event-stream")) {
                fail(new IllegalStateException("not an event stream: " + type), response);
                return;
            }
            if (canceled) {
                return;
            }
            listener.onOpen(this, response);
            read(new BufferedReader(new InputStreamReader(body.source(), StandardCharsets.UTF_8)));
            if (!canceled) {
                listener.onClosed(this);
            }
        } catch (IOException | RuntimeException e) {
            fail(e, response);
        } finally {
            if (response != null && response.body() != null) {
                try {
                    response.body().close();
                } catch (Exception ignored) {
                    // the stream is over either way
                }
            }
        }
    }

    private void fail(Throwable t, RawResponse response) {
        if (!canceled) {
            listener.onFailure(this, t, response);
        }
    }

    /** Reads events until the body ends; an event without data, or cut off by the end, is dropped. */
    private void read(BufferedReader reader) throws IOException {
        String lastId = null;
        String eventType = null;
        StringBuilder data = null;
        String line;
        while (!canceled && (line = reader.readLine()) != null) {
            if (line.isEmpty()) {
                if (data != null) {
                    listener.onEvent(this, lastId, eventType, data.toString());
                }
                data = null;
                eventType = null;
                continue;
            }
            if (line.startsWith(":")) {
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "data":
                    data = data == null ? new StringBuilder(value) : data.append('\n').append(value);
                    break;
                case "event":
                    eventType = value.isEmpty() ? null : value;
                    break;
                case "id":
                    if (value.indexOf('\u0000') < 0) {
                        lastId = value;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
