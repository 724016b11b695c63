/*
 * Adds up the milliseconds spent inside Runnables passed to measure, counting only time after the
 * latest startCount. measure opens a span at runStartMs and closes it in its finally block.
 * getCostMs also closes a span that is still open. Both paths pass the span to accumulate, which
 * clips it to countStartMs before adding it to costMs. The shared isStopped flag makes sure each
 * span is added only once.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CostMsCounter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8220301045096298410L);
    }

    public String name;
    public long costMs; // in ms
    /**
     * True while no span is open. It starts true so that the first measure call records a start
     * time.
     */
    public boolean isStopped;
    public long runStartMs;
    public long runEndMs;
    public long countStartMs;
    public String logPrefix;

    public CostMsCounter(String name) {
        ChangeQuickRedirect changeQuickRedirect = CostMsCounter.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch handles it
        // and none of the field setup below runs.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 14368289)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 14368289);
            return;
        }

        logPrefix = "--CostMsCounter: ";
        isStopped = true;
        this.name = name;
    }

    /**
     * A zero start means no span was ever opened, and an empty or reversed span adds nothing. A
     * span that began before countStartMs is clipped: with countStartMs 1000, a span from 800 to
     * 1300 adds 300, and a span ending at or before 1000 adds 0.
     */
    private void accumulate(long start, long end) {
        ChangeQuickRedirect changeQuickRedirect = CostMsCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{start, end}, this, changeQuickRedirect, 3690397)) {
            PatchProxy.accessDispatch(new Object[]{start, end}, this, changeQuickRedirect, 3690397);
            return;
        }

        if (start == 0 || start >= end) {
            return;
        }
        if (countStartMs <= start) { //比较简单，一般都是
            costMs += end - start;
        }
        else if(countStartMs < end){
            costMs += end - countStartMs;
        }
    }

    /**
     * 执行 runnable，并把其耗时累加到 costMs <br/>
     * 即使 runnable 抛出异常，也会完成这一段的计数
     */
    public void measure(@NonNull Runnable runnable) {
        ChangeQuickRedirect changeQuickRedirect = CostMsCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 16501044)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 16501044);
            return;
        }

        // If a span is already open, as with a nested measure call, the outer start is kept. The
        // inner call's finally then closes the span, so the outer finally finds isStopped set and
        // adds nothing for the time after the inner call.
        if (isStopped) {
            runStartMs = SystemClock.elapsedRealtime();
        }
        isStopped = false;
        try {
            runnable.run();
        }
        catch (Throwable e) {
            XLog.e("RCF", logPrefix, name, " error=", e.getMessage());
            throw e;
        }
        finally {
            if (!isStopped) {
                runEndMs = SystemClock.elapsedRealtime();
                accumulate(runStartMs, runEndMs);
                isStopped = true;
            }
        }
    }

    /**
     * 重置 costMs，并记录计数起始时间 <br/>
     * 起始时间之前的耗时不计入 costMs
     */
    public void startCount() {
        ChangeQuickRedirect changeQuickRedirect = CostMsCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1897550)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1897550);
            return;
        }

        // elapsedRealtime counts milliseconds since boot, so wall-clock changes do not affect
        // spans. A span that is already open is not restarted here; accumulate clips off its part
        // before this point.
        countStartMs = SystemClock.elapsedRealtime();
        costMs = 0;
        XLog.d("RCF", logPrefix, name, "--startCount: countStartMs=", countStartMs);
    }

    public long getCostMs() {
        ChangeQuickRedirect changeQuickRedirect = CostMsCounter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3882707)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3882707);
        }

        // When called while a span is open, for example from inside the measured Runnable, this
        // closes the span at the current time. The enclosing measure then adds nothing when it
        // ends.
        if (!isStopped) {
            runEndMs = SystemClock.elapsedRealtime();
            accumulate(runStartMs, runEndMs);
            isStopped = true;
        }
        XLog.d("RCF", logPrefix, name, " getCostMs: costMs=", costMs, " countStartMs=", countStartMs, " countEndMs=", runEndMs);
        return costMs;
    }

}
