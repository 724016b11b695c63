/*
 * Forwards four command strings, in the order push, chat, text, raw, to the SharkPushManager
 * singleton.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportParams {
    public static final String TAG = ReportParams.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-5176776129789062719L);
    }

    public static void updateReportParams(String pushCmd, String chatCmd, String textCmd, String rawResponse) {
        if (PatchProxy.isSupport(new Object[]{pushCmd, chatCmd, textCmd, rawResponse}, null, changeQuickRedirect, 7318363)){
            PatchProxy.accessDispatch(new Object[]{pushCmd, chatCmd, textCmd, rawResponse}, null, changeQuickRedirect, 7318363);
            return;
        }
        // Each setter fetches the singleton again, and each argument, null included, is passed on
        // as given with no check here.
        SharkPushManager.getInstance().setPushCommand(pushCmd);
        SharkPushManager.getInstance().setChatCommand(chatCmd);
        SharkPushManager.getInstance().setTextCommand(textCmd);
        SharkPushManager.getInstance().setRawCommand(rawResponse);
    }
}
