/*
 * Chooses a transition for each image load. Memory-cache hits get whatever Callbacks.get()
 * returns. Other loads get one of two CrossFadeTransition wrappers, picked by whether this is the
 * first resource. Both wrappers are built lazily from one AnimationCallbackProvider, whose builder
 * yields an alpha animation from 0 to 1 over durationMs. Once built, each wrapper is kept and
 * returned again on later calls.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A resource transition factory that will perform a cross fade animation if necessary.
 *
 * @param <T> The type of the resource that will be transitioned.
 */
public class FadeTransitionFactory<T extends Drawable> implements ResultFactory<T> {
    static {
        com.meituan.android.paladin.a.c(-2368469590936220466L);
    }

    private final AnimationCallbackProvider<T> transitionFactory;
    private final int durationMs;

    private CrossFadeTransition<T> fadeTransition;
    private CrossFadeTransition<T> noFadeTransition;

    /**
     * The default duration is 300 ms.
     */
    public FadeTransitionFactory() {
        this(300);
    }

    public FadeTransitionFactory(int durationMs) {
        this(new AnimationCallbackProvider<T>(new FadeAnimationFactory(durationMs)), durationMs);
    }

    FadeTransitionFactory(AnimationCallbackProvider<T> transitionFactory, int durationMs) {
        this.transitionFactory = transitionFactory;
        this.durationMs = durationMs;
    }

    @Override
    public DrawableTarget2<T> create(boolean isFromMemoryCache, boolean isFirstResource) {
        if (isFromMemoryCache) {
            return Callbacks.get();
        } else {
            return isFirstResource ? getFadeTransition() : getNoFadeTransition();
        }
    }

    private DrawableTarget2<T> getFadeTransition() {
        if (fadeTransition == null) {
            // The shared provider is asked with isFromMemoryCache false and isFirstResource true
            // here, and with false, false for the no-fade wrapper below.
            DrawableTarget2<T> animationCallback = transitionFactory.create(false, true);
            fadeTransition = new CrossFadeTransition<T>(animationCallback, durationMs);
        }
        return fadeTransition;
    }

    private DrawableTarget2<T> getNoFadeTransition() {
        if (noFadeTransition == null) {
            DrawableTarget2<T> animationCallback = transitionFactory.create(false, false);
            noFadeTransition = new CrossFadeTransition<T>(animationCallback, durationMs);
        }
        return noFadeTransition;
    }

    /**
     * Each build call returns a new AlphaAnimation, going from fully transparent to fully opaque
     * over the stored duration.
     */
    private static class FadeAnimationFactory implements AnimationCallback.AnimationBuilder {
        private final int durationMs;

        FadeAnimationFactory(int durationMs) {
            this.durationMs = durationMs;
        }

        @Override
        public Animation build() {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(durationMs);
            return animation;
        }
    }
}
