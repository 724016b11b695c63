/*
 * Paints a CSS-style linear gradient into the rectangle it is asked to draw, as a layer drawable
 * whose repeat and size handling come from ItemDrawable. Each draw builds a fresh Paint:
 * createPaint maps the gradient's start and end onto the current bounds, converts the stop
 * positions, picks a tile mode and wraps them in a LinearGradient shader. Several runtime config
 * switches change the geometry, the position handling and the tiling. Any Throwable raised while
 * painting is caught and sent to the runtime's exception handler on the native modules thread,
 * labelled with the node's style, class and id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearGradientBackground extends ItemDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the start and end points, the colors, the stop positions with their units, and
     * whether the gradient is directional.
     */
    public BackgroundImages.GradientLayer gradientInfo;

    public Context context;
    /**
     * Identifies this view's node, so reportError can look up its shadow node.
     */
    public int reactTag;

    static {
        Paladin.register(-4853351496433436205L);
    }

    public LinearGradientBackground(Context context, BackgroundImages.GradientLayer gradientInfo, @NonNull BackgroundRepeats.Repeat repeat, @NonNull BackgroundSizes.Size size, int reactTag) {
        super(repeat, size);
        Object[] objArr = {context, gradientInfo, repeat, size, Integer.valueOf(reactTag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12516550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12516550);
            return;
        }
        this.gradientInfo = gradientInfo;
        this.enabled = false;
        this.context = context;
        this.reactTag = reactTag;
    }

    /**
     * Reports only when the context is a ReactContext with a runtime delegate; otherwise the error
     * is dropped.
     */
    private void reportError(final Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1082886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1082886);
            return;
        }
        Context context = this.context;
        if (!(context instanceof ReactContext)) {
            return;
        }
        final ReactContext reactContext = (ReactContext) context;
        if (reactContext.getRuntimeDelegate() == null) {
            return;
        }
        // Runs the shadow node lookup and the report on the native modules queue thread rather
        // than on the drawing thread.
        reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                ShadowNode shadowNode = reactContext.getUIImplementation().resolveShadowNode(LinearGradientBackground.getReactTag(LinearGradientBackground.this));
                StringBuilder stringBuilder = new StringBuilder();
                // When no shadow node is found, the message is empty, but the original Throwable
                // is still attached as the cause.
                if (shadowNode != null) {
                    stringBuilder
                            .append("style:").append(shadowNode.getNodeType()).append("; ")
                            .append("class:").append(shadowNode.getDescription()).append("; ")
                            .append("id:").append(shadowNode.getName());
                }
                reactContext.getRuntimeDelegate().handleException(new Exception(stringBuilder.toString(), th));
            }
        });
    }

    /**
     * Recomputed on every draw from the current bounds; rectF is used only to choose the tile
     * mode.
     */
    private Paint createPaint(RectF rectF) {
        Object[] objArr = {rectF};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11702613)) {
            return (Paint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11702613);
        }
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        float startX;
        float startY;
        float endX;
        float endY;
        // Directional gradients run corner to corner: the endpoints are the projections of two
        // opposite corners onto a line of the given slope through the box centre. For example, a
        // 200×100 box with slope 1 in case 3 gives (175,125) to (25,-25), the projections of
        // corners (200,100) and (0,0) onto y = x − 50.
        if (this.gradientInfo.isDirectional()) {
            // This is the slope of the gradient's own start-to-end vector in unit coordinates, and
            // the line laid over the bounds keeps it.
            float slope = (this.gradientInfo.getStart().y - this.gradientInfo.getEnd().y) / (this.gradientInfo.getStart().x - this.gradientInfo.getEnd().x);
            float w = width;
            float h = height;
            float slopeSquared = slope * slope;
            float heightBySlope = h * slope;
            float widthBySlopeSquared = w * slopeSquared;
            // Chooses the pair of opposite corners the gradient line passes through
            int corners;
            // With the fix on, the case follows the direction of travel. End to the right of start
            // and below it gives 1, right and not below gives 2, not right and below gives 0, and
            // anything else gives 3.
            if (MSCRenderRealtimeConfig.enableGradientDirectionFix()) {
                if (!(this.gradientInfo.getEnd().x > this.gradientInfo.getStart().x)) {
                    corners = this.gradientInfo.getEnd().y > this.gradientInfo.getStart().y ? 0 : 3;
                } else {
                    corners = this.gradientInfo.getEnd().y > this.gradientInfo.getStart().y ? 1 : 2;
                }
            } else {
                // Without the fix only the slope's sign is used, so cases 0 and 1 are never
                // reached and both directions along the same line get the same endpoints.
                corners = slope < 0.0F ? 2 : 3;
            }
            float denominator = slopeSquared + 1.0F;
            // Worked on a 100×100 box: slope 1 gives (0,0) to (100,100) in case 1 and the reverse
            // in case 3. Slope −1 gives (0,100) to (100,0) in case 2 and (100,0) to (0,100) in
            // case 0.
            switch (corners) {
                case 0:
                    startX = (w * 2.0F + widthBySlopeSquared - heightBySlope) / denominator / 2.0F;
                    startY = (w - startX) / slope;
                    endX = (widthBySlopeSquared + heightBySlope) / denominator / 2.0F;
                    endY = h - endX / slope;
                    break;
                case 1:
                    startX = (widthBySlopeSquared - heightBySlope) / denominator / 2.0F;
                    startY = -startX / slope;
                    endX = (w * 2.0F + widthBySlopeSquared + heightBySlope) / denominator / 2.0F;
                    endY = h + w / slope - endX / slope;
                    break;
                case 2:
                    startX = (widthBySlopeSquared + heightBySlope) / denominator / 2.0F;
                    startY = h - startX / slope;
                    endX = (w * 2.0F + widthBySlopeSquared - heightBySlope) / denominator / 2.0F;
                    endY = (w - endX) / slope;
                    break;
                default:
                    startX = (w * 2.0F + widthBySlopeSquared + heightBySlope) / denominator / 2.0F;
                    startY = h + w / slope - startX / slope;
                    endX = (widthBySlopeSquared - heightBySlope) / denominator / 2.0F;
                    endY = -endX / slope;
                    break;
            }
        } else {
            // Other gradients give start and end as fractions, which are scaled by the longer side
            // so they lie on a square; getScaleFactors then squeezes the shorter axis to fit the
            // bounds.
            int maxSide = Math.max(height, width);
            float scale = maxSide;
            startX = this.gradientInfo.getStart().x * scale;
            startY = this.gradientInfo.getStart().y * scale;
            endX = this.gradientInfo.getEnd().x * scale;
            endY = this.gradientInfo.getEnd().y * scale;
        }
        LinearGradient gradient;
        // With length positions enabled, each stop is converted from its unit into a fraction
        // before the shader is built.
        if (MSCRenderConfig.enableGradientLengthPositions()) {
            boolean spreadHardStops = MSCRenderRealtimeConfig.enableHardStopSpread();
            if (spreadHardStops) {
                Context context = this.context;
                // Hard-stop spreading is turned off when the runtime delegate reports enableBlink.
                if (context instanceof ReactContext && ((ReactContext) context).getRuntimeDelegate() != null && ((ReactContext) context).getRuntimeDelegate().enableBlink()) {
                    spreadHardStops = false;
                }
            }
            float offset;
            // The offset depends on the API level: below 23 it is 0.001, from 23 to 25 it is
            // 0.0005, and from 26 on it is 0, which turns spreading off.
            if (spreadHardStops) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt < 26) {
                    if (sdkInt < 23) {
                        offset = 0.001F;
                    } else {
                        offset = 0.0005F;
                    }
                } else {
                    offset = 0.0F;
                }
            } else {
                offset = 0.0F;
            }
            int length = this.gradientInfo.getPositions().length;
            float[] positions = new float[length];
            int[] units = this.gradientInfo.getPositionUnits();
            for (int index = 0; index < length; index++) {
                float position = this.gradientInfo.getPositions()[index];
                // A zero position stays zero whatever its unit, and a stop with no matching units
                // entry is kept as it is.
                if (position != 0.0F && index < units.length && units[index] == 0) {
                    // Converts a length position into a fraction of the gradient line
                    float lineLength = (float) Math.sqrt(Math.pow((this.gradientInfo.getStart().x - this.gradientInfo.getEnd().x) * width, 2.0)
                            + Math.pow((this.gradientInfo.getStart().y - this.gradientInfo.getEnd().y) * height, 2.0));
                    // Divides by the gradient's length in pixels. For example, start (0,0) and end
                    // (1,0) on a 200-wide box give length 200, so a stop at 50 becomes 0.25; a
                    // zero length keeps the raw value.
                    if (lineLength > 0.0F) {
                        positions[index] = position / lineLength;
                    } else {
                        positions[index] = position;
                    }
                } else {
                    positions[index] = position;
                }
                // Two adjacent stops at nearly the same spot but with different colors form a hard
                // stop, so they are pushed apart and clamped to 0 to 1. For example, 0.5 and 0.5
                // below API 23 become 0.499 and 0.501.
                if (spreadHardStops && offset > 0.0F && index > 0) {
                    int previous = index - 1;
                    boolean samePosition = Math.abs(positions[index] - positions[previous]) < 0.0001F;
                    boolean differentColor = this.gradientInfo.getColors()[index] != this.gradientInfo.getColors()[previous];
                    if (samePosition && differentColor) {
                        positions[previous] = Math.max(0.0F, positions[previous] - offset);
                        positions[index] = Math.min(1.0F, positions[index] + offset);
                    }
                }
            }
            Shader.TileMode tileMode = getTileMode(rectF, startX, startY, endX, endY);
            gradient = new LinearGradient(startX, startY, endX, endY, this.gradientInfo.getColors(), positions, tileMode);
        } else {
            // Otherwise the stored positions go to the shader unchanged.
            Shader.TileMode tileMode = getTileMode(rectF, startX, startY, endX, endY);
            gradient = new LinearGradient(startX, startY, endX, endY, this.gradientInfo.getColors(), this.gradientInfo.getPositions(), tileMode);
        }
        Paint paint = new Paint();
        paint.setShader(gradient);
        return paint;
    }

    /**
     * Uses CLAMP only when the clamp switch is on and the line is vertical and spans the
     * rectangle. That means startX and endX lie within 0.1 px of each other, and start and end y
     * lie within 0.1 px of its top and bottom; anything else repeats.
     */
    private Shader.TileMode getTileMode(RectF rectF, float f, float f2, float f3, float f4) {
        Object[] objArr = {rectF, new Float(f), new Float(f2), new Float(f3), new Float(f4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12123367)) {
            return (Shader.TileMode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12123367);
        } else if (MSCRenderRealtimeConfig.enableGradientClamp() && Math.abs((double) (f3 - f)) < 0.1d && Math.abs((double) (rectF.top - f2)) < 0.1d && Math.abs((double) (rectF.bottom - f4)) < 0.1d) {
            return Shader.TileMode.CLAMP;
        } else {
            return Shader.TileMode.REPEAT;
        }
    }

    /**
     * Non-directional gradients were laid out on a square of the longer side, so the shorter axis
     * is scaled by short over long. For example, 200×100 bounds multiply factors[1] by 0.5.
     */
    @Override
    public float[] getScaleFactors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8854706)) {
            return (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8854706);
        }
        float[] factors = super.getScaleFactors();
        if (this.gradientInfo.isDirectional()) {
            return factors;
        }
        Rect bounds = getBounds();
        int i = bounds.right - bounds.left;
        int i2 = bounds.bottom - bounds.top;
        if (i > i2) {
            factors[1] = factors[1] * (((float) i2) / ((float) i));
        } else {
            factors[0] = factors[0] * (((float) i) / ((float) i2));
        }
        return factors;
    }

    /**
     * Catches every Throwable from building the paint or drawing, so a bad gradient is reported
     * rather than breaking the whole draw.
     */
    @Override
    public void drawBackground(@NonNull Canvas canvas, RectF rectF) {
        Object[] objArr = {canvas, rectF};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7327194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7327194);
            return;
        }
        try {
            canvas.drawRect(rectF, createPaint(rectF));
        } catch (Throwable th) {
            reportError(th);
        }
    }

    /**
     * Paints the same gradient as drawBackground, with the same error handling.
     */
    @Override
    public void drawForeground(@NonNull Canvas canvas, RectF rectF) {
        Object[] objArr = {canvas, rectF};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7258529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7258529);
            return;
        }
        try {
            canvas.drawRect(rectF, createPaint(rectF));
        } catch (Throwable th) {
            reportError(th);
        }
    }

    /**
     * Static accessor for reactTag, used from the anonymous Runnable in reportError.
     */
    public static int getReactTag(LinearGradientBackground linearGradientBackground) {
        return linearGradientBackground.reactTag;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3512566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3512566);
        } else {
            drawLayers(canvas);
        }
    }
}
