/*
 * Collects geofences, GPS settings and a trigger PendingIntent into one FenceOption, then wraps it
 * in a GeoFenceClient. The constructor creates the FenceOption, and each builder method changes it
 * and returns the builder so calls can be chained. The fence list is capped at 10 entries and
 * ignores entries equal to one already present. Fences whose isValid() is false are dropped
 * without notice. build() requires at least one fence and passes the builder's own FenceOption
 * instance to the client.
 */
package com.meituan.mars.android.libmain.geofence;

import android.app.PendingIntent;
import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.mars.android.libmain.geofence.model.GeoFence;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class GeoFenceBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The two event values are bit flags, 1 and 2, so OR-ing them gives 3, meaning both entering
     * and leaving.
     */
    public static final int FENCE_EVENT_IN = 1;
    public static final int FENCE_EVENT_OUT = 1 << 1;
    /**
     * Checked in addFence before the duplicate scan.
     */
    private static final int GEOFENCE_COUNT_MAX_LIMIT = 10;


    /**
     * Created in the constructor and shared by every builder method and by build().
     */
    private FenceOption mFenceOption;

    static {
        b.a("7e79ac77294dece3dd9f1f7fb82ac9e3");
    }

    public static class FenceOption {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The add, remove and clear methods change this list while holding the FenceOption's lock,
         * but the field is public, so other code can reach the list without that lock.
         */
        public ArrayList<GeoFence> fences;
        /**
         * Stays 0 until setGpsMinDistantce runs; that setter rejects values of 0 or less, so a
         * nonzero value means it was set.
         */
        public long minDistance;
        /**
         * Stays 0 until setGpsIntervalTime runs; that setter also rejects values of 0 or less.
         */
        public long gpsIntervalTime;
        /**
         * A bitmask of FENCE_EVENT_IN and FENCE_EVENT_OUT, limited to 1 to 3 by
         * setInterestPendingIntent; 0 means it was never set.
         */
        public int triggerEvent;
        /**
         * Null until setInterestPendingIntent stores a non-null value.
         */
        public PendingIntent pendingIntent;

        public FenceOption() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c433dd66ed24518010da20ed6c78e1a2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c433dd66ed24518010da20ed6c78e1a2");
            } else {
                // When the constructor is redirected through PatchProxy, this block is skipped and
                // fences stays null.
                fences = new ArrayList<>();
                minDistance = 0;
                gpsIntervalTime = 0;
                triggerEvent = 0;
            }

        }

        public static boolean isValid(FenceOption fenceOption) {
            // Dereferences its argument directly, so a null FenceOption throws
            // NullPointerException.
            return fenceOption.hasFences();
        }

        private boolean hasFences() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c27da94b038ae65eb4062e524e662905", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c27da94b038ae65eb4062e524e662905");
            }
            return fences.size() > 0;
        }

        public synchronized void addFence(GeoFence fence) throws IllegalArgumentException {
            if (PatchProxy.isSupport(new Object[]{fence}, this, changeQuickRedirect, false, "2343ccdf07bb9c598769c9788b095357", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{fence}, this, changeQuickRedirect, false, "2343ccdf07bb9c598769c9788b095357");
                return;
            }
            // A null fence is an error here, while removeFence ignores null.
            if (fence == null) {
                throw new IllegalArgumentException("null argument");
            }

            // The check throws once the list holds 10, so no 11th fence can be added. Once the
            // list is full, even a duplicate throws, because this check runs before the
            // duplicate scan.
            if (fences.size() >= GEOFENCE_COUNT_MAX_LIMIT) {
                throw new IllegalArgumentException("too much fence in the list");
            }

            // A fence equal to one already in the list is ignored without error, and the list is
            // unchanged.
            for (GeoFence geoFence : fences) {
                if (geoFence.equals(fence)) {
                    return;
                }
            }

            // A fence whose isValid() is false is dropped with no exception, so the caller cannot
            // tell it was not added. Dropped fences do not count toward the limit of 10.
            if (fence.isValid()) {
                fences.add(fence);
            }
        }

        public synchronized void clearFences() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "657c2e11fbbd641b03cc2eb6ac8c749b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "657c2e11fbbd641b03cc2eb6ac8c749b");
            } else {
                fences.clear();
            }
        }

        public synchronized void removeFence(GeoFence fence) {
            if (PatchProxy.isSupport(new Object[]{fence}, this, changeQuickRedirect, false, "8f0d6cf40eeffcfb7befd5643fb0ed84", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{fence}, this, changeQuickRedirect, false, "8f0d6cf40eeffcfb7befd5643fb0ed84");
                return;
            }
            if (fence == null) {
                return;
            }

            Iterator<GeoFence> iterator = fences.iterator();
            if (iterator == null) {
                return;
            }

            while(iterator.hasNext()) {
                GeoFence next = iterator.next();
                // Matches by identity or by equals and removes only the first match. Because
                // addFence rejects duplicates, at most one entry should match.
                if (next == fence || next.equals(fence)) {
                    iterator.remove();
                    break;
                }
            }
        }

    }


    public GeoFenceBuilder(Context context) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "eefb051ca2221f34b13cc37b862996fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "eefb051ca2221f34b13cc37b862996fe");
        } else {
            // Each builder starts with an empty fence list, zero distance, zero interval, zero
            // trigger event and a null PendingIntent.
            mFenceOption = new FenceOption();
        }

    }

    public GeoFenceBuilder addGeoFence(GeoFence geoFence) throws IllegalArgumentException{
        if (PatchProxy.isSupport(new Object[]{geoFence}, this, changeQuickRedirect, false, "5f623cbae5342acbfeb9be0f7fab44c3", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[]{geoFence}, this, changeQuickRedirect, false, "5f623cbae5342acbfeb9be0f7fab44c3");
        }
        // The IllegalArgumentException thrown by addFence for a null fence or a full list reaches
        // the caller of this method.
        mFenceOption.addFence(geoFence);
        return this;
    }

    public GeoFenceBuilder removeGeoFence(GeoFence geoFence){
        if (PatchProxy.isSupport(new Object[]{geoFence}, this, changeQuickRedirect, false, "74fad5d512b9ac384965cdd20580da44", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[]{geoFence}, this, changeQuickRedirect, false, "74fad5d512b9ac384965cdd20580da44");
        }
        mFenceOption.removeFence(geoFence);
        return this;
    }

    public GeoFenceBuilder clearAllGeoFence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4aaf140f7e05eb113af4fab62d0f866e", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4aaf140f7e05eb113af4fab62d0f866e");
        }
        mFenceOption.clearFences();
        return this;
    }

    /**
     * @exception IllegalArgumentException time <= 0
     */
    public GeoFenceBuilder setGpsIntervalTime(long time) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "c8f26833d362996e81036bf4522f4e8c", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, "c8f26833d362996e81036bf4522f4e8c");
        }
        // Zero and negative values are rejected; there is no upper bound.
        if (time <= 0) {
            throw new IllegalArgumentException("illegal gps argument");
        }
        mFenceOption.gpsIntervalTime = time;

        return this;
    }

    /**
     * @exception IllegalArgumentException distance <= 0
     */
    public GeoFenceBuilder setGpsMinDistantce(long distance) throws IllegalArgumentException{
        if (PatchProxy.isSupport(new Object[]{new Long(distance)}, this, changeQuickRedirect, false, "cd7092f3bb24243210b8b1df221a9ca0", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[]{new Long(distance)}, this, changeQuickRedirect, false, "cd7092f3bb24243210b8b1df221a9ca0");
        }
        // Zero and negative values are rejected; there is no upper bound.
        if (distance <= 0) {
            throw new IllegalArgumentException("illegal gps argument");
        }
        mFenceOption.minDistance = distance;

        return this;
    }

    /**
     * set the pending intent with the fence event
     *
     * @exception IllegalArgumentException pending intent is null,
     *                                      fence event < 1 or fence event > (FENCE_EVENT_IN | FENCE_EVENT_OUT)
     */
    public GeoFenceBuilder setInterestPendingIntent(PendingIntent pendingIntent, int fenceEvent) throws IllegalArgumentException{
        if (PatchProxy.isSupport(new Object[]{pendingIntent, new Integer(fenceEvent)}, this, changeQuickRedirect, false, "37b065fffbb9e5485d47f1c6e5463c20", 4611686018427387904L)) {
            return (GeoFenceBuilder) PatchProxy.accessDispatch(new Object[]{pendingIntent, new Integer(fenceEvent)}, this, changeQuickRedirect, false, "37b065fffbb9e5485d47f1c6e5463c20");
        }
        // Only 1, 2 or 3 pass the range check, so 0 or 4 throws. Both fields are assigned only
        // after the check, so a failed call leaves the earlier values in place.
        if (pendingIntent == null
                || (fenceEvent < FENCE_EVENT_IN || fenceEvent > (FENCE_EVENT_IN | FENCE_EVENT_OUT))) {
            throw new IllegalArgumentException("illegal argument");
        }
        mFenceOption.triggerEvent = fenceEvent;
        mFenceOption.pendingIntent = pendingIntent;

        return this;
    }

    /**
     *check build argument and return the instance of GeoFenceClient
     * @return GeoFenceClient instance
     */
    public GeoFenceClient build() throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05f2673dbe726f0d27b68fda789ae50e", 4611686018427387904L)) {
            return (GeoFenceClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f2673dbe726f0d27b68fda789ae50e");
        }
        // Only a non-empty fence list is required; build succeeds even with a null pendingIntent,
        // a zero triggerEvent and zero GPS settings.
        if (!FenceOption.isValid(mFenceOption) ||
                mFenceOption == null) {
            throw new IllegalArgumentException("illegal argument build");
        }

        // The client receives the same FenceOption object, so later calls on this builder change
        // that object.
        return new GeoFenceClient(mFenceOption);
    }
}
