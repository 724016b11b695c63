/*
 * Holds one process-wide MessageHandler in a static field. setHandler replaces it, getHandler
 * returns it and hasHandler tests it for null. A handler gets a string and a JsonCallback through
 * which it hands back a JSONObject. hasUploadParams reports whether KeyValueStore2 holds a value
 * under "uploadParams".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import unnamed.UploadBridge.MessageHandler;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UploadBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A static field with no synchronization. The last setHandler call wins, and setHandler(null)
     * clears it.
     */
    public static MessageHandler handler;

    public interface JsonCallback {
        void onResult(JSONObject jSONObject);
    }

    public interface MessageHandler {
        void handle(String str, JsonCallback jsonCallback);
    }

    static {
        com.meituan.android.paladin.a.c(5412912479543459098L);
    }

    public static MessageHandler getHandler() {
        // getHandler and setHandler skip the PatchProxy check and read or write the field
        // directly.
        return handler;
    }

    public static boolean hasHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16764287) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16764287)).booleanValue() : handler != null;
    }

    public static boolean hasUploadParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1080629) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1080629)).booleanValue() : KeyValueStore2.getInstance().get("uploadParams") != null;
    }

    public static void setHandler(MessageHandler messageHandler) {
        handler = messageHandler;
    }
}
