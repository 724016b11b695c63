/*
 * Holds one key and value entry with an int level and a creation time in milliseconds, assembled
 * through the nested RecordBuilder. Callers chain setKey, setValue and setLevel, then build stamps
 * the current time and hands the builder to the Record constructor, which copies the four fields
 * through the static accessors. Fields never set stay null or zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Record {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String value;
    public int level;
    public long timestamp;

    static {
        com.meituan.android.paladin.a.c(8317072139356655458L);
    }

    public Record(RecordBuilder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch handles the constructor, the fields keep their defaults of null and
        // zero.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12871607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12871607);
            return;
        }
        this.key = RecordBuilder.keyOf(builder);
        this.value = RecordBuilder.valueOf(builder);
        this.level = RecordBuilder.levelOf(builder);
        this.timestamp = RecordBuilder.timestampOf(builder);
    }

    public String getValue() {
        return this.value;
    }

    public int getLevel() {
        return this.level;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getKey() {
        return this.key;
    }

    public static class RecordBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long timestamp;
        public String key;
        public String value;
        public int level;

        public RecordBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public RecordBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public RecordBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Record build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5981647)) {
                return (Record) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5981647);
            }
            // The time is taken when build runs, not when the builder was made or last set, so
            // each build call on one builder restamps it.
            this.timestamp = System.currentTimeMillis();
            return new Record(this);
        }

        /**
         * These static readers are how Record copies the builder's fields; a null builder throws
         * NullPointerException here.
         */
        public static String keyOf(RecordBuilder value) {
            return value.key;
        }

        public static String valueOf(RecordBuilder value) {
            return value.value;
        }

        public static int levelOf(RecordBuilder value) {
            return value.level;
        }

        public static long timestampOf(RecordBuilder value) {
            return value.timestamp;
        }
    }
}
