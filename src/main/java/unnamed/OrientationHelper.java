/*
 * Tracks device orientation through an OrientationEventListener and reports it to the subclass as
 * 0, 90, 180 or 270 degrees via onRotation. start stores the Display, enables the listener and
 * reports the display's current rotation straight away. stop disables the listener and clears the
 * Display, after which sensor callbacks are ignored. Every value goes through setRotation, which
 * records it in rotation before calling onRotation.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class OrientationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Display display;
    /**
     * Holds the last angle in degrees passed to setRotation; it is 0 until the first report.
     */
    public int rotation;
    public OrientationEventListener orientationListener;
    public static final SparseIntArray rotationMap;

    // Surface.ROTATION_* 到角度的映射
    static {
        rotationMap = new SparseIntArray();
        OrientationHelper.rotationMap.put(0, 0);
        OrientationHelper.rotationMap.put(1, 90);
        OrientationHelper.rotationMap.put(2, 180);
        OrientationHelper.rotationMap.put(3, 270);
    }

    public OrientationHelper(final Context context) {
        Object[] array = { context };
        ChangeQuickRedirect holder = OrientationHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, holder, 12538180)) {
            PatchProxy.accessDispatch(array, this, holder, 12538180);
            return;
        }
        this.rotation = 0;
        this.orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(final int n) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN. A null display means start
                // has not run yet or stop has already run, and in either case the reading is
                // dropped.
                if (n != -1 && OrientationHelper.this.display != null) {
                    // Sensor degrees map to the opposite screen rotation: 30–134 reports 270,
                    // 135–224 reports 180, 225–314 reports 90, and the rest reports 0. For
                    // example, a reading of 100 gives rotationMap.get(3), which is 270. onRotation
                    // fires on every sensor event, even when the angle is unchanged.
                    if (n >= 30 && n < 135) {
                        OrientationHelper.this.setRotation(OrientationHelper.rotationMap.get(3));
                    }
                    else if (n >= 135 && n < 225) {
                        OrientationHelper.this.setRotation(OrientationHelper.rotationMap.get(2));
                    }
                    else if (n >= 225 && n < 315) {
                        OrientationHelper.this.setRotation(OrientationHelper.rotationMap.get(1));
                    }
                    else {
                        OrientationHelper.this.setRotation(OrientationHelper.rotationMap.get(0));
                    }
                }
            }
        };
    }

    public void stop() {
        Object[] array = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OrientationHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 8484543)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 8484543);
            return;
        }
        this.orientationListener.disable();
        this.display = null;
    }

    public abstract void onRotation(final int rotation);

    public void setRotation(final int rotation) {
        Object[] array = { rotation };
        ChangeQuickRedirect changeQuickRedirect = OrientationHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 7161489)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 7161489);
            return;
        }
        this.rotation = rotation;
        this.onRotation(rotation);
    }

    public void start(final Display display) {
        Object[] array = { display };
        ChangeQuickRedirect changeQuickRedirect = OrientationHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 9093391)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 9093391);
            return;
        }
        this.display = display;
        this.orientationListener.enable();
        // getRotation returns a Surface.ROTATION_* index from 0 to 3, so ROTATION_90 (1) maps to
        // 90. A null display throws NullPointerException at this line.
        this.setRotation(OrientationHelper.rotationMap.get(display.getRotation()));
    }
}
