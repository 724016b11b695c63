/*
 * Throttles a stream of x/y points. updateSample decides whether each point passes, based on a
 * minimum time gap and a change of position, and it also keeps the last point, a velocity in units
 * per millisecond and running coordinate sums. Time comes from SystemClock.uptimeMillis. Each
 * method except the two getters first offers the call to PatchProxy and returns the proxy's result
 * instead when it is supported.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MotionSampler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean first;
    public int intervalMs;
    public long lastTime;
    public int lastX;
    public int lastY;
    public float sumX;
    public float sumY;
    public float velocityX;
    public float velocityY;

    static {
        com.meituan.android.paladin.a.c(3643150131884635770L);
    }

    public MotionSampler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13417310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13417310);
            return;
        }
        // Integer.MIN_VALUE means no point has been seen yet, so the first update computes no
        // velocity. This constructor leaves intervalMs at 0, so only ending points pass.
        this.lastX = Integer.MIN_VALUE;
        this.lastY = Integer.MIN_VALUE;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.sumX = 0.0f;
        this.sumY = 0.0f;
        this.first = true;
        this.lastTime = -1L;
    }

    public boolean updateSample(int x, int y, boolean ending) {
        Object[] objArr = {new Integer(x), new Integer(y), new Byte(ending ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1659772)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1659772)).booleanValue();
        }
        boolean pass = false;
        long now = SystemClock.uptimeMillis();
        // A point passes only when an interval is set, more than intervalMs ms have gone by since
        // the last passed point, and the position changed. For example, with intervalMs 16 and
        // lastTime 100, now 117 passes but now 116 does not.
        if (this.intervalMs > 0 && now - this.lastTime > this.intervalMs && (this.lastX != x || this.lastY != y)) {
            this.first = false;
            this.lastTime = now;
            pass = true;
        }
        // An ending point always passes, but it does not move lastTime.
        if (ending) {
            pass = true;
        }
        // The displacement since the previous point is divided by the time since the last passed
        // point. For example, lastX 10, x 40 and a 15 ms gap give velocityX 2. Right after a point
        // passes, lastTime equals now, so velocity keeps its old value.
        if (now - this.lastTime != 0 && this.lastX != Integer.MIN_VALUE) {
            this.velocityX = (x - this.lastX) / ((float) (now - this.lastTime));
            this.velocityY = (y - this.lastY) / ((float) (now - this.lastTime));
        }
        this.lastX = x;
        this.lastY = y;
        // The sums grow with every point, passed or not, and nothing here resets them.
        this.sumX += x;
        this.sumY += y;
        return pass;
    }

    public void setIntervalMs(int intervalMs) {
        Object[] objArr = {new Integer(intervalMs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7026027)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7026027);
            return;
        }
        this.intervalMs = intervalMs;
        // Starting lastTime below zero lets the first point pass, since uptime is at least 0. For
        // example, intervalMs 16 gives lastTime -17, so now - lastTime is at least 17.
        this.lastTime = -(intervalMs + 1);
    }

    public MotionSampler(int intervalMs) {
        Object[] objArr = {new Integer(intervalMs)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8781990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8781990);
            return;
        }
        this.lastX = Integer.MIN_VALUE;
        this.lastY = Integer.MIN_VALUE;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.sumX = 0.0f;
        this.sumY = 0.0f;
        this.first = true;
        setIntervalMs(intervalMs);
    }

    public float getVelocityX() {
        return this.velocityX;
    }

    public float getVelocityY() {
        return this.velocityY;
    }

    public boolean addSample(int x, int y) {
        Object[] objArr = {new Integer(x), new Integer(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3619715)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3619715)).booleanValue();
        }
        // A plain point never counts as ending.
        return updateSample(x, y, false);
    }
}
