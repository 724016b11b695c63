/*
 * Holds a 3D point with a relative timestamp, pooled to cut allocations. obtain reuses a pooled
 * instance or builds a new one; recycle zeroes the fields and returns the object to the shared
 * pool. toString formats the values into a buffer that is reused.
 */
package unnamed;

public class PointSample implements Recyclable {
    static {
        com.meituan.android.paladin.a.c(1529594601990282088L);
    }

    /**
     * Shared by every PointSample, so recycled samples from any caller can be handed out again.
     */
    public static ObjectPool2<PointSample> pool = new ObjectPool2<>(60);

    public float x;
    public float y;
    public float z;
    public long timestamp;
    public StringBuilder buffer;

    public PointSample(float x, float y, float z, long relativeTimeStamp) {
        buffer = new StringBuilder();
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = relativeTimeStamp;
    }

    /**
     * A null from acquire means the pool is empty, so a new sample is built. A reused sample keeps
     * its existing buffer.
     */
    public static PointSample obtain(float x, float y, float z, long relativeTimeStamp) {
        PointSample sample = pool.acquire();
        if (sample == null) {
            sample = new PointSample(x, y, z, relativeTimeStamp);
        } else {
            sample.x = x;
            sample.y = y;
            sample.z = z;
            sample.timestamp = relativeTimeStamp;
        }

        return sample;
    }

    @Override
    public void recycle() {
        x = 0;
        y = 0;
        z = 0;
        timestamp = 0;
        buffer.delete(0, buffer.length());
        pool.release(this);
    }

    @Override
    public String toString() {
        // The buffer is cleared first and a new String is returned. For example, (1, 2, 3, 40)
        // gives "(1.0,2.0,3.0,40)", and the result is not changed by later calls.
        buffer.delete(0, buffer.length());
        buffer.append("(");
        buffer.append(x);
        buffer.append(",");
        buffer.append(y);
        buffer.append(",");
        buffer.append(z);
        buffer.append(",");
        buffer.append(timestamp);
        buffer.append(")");
        return buffer.toString();
    }

    public static void clearPool() {
        pool.recycle();
    }
}
