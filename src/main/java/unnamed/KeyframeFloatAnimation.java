/*
 * Animates a float between keyframes, turning a keyframe and its progress into a value; a set
 * value callback may replace the computed result.
 */
package unnamed;

import java.util.List;

public class KeyframeFloatAnimation extends BaseKeyframeAnimation2<Float> {
    public KeyframeFloatAnimation(List<oj4<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    Float interpolateValue(oj4<Float> keyframe, float keyframeProgress) {
        // Both keyframe.b and keyframe.c must be non-null, otherwise an IllegalStateException is
        // thrown.
        if(keyframe.b != null && keyframe.c != null) {
            m15 vc = this.valueCallback;
            if(vc != null) {
                Float callbackValue = (Float)vc.b(keyframe.e, keyframe.f, keyframe.b, keyframe.c, keyframeProgress, this.getLinearKeyframeProgress(), this.getProgress());
                // A null callback result, or no callback, falls back to te6.j on the two floats
                // and keyframeProgress.
                if(callbackValue != null) {
                    return callbackValue;
                }
            }

            return Float.valueOf(te6.j(keyframe.b.floatValue(), keyframe.c.floatValue(), keyframeProgress));
        } else {
            throw new IllegalStateException("Missing values for keyframe.");
        }
    }
}
