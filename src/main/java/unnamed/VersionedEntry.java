/*
 * Pairs a string value with a priority and a time-to-live in milliseconds, stamped at construction
 * with SystemClock.elapsedRealtime(), which keeps counting through sleep and ignores wall-clock
 * changes. isValid() decides whether the entry is still usable with a 30-second margin, and
 * isNewerThan() compares priorities to decide which of two entries wins.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VersionedEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;
    public long priority;
    public long ttl;
    public long createdAt;

    static {
        com.meituan.android.paladin.a.c(-2553163764836512224L);
    }

    public VersionedEntry(String value, long priority, long ttl) {
        Object[] objArr = {value, new Long(priority), new Long(ttl)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9399794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9399794);
            return;
        }
        this.value = value;
        this.priority = priority;
        this.ttl = ttl;
        // Creation time comes from the same clock isValid() reads, so the two can be compared
        // directly.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    // Valid only while more than 30 seconds of its lifetime remain.
    public boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13746128)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13746128)).booleanValue();
        }
        // Example: an entry created at 100,000 ms with a ttl of 60,000 expires at 160,000 and is
        // valid only while now is below 130,000; any ttl of 30,000 or less is invalid from the
        // start. An empty value, or a priority or ttl of zero or less, also fails.
        if (TextUtils.isEmpty(this.value) || this.priority <= 0 || this.ttl <= 0 || SystemClock.elapsedRealtime() + 30000 >= this.createdAt + this.ttl) {
            return false;
        }
        return true;
    }

    public boolean isNewerThan(VersionedEntry versionedEntry) {
        Object[] objArr = {versionedEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3598167)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3598167)).booleanValue();
        }
        // A null other entry always loses; equal priorities return false, so on a tie neither
        // entry counts as newer than the other.
        return versionedEntry == null || this.priority > versionedEntry.priority;
    }
}
