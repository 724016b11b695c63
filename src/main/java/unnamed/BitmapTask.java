/*
 * Wraps one call to BitmapWorker.processBitmap as an Executor2.ScheduledTask, so the work can be
 * queued and run later with the arguments captured at creation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 将对 BitmapWorker 的处理调用封装为可调度任务
 */
final class BitmapTask implements Executor2.ScheduledTask {

    private final BitmapWorker owner;
    private final Bitmap bitmap;
    private final JsonArray jsonData;
    private final List items;
    /**
     * Passed through unchanged; whether it is counted down is up to processBitmap.
     */
    private final CountDownLatch latch;

    private BitmapTask(BitmapWorker owner, Bitmap bitmap, JsonArray jsonData, List items, CountDownLatch latch) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.jsonData = jsonData;
        this.items = items;
        this.latch = latch;
    }

    /**
     * 创建任务
     *
     * @param owner 执行处理的 BitmapWorker
     * @param bitmap 位图
     * @param jsonData json 数据
     * @param items 列表
     * @param latch CountDownLatch
     * @return Executor2.ScheduledTask
     */
    public static Executor2.ScheduledTask create(BitmapWorker owner, Bitmap bitmap, JsonArray jsonData, List items,
                                                   CountDownLatch latch) {
        return new BitmapTask(owner, bitmap, jsonData, items, latch);
    }

    @Override
    public void schedule() {
        // Each schedule call repeats the same processing with the same bitmap, data, list and
        // latch.
        BitmapWorker.processBitmap(owner, bitmap, jsonData, items, latch);
    }
}
