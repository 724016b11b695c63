package unnamed;

import com.meituan.android.mtnb.JsBridge;

/**
 * A native method a page can call through the bridge: it is bound to the bridge that received
 * the call, then run with the call's message.
 */
public interface JsCommand {
    void setJsBridge(JsBridge jsBridge);

    void execute(JsMessage message);
}
