/*
 * Holds the arguments for one BitmapWorker.processBitmap call so it can be queued as an
 * Executor2.ScheduledTask. create stores them, and schedule later forwards them unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class BitmapLoadTask implements Executor2.ScheduledTask {
    private final BitmapWorker target;
    private final CountDownLatch latch;
    private final Bitmap bitmap;
    private final List imgData;
    private final long timeLimit;

    private BitmapLoadTask(
            BitmapWorker target,
            CountDownLatch latch,
            Bitmap bitmap,
            List imgData,
            long timeLimit) {
        this.target = target;
        this.latch = latch;
        this.bitmap = bitmap;
        this.imgData = imgData;
        this.timeLimit = timeLimit;
    }

    /**
     * Returns the interface type, so callers depend only on ScheduledTask.
     */
    public static Executor2.ScheduledTask create(
            BitmapWorker target,
            CountDownLatch latch,
            Bitmap bitmap,
            List imgData,
            long timeLimit) {
        return new BitmapLoadTask(target, latch, bitmap, imgData, timeLimit);
    }

    @Override
    public void schedule() {
        BitmapWorker.processBitmap(target, latch, bitmap, imgData, timeLimit);
    }
}
