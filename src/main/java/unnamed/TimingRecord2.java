/*
 * Holds a page load's phase timestamps: start, pause, resume and stop, plus init, load and render
 * values. A record is built either from a start time or by copying another record's timing fields,
 * with name and sequence left at their defaults.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于记录页面加载几个重要的阶段时间
 */
public class TimingRecord2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long sequence;

    public String name;
    public long startTime;
    public long pauseTime;
    public long resumeTime;
    public long stopTime;

    public long initTime;
    public long loadTime;
    public long renderTime;

    static {
        com.meituan.android.paladin.a.c(1336798460358813859L);
    }

    /**
     * @param startTime 起始时间
     */
    public TimingRecord2(long startTime) {
        // The long is boxed for PatchProxy's argument array; every other field starts at zero.
        Object[] objArr = {new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6652782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6652782);
        } else {
            this.startTime = startTime;
        }
    }

    /**
     * 复制各时间字段（不含 name 与 sequence）
     *
     * @param timingRecord2 被复制的时间对象
     */
    public TimingRecord2(TimingRecord2 timingRecord2) {
        Object[] objArr = {timingRecord2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14680585)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14680585);
            return;
        }
        // Copies field by field, so a null source throws on this first read, and when the patch
        // hook takes over every field stays zero.
        this.startTime = timingRecord2.startTime;
        this.pauseTime = timingRecord2.pauseTime;
        this.resumeTime = timingRecord2.resumeTime;
        this.stopTime = timingRecord2.stopTime;
        this.initTime = timingRecord2.initTime;
        this.loadTime = timingRecord2.loadTime;
        this.renderTime = timingRecord2.renderTime;
    }
}
