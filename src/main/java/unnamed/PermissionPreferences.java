/*
 * Stores a per-permission never-ask flag in a CIPStorageCenter and combines it with the live
 * permission state to decide whether a permission should be requested. setNeverAskFlag writes a
 * boolean, and shouldAskPermission reads it back. Both build the key through buildNeverAskKey with
 * the same "_never_ask" suffix, so the two must keep using that suffix to see each other's data.
 * Each method first offers PatchProxy the chance to run a patched body and returns that result if
 * so.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6465894805874289393L);
    }

    public CIPStorageCenter storage;

    public PermissionPreferences(@NonNull CIPStorageCenter storage) {
        Object[] objArr = {storage};
        ChangeQuickRedirect changeQuickRedirect = PermissionPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1596456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1596456);
            return;
        }
        this.storage = storage;
    }


    public void setNeverAskFlag(String permission, boolean neverAsk) {
        Object[] objArr = {permission, Byte.valueOf(neverAsk ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PermissionPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14100612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14100612);
            return;
        }
        String key = buildNeverAskKey(permission, "_never_ask");
        if (key != null) {
            storage.setBoolean(key, neverAsk);
        }
    }

    public boolean shouldAskPermission(String permission, @NonNull PermissionRequester3 requester) {
        Object[] objArr = {permission, requester};
        ChangeQuickRedirect changeQuickRedirect = PermissionPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 864793)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 864793);
        }
        boolean result = false;
        // Below Android M, permissions are granted at install time, so the answer is false without
        // reading storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return result;
        String key = buildNeverAskKey(permission, "_never_ask");
        if (key == null) return result;
        // A permission that was never flagged reads as false, so only its current denial decides
        // the result.
        boolean neverAsk = storage.getBoolean(key, false);
        boolean currentDenied = requester.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
        if (!neverAsk) {
            result = currentDenied;
        } else {
            result = currentDenied && requester.shouldShowRequestPermissionRationale(permission);
        }
        return result;
    }

    private static String buildNeverAskKey(String permission, String suffix) {
        Object[] objArr = {permission, suffix};
        ChangeQuickRedirect changeQuickRedirect = PermissionPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10427899)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10427899);
        }
        // Plain concatenation: "CAMERA" becomes "CAMERA_never_ask". A null permission turns into
        // the text "null" in the key.
        return permission + suffix;
    }
}
