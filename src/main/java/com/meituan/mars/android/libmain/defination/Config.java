/*
 * Holds a request timeout and a cache validity period, in milliseconds going by the constructor's
 * own comment. Both constructors replace a zero or negative value with the default, but the
 * setters store whatever they are given. Every constructor and setter first asks
 * PatchProxy.isSupport whether to redirect the call; when it does, the call goes through
 * PatchProxy.accessDispatch and the normal body is skipped.
 */
package com.meituan.mars.android.libmain.defination;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Config {

    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class as the redirect
     * target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long TIME_OUT = 15000;
    public static final long CACHE_VALID = 5000;

    private long timeOut;
    private long cacheValid;

    static {
        // Runs once when the class is loaded, before any instance is created.
        b.a("8e830d3e328612b34538fbdaea8f4c52");
    }

    /**
     * time out parameter: 15s
     * cache valid parameter: 5s
     */
    public Config(){
        // When this redirect is taken, the constructor returns before assigning anything, so both
        // fields keep Java's default of 0 rather than the 15000 and 5000 defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84d9168910bafe772b82401074e26676", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84d9168910bafe772b82401074e26676");
            return;
        }
        timeOut = TIME_OUT;
        cacheValid = CACHE_VALID;
    }

    /**
     * diy timeout and cache valid.
     * @param timeOut : request time out
     * @param cacheValid: cache valid
     */
    public Config(long timeOut, long cacheValid){
        if (PatchProxy.isSupport(new Object[]{new Long(timeOut), new Long(cacheValid)}, this, changeQuickRedirect, false, "ed7cc456993eb67de0991eb29fac4607", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeOut), new Long(cacheValid)}, this, changeQuickRedirect, false, "ed7cc456993eb67de0991eb29fac4607");
            return;
        }
        // The check is "<= 0", so zero and negatives both fall back. For example, Config(0, 3000)
        // yields timeOut 15000 and cacheValid 3000, and Config(-1, -1) yields 15000 and 5000.
        this.timeOut = timeOut <= 0 ? TIME_OUT : timeOut;
        this.cacheValid = cacheValid <= 0 ? CACHE_VALID : cacheValid;
    }

    public void setCacheValid(long cacheValid) {
        if (PatchProxy.isSupport(new Object[]{new Long(cacheValid)}, this, changeQuickRedirect, false, "b249f4779e42ed17c935e75340109499", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cacheValid)}, this, changeQuickRedirect, false, "b249f4779e42ed17c935e75340109499");
            return;
        }
        // Unlike the two-argument constructor, this applies no fallback, so setCacheValid(0)
        // stores 0.
        this.cacheValid = cacheValid;
    }
    public void setTimeOut(long timeOut) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeOut)}, this, changeQuickRedirect, false, "8415db2a8e515fd259f5d5f2a7f8ab18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timeOut)}, this, changeQuickRedirect, false, "8415db2a8e515fd259f5d5f2a7f8ab18");
            return;
        }
        // Stores zero or negative values as given, the same as setCacheValid.
        this.timeOut = timeOut;
    }

    public long getCacheValid() {
        return cacheValid;
    }
    public long getTimeOut() {
        return timeOut;
    }
}
