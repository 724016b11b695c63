/*
 * Holds shared string constants under the mlens prefix, namely a storage name and four keys, along
 * with two getters for an app id and an app secret. The fields are public and non-final, so any
 * code can reassign them after the static block sets them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MlensConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String storageName;
    public static String popTimeKey;
    public static String popLocationDialogKey;
    public static String popUserMakeSureLocationDialogKey;
    public static String userMakeSureLocationKey;

    static {
        com.meituan.android.paladin.a.c(-1035215018952659626L);
        storageName = "visioncenter_mlens";
        popTimeKey = "mlens_pop_time";
        popLocationDialogKey = "mlens_is_pop_location_dialog";
        popUserMakeSureLocationDialogKey = "mlens_is_pop_user_make_sure_location_dialog";
        userMakeSureLocationKey = "mlens_is_user_make_sure_location";
    }

    public static String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MlensConstants.changeQuickRedirect;
        // A dispatched patch result replaces the literal. Otherwise getAppId and getAppSecret
        // return the identical string.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15821861)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15821861);
        }
        return "YOUR_APP_KEY";
    }

    public static String getAppSecret() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MlensConstants.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8592386)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8592386);
        }
        return "YOUR_APP_KEY";
    }
}
