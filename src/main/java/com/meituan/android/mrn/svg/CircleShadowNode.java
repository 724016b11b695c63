/*
 * SVG circle node in the React Native shadow tree. The cx, cy and r props arrive as raw strings,
 * and each setter stores its string and flags the node as changed. getPath later turns the three
 * strings into canvas coordinates and returns a clockwise circle path, so how a value is read
 * depends on its form at draw time, not when it is set.
 */
package com.meituan.android.mrn.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleShadowNode extends RenderableShadowNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The centre and radius stay as unparsed strings because they may be percentages or plain
     * numbers; they are resolved only in getPath.
     */
    private String mCx;
    private String mCy;
    private String mR;

    @ReactProp(name = "cx")
    public void setCx(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "73ab923c8eb2706da30b85c6cf31f29a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "73ab923c8eb2706da30b85c6cf31f29a");
            return;
        }
        this.mCx = str;
        // Flags the shadow node as changed so the new value is used on the next render.
        markUpdated();
    }

    @ReactProp(name = "cy")
    public void setCy(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e985b6cb9a26e09868b00d4c42d3cef1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e985b6cb9a26e09868b00d4c42d3cef1");
            return;
        }
        this.mCy = str;
        markUpdated();
    }

    @ReactProp(name = "r")
    public void setR(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2fc080ef0d63ecceacc1f4fbe00f6302", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2fc080ef0d63ecceacc1f4fbe00f6302");
            return;
        }
        this.mR = str;
        markUpdated();
    }

    @Override
    public Path getPath(Canvas canvas, Paint paint) {
        double radius;
        if (PatchProxy.isSupport(new Object[]{canvas, paint}, this, changeQuickRedirect, false, "4b5a130eca966ab836c9a35b1afc200b", 4611686018427387904L)) {
            return (Path) PatchProxy.accessDispatch(new Object[]{canvas, paint}, this, changeQuickRedirect, false, "4b5a130eca966ab836c9a35b1afc200b");
        }
        Path path = new Path();
        // The centre x is resolved against width and the centre y against height, through the
        // relativeOn helpers.
        double relativeOnWidth = relativeOnWidth(this.mCx);
        double relativeOnHeight = relativeOnHeight(this.mCy);
        // A percentage radius goes through relativeOnOther; any other value is parsed as a number
        // and scaled, so r "10" with mScale 2 gives a radius of 20.
        if (PropHelper.isPercentage(this.mR)) {
            radius = relativeOnOther(this.mR);
        } else {
            radius = Double.parseDouble(this.mR) * this.mScale;
        }
        // The float casts narrow the double results, and CW sets the winding direction of the
        // circle contour.
        path.addCircle((float) relativeOnWidth, (float) relativeOnHeight, (float) radius, Path.Direction.CW);
        return path;
    }
}
