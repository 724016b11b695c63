package com.meituan.android.edfu.mbar.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the times and byte counts of one session as plain longs. Setters store values without
 * checks, so negative numbers, or an endTime before startTime, are kept as given.
 */
public class SessionStats {

    static {
        com.meituan.android.paladin.b.a("d7463f13f88e6638ef22934a71bc103c");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields are public, so they can also be written directly, bypassing the setters and any
     * patch applied to them.
     */
    public long startTime;
    public long endTime;
    public long bytesIn;
    public long bytesOut;
    public long lastUpdate;

    /**
     * Gets the start time.
     *
     * @return the start time.
     */
    public long getStartTime() {
        // Getters read the field directly, with no patch dispatch, so they see whatever the last
        // setter or reset stored.
        return startTime;
    }

    /**
     * Sets the start time.
     *
     * @param startTime
     *            the start time.
     */
    public void setStartTime(long startTime) {
        // PatchProxy runs a registered patch instead of this setter and skips the assignment. The
        // same pattern guards every setter and reset.
        Object[] objArr = {new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 420995)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 420995);
            return;
        }
        this.startTime = startTime;
    }

    /**
     * Gets the end time.
     *
     * @return the end time.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Sets the end time.
     *
     * @param endTime
     *            the end time.
     */
    public void setEndTime(long endTime) {
        Object[] objArr = {new Long(endTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13859501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13859501);
            return;
        }
        this.endTime = endTime;
    }

    /**
     * Gets the number of bytes in.
     *
     * @return the number of bytes in.
     */
    public long getBytesIn() {
        return bytesIn;
    }

    /**
     * Sets the number of bytes in.
     *
     * @param bytesIn
     *            the number of bytes in.
     */
    public void setBytesIn(long bytesIn) {
        Object[] objArr = {new Long(bytesIn)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12113570)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12113570);
            return;
        }
        this.bytesIn = bytesIn;
    }

    /**
     * Gets the number of bytes out.
     *
     * @return the number of bytes out.
     */
    public long getBytesOut() {
        return bytesOut;
    }

    /**
     * Sets the number of bytes out.
     *
     * @param bytesOut
     *            the number of bytes out.
     */
    public void setBytesOut(long bytesOut) {
        Object[] objArr = {new Long(bytesOut)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7016560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7016560);
            return;
        }
        this.bytesOut = bytesOut;
    }

    /**
     * Gets the last update time.
     *
     * @return the last update time.
     */
    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Sets the last update time.
     *
     * @param lastUpdate
     *            the last update time.
     */
    public void setLastUpdate(long lastUpdate) {
        Object[] objArr = {new Long(lastUpdate)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14772841)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14772841);
            return;
        }
        this.lastUpdate = lastUpdate;
    }

    /**
     * Resets all statistics on the <code>SessionStats</code> object.
     */
    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15535193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15535193);
            return;
        }
        // reset returns every field to 0, the same state a new instance starts in, so a reset
        // object cannot be told apart from a fresh one.
        startTime = 0;
        endTime = 0;

        bytesIn = 0;
        bytesOut = 0;

        lastUpdate = 0;
    }
}
