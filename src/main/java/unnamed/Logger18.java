/*
 * Hands out increasing log index numbers for one tag, restarting at 1 each day and persisting
 * through LoganConfigStorage. init loads the stored day start and index. nextIndex first lets
 * handleIndexTime reset and save when the current time falls outside the stored day, then returns
 * the current value and increments. nextIndex writes the index back at most about once per 200 ms.
 * saveIndex writes at once and clears lastSaveTime, so the next nextIndex call also writes.
 */
package unnamed;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicLong;

/**
 * description: 分配索引
 */
public class Logger18 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String indexKey;
    /**
     * Holds the next index to hand out.
     */
    public AtomicLong index;
    public long lastSaveTime;

    /**
     * Stays 0 until init loads or creates it; handleIndexTime measures the day against it.
     */
    public long startOfDay;
    public String timeKey;

    static {
        com.meituan.android.paladin.a.c(-3735119190910189752L);
    }

    public Logger18(String tag) {
        Object[] args = {tag};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5540628)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5540628);
            return;
        }
        index = new AtomicLong(1);
        // The index key is per tag, for example "key_log_index_a" for tag "a", while the day-start
        // key is shared by all tags.
        indexKey = "key_log_index_" + tag;
        timeKey = "key_log_index_time";
    }

    /**
     * 处理新的一天的逻辑
     */
    private void handleIndexTime() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14599973)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14599973);
            return;
        }
        // Without storage nothing resets, so the index keeps counting past a day boundary.
        if (LoganConfigStorage.getStorageCenter() == null) {
            return;
        }
        long now = DateUtils.getCurrentTime();
        // Resets when now is at or before startOfDay, or at least 86,400,000 ms (24 h) after it.
        // With startOfDay still 0, any current time resets.
        if (now <= startOfDay || startOfDay + 86400000L <= now) {
            Logan.WARN("logan-import", "handleIndexTime->新的一天重置日志索引 startOfDay:" + startOfDay +
                    ",now:" + now + ",index:" + index.get(), 1, null);
            // 新的一天，重置
            DebugLog2.log("LogIndexProducer", "handleIndexTime: 新的一天" + now + ",startOfDay:" + startOfDay + "，index:" + index.get());
            startOfDay = DateUtils.getTodayStartMillis();
            LoganConfigStorage.getStorageCenter().setLong(timeKey, startOfDay);
            index.set(1);
            saveIndex();
        }
    }

    public synchronized long nextIndex() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11866313)) {
            return (long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11866313);
        }

        handleIndexTime();
        // Returns the value before incrementing, so the first call of a fresh day returns 1 and
        // leaves 2.
        long currentIndex = index.getAndIncrement() ;

        // 200ms更新一次index
        if (DateUtils.getCurrentTime() - lastSaveTime >= 200) {
            lastSaveTime = DateUtils.getCurrentTime();
            if (LoganConfigStorage.getStorageCenter() != null) {
                LoganConfigStorage.getStorageCenter().setLong(indexKey, index.get());
            }
        }
        return currentIndex;
    }

    public synchronized boolean init(Context context) {

        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10583403)) {
            return (boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10583403);
        }

        LoganConfigStorage.initStorage(context);

        if (LoganConfigStorage.getStorageCenter() == null) {
            return false;
        }
        // The stored day start is loaded only on the first init; if none is stored, today's start
        // is saved.
        if (startOfDay == 0) {
            startOfDay = LoganConfigStorage.getStorageCenter().getLong(timeKey, 0L);
            if (startOfDay == 0) {
                startOfDay = DateUtils.getTodayStartMillis();
                LoganConfigStorage.getStorageCenter().setLong(timeKey, startOfDay);
                DebugLog2.log("LogIndexProducer", "handleIndexTime: 本地没有记录时间：" + startOfDay);
            }
        }
        long savedIndex = LoganConfigStorage.getStorageCenter().getLong(indexKey, 1L);
        // Replaces the in-memory index with the stored one, treating a stored 0 as 1.
        index.compareAndSet(index.get(), savedIndex != 0 ? savedIndex : 1);
        return true;
    }

    public void saveIndex() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 997812)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 997812);
            return;
        }

        if (LoganConfigStorage.getStorageCenter() == null) {
            return;
        }
        // Zero makes the next nextIndex pass the 200 ms check and write again.
        lastSaveTime = 0;
        LoganConfigStorage.getStorageCenter().setLong(indexKey, index.get());
    }
}
