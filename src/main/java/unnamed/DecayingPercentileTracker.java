/*
 * Keeps recent samples for each integer key and answers time-decayed queries over them: a weighted
 * percentile and a weighted average. addSample pushes each sample onto the front of its key's
 * list, so each list runs from newest to oldest. Once the list holds maxCount samples, addSample
 * drops the tail before adding; size counts samples across all keys. Both queries halve a sample's
 * weight for each whole second of age, and each reads only recent samples. Each method first
 * offers its call to the PatchProxy redirect, and when the redirect takes the call, its result
 * stands in for the body.
 */
package unnamed;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DecayingPercentileTracker {
    /**
     * Percentile window: samples stamped more than this many milliseconds before now are left out.
     */
    private static final long TIME_LIMIT = 5000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-key sample lists, newest first; a key has no entry until its first sample arrives.
     */
    public SparseArray<LinkedList<RttSample>> samplesByKey;
    /**
     * Total number of samples held across all keys, kept in step by addSample and clear.
     */
    public int size;

    /**
     * Pairs a sample's decay weight with its value while samples are ranked for a percentile.
     */
    private class WeightedSample {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double weight;
        public double value;

        public WeightedSample(double weight, double value) {
            Object[] args = {DecayingPercentileTracker.this, new Double(weight), new Double(value)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15311400)) {
                PatchProxy.accessDispatch(args, this, redirect, 15311400);
                return;
            }
            this.weight = weight;
            this.value = value;
        }
    }

    static {
        com.meituan.android.paladin.a.c(3057166181755700771L);
    }

    public DecayingPercentileTracker() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3612894)) {
            PatchProxy.accessDispatch(args, this, redirect, 3612894);
        } else {
            this.samplesByKey = new SparseArray<>(8);
        }
    }

    // Fills the list with samples not older than minTimestamp, weighted by halving per elapsed second, sorted by value.
    private double computeTotalWeight(long minTimestamp, List<WeightedSample> list, LinkedList<RttSample> linkedList) {
        Object[] args = {new Long(minTimestamp), list, linkedList};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2060218)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 2060218)).doubleValue();
        }
        list.clear();
        Iterator<RttSample> it = linkedList.iterator();
        double d = 0.0d;
        long now = ClockUtil.now();
        while (it.hasNext()) {
            RttSample next = it.next();
            if (next.getTimestamp() >= minTimestamp) {
                // The weight is 0.5 raised to the sample's age in whole seconds, clamped to
                // [Double.MIN_NORMAL, 1]. A sample 2500 ms old gets 0.5^2 = 0.25. A future
                // timestamp gives a power above 1, which is clamped to 1. The floor keeps very old
                // samples from weighing exactly 0.
                double max = Math.max(Double.MIN_NORMAL, Math.min(1.0d, 1.0d * Math.pow(0.5d, (int) ((now - next.getTimestamp()) / 1000)) * 1.0d));
                new StringBuilder().append("weight: ").append(max).append(", value: ").append(next.getValue());
                list.add(new WeightedSample(max, next.getValue()));
                d += max;
            }
        }
        // Ascending value order is what lets getPercentileValue read the answer off a running sum
        // of weights.
        Collections.sort(list, (first, second) -> compareByValue(first, second));
        return d;
    }

    /**
     * Weighted percentile over the key's recent samples: walk the value-sorted samples, adding up
     * their weights, and return the first value at which the sum reaches percentile% of the total
     * weight.
     */
    public double getPercentileValue(int percentile, int key) {
        Object[] args = {new Integer(percentile), new Integer(key)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16457595)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 16457595)).doubleValue();
        }
        LinkedList<RttSample> linkedList = this.samplesByKey.get(key);
        // An unknown key, an empty list or a percentile outside 1..100 all give 0.
        if (linkedList == null || linkedList.isEmpty() || percentile <= 0 || percentile > 100) {
            return 0.0d;
        }
        // Cut-off timestamp; samples stamped before it are excluded.
        long now = ClockUtil.now() - TIME_LIMIT;
        List<WeightedSample> samples = new ArrayList<>();
        double computeTotalWeight = computeTotalWeight(now, samples, linkedList);
        // If every sample is older than the window, the result is also 0.
        if (samples.isEmpty()) {
            return 0.0d;
        }
        // Example: values 10, 20 and 30 with weights 1, 0.5 and 0.25 give a total of 1.75. For
        // percentile 50 the target is 0.875, which the first sample reaches, so 10 is returned.
        // For percentile 90 the target is 1.575, which is reached only at 30.
        double d = (((double) percentile) / 100.0d) * computeTotalWeight;
        double d2 = 0.0d;
        Iterator<WeightedSample> it = samples.iterator();
        while (it.hasNext()) {
            WeightedSample weightedSample = it.next();
            new StringBuilder().append("getPercentileValue: ").append(weightedSample.value);
            d2 += weightedSample.weight;
            if (d2 >= d) {
                return weightedSample.value;
            }
        }
        // Reached when floating-point rounding leaves the running sum just below the target. This
        // can happen at percentile 100, because the total was summed in list order rather than
        // sorted order; the largest value is returned then.
        return samples.get(samples.size() - 1).value;
    }

    /**
     * Decay-weighted mean over the key's list, with each weight 1/2^age, where age is in whole
     * seconds measured from the given now; gives 0 when nothing is weighed.
     */
    public double getDecayedAverage(long now, int key) {
        Object[] args = {new Long(now), new Integer(key)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7020777)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 7020777)).doubleValue();
        }
        LinkedList<RttSample> linkedList = this.samplesByKey.get(key);
        if (linkedList == null || linkedList.isEmpty()) {
            return 0.0d;
        }
        double d = 0.0d;
        double d2 = 0.0d;
        Iterator<RttSample> it = linkedList.iterator();
        while (true) {
            double d3 = d2;
            if (!it.hasNext()) {
                // If no weight was gathered, the result is 0 rather than 0/0.
                return d != 0.0d ? d3 / d : d;
            }
            RttSample next = it.next();
            int ageSeconds = (int) ((now - next.getTimestamp()) / 1000);
            // The walk ends at the first sample more than five whole seconds old or stamped after
            // now. No sample behind it in the list is read, even one that would qualify.
            if (ageSeconds > 5 || ageSeconds < 0) {
                return d != 0.0d ? d3 / d : d;
            }
            // Example: a value of 100 at age 0 and 200 at age 1 get weights 1 and 0.5, so the
            // result is (100 + 100) / 1.5 ≈ 133.3.
            double d4 = 1.0d / Math.pow(2.0d, ageSeconds);
            d += d4;
            d2 = (next.getValue() * d4) + d3;
        }
    }

    /**
     * Stores the sample at the front of its key's list. If the list already holds maxCount
     * samples, the oldest (last) one is evicted first, and size reflects the net change.
     */
    public void addSample(RttSample sample, int maxCount) {
        Object[] args = {sample, new Integer(maxCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3507691)) {
            PatchProxy.accessDispatch(args, this, redirect, 3507691);
            return;
        }
        LinkedList<RttSample> linkedList = this.samplesByKey.get(sample.getKey());
        if (linkedList == null) {
            linkedList = new LinkedList<>();
            this.samplesByKey.put(sample.getKey(), linkedList);
        }
        // maxCount must be at least 1: with 0 or less and an empty list, removeLast throws
        // NoSuchElementException.
        if (linkedList.size() >= maxCount) {
            linkedList.removeLast();
            this.size--;
        }
        linkedList.addFirst(sample);
        this.size++;
    }

    /**
     * Sorts ascending by value with Double.compare, which puts NaN after every other value and
     * -0.0 before 0.0.
     */
    private static int compareByValue(WeightedSample first, WeightedSample second) {
        Object[] args = {first, second};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 9259312) ? ((Integer) PatchProxy.accessDispatch(args, null, redirect, 9259312)).intValue() : Double.compare(first.value, second.value);
    }

    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3429549)) {
            PatchProxy.accessDispatch(args, this, redirect, 3429549);
        } else {
            // Drops every key's list and zeroes the shared count together, so size stays
            // consistent.
            this.samplesByKey.clear();
            this.size = 0;
        }
    }

    public int getSize() {
        return this.size;
    }
}
