/*
 * Converts messages both ways between Android's WebMessage and MTWebMessage, copying the data
 * string and converting the port array through WebMessagePortConverter.
 */
package unnamed;

import android.support.annotation.RequiresApi;
import android.webkit.WebMessage;

import com.meituan.mtwebkit.MTWebMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * WebMessage exists from API level 23, so callers must run at or above it.
 */
@RequiresApi(
        api = 23
)
public class WebMessageConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5195722732678868866L);
    }

    public static WebMessage toWebMessage(MTWebMessage message) {
        Object[] objArr = new Object[]{message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // getData is called on the message directly, so a null message throws here.
        return PatchProxy.isSupport(objArr, (Object)null, redirect, 3796613)?(WebMessage)PatchProxy.accessDispatch(objArr, (Object)null, redirect, 3796613):new WebMessage(message.getData(), WebMessagePortConverter.toWebMessagePorts(message.getPorts()));
    }

    public static MTWebMessage toMTWebMessage(WebMessage message) {
        Object[] objArr = new Object[]{message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Mirror of toWebMessage: the data passes through unchanged and only the ports are
        // converted.
        return PatchProxy.isSupport(objArr, (Object)null, redirect, 13406961)?(MTWebMessage)PatchProxy.accessDispatch(objArr, (Object)null, redirect, 13406961):new MTWebMessage(message.getData(), WebMessagePortConverter.toMTWebMessagePorts(message.getPorts()));
    }
}
