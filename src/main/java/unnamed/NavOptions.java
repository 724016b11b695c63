/*
 * Holds navigation options: a flag bit field, a destination id to pop up to with an inclusive
 * switch, and enter, exit, pop-enter and pop-exit animation resource ids. Builder gathers values
 * through chained setters, and build passes all seven to the constructor, which copies them
 * unchanged. The flag getters each test a single bit of flags, so several options can be combined
 * in one int.
 */
package unnamed;

import android.support.annotation.AnimRes;
import android.support.annotation.AnimatorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bit field read by isLaunchSingleTop (value 1) and isClearTask (value 4); e.g. flags 5 makes
     * both true, and flags 2 makes both false.
     */
    public int flags;
    @IdRes
    public int popUpToId;
    /**
     * Stored alongside popUpToId; Builder sets the two together in setPopUpTo.
     */
    public boolean popUpToInclusive;
    @AnimRes @AnimatorRes
    public int enterAnim;
    @AnimRes @AnimatorRes
    public int exitAnim;
    @AnimRes @AnimatorRes
    public int popEnterAnim;
    @AnimRes @AnimatorRes
    public int popExitAnim;

    static {
        com.meituan.android.paladin.a.c(3297111215019546019L);
    }

    // Flag bit 4: clear task
    @Deprecated
    public boolean isClearTask(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavOptions.changeQuickRedirect;
        // Masks with 4 alone, so any other bits set in flags don't affect the result.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13525560) ?
                (boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13525560) :
                (flags & 4) != 0;
    }

    // Flag bit 1: launch single top
    public boolean isLaunchSingleTop(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavOptions.changeQuickRedirect;
        // Masks with 1 alone; e.g. flags 4 returns false here while isClearTask returns true.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2792163) ?
                (boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2792163) :
                (flags & 1) != 0;
    }

    @IdRes
    public int getPopUpToId(){
        return popUpToId;
    }

    public boolean isPopUpToInclusive(){
        return popUpToInclusive;
    }

    @AnimRes
    @AnimatorRes
    public int getEnterAnim() {
        return enterAnim;
    }

    @AnimRes
    @AnimatorRes
    public int getExitAnim() {
        return exitAnim;
    }

    @AnimRes
    @AnimatorRes public int getPopEnterAnim() {
        return popEnterAnim;
    }

    @AnimRes @AnimatorRes public int getPopExitAnim() {
        return popExitAnim;
    }

    public NavOptions(int flags, @IdRes int popUpToId, boolean popUpToInclusive, @AnimRes @AnimatorRes int enterAnim, @AnimRes @AnimatorRes int exitAnim, @AnimRes @AnimatorRes int popEnterAnim, @AnimRes @AnimatorRes int popExitAnim){
        Object[] objArr = new Object[7];
        objArr[0] = Integer.valueOf(flags);
        objArr[1] = Integer.valueOf(popUpToId);
        // The boolean is boxed as a Byte of 1 or 0 for the argument array handed to PatchProxy.
        objArr[2] = Byte.valueOf(popUpToInclusive ? (byte) 1 : (byte) 0);
        objArr[3] = Integer.valueOf(enterAnim);
        objArr[4] = Integer.valueOf(exitAnim);
        objArr[5] = Integer.valueOf(popEnterAnim);
        objArr[6] = Integer.valueOf(popExitAnim);
        ChangeQuickRedirect changeQuickRedirect = NavOptions.changeQuickRedirect;
        // If a patch redirect handles the call, the fields keep their Java defaults: 0 flags, id
        // 0, false and 0 for every animation.
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15414414)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15414414);
            return;
        }
        this.flags = flags;
        this.popUpToId = popUpToId;
        this.popUpToInclusive = popUpToInclusive;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int flags;
        public @IdRes
        int popUpToId;
        public boolean popUpToInclusive;
        public @AnimRes
        @AnimatorRes
        int enterAnim;
        public @AnimRes
        @AnimatorRes
        int exitAnim;
        public @AnimRes
        @AnimatorRes
        int popEnterAnim;
        public @AnimRes
        @AnimatorRes
        int popExitAnim;

        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4207719)){
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4207719);
                return;
            }
            // Animations start at -1 while flags, popUpToId and popUpToInclusive stay 0, 0 and
            // false, so any animation never set reaches NavOptions as -1.
            enterAnim = -1;
            exitAnim = -1;
            popEnterAnim = -1;
            popExitAnim = -1;
        }

        /**
         * Sets the pop target and its inclusive switch in one call, replacing any earlier pair;
         * returns this for chaining.
         */
        @NonNull
        public  Builder setPopUpTo(@IdRes int id, boolean inclusive){
            popUpToId = id;
            popUpToInclusive = inclusive;
            return this;
        }

        @NonNull
        public  NavOptions build(){
           Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            // Each build makes a new NavOptions from the builder's current fields, so later setter
            // calls leave an already built one unchanged.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3323296) ?
                    (NavOptions) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3323296) :
                    new NavOptions(flags, popUpToId, popUpToInclusive, enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        @NonNull
        public Builder setEnterAnim(@AnimRes @AnimatorRes int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        @NonNull
        public Builder setExitAnim(@AnimRes @AnimatorRes int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }
    }
}
