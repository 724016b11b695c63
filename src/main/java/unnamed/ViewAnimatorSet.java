/*
 * Runs a group of ViewPropertyAnimatorCompat animators as one set. The setters and addAnimator
 * only store values while the set is not running. start() then gives each stored animator the
 * shared duration, interpolator and internal listener before calling l() on it. The internal
 * listener passes the first onViewUpdated of a run on to the caller's listener, and passes on one
 * onViewDetached once every animator has reported it. After that it clears the running flag so the
 * set can be started again.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewAnimatorSet {

  /**
   * -1 means unset: start() passes the duration on only when it is >= 0, so 0 is still applied.
   */
  private long duration = -1;
  private Interpolator interpolator;
  ViewCallback listener;
  final ArrayList<android.support.v4.view.ViewPropertyAnimatorCompat> animators =
      new ArrayList<>();
  private boolean started;

  /**
   * One listener object is shared by all animators, so its counters add up calls from the whole
   * set during one run.
   */
  private final AnimatorListenerAdapter2 animatorListener = new AnimatorListenerAdapter2() {
    private boolean animationStarted = false;
    private int endCount = 0;

    @Override
    public void onViewDetached(View view) {
      endCount++;
      // For example, with three animators only the third onViewDetached call reaches the outer
      // listener, and reset() then clears both counters and the started flag.
      if (endCount == animators.size()) {
        if (listener != null) {
          listener.onViewDetached(null);
        }
        reset();
      }
    }

    @Override
    public void onViewUpdated(View view) {
      // Only the first onViewUpdated of a run is passed on; later ones return here until reset()
      // clears the flag.
      if (animationStarted) {
        return;
      }

      animationStarted = true;
      if (listener != null) {
        listener.onViewUpdated(null);
      }
    }

    void reset() {
      endCount = 0;
      animationStarted = false;
      resetStarted();
    }
  };

  public ViewAnimatorSet() {
  }

  public void cancel() {
    // A set that was never started, or has already finished, is left alone.
    if (!started) {
      return;
    }

    for (android.support.v4.view.ViewPropertyAnimatorCompat animator : animators) {
      animator.b();
    }
    started = false;
  }

  public ViewAnimatorSet addAnimator(android.support.v4.view.ViewPropertyAnimatorCompat animator) {
    // Animators added after start() are dropped and not queued.
    if (!started) {
      animators.add(animator);
    }
    return this;
  }

  public ViewAnimatorSet playSequentially(android.support.v4.view.ViewPropertyAnimatorCompat first, android.support.v4.view.ViewPropertyAnimatorCompat second) {
    animators.add(first);
    // second.j receives the value of first.c() before both are stored in the list.
    second.j(first.c());
    animators.add(second);
    return this;
  }

  public ViewAnimatorSet setDuration(long duration) {
    if (!started) {
      this.duration = duration;
    }
    return this;
  }

  public ViewAnimatorSet setInterpolator(Interpolator interpolator) {
    if (!started) {
      this.interpolator = interpolator;
    }
    return this;
  }

  public ViewAnimatorSet setListener(ViewCallback listener) {
    if (!started) {
      this.listener = listener;
    }
    return this;
  }

  public void start() {
    if (started) {
      return;
    }

    for (android.support.v4.view.ViewPropertyAnimatorCompat animator : animators) {
      if (duration >= 0) {
        animator.f(duration);
      }
      if (interpolator != null) {
        animator.setInterpolator(interpolator);
      }
      if (listener != null) {
        // The internal listener is attached only when a caller listener exists; without one the
        // counters never move and started stays true until cancel().
        animator.h(animatorListener);
      }
      animator.l();
    }
    started = true;
  }

  void resetStarted() {
    started = false;
  }
}
