/*
 * Collects the measurements of one check-init run through chained setters and sends them as a
 * single dashboard metric. Each setter stores its argument in one field and returns the same
 * instance, so callers can chain the calls in any order before a final report. report tags the
 * three flags as 0 or 1 and tags each cost field only when it is above 5. It then sends the span
 * from the recorded start time to the time passed in, under KEY_CHECKINIT. Every method first asks
 * PatchProxy; when that reports a redirect, the call goes to accessDispatch and the method's own
 * body is skipped.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

public class MRNCheckInitMonitor {

    static {
        PaladinResolver.resolve("9fda2f3cf40fc92aa3fbb69735d4c9c9");
    }

    /**
     * Passed to every PatchProxy.isSupport call in this class; being static, one assignment
     * affects the redirect check of all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Metric key for the value that report sends, which is its argument minus mStartCheckInit.
     */
    public static final String KEY_CHECKINIT = "MRNAsyncCheckInit";
    private long mStartCheckInit;
    /**
     * Flags are kept as int 1 or 0, and report turns them straight into the tag text "1" or "0".
     */
    private int mIsSuccess;
    private int mIsAsyncInit;
    private long mCheckInitThreadCost;
    private int mIsTimeout;
    private long mToThreadCost;
    private long mToUiThreadCost;
    private long mRunApplicationCost;
    private long mCreateUIManagerCost;
    private long mStartReactApplicationCost;

    public MRNCheckInitMonitor() {
        // When a redirect applies, the dispatch replaces the constructor body, so the resets below
        // do not run; the fields still hold Java's default of 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9504118cf1dab58b7572ac04e8aead88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9504118cf1dab58b7572ac04e8aead88");
            return;
        }
        mIsAsyncInit = 0;
        mToThreadCost = 0L;
        mToUiThreadCost = 0L;
        mRunApplicationCost = 0L;
        mCreateUIManagerCost = 0L;
    }

    public MRNCheckInitMonitor startCheckInit(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "2ac0b22641931844fa10396e93819838", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "2ac0b22641931844fa10396e93819838");
        }
        // Baseline that report subtracts from its argument; if this is never called it stays 0,
        // and the sent value equals the argument unchanged.
        mStartCheckInit = time;
        return this;
    }

    public MRNCheckInitMonitor startReactApplicationCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "e7e3eb4d34618493384084ab1ede913f", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "e7e3eb4d34618493384084ab1ede913f");
        }
        // Stored as given and tagged as startReactApplication only when above 5; unlike
        // mStartCheckInit, nothing subtracts it from another time.
        mStartReactApplicationCost = time;
        return this;
    }

    public MRNCheckInitMonitor isSuccess(boolean success) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddde90a8aa857ed72dcc82e8730e1f50", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddde90a8aa857ed72dcc82e8730e1f50");
        }
        mIsSuccess = success ? 1 : 0;
        return this;
    }

    public MRNCheckInitMonitor isAsyncInit(boolean asyncInit) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(asyncInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51f5dacbfcb92c3c2f2fadaba3a99556", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(asyncInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "51f5dacbfcb92c3c2f2fadaba3a99556");
        }
        mIsAsyncInit = asyncInit ? 1 : 0;
        return this;
    }

    public MRNCheckInitMonitor checkInitThreadCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "5b0629068296dd21bb5168901bdf8f15", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "5b0629068296dd21bb5168901bdf8f15");
        }
        // Tagged under the key threadSwitchCost in report, a name that differs from this setter's.
        mCheckInitThreadCost = time;
        return this;
    }

    public MRNCheckInitMonitor isTimeout(boolean timeout) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(timeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "678b3e6ac310919c51d03da935afef9c", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(timeout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "678b3e6ac310919c51d03da935afef9c");
        }
        mIsTimeout = timeout ? 1 : 0;
        return this;
    }

    /**
     * Each cost setter overwrites the earlier value, so calling one twice keeps only the last
     * value for report.
     */
    public MRNCheckInitMonitor toThreadCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "6d5bfdf16c04eb3e8e9d243ca9ffafdc", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "6d5bfdf16c04eb3e8e9d243ca9ffafdc");
        }
        mToThreadCost = time;
        return this;
    }

    public MRNCheckInitMonitor toUiThreadCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "23436b7b64278de2a23449a994d27895", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "23436b7b64278de2a23449a994d27895");
        }
        mToUiThreadCost = time;
        return this;
    }

    public MRNCheckInitMonitor runApplicationCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "6c5c0716bdd8caf9a5843b8da8971984", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "6c5c0716bdd8caf9a5843b8da8971984");
        }
        mRunApplicationCost = time;
        return this;
    }

    public MRNCheckInitMonitor createUIManagerCost(long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, false, "3a94964b1ae4f9e20889e15161991715", 4611686018427387904L)) {
            return (MRNCheckInitMonitor) PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, false, "3a94964b1ae4f9e20889e15161991715");
        }
        mCreateUIManagerCost = time;
        return this;
    }

    public void report(long mCheckInitDoneCost) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(mCheckInitDoneCost)}, this, changeQuickRedirect, false, "671c085e026009891ec45bc187980d8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(mCheckInitDoneCost)}, this, changeQuickRedirect, false, "671c085e026009891ec45bc187980d8d");
            return;
        }
        MRNDashboard dashboard = MRNDashboard.newInstance();
        // The three flags are tagged on every report, even when 0, unlike the cost fields below.
        dashboard.appendTag("isAsyncInit", String.valueOf(mIsAsyncInit))
                .appendTag("isSuccess", String.valueOf(mIsSuccess))
                .appendTag("isTimeout", String.valueOf(mIsTimeout));
        // Costs at or below 5 are left out, including any cost that was never set and so stayed at
        // 0.
        appendTagIfNotnull(dashboard, "threadSwitchCost", mCheckInitThreadCost);
        appendTagIfNotnull(dashboard, "toThreadCost", mToThreadCost);
        appendTagIfNotnull(dashboard, "toUIThreadCost", mToUiThreadCost);
        appendTagIfNotnull(dashboard, "runApplicationCost", mRunApplicationCost);
        appendTagIfNotnull(dashboard, "createUIManagerCost", mCreateUIManagerCost);
        appendTagIfNotnull(dashboard, "startReactApplication", mStartReactApplicationCost);
        // The argument is used as the end point of the span; for example, startCheckInit(1000)
        // then report(1250) logs a cost of 250.
        LoganUtil.i("[MRNCheckInitMonitor@report]", "cost", mCheckInitDoneCost - mStartCheckInit, this);
        // Sends the same difference that was just logged; an argument smaller than the start time
        // yields a negative value.
        dashboard.sendKV(KEY_CHECKINIT, mCheckInitDoneCost - mStartCheckInit);
    }

    // Values of 5 or less are not tagged.
    private void appendTagIfNotnull(@NotNull MRNDashboard dashboard, @NotNull String key, long value) {
        if (PatchProxy.isSupport(new Object[]{dashboard, key, Long.valueOf(value)}, this, changeQuickRedirect, false, "01d3dc816116832c85e29d2760ec3d01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dashboard, key, Long.valueOf(value)}, this, changeQuickRedirect, false, "01d3dc816116832c85e29d2760ec3d01");
            return;
        }
        // Boundary example: a value of 5 returns here with no tag, while 6 adds the tag "6"; zero
        // and negative values are dropped the same way.
        if (value <= 5) {
            return;
        }
        dashboard.appendTag(key, String.valueOf(value));
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8ef64e10e6a597646ed84f8c2d1299d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8ef64e10e6a597646ed84f8c2d1299d");
        }
        // Lists all ten instance fields with raw values, including the costs of 5 or less that
        // report leaves out of the tags.
        return "MRNCheckInitMonitor{" +
                "mIsAsyncInit=" + mIsAsyncInit +
                ", mCheckInitThreadCost=" + mCheckInitThreadCost +
                ", mIsTimeout=" + mIsTimeout +
                ", mToThreadCost=" + mToThreadCost +
                ", mToUiThreadCost=" + mToUiThreadCost +
                ", mRunApplicationCost=" + mRunApplicationCost +
                ", mCreateUIManagerCost=" + mCreateUIManagerCost +
                ", mStartCheckInit=" + mStartCheckInit +
                ", mIsSuccess=" + mIsSuccess +
                ", mStartReactApplicationCost=" + mStartReactApplicationCost +
                '}';
    }
}
