/*
 * A keyframe animation over PointValue that returns each keyframe's start value whatever the
 * progress, with no interpolation.
 */
package unnamed;

import java.util.List;

public class KeyframeAnimation extends BaseKeyframeAnimation2<PointValue> {
    public KeyframeAnimation(List<Keyframe<PointValue>> keyframes) {
        super(keyframes);
    }

    @Override
    PointValue getKeyframeValue(Keyframe<PointValue> keyframe, float keyframeProgress) {
        return keyframe.startValue;
    }
}
