/*
 * MessageCallback that writes each message to the Logan log through Logan.w with type 6.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoganMessageCallback implements MessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5652036594300985016L);
    }

    @Override
    public void onMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the patched code handles the message
        // and Logan is not called here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1914898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1914898);
        } else {
            Logan.w(message, 6);
        }
    }
}
