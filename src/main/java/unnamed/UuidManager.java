/*
 * Process-wide holder for a device UUID string. getInstance lazily creates one shared object with
 * double-checked locking on the volatile instance field. On the first call with nothing cached,
 * getUuid loads the value from the UUID library's own cache and registers a listener; after that,
 * the two listeners built in the constructor keep the uuid field up to date. fetchUuidReflectively
 * is a separate path that neither reads nor writes that field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDChangedListener;
import com.meituan.uuid.UUIDListener;

public class UuidManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile UuidManager instance;
    public String uuid;
    public boolean uuidLoaded;
    public UUIDChangedListener changeListener;
    public UUIDListener uuidListener;

    static {
        com.meituan.android.paladin.a.c(4225287076903038795L);
    }

    public UuidManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9871743)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9871743);
            return;
        }

        // A non-empty current value always wins. If it is empty, a non-empty old value that
        // differs from the stored one is put back; otherwise the field is left alone.
        changeListener = new UUIDChangedListener() {
            @Override
            public void notifyChanged(String oldUUID, String currentUUID) {
                Logger3.b("GetUUIDManager", "notifyChanged, oldUUID:" + oldUUID + ", currentUUID:" + currentUUID, true);
                if (!TextUtils.isEmpty(currentUUID)) {
                    UuidManager.this.uuid = currentUUID;
                } else if (!TextUtils.isEmpty(oldUUID) && !oldUUID.equals(UuidManager.this.uuid)) {
                    UuidManager.this.uuid = oldUUID;
                }
            }
        };
        uuidListener = new UUIDListener() {
            @Override
            public void notify(Context context, String uuid) {
                Logger3.b("GetUUIDManager", "notify, uuid:" + uuid, true);
                // Empty notifications never clear a UUID that is already cached.
                if (!TextUtils.isEmpty(uuid)) {
                    UuidManager.this.uuid = uuid;
                }
            }
        };
    }

    public static UuidManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11791089)) {
            return (UuidManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11791089);
        }

        if (instance == null) {
            synchronized (UuidManager.class) {
                if (instance == null) {
                    instance = new UuidManager();
                }
            }
        }
        return instance;
    }

    public String fetchUuidReflectively(Context context, int level) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(level)}, this, changeQuickRedirect, 4173340)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(level)}, this, changeQuickRedirect, 4173340);
        }

        String uuid = "";
        try {
            // The method is called by name through reflection, and any exception it raises falls
            // into the catch below.
            Object uuidInstance = ReflectUtils4.invokeStaticMethod("com.meituan.uuid.GetUUID", "getInstance");
            if (uuidInstance != null) {
                uuid = (String) ReflectUtils4.invokeObjectMethod("getSyncUUID", uuidInstance, new Class[]{Context.class, UUIDListener.class}, new Object[]{context, null});
            }
        } catch (Exception e) {
            // Only thrown exceptions are logged, tagged with the caller's level; a null GetUUID
            // instance returns the initial value without logging.
            SampleLogUtils.logEvent("risk_uuid_fail", level, 0L, 100);
        }
        return uuid;
    }

    public String getUuid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 627657)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 627657);
        }

        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        if (!uuidLoaded) {
            synchronized (UuidManager.class) {
                // The second check under the lock keeps concurrent first callers from loading and
                // registering twice.
                if (!uuidLoaded) {
                    uuid = GetUUID.getInstance().loadUUIDFromSelfCache(context, changeListener);
                    GetUUID.getInstance().registerUUIDListener(uuidListener);
                    // This flag is set even if the load returned nothing, so later calls never
                    // retry the load and rely on the registered listener to fill uuid.
                    uuidLoaded = true;
                }
            }
        }
        return uuid;
    }
}
