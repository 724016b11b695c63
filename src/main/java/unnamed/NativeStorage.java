package unnamed;

import android.content.Context;

import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;

/**
 * Values native code hands to MRN pages, kept in MRN's own key-value channel so the pages read
 * what native wrote.
 */
public class NativeStorage {

    /**
     * Returns false, storing nothing, while MRN has no application context yet.
     */
    public static boolean setString(String key, String value) {
        Context context = AppContextGetter.getContext();
        if (context == null) {
            return false;
        }
        return MRNCIPStorageCenter.setString(context, key, value);
    }
}
