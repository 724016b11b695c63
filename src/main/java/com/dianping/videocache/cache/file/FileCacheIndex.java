/*
 * Records which byte ranges of a source of known length are cached, as a list of inclusive
 * intervals. addInterval appends a range and then re-sorts and merges the list, so it stays
 * ordered by start with no overlapping or touching ranges. findGap, findIntervalEndingAfter,
 * isRangeCached and isComplete depend on that order: they scan from the front and stop early. The
 * query and update methods are synchronized on the instance, but writeToParcel and the
 * constructors are not. The index can be written to a Parcel and rebuilt from one, with
 * sourceLength first and then the typed interval list.
 */
package com.dianping.videocache.cache.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.CacheLog;

public class FileCacheIndex implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<FileCacheIndex> CREATOR;
    /**
     * After each addInterval this list is sorted by start and holds no overlapping or adjacent
     * ranges. It is null only if a redirect replaced the constructor body, which is why several
     * methods check for null.
     */
    public LinkedList<Interval> intervals;
    /**
     * Total byte count of the source; the last valid offset is sourceLength - 1.
     */
    public int sourceLength;

    /**
     * Holds a closed byte range [start, end]. Its fields are mutable, and mergeIntervals extends
     * end in place on instances that are already in the list.
     */
    public static class Interval implements Parcelable, Comparable<Interval> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<Interval> CREATOR = new Parcelable.Creator<Interval>() {
            public Interval createFromParcel(Parcel parcel) {
                return new Interval(parcel);
            }

            public Interval[] newArray(int i) {
                return new Interval[i];
            }
        };
        /**
         * An Interval passed to addInterval stays in the list as the same object, so a caller
         * holding it may later see end grow after a merge.
         */
        public int end;
        public int start;

        public Interval(int i, int i2) {
            Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16633072)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16633072);
                return;
            }
            this.start = i;
            this.end = i2;
        }

        public int describeContents() {
            return 0;
        }

        // Both bounds are inclusive.
        public int length() {
            // For example, [10,19] has length 10, and a one-byte range [5,5] has length 1.
            return (this.end - this.start) + 1;
        }

        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15671203)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15671203);
            }
            return "Interval@" + hashCode() + "=[" + this.start + "," + this.end + "]";
        }

        public void writeToParcel(Parcel parcel, int i) {
            Object[] objArr = {parcel, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12492511)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12492511);
                return;
            }
            // The write order, start then end, must match the read order in the Parcel
            // constructor.
            parcel.writeInt(this.start);
            parcel.writeInt(this.end);
        }

        public Interval(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7399077)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7399077);
                return;
            }
            this.start = parcel.readInt();
            this.end = parcel.readInt();
        }

        public int compareTo(Interval interval) {
            // Orders by start only, so two intervals with the same start compare equal;
            // Collections.sort is stable and keeps them in insertion order.
            return this.start - interval.start;
        }
    }

    static {
        com.meituan.android.paladin.a.c(5268380542124951606L);
        // readTypedList in the Parcel constructor does not use this creator; it reads the elements
        // with Interval.CREATOR.
        CREATOR = new Parcelable.Creator<FileCacheIndex>() {
            public FileCacheIndex createFromParcel(Parcel parcel) {
                return new FileCacheIndex(parcel);
            }

            public FileCacheIndex[] newArray(int i) {
                return new FileCacheIndex[i];
            }
        };
    }

    public int describeContents() {
        return 0;
    }

    // Sorts the intervals and joins overlapping or adjacent ones.
    private synchronized LinkedList<Interval> mergeIntervals() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is present, its result is returned and none of the code below runs;
        // every method of this class with this check follows the same pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11450254)) {
            return (LinkedList) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11450254);
        }
        // A new list is built and returned; addInterval stores it in place of the old list.
        LinkedList<Interval> linkedList = new LinkedList<>();
        LinkedList<Interval> linkedList2 = this.intervals;
        if (linkedList2 == null || linkedList2.size() < 1) {
            return linkedList;
        }
        // This sorts the current list in place before the single merge pass.
        Collections.sort(this.intervals);
        Iterator<Interval> it = this.intervals.iterator();
        Interval interval = null;
        while (it.hasNext()) {
            Interval next = it.next();
            // A new run starts only when at least one byte lies between the two ranges. After
            // [0,9], a next start of 11 leaves byte 10 missing and is kept apart, while a start of
            // 10 touches and is merged.
            if (interval == null || interval.end + 1 < next.start) {
                linkedList.add(next);
                interval = next;
            } else {
                // An interval that lies inside the current run is dropped without shrinking it.
                // For example, [0,9], [10,19], [15,30], [16,20] merge to [0,30].
                if (interval.end < next.end) {
                    interval.end = next.end;
                }
            }
        }
        return linkedList;
    }

    public synchronized void addInterval(Interval interval) {
        Object[] objArr = {interval};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5920850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5920850);
            return;
        }
        this.intervals.add(interval);
        // Merging after every add keeps the sorted, disjoint order that the query methods rely on.
        this.intervals = mergeIntervals();
    }

    // Returns the first uncached range at or after the given offset, or null if there is none.
    public synchronized Interval findGap(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 847385)) {
            return (Interval) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 847385);
        } else if (i >= this.sourceLength) {
            return null;
        } else {
            // With nothing cached, everything from the offset to the end of the source is
            // returned.
            if (this.intervals == null || this.intervals.size() < 1) {
                CacheLog.log("FileCacheIndex", "intervals == null || intervals.size() < 1");
                // A negative offset is clamped to 0, so the gap always starts at a valid byte.
                return new Interval(Math.max(i, 0), this.sourceLength - 1);
            }
            CacheLog.log("FileCacheIndex", "offset=" + i);
            // This holds the end of the last interval that starts at or before the offset; -1
            // means there is none yet, so i2 + 1 gives offset 0.
            int i2 = -1;
            Iterator it = this.intervals.iterator();
            while (it.hasNext()) {
                Interval interval = (Interval) it.next();
                CacheLog.log("FileCacheIndex", "current " + interval.toString());
                if (interval.start > i) {
                    // The first interval that starts after the offset bounds the gap. The start is
                    // the later of the offset and the byte after the previous interval. With
                    // [0,9], [20,29] and offset 5, the loop sets i2 = 9 and then meets start 20,
                    // so it returns [10,19]; offset 12 gives [12,19].
                    return new Interval(Math.max(i, i2 + 1), interval.start - 1);
                }
                i2 = interval.end;
            }
            // No cached interval starts after the offset, so the gap runs from the later of the
            // offset and i2 + 1 to the end. With [0,9], [20,29], sourceLength 50 and offset 25,
            // the result is [30,49].
            if (i2 < this.sourceLength - 1) {
                return new Interval(Math.max(i, i2 + 1), this.sourceLength - 1);
            }
            // The last interval reaches sourceLength - 1, so nothing after the offset is missing.
            return null;
        }
    }

    /**
     * Returns the first interval in start order whose end lies past the offset. This is either the
     * range that covers the offset or the next cached range after it, and the list element itself
     * is returned. With [0,9] and [20,29], offset 5 gives [0,9], offset 9 gives [20,29], and
     * offset 29 gives null.
     */
    public synchronized Interval findIntervalEndingAfter(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13253562)) {
            return (Interval) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13253562);
        } else if (this.intervals == null || this.intervals.size() < 1) {
            return null;
        } else {
            Iterator it = this.intervals.iterator();
            while (it.hasNext()) {
                Interval interval = (Interval) it.next();
                if (interval.end > i) {
                    return interval;
                }
            }
            return null;
        }
    }

    public synchronized boolean isComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14527720)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14527720)).booleanValue();
        }
        // Because the list is merged, full coverage can only appear as one interval [0,
        // sourceLength - 1].
        return this.intervals.size() == 1 && this.intervals.get(0).start == 0 && this.intervals.get(0).end == this.sourceLength - 1;
    }

    /**
     * The second argument is a length, so the requested bytes are i to i + i2 - 1. The result is
     * true only when a single merged interval covers all of them.
     */
    public synchronized boolean isRangeCached(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8587410)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8587410)).booleanValue();
        } else if (this.intervals == null || this.intervals.size() < 1) {
            return false;
        } else {
            Iterator it = this.intervals.iterator();
            while (it.hasNext()) {
                Interval interval = (Interval) it.next();
                if (interval.start > i) {
                    // The list is sorted, so once an interval starts after i, no later one can
                    // contain i.
                    return false;
                }
                // With start <= i, the interval covers the request when its end reaches the last
                // requested byte. With [0,9] and [20,29], (22, 5) needs byte 26 and is true; (5,
                // 10) needs byte 14, so [0,9] falls short, [20,29] starts after 5, and the result
                // is false.
                if (interval.end >= (i + i2) - 1) {
                    return true;
                }
            }
            return false;
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 252998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 252998);
            return;
        }
        // This writes sourceLength before the list, matching the read order in the Parcel
        // constructor.
        parcel.writeInt(this.sourceLength);
        parcel.writeTypedList(this.intervals);
        CacheLog.log("FileCacheIndex", "write To Parcel: sourceLength=" + this.sourceLength + " " + describeIntervals());
    }

    public FileCacheIndex(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8489310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8489310);
            return;
        }
        // A new index starts with no cached ranges, so findGap returns the whole range from the
        // offset.
        this.intervals = new LinkedList<>();
        this.sourceLength = i;
    }

    /**
     * Used only to build the log messages for parceling.
     */
    private synchronized String describeIntervals() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8694063)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8694063);
        } else if (this.intervals == null) {
            return "intervals == null";
        } else {
            if (this.intervals.size() < 1) {
                return "intervals.size() < 1";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("intervals:");
            Iterator<Interval> it = this.intervals.iterator();
            while (it.hasNext()) {
                Interval next = it.next();
                sb.append("[");
                sb.append(next.start);
                sb.append(",");
                sb.append(next.end);
                sb.append("] ");
            }
            return sb.toString();
        }
    }

    public FileCacheIndex(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1016923)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1016923);
            return;
        }
        this.intervals = new LinkedList<>();
        this.sourceLength = parcel.readInt();
        // The intervals are read back as written and are not merged again, so the order of the
        // list depends on the writer having been merged.
        parcel.readTypedList(this.intervals, Interval.CREATOR);
        CacheLog.log("FileCacheIndex", "Create from Parcel: sourceLength=" + this.sourceLength + " " + describeIntervals());
    }
}
