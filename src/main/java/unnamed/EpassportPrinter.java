/*
 * An ILogger that sends each printed string to Logan.w under an "===epassport===" header line,
 * unless PatchProxy supplies a replacement.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EpassportPrinter implements ILogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7982888114396382695L);
    }

    @Override
    public void print(String content) {
        Object[] objArr = {content};
        ChangeQuickRedirect changeQuickRedirect = EpassportPrinter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13880661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13880661);
        } else {
            // The newline puts the content on its own line below the header; the 2 is passed
            // through unchanged.
            Logan.w("===epassport===\n" + content, 2);
        }
    }
}
