/*
 * Presents a CIPStorageCenter store through Android's SharedPreferences and
 * SharedPreferences.Editor interfaces, with one object playing both roles. edit() returns this,
 * and every put, remove and clear call writes straight to the storage center. Since nothing is
 * buffered, apply() does nothing and commit() only returns true. Reads pass one-to-one to the
 * matching storage getter. Change listeners are wrapped in StorageListener adapters kept in
 * listenerMap, so each one can later be found and unregistered from the storage center.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CipSharedPreferences implements SharedPreferences, SharedPreferences.Editor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backing store for every read and write; set once in the constructor.
     */
    public CIPStorageCenter storageCenter;

    /**
     * Maps each registered preference listener to the adapter registered with storageCenter on its
     * behalf. It is keyed by the listener's equals and hashCode, so registering one listener twice
     * leaves a single entry. ConcurrentHashMap throws NullPointerException for a null listener.
     */
    public Map<OnSharedPreferenceChangeListener, StorageListener> listenerMap;

    static {
        Paladin.register(5601266666290779211L);
    }

    public CipSharedPreferences(Context context, String str) {
        Object[] objArr = {context, str};
        // As in every method here, PatchProxy is consulted first, and a supported dispatch
        // replaces the body.
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1969998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1969998);
            return;
        }
        this.listenerMap = new ConcurrentHashMap();
        // Each instance looks up its store by the name str; listenerMap is created first and
        // starts empty.
        this.storageCenter = CIPStorageCenter.instance(context, str, 2);
    }

    /**
     * The put, remove and clear methods have already written their changes, so there is nothing
     * left to apply.
     */
    @Override // android.content.SharedPreferences.Editor
    public final void apply() {
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9315498)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9315498);
        }
        this.storageCenter.removeStorageObject();
        this.storageCenter.removeCacheObject();
        this.storageCenter.removeUserData();
        this.storageCenter.removeNonUserObject();
        this.storageCenter.removeChannelObject();
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final boolean commit() {
        return true;
    }

    @Override // android.content.SharedPreferences
    public final boolean contains(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9661572)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9661572)).booleanValue();
        }
        return this.storageCenter.isExist(str);
    }

    @Override // android.content.SharedPreferences
    public final android.content.SharedPreferences.Editor edit() {
        return this;
    }

    @Override // android.content.SharedPreferences
    public final Map<String, ?> getAll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7226945)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7226945);
        }
        return this.storageCenter.getAll();
    }

    @Override // android.content.SharedPreferences
    public final boolean getBoolean(String str, boolean z) {
        // The boolean is boxed as a Byte 1 or 0 only for the PatchProxy argument array; the
        // storage call gets the plain value.
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1815790)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1815790)).booleanValue();
        }
        return this.storageCenter.getBoolean(str, z);
    }

    @Override // android.content.SharedPreferences
    public final float getFloat(String str, float f) {
        Object[] objArr = {str, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5245181)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5245181)).floatValue();
        }
        return this.storageCenter.getFloat(str, f);
    }

    @Override // android.content.SharedPreferences
    public final int getInt(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1304722)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1304722)).intValue();
        }
        // The storage center names its int accessors getInteger and setInteger.
        return this.storageCenter.getInteger(str, i);
    }

    @Override // android.content.SharedPreferences
    public final long getLong(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5400878)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5400878)).longValue();
        }
        return this.storageCenter.getLong(str, j);
    }

    @Override // android.content.SharedPreferences
    @Nullable
    public final String getString(String str, @Nullable String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1513483)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1513483);
        }
        return this.storageCenter.getString(str, str2);
    }

    @Override // android.content.SharedPreferences
    @Nullable
    public final Set<String> getStringSet(String str, @Nullable Set<String> set) {
        Object[] objArr = {str, set};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5973063)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5973063);
        }
        return this.storageCenter.getStringSet(str, set);
    }

    @Override // android.content.SharedPreferences
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Object[] objArr = {onSharedPreferenceChangeListener};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6707219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6707219);
            return;
        }
        StorageListener storageListener = new StorageListener() {
            @Override
            public final void onAllRemoved(String str, StorageConstants storageConstants) {
            }

            @Override
            public final void onStorageChanged(String str, StorageConstants storageConstants, String str2) {
                onSharedPreferenceChangeListener.onSharedPreferenceChanged(CipSharedPreferences.this, str2);
            }
        };
        // put returns any adapter made earlier for the same listener. That adapter is
        // unregistered, so one listener does not receive the same change twice.
        StorageListener previous = this.listenerMap.put(onSharedPreferenceChangeListener, storageListener);
        if (previous != null) {
            this.storageCenter.unregisterCIPStorageChangeListener(previous);
        }
        // Registered after the map update, so the map already names this adapter by the time it
        // can fire.
        this.storageCenter.registerCIPStorageChangeListener(storageListener);
    }

    @Override // android.content.SharedPreferences
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Object[] objArr = {onSharedPreferenceChangeListener};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 453602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 453602);
            return;
        }
        StorageListener remove = this.listenerMap.remove(onSharedPreferenceChangeListener);
        if (remove != null) {
            this.storageCenter.unregisterCIPStorageChangeListener(remove);
        }
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putBoolean(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9688079)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9688079);
        }
        this.storageCenter.setBoolean(str, z);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putFloat(String str, float f) {
        Object[] objArr = {str, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16017249)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16017249);
        }
        this.storageCenter.setFloat(str, f);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putInt(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12860056)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12860056);
        }
        // Written through setInteger, the counterpart of the getInteger used by getInt.
        this.storageCenter.setInteger(str, i);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putLong(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9870663)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9870663);
        }
        this.storageCenter.setLong(str, j);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putString(String str, @Nullable String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1712221)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1712221);
        }
        this.storageCenter.setString(str, str2);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor putStringSet(String str, @Nullable Set<String> set) {
        Object[] objArr = {str, set};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4718057)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4718057);
        }
        this.storageCenter.setStringSet(str, set);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public final android.content.SharedPreferences.Editor remove(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CipSharedPreferences.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10731767)) {
            return (android.content.SharedPreferences.Editor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10731767);
        }
        this.storageCenter.remove(str);
        return this;
    }
}
