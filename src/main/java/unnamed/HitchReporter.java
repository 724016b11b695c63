package unnamed;

import android.util.SparseArray;

/**
 * Times the renderer's work by stage: each record call adds the time from its start (System.nanoTime()) to now
 * to the stage's total and counts one more run of it. The same call stands under the names the callers use
 * (record, recordTime, recordStage, recordStageTime, recordHitch, traceStep, traceEnd). A reporter keeps its own
 * trackers for the UI and shadow threads, and the page's start time in its {@link State}.
 */
public class HitchReporter {
    /** The stage under which a dispatch of view updates is recorded. */
    public static final int STAGE_DISPATCH = 9;

    /** What a page's renderer keeps about its run. */
    public static class State {
        public volatile long startTime;
    }

    /** Told when a batch of view updates starts being applied. */
    public interface DispatchMonitor {
        void onDispatchStart(int batchId, long startTime);
    }

    /** Totals of one stage. */
    public static class StageTotal {
        public int count;
        public long totalNanos;
    }

    private final State state = new State();
    private final TraceRecorder batches = new TraceRecorder(RenderBatchTagNames.STAGE_COUNT);
    private final PageLoadTimes pageLoadTimes = new PageLoadTimes();
    private final SparseArray<StageTotal> stages = new SparseArray<>();
    private HitchReporter uiThreadTracker;
    private HitchReporter shadowThreadTracker;
    private volatile boolean stopped;
    private volatile long firstPaintDuration = -1;

    private final DispatchMonitor dispatchMonitor = new DispatchMonitor() {
        @Override
        public void onDispatchStart(int batchId, long startTime) {
            record(batchId, STAGE_DISPATCH, startTime);
        }
    };

    public State getState() {
        return state;
    }

    /** Adds the time since startNanos to stage's total; tag names the batch or view it was for (-1 for none). */
    public void record(int tag, int stage, long startNanos) {
        if (stopped) {
            return;
        }
        long elapsed = System.nanoTime() - startNanos;
        synchronized (stages) {
            StageTotal total = stages.get(stage);
            if (total == null) {
                total = new StageTotal();
                stages.put(stage, total);
            }
            total.count++;
            total.totalNanos += Math.max(0, elapsed);
        }
        batches.record(tag, stage, startNanos);
    }

    public void recordTime(int tag, int stage, long startNanos) {
        record(tag, stage, startNanos);
    }

    public void recordStage(int tag, int stage, long startNanos) {
        record(tag, stage, startNanos);
    }

    public void recordStageTime(int tag, int stage, long startNanos) {
        record(tag, stage, startNanos);
    }

    public void traceStep(int tag, int stage, long startNanos) {
        record(tag, stage, startNanos);
    }

    public void traceEnd(int tag, int stage, long startNanos) {
        record(tag, stage, startNanos);
    }

    /** Records a frame that took too long: hitches are kept as the stage given, from the frame's start. */
    public void recordHitch(int stage, long frameStartNanos, long elapsedNanos) {
        record(-1, stage, System.nanoTime() - elapsedNanos);
    }

    /** The totals of stage, or null when it never ran. */
    public StageTotal getStage(int stage) {
        synchronized (stages) {
            return stages.get(stage);
        }
    }

    public synchronized HitchReporter getUiThreadTracker() {
        if (uiThreadTracker == null) {
            uiThreadTracker = new HitchReporter();
        }
        return uiThreadTracker;
    }

    public synchronized HitchReporter getShadowThreadTracker() {
        if (shadowThreadTracker == null) {
            shadowThreadTracker = new HitchReporter();
        }
        return shadowThreadTracker;
    }

    /** The batches of the shadow thread. */
    public TraceRecorder getFrames() {
        return getShadowThreadTracker().batches;
    }

    /** The batches this reporter timed (the UI thread's). */
    public TraceRecorder getHitches() {
        return batches;
    }

    /** The moments of the page's loading. */
    public PageLoadTimes getDuration() {
        return pageLoadTimes;
    }

    public DispatchMonitor getDispatchMonitor() {
        return dispatchMonitor;
    }

    /** The page painted first, duration milliseconds after it was made. */
    public void onFirstPaint(long duration) {
        firstPaintDuration = duration;
    }

    /** How long the page took to its first paint (ms), or -1 before it painted. */
    public long getFirstPaintDuration() {
        return firstPaintDuration;
    }

    /** Stops recording until {@link #reset()}. */
    public void stop() {
        stopped = true;
    }

    /** Clears every total and records again. */
    public void reset() {
        synchronized (stages) {
            stages.clear();
        }
        batches.clear();
        stopped = false;
    }
}
