/*
 * Static helpers that log player events to Logan: server warnings, the video URL and which player
 * type is being created. Each method first lets an installed patch take the call through
 * PatchProxy. Each one also swallows any Exception raised while logging, so a logging failure is
 * not passed back to the caller.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.mtplayer.video.BasePlayerParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoLogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2270229735148202889L);
    }

    /**
     * Logs a server warning.
     */
    public static void logServerWarning(String type, String logJson) {
        // When a patch is installed for this method, the call is dispatched to it and the body
        // below is skipped; the other two methods here follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{type, logJson}, null, changeQuickRedirect, 5310313)) {
            PatchProxy.accessDispatch(new Object[]{type, logJson}, null, changeQuickRedirect, 5310313);
            return;
        }
        try {
            // The raw JSON is written under a fixed verbose tag first, then as a Logan entry of
            // the form "type:logJson" tagged with the sub-module list.
            DebugLog3.logVerbose("MTVideoLoganHelper", logJson);
            Logan.w(type + ":" + logJson, 3, subModules);
        } catch (Exception e) {

        }
    }

    /**
     * Sub-module tag passed only with server warnings; the other two methods log without it.
     */
    private final static String[] subModules = {"MTPlayer_Server"};

    /**
     * Logs the video url.
     */
    public static void logVideoUrl(@NonNull BasePlayerParam param) {
        if (PatchProxy.isSupport(new Object[]{param}, null, changeQuickRedirect, 15738020)) {
            PatchProxy.accessDispatch(new Object[]{param}, null, changeQuickRedirect, 15738020);
            return;
        }
        try {
            // A null URI gives a null string, which TextUtils.isEmpty treats as empty, so nothing
            // is logged; an empty URI string is skipped the same way.
            String playerUrl = param.getUri() == null ? null : param.getUri().toString();
            if (!TextUtils.isEmpty(playerUrl)) {
                Logan.w("MTPlayer Video Url: " + playerUrl, 3);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Logs the player type being created.
     */
    public static void logCreatePlayer(String playerType) {
        if (PatchProxy.isSupport(new Object[]{playerType}, null, changeQuickRedirect, 1871875)) {
            PatchProxy.accessDispatch(new Object[]{playerType}, null, changeQuickRedirect, 1871875);
            return;
        }
        try {
            Logan.w("MTPlayer CreatePlayer using: " + playerType, 3);
        } catch (Exception e) {

        }
    }
}
