/*
 * Supplies the callback for a result of type R: a first result, or one that cannot be memory
 * cached, gets the shared Callbacks.get() value, while every other result reuses one
 * AnimationCallback that is made lazily from the builder on first need.
 */
package unnamed;

import android.view.animation.Animation;

public class AnimationCallbackProvider<R> implements ResultFactory<R> {

    static {
        com.meituan.android.paladin.a.c(-4311317495593043219L);
    }

    private final AnimationCallback.AnimationBuilder builder;
    private DrawableTarget2<R> callback;

    public AnimationCallbackProvider(Animation animation) {
        this(new AnimationHolder(animation));
    }

    AnimationCallbackProvider(AnimationCallback.AnimationBuilder builder) {
        this.builder = builder;
    }

    /**
     * Builder that returns the same Animation it was given on each build call, so no new animation
     * is made per use.
     */
    private static class AnimationHolder implements AnimationCallback.AnimationBuilder {
        private final Animation animation;

        public AnimationHolder(Animation animation) {
            this.animation = animation;
        }

        @Override
        public Animation build() {
            return animation;
        }
    }

    @Override
    public DrawableTarget2<R> create(boolean isFirstResource, boolean isMemoryCacheable) {
        if (isFirstResource || !isMemoryCacheable) {
            return Callbacks.get();
        }
        if (callback == null) {
            callback = new AnimationCallback<R>(builder);
        }
        return callback;
    }
}
