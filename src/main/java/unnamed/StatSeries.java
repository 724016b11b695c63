/*
 * Holds a list of SampleStats entries and answers lookups over it by linear scans: forward scans
 * compare getMin, backward scans compare getTotal, and key lookups compare getCount. slice narrows
 * the list to one contiguous run of the same backing list. computeTotals adds the per-key counts
 * and sums arrays of every entry into this series' own arrays, which getCount and getSum then
 * read.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;

import java.util.Collections;
import java.util.List;

public class StatSeries {


    static {
        Paladin.record(-620352229733792880L);
    }

    /**
     * Per-key totals filled by computeTotals; they stay null until it runs on a non-empty list, so
     * getCount and getSum throw before then.
     */
    public int[] counts;
    public long[] sums;
    public List<SampleStats> entries;

    public StatSeries(@NonNull List<SampleStats> entries) {
        this.entries = entries;
    }

    /**
     * Scans forward and returns the index of the first entry whose getMin is at least the
     * argument, or -1 when none is.
     */
    private int firstIndexEndingAtOrAfter(long timestampStart) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getMin() >= timestampStart) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans backward for the last entry whose getTotal is at most the argument; returns -1 when
     * none qualifies or the list is empty.
     */
    private int lastIndexStartingAtOrBefore(long timestampEnd) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getTotal() <= timestampEnd) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Same backward scan as lastIndexStartingAtOrBefore, but it returns the entry itself, or null.
     */
    private SampleStats lastEntryStartingAtOrBefore(long timestamp) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            SampleStats entry = entries.get(i);
            if (entry.getTotal() <= timestamp) {
                return entry;
            }
        }
        return null;
    }


    /** Finds an entry whose count equals the given key; negative keys match nothing.
     *
     * @param isLast true to return the last match, otherwise the first
     */
    private SampleStats findEntryByKey(int curCount, boolean isLast) {
        if (curCount < 0) {
            return null;
        }
        if(isLast){
            for (int i = entries.size() - 1; i >= 0; i--) {
                SampleStats entry = entries.get(i);
                if (entry.getCount() == curCount) {
                    return entry;
                }
            }
        }else{
            for (SampleStats entry : entries) {
                if (entry.getCount() == curCount) {
                    return entry;
                }
            }
        }
        return null;
    }

    public SampleStats findEntry(ItemPredicate<SampleStats> matcher) {
        for (SampleStats entry : entries) {
            if (matcher.test(entry)) {
                return entry;
            }
        }
        return null;
    }


    /**
     * Returns -1 when no entry qualifies.
     */
    public long getStartAtOrBefore(long timestamp) {
        SampleStats res = lastEntryStartingAtOrBefore(timestamp);
        return res == null ? -1 : res.getTotal();
    }

    /**
     * The last entry with this count supplies getTotal, while getFirstEnd takes getMin from the
     * first entry with it; both give -1 for no match or a negative count.
     */
    public long getLastStart(int curCount) {
        SampleStats res = findEntryByKey(curCount, true);
        return res == null ? -1 : res.getTotal();
    }

    public long getFirstEnd(int curCount) {
        SampleStats res = findEntryByKey(curCount, false);
        return res == null ? -1 : res.getMin();
    }

    /**
     * Visits entries from last to first and stops at the first one for which the predicate returns
     * true, so earlier entries are never visited.
     */
    public void forEachReverseUntil(ItemPredicate<SampleStats> action) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (action.test(entries.get(i))) {
                return;
            }
        }
    }

    /**
     * With entries (getMin, getTotal) = (10,5), (20,15), (30,25), slice(15, 20) finds end index 1
     * (15 <= 20) and start index 1 (20 >= 15), giving one entry; an empty series results when
     * either scan fails or start passes end.
     */
    public StatSeries slice(long startAtOrAfter, long endAtOrBefore) {
        int endIndex = lastIndexStartingAtOrBefore(endAtOrBefore);
        if (endIndex == -1) {
            return new StatSeries(Collections.<SampleStats>emptyList());
        }
        int startIndex = firstIndexEndingAtOrAfter(startAtOrAfter);
        if (startIndex == -1 || startIndex > endIndex) {
            return new StatSeries(Collections.<SampleStats>emptyList());
        }

        // subList is a view, so the slice shares its entries with this series and with the same
        // backing list.
        return new StatSeries(entries.subList(startIndex, endIndex + 1));
    }

    /**
     * Adds each entry's arrays element by element; two entries with counts {1,2} and {3,4} give
     * counts {4,6}. An empty list returns early and leaves the arrays as they were.
     */
    public void computeTotals() {
        if (entries.isEmpty()) {
            return;
        }
        // Assume that all entries were collected with the same capacity.
        int capacity = entries.get(0).counts.length;
        counts = new int[capacity];
        sums = new long[capacity];
        for (SampleStats entry : entries) {
            for (int key = 0; key < capacity; key++) {
                counts[key] += entry.counts[key];
                sums[key] += entry.sums[key];
            }
        }
    }

    public int getCount(int key) {
        return counts[key];
    }

    public int size() {
        return entries.size();
    }

    public long getSum(int key) {
        return sums[key];
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
