package unnamed;

import android.util.Log;
import android.view.View;

/**
 * Checks the measure specs an overflow scroller is given: it sizes itself to the spec sizes whatever their mode,
 * so an UNSPECIFIED spec (which carries no real size) is logged.
 */
public class MeasureSpecChecker {
    private static final String TAG = "MeasureSpecChecker";

    public static void check(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            Log.w(TAG, "unspecified measure spec: " + View.MeasureSpec.toString(widthMeasureSpec)
                    + " x " + View.MeasureSpec.toString(heightMeasureSpec));
        }
    }
}
