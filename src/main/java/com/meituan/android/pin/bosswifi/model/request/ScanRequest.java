/*
 * Holds the options for one wifi scan: a timeout, a period and flags for opening wifi, opening
 * location, accepting only fresh results and using cached results. Requests are meant to come from
 * the nested Builder, which starts openWifi, openLoc and enableCacheResult as true and whose build
 * replaces a zero timeout or period with DEFAULT_TIMEOUT or DEFAULT_PERIOD. The ScanRequest
 * constructor sets its own values of 4000 and 10000, but build overwrites both fields.
 */
package com.meituan.android.pin.bosswifi.model.request;

import android.support.annotation.Keep;
import com.meituan.android.pin.bosswifi.model.request.ScanRequest.Builder;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * request for wifi scan
 */

@Keep
public class ScanRequest implements Serializable {

    public static final long DEFAULT_TIMEOUT = 6000L;
    public static final long DEFAULT_PERIOD = 8000L;
    public static ChangeQuickRedirect changeQuickRedirect;

    public long timeout;

    public long period;

    public boolean openWifi;

    public boolean openLoc;

    public boolean onlyFresh;

    public boolean enableCacheResult;

    /**
     * A request created with new directly keeps timeout 4000 and period 10000; Builder.build
     * overwrites both right after construction.
     */
    public ScanRequest() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16521928)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16521928);
            return;
        }
        timeout = 4000L;
        period = 10000L;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isOpenWifi() {
        return openWifi;
    }

    public boolean isOpenLoc() {
        return openLoc;
    }

    public boolean isOnlyFresh() {
        return onlyFresh;
    }

    public boolean enableCacheResult() {
        return enableCacheResult;
    }

    static {
        // Runs once at class load and passes a fixed id to PaladinHelper.record.
        PaladinHelper.record(-3561734401896742307L);
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long timeout;

        /**
         * The builder has no setter for period, so unless the public field is assigned directly it
         * stays 0 and build supplies DEFAULT_PERIOD.
         */
        public long period;

        public boolean openWifi;

        public boolean openLoc;

        public boolean onlyFresh;

        public boolean enableCacheResult;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 730161)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 730161);
                return;
            }
            // These three start true, so a caller must pass false to the setters to turn them off;
            // onlyFresh starts false.
            openWifi = true;
            openLoc = true;
            enableCacheResult = true;
        }

        public Builder setTimeout(long timeout) {
            // A redirected call returns the dispatched Builder and leaves this builder's timeout
            // untouched.
            if (PatchProxy.isSupport(new Object[]{timeout}, this, changeQuickRedirect, 1179736)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{timeout}, this, changeQuickRedirect, 1179736);
            }
            this.timeout = timeout;
            return this;
        }


        public Builder setOpenWifi(boolean openWifi) {
            this.openWifi = openWifi;
            return this;
        }


        public Builder setOpenLoc(boolean openLoc) {
            this.openLoc = openLoc;
            return this;
        }

        public Builder setOnlyFresh(boolean onlyFresh) {
            this.onlyFresh = onlyFresh;
            return this;
        }

        public Builder setEnableCacheResult(boolean enableCacheResult) {
            this.enableCacheResult = enableCacheResult;
            return this;
        }

        public ScanRequest build() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2679009)) {
                return (ScanRequest) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2679009);
            }
            ScanRequest request = new ScanRequest();
            // Zero means unset: timeout 0 becomes DEFAULT_TIMEOUT (6000) and period 0 becomes
            // DEFAULT_PERIOD (8000), while any non-zero value, including a negative one, is kept
            // as given.
            request.timeout = timeout == 0 ? DEFAULT_TIMEOUT : timeout;
            request.period = period == 0 ? DEFAULT_PERIOD : period;
            request.openWifi = openWifi;
            request.openLoc = openLoc;
            request.onlyFresh = onlyFresh;
            request.enableCacheResult = enableCacheResult;
            return request;
        }
    }
}
