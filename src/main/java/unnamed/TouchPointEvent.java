package unnamed;

/**
 * One sample of a multi-pointer gesture: raw position of the first pointer, how many pointers were
 * down, and the time since tracking started. Written as "(x,y,pointers,time)".
 */
public class TouchPointEvent implements Recyclable {
    public static ObjectPool2<TouchPointEvent> pool = new ObjectPool2<>(60);

    public float x;
    public float y;
    public int pointerCount;
    public long timestamp;

    public TouchPointEvent(float x, float y, int pointerCount, long timestamp) {
        this.x = x;
        this.y = y;
        this.pointerCount = pointerCount;
        this.timestamp = timestamp;
    }

    public static TouchPointEvent obtain(float x, float y, int pointerCount, long timestamp) {
        TouchPointEvent event = pool.acquire();
        if (event == null) {
            return new TouchPointEvent(x, y, pointerCount, timestamp);
        }
        event.x = x;
        event.y = y;
        event.pointerCount = pointerCount;
        event.timestamp = timestamp;
        return event;
    }

    @Override
    public void recycle() {
        x = 0;
        y = 0;
        pointerCount = 0;
        timestamp = 0;
        pool.release(this);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + pointerCount + "," + timestamp + ")";
    }

    /** Empties the shared pool, so later obtain() calls build new samples. */
    public static void clearPool() {
        pool.recycle();
    }
}
