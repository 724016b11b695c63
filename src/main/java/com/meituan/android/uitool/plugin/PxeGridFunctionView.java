/*
 * Draws a full-screen alignment grid of one-pixel vertical and horizontal lines, placed
 * gridSpacing + 1 pixels apart. Every gridDivisions-th line is drawn more opaque than the lines
 * between. The screen size is read once, at construction. Spacing and division count are fetched
 * from GridSettingsStore at the start of every onDraw, so a settings change shows up on the next
 * redraw. initPaint fixes the paint's color and stroke, and onDraw changes only its alpha from
 * line to line.
 */
package com.meituan.android.uitool.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.GridSettingsStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeGridFunctionView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("50b9a8c22949146edc9b9f3c6aba0754");
    }

    private Paint paint;
    /**
     * These start at 3 and 4, but onDraw overwrites both from GridSettingsStore before any line is
     * drawn, so these values never reach the canvas.
     */
    private int gridSpacing;
    private int gridDivisions;
    /**
     * Captured in the constructor and not updated by anything here. The grid spans this size
     * rather than the view's measured size.
     */
    private int screenWidth;
    private int screenHeight;

    public PxeGridFunctionView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d95746235b60ddcae7363420740226e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d95746235b60ddcae7363420740226e9");
        }

    }

    public PxeGridFunctionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "03cf7f91ce4606ccf6faf3c186eff8f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "03cf7f91ce4606ccf6faf3c186eff8f5");
        }
    }

    public PxeGridFunctionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // When PatchProxy.isSupport reports true, the arguments go to accessDispatch and the
        // return skips the rest of the body, leaving paint and the sizes unset.
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "f96e58c83e73c3636af78c6e26d847f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "f96e58c83e73c3636af78c6e26d847f9");
            return;
        }
        this.paint = new Paint();
        this.screenWidth = DisplayUtils.getScreenWidth();
        this.screenHeight = DisplayUtils.getScreenHeight();
        this.gridSpacing = 3;
        this.gridDivisions = 4;
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "926c85f3796118a7594d3e7a89d3ae34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "926c85f3796118a7594d3e7a89d3ae34");
            return;
        }
        this.paint.setAntiAlias(true);
        this.paint.setColor(getResources().getColor(R.color.pxe_theme_color));
        this.paint.setStrokeWidth(1.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "4de51224c63118479832341e1e29c8ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "4de51224c63118479832341e1e29c8ae");
            return;
        }
        super.onDraw(canvas);
        this.gridSpacing = GridSettingsStore.getInstance().getGridSpacing();
        this.gridDivisions = GridSettingsStore.getInstance().getGridDivisions();
        // Consecutive lines are spacing + 1 pixels apart, so the default spacing of 3 places lines
        // at 0, 4, 8, 12 and so on.
        int spacing = this.gridSpacing;
        int horizontalLineIndex = 0;
        int verticalLineIndex = 0;
        // The first line of every group of gridDivisions lines is drawn stronger than the rest.
        for (int x = 0; x < this.screenWidth; x += spacing + 1) {
            // With spacing 3 and divisions 4, x = 0 has index 0, so it is drawn strong and the
            // index is set to 1. The lines at 4, 8 and 12 are faint and raise the index to 4. The
            // line at 16 then meets the >= test, is drawn strong and resets the index. A divisions
            // value of 1 or less makes every line strong.
            if (verticalLineIndex >= this.gridDivisions || verticalLineIndex == 0) {
                this.paint.setAlpha(51);
                // Each line runs from (x, 0) to (x + 1, screenHeight), so it leans by one pixel
                // across the full height. Alpha 51 of 255 marks the strong lines, and alpha 13
                // marks the faint ones.
                canvas.drawLine(x, 0.0f, x + 1, this.screenHeight, this.paint);
                verticalLineIndex = 1;
            } else {
                this.paint.setAlpha(13);
                canvas.drawLine(x, 0.0f, x + 1, this.screenHeight, this.paint);
                verticalLineIndex++;
            }
        }
        // Rows keep their own counter, so their strong rhythm starts at y = 0 independently of the
        // columns.
        for (int y = 0; y < this.screenHeight; y += spacing + 1) {
            if (horizontalLineIndex >= this.gridDivisions || horizontalLineIndex == 0) {
                this.paint.setAlpha(51);
                canvas.drawLine(0.0f, y, this.screenWidth, y + 1, this.paint);
                horizontalLineIndex = 1;
            } else {
                this.paint.setAlpha(13);
                canvas.drawLine(0.0f, y, this.screenWidth, y + 1, this.paint);
                horizontalLineIndex++;
            }
        }
    }
}
