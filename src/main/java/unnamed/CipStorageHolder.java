/*
 * Keeps one lazily created storage instance for the whole process, beside shared flag fields.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.HashMap;
import java.util.Map;

public class CipStorageHolder {
    public static volatile CIPStorageCenter storage;

    public static Map<String,Boolean> booleanFlags = new HashMap<>();

    public static boolean enabled = true;
    /**
     * Double-checked locking: the volatile field lets readers skip the lock once it is set, and
     * the inner check stops two racing threads from each creating an instance.
     */
    public static CIPStorageCenter getStorage(Context context) {
        if (storage == null) {
            synchronized (CipStorageHolder.class) {
                if (storage == null) {
                    storage  =  CIPStorageCenter.instance(context, "elsaclipper");
                }
            }
        }
        return storage;
    }


}
