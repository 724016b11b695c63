/*
 * Base class for controllers holding an AnimatorSet that subclasses assign. It can force the set's
 * child animators to finish and report whether the set is running.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对动画集合的控制
 */
public abstract class AnimationController {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean active;

    public AnimatorSet animatorSet;

    @Deprecated
    public AnimationController(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12370239)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12370239);
            return;
        }
        active = false;
    }

    public void endAnimations(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9291904)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9291904);
            return;
        }
        // Each child is ended one by one rather than the set as a whole; with no set assigned,
        // nothing happens.
        if(animatorSet != null){
            for(Animator animator : animatorSet.getChildAnimations()){
                animator.end();
            }
        }
    }

    public boolean isAnimating(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15441997)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15441997);
        }
        // False whenever no set has been assigned.
        return animatorSet != null && animatorSet.isRunning();
    }
}
