/*
 * Animates a map marker with a group of animations that run at the same time. The constructor
 * turns each child animation into an Animator through MarkerAnimatorFactory and puts them all in
 * one AnimatorSet that uses the group's duration. It also relays start, end and cancel events to
 * the animation's listener. start and cancel simply drive that AnimatorSet.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.animation.Animation;
import com.sankuai.meituan.mapsdk.maps.model.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

public class MarkerAnimator2 extends MarkerAnimator {
  public static ChangeQuickRedirect changeQuickRedirect;
  public AnimatorSet animatorSet;

  static {
    com.meituan.android.paladin.a.c(1028018148646873992L);
  }

  public MarkerAnimator2(final IMarker iMarker, final Animation animation) {
    super(iMarker, animation);
    Object[] objArr = {iMarker, animation};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7990946)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7990946);
      return;
    }
    List<Animator> arrayList = new ArrayList<>();
    // The animation must be an AnimationSet; any other type throws ClassCastException here.
    for (Animation animation2 : ((AnimationSet) animation).getAnimationList()) {
      arrayList.add(MarkerAnimatorFactory.create(iMarker, animation2));
    }
    AnimatorSet animatorSet2 = new AnimatorSet();
    this.animatorSet = animatorSet2;
    // AnimatorSet.setDuration applies this duration to every child, replacing the durations of the
    // child animations.
    animatorSet2.setDuration(animation.getDuration());
    this.animatorSet.playTogether(arrayList);
    this.animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animator) {
        // The listener is looked up again at each event, so one attached after construction is
        // still notified. Cancel passes the animator along, while end and start pass nothing.
        if (animation.getAnimationListener() != null) {
          animation.getAnimationListener().onAnimationCancel(animator);
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (animation.getAnimationListener() != null) {
          animation.getAnimationListener().onAnimationEnd();
        }
      }

      @Override
      public void onAnimationStart(Animator animator) {
        if (animation.getAnimationListener() != null) {
          animation.getAnimationListener().onAnimationStart();
        }
      }
    });
  }

  @Override
  public void cancel() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15514727)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15514727);
    } else {
      // Cancelling an AnimatorSet reports cancel and then end, so the animation's listener
      // receives both.
      this.animatorSet.cancel();
    }
  }

  /**
   * Nothing happens per frame here; only the child animators built by the factory were given the
   * marker.
   */
  @Override
  public void onValueUpdate(ValueAnimator valueAnimator) {
  }

  @Override
  public void start() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11711637)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11711637);
    } else {
      this.animatorSet.start();
    }
  }
}
