/*
 * Combines two float animations into one point animation: setting progress drives both with the
 * same value, copies their results into a single PointF and notifies listeners.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class PointFAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;
    private final PointF point = new PointF();

    public PointFAnimation(BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills the point from the child animations' current values at construction, before any
        // outside setProgress call.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        this.point.set(this.xAnimation.getValue().floatValue(), this.yAnimation.getValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onUpdate();
        }
    }

    @Override
    public PointF getValue() {
        // Returns the same PointF instance every time; its contents are overwritten on each
        // setProgress.
        return getValueForKeyframe(null, 0.0f);
    }

    @Override
    PointF getValueForKeyframe(Keyframe<PointF> keyframe, float endProgress) {
        return this.point;
    }
}
