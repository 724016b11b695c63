/*
 * Base for animations driven by keyframe lists. animateKeyframes turns each pair of consecutive
 * valid keyframes into one segment with start and end offsets, an interpolator between the two
 * values and a duration, and passes each segment to the subclass's animateSegment. Subclasses also
 * convert a value into a WritableMap. The running and finished flags both start false.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReadableArray;
import unnamed.PropertyAnimator.Keyframe;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PropertyAnimator<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean finished;
    public volatile boolean running;

    public static class Keyframe {
        public double offset;
        public static ChangeQuickRedirect changeQuickRedirect;
        public TransformInterpolator point;
    }

    public PropertyAnimator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11029213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11029213);
            return;
        }
        this.running = false;
        this.finished = false;
    }

    public abstract void animateSegment(double d, double d2, TransformInterpolator transformInterpolator, double d3, boolean z);

    public abstract WritableMap toWritableMap(T t);

    public void animateKeyframes(ReadableArray keyframes, double duration) {
        Object[] objArr = {keyframes, Double.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12981754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12981754);
            return;
        }
        // Must be called on the UI thread, which UiThreadUtil asserts.
        UiThreadUtil.assertOnUiThread();
        TransformValues toValue = null;
        int prevIndex = -1;
        // kfCount counts every entry, including null and invalid ones, so default offsets are
        // spread over the whole list.
        int kfCount = keyframes.size();
        for (int i = 0; i < keyframes.size(); i++) {
            ReadableMap readableMapKeyframe = keyframes.getMap(i);
            if (readableMapKeyframe != null) {
                TransformValues fromValue = new TransformValues(readableMapKeyframe, false, true);
                // an invalid keyframe is skipped and does not become the previous one
                if (!fromValue.isValid()) {
                    continue;
                }
                if (toValue != null) {
                    Double keyframeOffset = fromValue.offset;
                    // A keyframe without its own offset gets its index divided by the count.
                    // Example: four keyframes without offsets and a duration of 1000 give offsets
                    // 0, 0.25, 0.5 and 0.75, and three segments of 250 each.
                    double offset = keyframeOffset != null ? keyframeOffset.doubleValue() : i * (1.0f / kfCount);
                    Double offset2 = toValue.offset;
                    double prevOffset = offset2 != null ? offset2.doubleValue() : prevIndex * (1.0f / kfCount);
                    // Each segment lasts its share of the total duration but at least 30, so a
                    // zero or tiny gap still animates; the last argument is false for every
                    // segment built in this loop.
                    animateSegment(prevOffset, offset, new TransformInterpolator(toValue, fromValue), Math.max((offset - prevOffset) * duration, 30.0d), false);
                }
                toValue = fromValue;
                prevIndex = i;
            }
        }
        // A list of exactly one valid keyframe produces no segment in the loop, so it is animated
        // from itself to a copy, over 0 to 1 in 30, with the last argument true. A longer list
        // that has only one valid keyframe produces nothing.
        if (keyframes.size() == 1 && toValue != null) {
            TransformValues fromValue2 = new TransformValues(toValue);
            animateSegment(0.0d, 1.0d, new TransformInterpolator(toValue, fromValue2), 30.0d, true);
        }
    }
}
