/*
 * Builds a Path for each keyframe from its start and end ShapeData and the progress, using a
 * reused tempShape.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathAnimation extends BaseKeyframeAnimation<ShapeData, Path> {

    private final ShapeData tempShape = new ShapeData();
    private final Path path = new Path();

    public PathAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path i(Keyframe<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startValue = keyframe.b;
        ShapeData endValue = keyframe.c;
        tempShape.c(startValue, endValue, keyframeProgress);
        MiscUtils.h(tempShape, path);
        // The same path instance comes back on every call, so callers must use it before the next
        // call.
        return path;
    }

}
