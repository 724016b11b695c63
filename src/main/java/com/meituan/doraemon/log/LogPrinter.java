/*
 * Collects timestamped log lines in memory for an on-screen log view, and only while MCDebug
 * reports debug mode. printError and printInfo format a line and push a pooled StringBuilder into
 * a small ring buffer. Reading getPrintContent drains that ring into one growing text, returns
 * each builder to the pool, and trims the oldest text once it passes 8 KB. A 200 ms main-thread
 * callback resets a flag so that a burst of lines posts at most one callback. The single instance
 * comes from instance().
 */
package com.meituan.doraemon.log;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pools;

import com.meituan.doraemon.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogPrinter implements IPrinterError, IPrinterInfo {

    /**
     * Consulted by every method's PatchProxy.isSupport check; when that check succeeds, the call
     * goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the starting capacity of printContent and as the length above which
     * getPrintContent trims it.
     */
    private static final int MAX_CONTENT_BUFFER_LENGTH = 8 * 1024;
    /**
     * One slot always stays empty so that full can be told apart from empty, so the ring holds at
     * most 63 pending lines.
     */
    private static final int RING_BUFFER_SIZE = 64;

    /**
     * One formatter is shared by every caller, so printError formats under a lock on it, because
     * SimpleDateFormat is not thread-safe.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

    private AtomicBoolean updateNewLog;//标识位，是否需要刷新界面

    //多行字符串对象池
    private Pools.SynchronizedPool<StringBuilder> stringBuilderPool;

    private StringBuilder printContent;//实际记录的日志内容
    private RingBuffer<StringBuilder> printBuffer;//保存新增的日志记录

    /**
     * Bound to the main looper, so runnable always runs on the main thread whatever thread logged.
     */
    private Handler handler;
    /**
     * Its only work is to clear updateNewLog, which lets the next println post again.
     */
    protected Runnable runnable;

    /**
     * The JVM creates logPrinter when this class is first initialised, which happens on the first
     * instance() call, and class initialisation makes that creation thread-safe without explicit
     * locking.
     */
    static class LogPrinterHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final LogPrinter logPrinter = new LogPrinter();

        public LogPrinterHolder() {}
    }

    private LogPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "fe7b6d93cfe44322a61afb74eb316292", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "fe7b6d93cfe44322a61afb74eb316292");
            return;
        }
        updateNewLog = new AtomicBoolean(false);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                        false, "4ca8c04451c29de68e4b76ebe83dca51", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false, "4ca8c04451c29de68e4b76ebe83dca51");
                    return;
                }
                updateNewLog.set(false);
            }
        };

        // The pool keeps at most 8 idle builders. acquire returns null when it is empty, and
        // formatLog then allocates a new one.
        stringBuilderPool = new Pools.SynchronizedPool<>(8);
        printContent = new StringBuilder(MAX_CONTENT_BUFFER_LENGTH);
        printBuffer = new RingBuffer<>(RING_BUFFER_SIZE);
        handler = new Handler(Looper.getMainLooper());
    }

    public static LogPrinter instance() {
        return LogPrinterHolder.logPrinter;
    }

    /**
     * Joins the parts with single spaces and ends the result with a newline, so ("12:00:00.000",
     * "Tag", "msg") becomes "12:00:00.000 Tag msg\n". A null or empty argument array yields null.
     */
    private StringBuilder formatLog(CharSequence... log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect,
                false, "3977bfab1b4f2d5422f0e154b4bf98eb", 4611686018427387904L)) {
            return (StringBuilder) PatchProxy.accessDispatch(new Object[]{log}, this,
                    changeQuickRedirect, false, "3977bfab1b4f2d5422f0e154b4bf98eb");
        }
        StringBuilder finalLog = null;

        if (log != null && log.length > 0) {
            finalLog = stringBuilderPool.acquire();
            if (finalLog == null)
                finalLog = new StringBuilder();
            boolean isFirst = true;
            for (CharSequence l : log) {
                if (isFirst) {
                    isFirst = false;
                } else
                    finalLog.append(" ");
                finalLog.append(l);
            }
            finalLog.append("\n");
        }
        return finalLog;
    }

    /**
     * A null result from formatLog is refused by put, so nothing is queued, but the flag and post
     * logic below still runs.
     */
    private void println(CharSequence... log) {
        if (PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect,
                false, "422449aa5aadcf14520abadb8bd78893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{log}, this,
                    changeQuickRedirect, false, "422449aa5aadcf14520abadb8bd78893");
            return;
        }
        StringBuilder finalLog = formatLog(log);

        printBuffer.put(finalLog);

        // getAndSet returns the old value. Only the call that turns false into true posts, and
        // later calls see true until runnable resets it 200 ms later.
        if (!updateNewLog.getAndSet(true)) {
            handler.postDelayed(runnable, 200);
        }
    }

    /**
     * Must drain first so that new lines reach printContent. Each builder is emptied with
     * setLength(0) before release, so a later acquire starts from a blank builder.
     */
    public String getPrintContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "a564f5355c7962780ad2713ee9af1b30", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "a564f5355c7962780ad2713ee9af1b30");
        }
        for (; ; ) {
            StringBuilder buf = printBuffer.get();
            if (buf == null)
                break;
            printContent.append(buf);
            buf.setLength(0);
            stringBuilderPool.release(buf);
        }
        // A single cut of 2048 chars, so 9000 chars become 6952. The text can stay above 8192 if
        // the drain added more than 2048 chars past the limit.
        if (printContent.length() > MAX_CONTENT_BUFFER_LENGTH)
            printContent.delete(0, MAX_CONTENT_BUFFER_LENGTH / 4);
        return printContent.toString();
    }

    /**
     * Resets both the pending ring and the accumulated text, so the next getPrintContent returns
     * only lines logged after this call.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                false, "19353851cc43fe23c13c7ab8eaa4e6e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "19353851cc43fe23c13c7ab8eaa4e6e7");
            return;
        }
        printBuffer.clear();
        printContent.delete(0, printContent.length());
    }

    /**
     * Both levels follow one path, so info lines get the same debug gate, timestamp and format as
     * errors.
     */
    @Override
    public void printInfo(String tag, String log) {
        if (PatchProxy.isSupport(new Object[]{tag, log}, this, changeQuickRedirect,
                false, "88ed0563afcef51de1ad54e803445b13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, log}, this,
                    changeQuickRedirect, false, "88ed0563afcef51de1ad54e803445b13");
            return;
        }
        printError(tag, log);
    }

    @Override
    public void printError(String tag, String log) {
        if (PatchProxy.isSupport(new Object[]{tag, log}, this, changeQuickRedirect,
                false, "7ad8ae80254c5d911755efae2fe3e2d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, log}, this,
                    changeQuickRedirect, false, "7ad8ae80254c5d911755efae2fe3e2d4");
            return;
        }
        // Outside debug mode nothing is formatted or queued, so the call costs little.
        if (!MCDebug.isDebug())
            return;
        String time;
        synchronized (sdf) {
            time = sdf.format(new Date());
        }
        println(time, tag, log);
    }

    /**
     * A non-static inner class whose public operations are synchronized on the ring itself, so put
     * from any thread and get from the reader do not interleave. head is the next slot to read and
     * tail the next slot to write.
     */
    class RingBuffer<T> {

        public static ChangeQuickRedirect changeQuickRedirect;


        private T[] buffer;
        private int bufferSize;
        private int tail;
        private int head;

        public RingBuffer(int iBufferSize) {
            if (PatchProxy.isSupport(new Object[]{LogPrinter.this, iBufferSize}, this, changeQuickRedirect,
                    false, "ab635006f857d90ead0c4c8133e0a0a4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{LogPrinter.this, iBufferSize}, this,
                        changeQuickRedirect, false, "ab635006f857d90ead0c4c8133e0a0a4");
                return;
            }
            head = tail = 0;
            bufferSize = iBufferSize;
            buffer = createBuffer(iBufferSize);
        }

        @SuppressWarnings("unchecked")
        private T[] createBuffer(int nBufferSize) {
            if (PatchProxy.isSupport(new Object[]{nBufferSize}, this, changeQuickRedirect,
                    false, "c18d34b977f0fb29a12ef814425a4c87", 4611686018427387904L)) {
                return (T[]) PatchProxy.accessDispatch(new Object[]{nBufferSize}, this,
                        changeQuickRedirect, false, "c18d34b977f0fb29a12ef814425a4c87");
            }
            return (T[]) Array.newInstance(
                    (new Object[0]).getClass().getComponentType(),
                    nBufferSize);
        }

        private Boolean empty() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "780ab25b9b26dc55419575edabdbe098", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "780ab25b9b26dc55419575edabdbe098");
            }
            return head == tail;
        }

        private Boolean full() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "c86d2c020fb51828c948f78cea6f2368", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "c86d2c020fb51828c948f78cea6f2368");
            }
            // With bufferSize 64, head 0 and tail 63, (63+1)%64 = 0 equals head, so the ring
            // counts as full.
            return ((tail + 1) % bufferSize) == head;
        }

        public synchronized void clear() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "a782623feaf395e68b1a0c6dbf75ae5c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "a782623feaf395e68b1a0c6dbf75ae5c");
                return;
            }
            Arrays.fill(buffer, null);
            head = tail = 0;
        }

        //向循环队列插入一个元素
        public synchronized Boolean put(T e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect,
                    false, "d351957b9821f0e7a33081b647d35222", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, this,
                        changeQuickRedirect, false, "d351957b9821f0e7a33081b647d35222");
            }
            if (e == null)
                return false;
            // When full, the oldest entry is dropped by moving head on one slot, so put never
            // blocks and never fails for a non-null element.
            if (full()) {
                head = (head + 1) % bufferSize;
            }
            buffer[tail] = e;
            tail = (tail + 1) % bufferSize;
            return true;
        }

        //从循环队列取出一个元素
        public synchronized T get() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "56deaf1e6af2ec63048b629664616f3a", 4611686018427387904L)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "56deaf1e6af2ec63048b629664616f3a");
            }
            if (empty())
                return null;
            // The slot is left as it is, and only head moves on, so a later put overwrites it.
            T ret = buffer[head];
            head = (head + 1) % bufferSize;
            return ret;
        }

        //从队列首取出所有元素
        public synchronized T[] getAll() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                    false, "da7ad7539c4115a809479eaa7ba1e67e", 4611686018427387904L)) {
                return (T[]) PatchProxy.accessDispatch(new Object[0], this,
                        changeQuickRedirect, false, "da7ad7539c4115a809479eaa7ba1e67e");
            }
            if (empty())
                return null;
            int nTemp = tail;
            // Size comes from the wrap case. With bufferSize 64, head 60 and tail 3 it is 64-60+3
            // = 7: slots 60..63 go to ret[0..3] and slots 0..2 to ret[4..6].
            T[] ret = createBuffer(head < nTemp ?
                    (nTemp - head) :
                    (bufferSize - head + nTemp));
            if (head < nTemp) {
                for (int i = head; i < nTemp; i++) {
                    ret[i - head] = buffer[i];
                }
            } else {
                for (int i = head; i < bufferSize; i++) {
                    ret[i - head] = buffer[i];
                }
                for (int i = 0; i < nTemp; i++) {
                    ret[bufferSize - head + i] = buffer[i];
                }
            }
            // Moving head to the sampled tail marks every copied element as consumed, which leaves
            // the ring empty.
            head = nTemp;
            return ret;
        }
    }
}
