/*
 * WebSocket contract for sending text or bytes, reading the opening Request and closing with a
 * code and optional reason; WebSocketFactory opens one per request with a listener.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.sankuai.meituan.retrofit2.Request;

public interface WebSocketConnection {

  boolean send(String text);

  boolean sendBinary(byte[] bytes);

  Request request();

  boolean close(int code, @Nullable String reason);

  interface WebSocketFactory {
    WebSocketConnection newWebSocket(Request request, WebSocketListener listener);
  }
}
