/*
 * Draws a group of Lottie contents several times, each copy under its own transform and opacity.
 * accept swallows the contents listed before this one into a private ContentGroup. draw, getPath,
 * getBounds and updateContents all work through that group, so accept must run before any of them.
 * The copy count, offset and transform are keyframe animations whose changes call onUpdate, which
 * invalidates the drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements DrawingContent, PathProvider, ContentListener, BaseKeyframeAnimation.KeyframeListener, KeyPathElement {
    /**
     * Scratch matrix reused by draw and getPath for each copy; both overwrite it fully before use.
     */
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final LottieDrawable drawable;
    private final com.airbnb.lottie.model.layer.BaseLayer layer;
    private ContentGroup content;
    private final String name;
    private final BaseKeyframeAnimation<Float, Float> copies;
    private final BaseKeyframeAnimation<Float, Float> offset;
    private final TransformKeyframes transform;

    public RepeaterContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer, TrimPath repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = repeater.getName();

        // The copy count comes from the repeater's start value, the offset from its end and the
        // transform from its offset. Each is handed to layer.h and listens back here, so value
        // changes reach onUpdate.
        copies = repeater.getStart().createAnimation();
        layer.h(copies);
        copies.addListener(this);
        offset = repeater.getEnd().createAnimation();
        layer.h(offset);
        offset.addListener(this);
        transform = repeater.getOffset().createAnimation();
        transform.addAnimationsToLayer(layer);
        transform.addListener(this);
    }

    @Override
    public void accept(ListIterator<Content> iterator) {
        if (content != null) {
            // The preceding contents have already been absorbed
            return;
        }
        // Steps back until the cursor has passed this repeater, so the next loop starts with the
        // item just before it.
        while (iterator.hasPrevious() && iterator.previous() != this) {
        }
        List<Content> contentsAfter = new ArrayList<>();
        // Collects every earlier item, removing each from the caller's list, then reverses them to
        // restore their original order. For a list [A, B, R] the group gets [A, B] and the list
        // keeps [R].
        while (iterator.hasPrevious()) {
            contentsAfter.add(iterator.previous());
            iterator.remove();
        }
        Collections.reverse(contentsAfter);
        content = new ContentGroup(drawable, layer, "Repeater", contentsAfter, null);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.getValue();
        float offset = this.offset.getValue();
        float startOpacity = this.transform.getStartOpacity().getValue() / 100f;
        float endOpacity = this.transform.getEndOpacity().getValue() / 100f;

        // Fractional counts are truncated, so 2.7 copies draws two and anything below 1 draws
        // nothing. Copies go from the highest index down. With copies 3 and offset 0.5 the
        // transforms are taken at 2.5, 1.5 and 0.5, and the opacity fraction at 2/3, 1/3 and 0.
        int i = (int) copies - 1;
        while (i >= 0) {
            this.matrix.set(parentMatrix);
            this.matrix.preConcat(this.transform.getMatrixForRepeater(i + offset));
            float alpha = parentAlpha * MiscUtils.lerp(startOpacity, endOpacity, i / copies);
            content.draw(canvas, this.matrix, (int) alpha);
            i--;
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (transform.applyValueCallback(property, callback)) {
            return;
        }

        if (property == LottieProperty.REPEATER_COPIES) {
            copies.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.REPEATER_OFFSET) {
            offset.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public Path getPath() {
        Path path = this.content.getPath();
        // The returned Path is this reused field, so the next call overwrites it.
        this.path.reset();

        float copies = this.copies.getValue();
        float offset = this.offset.getValue();

        int i = (int) copies - 1;
        while (i >= 0) {
            this.matrix.set(transform.getMatrixForRepeater(i + offset));
            this.path.addPath(path, this.matrix);
            i--;
        }

        return this.path;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        this.content.getBounds(outBounds, parentMatrix);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void onUpdate() {
        drawable.invalidateSelf();
    }

    @Override
    public void updateContents(List<Content> contentsToAdd, List<Content> contentsToRemove) {
        this.content.updateContents(contentsToAdd, contentsToRemove);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
