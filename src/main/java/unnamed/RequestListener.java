package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.support.annotation.Nullable;

/**
 * Hears one server-sent events stream: it opened, each event, its end, or its failure. After
 * onClosed or onFailure nothing more is heard.
 */
public interface RequestListener {

    /** The server answered with a success code; events follow. */
    void onOpen(EventSource eventSource, RawResponse response);

    /** One event: its id and type as the stream gave them (or null), and its data lines joined. */
    void onEvent(EventSource eventSource, @Nullable String id, @Nullable String type, String data);

    /** The server ended the stream. */
    void onClosed(EventSource eventSource);

    /**
     * On failure the throwable, the response, or both may be null.
     */
    void onFailure(EventSource eventSource, @Nullable final Throwable t, @Nullable RawResponse response);
}
