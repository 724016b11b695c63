package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The resource loader's view of the app: the activity in the foreground (its class name and
 * intent data; "background" when none is started), whether the app is in the background, and its
 * storage channels.
 */
public class ActivityUtils4 {

    public static volatile String currentActivityName = "";
    public static volatile String currentActivityData = "";
    public static volatile boolean isBackground = true;

    /** The storage of a channel, in the app's context. */
    public static CIPStorageCenter getStorage(String channel) {
        return CIPStorageCenter.instance(AppShellGlobal.getContext(), channel, 2);
    }
}
