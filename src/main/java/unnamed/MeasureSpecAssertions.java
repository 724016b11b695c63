package unnamed;

import android.view.View;

/**
 * Checks on the measure specs a render-layer view is measured with: the layout engine sizes these views
 * itself, so their parents must measure them EXACTLY.
 */
public final class MeasureSpecAssertions {

    private MeasureSpecAssertions() {
    }

    /** Throws IllegalStateException unless both specs are EXACTLY. */
    public static void assertExplicitMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
            throw new IllegalStateException("A view managed by the render layer was measured with a spec that is not "
                    + "EXACTLY: " + View.MeasureSpec.toString(widthMeasureSpec) + ", "
                    + View.MeasureSpec.toString(heightMeasureSpec));
        }
    }
}
