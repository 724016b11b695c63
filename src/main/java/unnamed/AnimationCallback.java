package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * A transition that plays an animation on the target's view as the new resource is set; the
 * resource itself is left for the target to set.
 *
 * @param <R> The type of the resource that is shown.
 */
public class AnimationCallback<R> implements DrawableTarget2<R> {

    /** Builds the animation to play, once a transition runs. */
    public interface AnimationBuilder {
        Animation build();
    }

    private final AnimationBuilder builder;

    public AnimationCallback(AnimationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean handle(R resource, DrawableHost drawableHost) {
        View view = drawableHost.getView();
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(builder.build());
        }
        return false;
    }
}
