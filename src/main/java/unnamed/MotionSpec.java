/*
 * Builds a map from animated property name to AnimationTiming by inflating an animator resource
 * and reading each ObjectAnimator in it. fromTypedArray turns a styleable attribute into a
 * resource id and defers to fromResource. fromResource flattens a top-level AnimatorSet into its
 * child animators. fromAnimators then records one timing per property. Callers query single
 * timings or the overall length, and equality and hashing depend only on the stored timings.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimatorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleableRes;

import java.util.ArrayList;
import java.util.List;

/** A specification of animation timings, keyed by property name. */
public class MotionSpec {

    /**
     * Keyed by property name. A later animator for the same property overwrites the earlier one.
     */
    private final android.support.v4.util.f<String, AnimationTiming> timings = new android.support.v4.util.f<>();

    private static void addTiming(MotionSpec motionSpec, Animator animator) {
        // Only an ObjectAnimator carries a property name to key by. When reached from
        // fromResource, this exception is caught and null is returned.
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        motionSpec.putTiming(objectAnimator.getPropertyName(), AnimationTiming.fromAnimator(objectAnimator));
    }

    /** Returns the MotionSpec object created from the given TypeArray and index. */
    @Nullable
    public static MotionSpec fromTypedArray(
            Context context, TypedArray typedArray, @StyleableRes int index) {
        if (typedArray.hasValue(index)) {
            int resId = typedArray.getResourceId(index, 0);
            // A resource id of 0 means the attribute held no resource, so null is returned.
            if (resId != 0) {
                return fromResource(context, resId);
            }
        }
        return null;
    }

    /** Returns the MotionSpec object created from the given animation resource ID. */
    @Nullable
    public static MotionSpec fromResource(Context context, @AnimatorRes int id) {
        try {
            Animator anim = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are read. A nested set reaches addTiming as a
            // non-ObjectAnimator and is rejected.
            if (anim instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) anim).getChildAnimations());
            } else if (anim != null) {
                List<Animator> animList = new ArrayList<>();
                animList.add(anim);
                return fromAnimators(animList);
            } else {
                return null;
            }
        } catch (Exception e) {
            new StringBuilder().append("Can't load animation resource ID #0x").append(Integer.toHexString(id));
            return null;
        }
    }

    private static MotionSpec fromAnimators(List<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++) {
            addTiming(motionSpec, animators.get(i));
        }
        return motionSpec;
    }

    /** Returns the timing for the given property; throws if there is none. */
    public AnimationTiming getTiming(String propertyName) {
        // A property stored with a null timing counts as missing and also throws.
        if (hasTiming(propertyName)) {
            return timings.get(propertyName);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MotionSpec motionSpec = (MotionSpec) o;
        return this.timings.equals(motionSpec.timings);
    }

    /** Returns the total duration of the motion. */
    public long getTotalDuration() {
        long totalDuration = 0;
        for (int i = 0, size = timings.size(); i < size; i++) {
            AnimationTiming timing = timings.m(i);
            // The total is the latest end, not a sum: timings of 100 delay plus 300 duration and 0
            // plus 250 give 400. A spec with no timings gives 0.
            totalDuration = Math.max(totalDuration, timing.getDelay() + timing.getDuration());
        }
        return totalDuration;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }

    public boolean hasTiming(String propertyName) {
        return this.timings.get(propertyName) != null;
    }

    public void putTiming(String key, @Nullable AnimationTiming timing) {
        this.timings.put(key, timing);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }
}
