/*
 * Supplies a Lottie shape's path from its keyframe animation, caching the computed path until the
 * animation or an attached trim path reports a change. The constructor registers the animation on
 * the layer and listens to it; setContents picks up a simultaneous trim path from the preceding
 * contents and listens to it too. getPath rebuilds the path with even-odd fill and applies the
 * trim when the cache is stale.
 */
package unnamed;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class TrimPathContent implements PathProvider, BaseKeyframeAnimation.KeyframeListener {
    private final Path path = new Path();

    private final String name;
    private final LottieDrawable drawable;
    private final KeyframeAnimation<?, Path> animation;

    @Nullable private TrimPathContent2 trimPath;
    /**
     * Going by the code, true means the cached path is current; markDirty clears it and getPath
     * sets it after rebuilding.
     */
    private boolean pathDirty;

    public TrimPathContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a layer, ShapeModel shape) {
        this.name = shape.getName();
        this.drawable = drawable;
        animation = shape.getShape().createAnimation();
        layer.h(animation);
        animation.addListener(this);
    }

    @Override public void onUpdate() {
        markDirty();
    }

    private void markDirty() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent2) {
                TrimPathContent2 trimPathContent2 = (TrimPathContent2) content;
                // Only simultaneous trims are attached; if several precede this shape, the last
                // one in the list is kept.
                if (trimPathContent2.getType() == ShapeTrimPath.Type.Simultaneously) {
                    trimPath = trimPathContent2;
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();
        path.set(animation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        TrimPathUtils.applyTrimPath(path, trimPath);
        pathDirty = true;
        return path;
    }
}
