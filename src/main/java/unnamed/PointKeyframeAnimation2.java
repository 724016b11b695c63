/*
 * Animates a point between keyframes: a registered value callback may supply the point, and
 * otherwise x and y are each blended from the keyframe's start to end by progress with
 * MiscUtils.lerp.
 */
package unnamed;

import java.util.List;

public class PointKeyframeAnimation2 extends BaseKeyframeAnimation2<ElsaPathHolder> {

    public PointKeyframeAnimation2(List<Keyframe<ElsaPathHolder>> keyframes) {
        super(keyframes);
    }

    @Override
    public ElsaPathHolder interpolate(Keyframe<ElsaPathHolder> keyframe, float progress) {
        if (keyframe.startValue != null && keyframe.endValue != null) {
            ElsaPathHolder startPoint = keyframe.startValue;
            ElsaPathHolder endPoint = keyframe.endValue;
            // A callback returning null falls back to the built-in blend, so it can override only
            // some frames.
            if (valueCallback != null) {
                ElsaPathHolder value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                        startPoint, endPoint, progress, getLinearProgress(),
                        getInterpolatedProgress());
                if (value != null) {
                    return value;
                }
            }
            return new ElsaPathHolder(MiscUtils.lerp(startPoint.getX(), endPoint.getX(), progress),
                    MiscUtils.lerp(startPoint.getY(), endPoint.getY(), progress));
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }
}
