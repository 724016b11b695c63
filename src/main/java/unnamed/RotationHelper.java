/*
 * Follows device rotation through an OrientationEventListener and reports the display's rotation
 * in degrees to subclasses through onRotationChanged. attachDisplay starts listening and reports
 * once straight away; disable stops listening and clears the display, so events still arriving are
 * ignored. Sensor angles are bucketed into quarters kept in lastDegrees, and a report is sent
 * whenever that quarter or the display rotation changes.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

/** 屏幕旋转角度计算 */
public abstract class RotationHelper {

    /**
     * Maps the Surface rotation constants to degrees, so ROTATION_90 gives 90.
     */
    public static final SparseIntArray ROTATION_TO_DEGREES = new SparseIntArray();

    static {
        ROTATION_TO_DEGREES.put(Surface.ROTATION_0, 0);
        ROTATION_TO_DEGREES.put(Surface.ROTATION_90, 90);
        ROTATION_TO_DEGREES.put(Surface.ROTATION_180, 180);
        ROTATION_TO_DEGREES.put(Surface.ROTATION_270, 270);
    }

    public OrientationEventListener orientationListener;
    public int currentOrientation = 0;
    // 避免上次角度计算与本次计算结果一致，进行的无意义的视图转向修改
    public int lastDegrees = 0;
    public Display display;

    public RotationHelper(final Context context) {
        orientationListener = new OrientationEventListener(context) {
            // Starting at -1 makes the first event after a display is attached always report.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(final int i) { // 0~360
                if (i != ORIENTATION_UNKNOWN && display != null) {
                    int degrees = 0;
                    // Buckets the sensor angle into quarters; for example, 100 gives 90. The exact
                    // boundaries 45, 135, 225 and 315 fall into the following quarter.
                    if (i >= 315 || i < 45) {
                        degrees = 0;
                    } else if (i >= 45 && i < 135) {
                        degrees = 90;
                    } else if (i >= 135 && i < 225) {
                        degrees = 180;
                    } else if (i >= 225 && i < 315) {
                        degrees = 270;
                    }
                    boolean needRotate = false;
                    // Either change alone triggers a report, so with the screen held at
                    // ROTATION_0, tilting from 10 to 100 gives onRotationChanged(0, 90).
                    if (lastDegrees != degrees) {
                        lastDegrees = degrees;
                        needRotate = true;
                    }
                    final int rotation = display.getRotation();
                    if (lastRotation != rotation) { // 屏幕旋转
                        lastRotation = rotation;
                        needRotate = true;
                    }
                    if (needRotate) {
                        // The reported rotation comes from the display, not from the sensor
                        // quarter.
                        setOrientation(ROTATION_TO_DEGREES.get(rotation));
                    }
                }
            }
        };
    }

    /** 不再监听屏幕旋转 */
    public void disable() {

        orientationListener.disable();
        // Clearing display makes any event already in flight skip its work.
        display = null;
    }

    /** 当前视图转向角度 */
    public int getOrientation() {
        return currentOrientation;
    }

    /** 设置当前视图转向角度 */
    public void setOrientation(final int value) {
        currentOrientation = value;
        onRotationChanged(currentOrientation, lastDegrees);
    }

    /** 开始监听屏幕旋转状态 */
    public void attachDisplay(final Display display) {
        this.display = display;
        orientationListener.enable();
        // Reports the current rotation before any sensor event, paired with the last sensor
        // quarter (0 initially).
        setOrientation(ROTATION_TO_DEGREES.get(display.getRotation()));
    }

    /**
     * rotateDegrees is the display rotation in degrees; totalDegrees is the latest sensor quarter
     * from 0, 90, 180 or 270.
     */
    public abstract void onRotationChanged(final int rotateDegrees, final int totalDegrees);

}
