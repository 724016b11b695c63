/*
 * Wraps a BitmapProcessor, a bitmap and a timestamp captured at creation into an
 * Executor2.ScheduledTask. When schedule runs, all three are handed to the static
 * BitmapProcessor.processBitmap. Instances are built only through create, because the constructor
 * is private.
 */
package unnamed;

import android.graphics.Bitmap;

final class ScheduleTask implements Executor2.ScheduledTask {

    private final BitmapProcessor originalThis$0;
    private final Bitmap val$bitmap;
    private final long val$timeStamp;

    private ScheduleTask(final BitmapProcessor b, final Bitmap bitmap, final long timeStamp) {
        super();
        this.originalThis$0 = b;
        this.val$bitmap = bitmap;
        this.val$timeStamp = timeStamp;
    }

    public static Executor2.ScheduledTask create(final BitmapProcessor b, final Bitmap bitmap, final long timeStamp) {
        return new ScheduleTask(b, bitmap, timeStamp);
    }

    @Override
    public void schedule() {
        BitmapProcessor.processBitmap(this.originalThis$0, this.val$bitmap, this.val$timeStamp);
    }
}
