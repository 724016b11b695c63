/*
 * Packages one bitmap job as an Executor2.ScheduledTask so it can be handed to a scheduler and run
 * later. The five arguments are captured at creation and, when schedule() is invoked, passed
 * unchanged to the static BitmapProcessor.processBitmap, which does the actual work; this class
 * keeps no other state and adds no logic of its own.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class BitmapTaskRunnable implements Executor2.ScheduledTask {

    private final BitmapProcessor processor;
    private final Bitmap bitmap;
    private final JsonArray array;
    private final List list;
    private final CountDownLatch latch;

    private BitmapTaskRunnable(BitmapProcessor processor,
                               Bitmap bitmap,
                               JsonArray array,
                               List list,
                               CountDownLatch latch) {
        this.processor = processor;
        this.bitmap = bitmap;
        this.array = array;
        this.list = list;
        this.latch = latch;
    }

    /**
     * Static factory behind the private constructor, and the only way to create an instance.
     */
    public static Executor2.ScheduledTask create(BitmapProcessor processor,
                                                 Bitmap bitmap,
                                                 JsonArray array,
                                                 List list,
                                                 CountDownLatch latch) {
        return new BitmapTaskRunnable(
                processor, bitmap, array, list, latch);
    }

    @Override
    public void schedule() {
        BitmapProcessor.processBitmap(processor, bitmap, array, list, latch);
    }

}
