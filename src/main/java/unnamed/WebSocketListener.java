package unnamed;

import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

/**
 * Hears a WebSocket connection: opened, each text or binary message, the peer's close, closed,
 * or failed. A listener overrides the events it cares about; the others are ignored.
 */
public abstract class WebSocketListener {

    public void onOpen(WebSocketConnection connection, RawResponse response) {
    }

    public void onMessage(WebSocketConnection connection, String text) {
    }

    public void onMessage(WebSocketConnection connection, byte[] bytes) {
    }

    public void onClosing(WebSocketConnection connection, int code, String reason) {
    }

    public void onClosed(WebSocketConnection connection, int code, String reason) {
    }

    public void onFailure(WebSocketConnection connection, Throwable t, @Nullable RawResponse response) {
    }
}
