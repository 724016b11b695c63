/*
 * Fills the merged paths of later sibling contents with a linear or radial gradient whose start
 * point, end point, color stops and opacity are animated. The constructor builds these four
 * animations from the fill model, adds each to the layer and listens to it, so any value change
 * invalidates the drawable. setContents must run before drawing to collect the PathProviders that
 * draw and getBounds combine under the parent matrix. Built gradients are cached under a key made
 * from rounded animation progress.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.KeyframeListener,
        KeyPathElement {
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<PathProvider> paths = new ArrayList<>();
    private final BaseLayer layer;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<ColorGradient, ColorGradient> colorStopAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final LottieDrawable lottieDrawable;

    @NonNull
    private final String name;
    private final int gradientCacheSize;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFillModel fill) {
        path.setFillType(fill.getFillType());
        name = fill.getName();
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        gradientType = fill.getGradientType();
        // The composition duration is divided by 32 and truncated, so 3200 gives 100 progress
        // buckets per animation for the cache keys.
        gradientCacheSize = (int) (lottieDrawable.getComposition().getDuration() / 32f);
        colorStopAnimation = fill.getGradientColor().createAnimation();
        // Every animation gets the same two registrations: this object as listener, so changes
        // reach onValueChanged, and the layer via addAnimation.
        colorStopAnimation.addListener(this);
        layer.addAnimation(colorStopAnimation);
        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addListener(this);
        layer.addAnimation(opacityAnimation);
        startPointAnimation = fill.getStartPoint().createAnimation();
        startPointAnimation.addListener(this);
        layer.addAnimation(startPointAnimation);
        endPointAnimation = fill.getEndPoint().createAnimation();
        endPointAnimation.addListener(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // The path field is shared with draw. Both reset it and rebuild it from all collected
        // providers, each transformed by parentMatrix.
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(outBounds, false);
        // Pad the bounds by 1 on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    /**
     * Each progress is scaled by gradientCacheSize and rounded. Every nonzero result multiplies
     * the hash, which starts at 17, by 31 and by itself. With 100 buckets: start 0.5 gives 50, end
     * 0 is skipped and color 0.25 gives 25, so the key is 17*31*50 = 26350, then 26350*31*25 =
     * 20421250. Opacity is left out because it is applied through the paint alpha.
     */
    private int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.getProgress() * gradientCacheSize);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * gradientCacheSize);
        int colorProgress = Math.round(colorStopAnimation.getProgress() * gradientCacheSize);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    private LinearGradient createLinearGradient() {
        int gradientHash = computeCacheKey();
        // A hit returns the stored gradient without reading the animation values. A miss builds a
        // CLAMP gradient from the current points and color stops and stores it under the key.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        ColorGradient gradientColor = colorStopAnimation.getValue();
        gradient =
                new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, gradientColor.getColors(), gradientColor.getPositions(), Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = computeCacheKey();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        ColorGradient gradientColor = colorStopAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        // The radius is the distance from start to end, so (0,0) to (3,4) gives 5. It is floored
        // at 0.001 because RadialGradient rejects a radius that is not positive, which equal
        // points would give.
        float r = Math.max((float) Math.hypot(x1 - x0, y1 - y0), 0.001f);
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Tracing.beginSection("GradientFillContent#draw");
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(bounds, false);

        Shader shader;
        if (gradientType == GradientType.Linear) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The gradient points are in untransformed content space while the path is already
        // transformed, so the shader takes the same parent matrix. A cached shader is reused, so
        // its local matrix is set again on every draw.
        matrix.set(parentMatrix);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        // Opacity is divided by 100, so it acts as a percentage of the parent alpha: parent 255
        // and opacity 50 give 127.5, which is truncated to 127 and then clamped to 0..255.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
        canvas.drawPath(path, paint);
        Tracing.endSection("GradientFillContent#draw");
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            // Only later contents that provide a path are collected; earlier ones are ignored.
            if (content instanceof PathProvider) {
                paths.add((PathProvider) content);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Only COLOR_FILTER is handled. A null callback drops the filter animation. Otherwise the
        // callback is wrapped so that draw reads its value and its changes trigger onValueChanged.
        if (property == DefaultValues.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback);
                colorFilterAnimation.addListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onValueChanged() {
        // Any change in a listened animation, including the color filter, requests a redraw of the
        // whole drawable.
        lottieDrawable.invalidateSelf();
    }

}
