/*
 * Keeps an int and a long for each key in a hash map, plus one expose type, for a scroll-tracking
 * callback. Getters return zero for a null key or a key never set. Setters create the entry on
 * first write and leave its other number untouched. onAttach wipes every entry and restores the
 * Normal type, so stored state lasts only from one attach to the next. Most methods first ask
 * PatchProxy whether to hand the call off, and skip their own body when it does.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.agentsdk.framework.AutoExposeViewType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ExposeTracker implements ScrollCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2103778738856401361L);
    }

    /**
     * Maps each caller-chosen key to its pair of numbers. Keys compare by equals and hashCode, and
     * a null key is never stored because both setters return early on null.
     */
    public HashMap<Object, Entry> entryMap;
    /**
     * Current expose type. It starts as Normal and goes back to Normal on each onAttach.
     */
    public AutoExposeViewType.Type exposeType;

    public ExposeTracker() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11765237)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11765237);
            return;
        }
        entryMap = new HashMap<>();
        exposeType = AutoExposeViewType.Type.Normal;
    }

    /**
     * Returns 0 both when nothing was set and when 0 was stored, so a caller cannot tell the two
     * cases apart from the result.
     */
    public int getIntValue(Object key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9504972)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9504972);
        }
        if (key == null) {
            return 0;
        }
        else {
            Entry entry = this.entryMap.get(key);
            if (entry == null) {
                return 0;
            }
            return entry.intValue;
        }
    }

    public long getLongValue(Object key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3489164)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3489164);
        }
        if (key == null) {
            return 0l;
        }
        else {
            Entry entry = this.entryMap.get(key);
            if (entry == null) {
                return 0l;
            }
            return entry.longValue;
        }
    }

    /**
     * Drops both numbers for the key at once. Removing a key that is not present leaves the map
     * unchanged.
     */
    public void remove(Object key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3798574)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3798574);
            return;
        }
        this.entryMap.remove(key);
    }

    /**
     * Null keys are ignored without error. Example: setIntValue(k, 3) followed by setLongValue(k,
     * 5) leaves one entry holding 3 and 5.
     */
    public void setIntValue(Object key, int value) {
        Object[] args = {key, value};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9833875)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9833875);
            return;
        }
        if (key == null) {
            return;
        }
        Entry entry = this.entryMap.get(key);
        if (entry == null) {
            entry = new Entry();
        }
        entry.intValue = value;
        // The put is what stores a newly created entry. For an entry that already existed it
        // stores the same object again.
        this.entryMap.put(key, entry);
    }

    public void setLongValue(Object key, long value) {
        Object[] args = {key, value};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14317455)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14317455);
            return;
        }
        if (key == null) {
            return;
        }
        Entry entry = this.entryMap.get(key);
        if (entry == null) {
            entry = new Entry();
        }
        entry.longValue = value;
        this.entryMap.put(key, entry);
    }

    @Override
    public void onAttach() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7742570)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7742570);
            return;
        }
        // Clearing here makes each attach start with empty numbers, so values recorded during an
        // earlier attach are not seen after the next one.
        entryMap.clear();
        exposeType = AutoExposeViewType.Type.Normal;
    }

    @Override
    public void onDetach() {
    }

    public AutoExposeViewType.Type getExposeType() {
        return exposeType;
    }

    /**
     * Unlike the numeric setters, this does not route through PatchProxy. The new type holds until
     * it is set again or the next onAttach resets it.
     */
    public void setExposeType(@NonNull AutoExposeViewType.Type exposeType) {
        this.exposeType = exposeType;
    }

    /**
     * Mutable holder for one key's numbers. Both start at zero, which matches what the getters
     * report for a missing key.
     */
    public static class Entry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int intValue;
        public long longValue;

        public Entry() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15588515)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15588515);
                return;
            }
            this.intValue = 0;
            this.longValue = 0l;
        }
    }
}
