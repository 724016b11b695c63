/*
 * Wraps an Android WebView ConsoleMessage as an MTConsoleMessage. It copies the message text,
 * source id and line number unchanged, and translates the platform's message level into the parent
 * class's own MessageLevel through convertLevel.
 */
package unnamed;

import android.webkit.ConsoleMessage;

import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConsoleMessageAdapter extends MTConsoleMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7577811254141946144L);
    }

    public ConsoleMessageAdapter(ConsoleMessage source) {
        // convertLevel is static because it runs inside the super call, before this object's own
        // fields exist.
        super(source.message(), source.sourceId(), source.lineNumber(), convertLevel(source.messageLevel()));
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 4906070)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 4906070);
        }
    }

    /**
     * Maps TIP, LOG, WARNING and ERROR to the same-named MessageLevel; null, DEBUG and any other
     * level fall back to DEBUG.
     */
    private static MessageLevel convertLevel(ConsoleMessage.MessageLevel level) {
        if (PatchProxy.isSupport(new Object[]{level}, null, changeQuickRedirect, 1331016)) {
            return (MessageLevel) PatchProxy.accessDispatch(new Object[]{level}, null, changeQuickRedirect, 1331016);
        }
        if (level == null) {
            return MessageLevel.DEBUG;
        }
        switch (level) {
            case TIP:
                return MessageLevel.TIP;
            case LOG:
                return MessageLevel.LOG;
            case WARNING:
                return MessageLevel.WARNING;
            case ERROR:
                return MessageLevel.ERROR;
            case DEBUG:
            default:
                return MessageLevel.DEBUG;
        }
    }
}
