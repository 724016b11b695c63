/*
 * Shows a voice-call banner at the top of the resumed activity's decor view and keeps it there as
 * the user moves between activities. start6 stores the title, message, hint and state, draws the
 * banner, and registers a lifecycle listener that re-adds it on each resume and removes it on each
 * stop; updateCall and notifyCall only store and redraw. The banner is found again through a tag
 * on the decor view, and each add first removes the banner already tagged there. Only the
 * CALL_RING state slides in. onCallFinished unregisters the listener, resets the state to NONE,
 * and slides the banner out, while clicks on the banner go to whatever ContextHandler is set at
 * that moment.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.voicecall.VoiceCallState;
import com.sankuai.merchant.platform.base.voicecall.floatview.VoiceCallFloatView;

import org.jetbrains.annotations.NotNull;

public class VoiceCallFloatViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2063761733623952802L);
    }

    /**
     * title, message, hint and callState are the inputs for every banner built later, including
     * the ones re-added on resume, so they must hold the latest call data.
     */
    public String title;
    public String message;
    public String hint;
    public VoiceCallState callState;
    /**
     * Receives the banner's actions, closes and rejects. onCallFinished sets it to null, after
     * which the forwarding handler drops events.
     */
    public ContextHandler callback;

    public VoiceCallFloatViewManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1505056)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1505056);
            return;
        }
        // Until updateState replaces them, the state is NONE, which shows nothing, with fixed
        // default title and message and an empty hint.
        callState = VoiceCallState.NONE;
        this.title = "门店信息助手";
        this.message = "给您发来语音通话，协助您补充门店信息";
        this.hint = "";
    }

    /**
     * Unlike updateCall and notifyCall, this also registers the lifecycle listener, so the banner
     * comes back on later resumes.
     */
    public void start6(String str, String str2, String str3, VoiceCallState voiceCallState) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 271692)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 271692);
            return;
        }
        updateState(str, str2, str3, voiceCallState);
        registerLifecycleListener();
    }

    public void updateCall(String str, String str2, String str3, VoiceCallState voiceCallState) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 15627201)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 15627201);
        } else {
            updateState(str, str2, str3, voiceCallState);
        }
    }

    /**
     * The fields are stored before the activity check, so even when no activity is usable now, the
     * next onActivityResumed draws a banner with these values. Only CALL_RING asks
     * addViewToActivity to animate.
     */
    private void updateState(String str, String str2, String str3, VoiceCallState voiceCallState) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 861525)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 861525);
            return;
        }
        this.title = str;
        this.message = str2;
        this.hint = str3;
        this.callState = voiceCallState;
        Activity currentActivity = getCurrentActivity();
        if (VoiceCallHelper.isActivityGone(currentActivity)) {
            return;
        }
        addViewToActivity(currentActivity, callState == VoiceCallState.CALL_RING);
    }

    public void notifyCall(String str, String str2, String str3, VoiceCallState voiceCallState) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 5990142)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, str3, voiceCallState}, this, changeQuickRedirect, 5990142);
        } else {
            updateState(str, str2, str3, voiceCallState);
        }
    }

    private void registerLifecycleListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10408548)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10408548);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallFloatViewManager", "registerLifecycleListener");
        // On resume the banner is added without animation, and on stop it is removed at once, so
        // each activity gets its own copy. Any Throwable is logged instead of escaping the
        // lifecycle callback.
        MerchantLifeCycleObserver.registerListener("VoiceCallFloatViewManager", new ActivityLifecycleListener3() {
            @Override
            public void onActivityResumed(@NotNull Activity activity) {
                try {
                    ReachLogger.instance.logInfo("VoiceCallFloatViewManager", "onActivityResumed");
                    VoiceCallFloatViewManager.this.showFloatView(activity);
                } catch (Throwable th) {
                    ReachLogger.instance.logError("VoiceCallFloatViewManager", "addViewToActivity error:" + th.getMessage());
                }
            }

            @Override
            public void onActivityStopped(@NotNull Activity activity) {
                try {
                    ReachLogger.instance.logInfo("VoiceCallFloatViewManager", "onActivityStopped");
                    VoiceCallFloatViewManager.this.removeFloatView(activity);
                } catch (Throwable th) {
                    ReachLogger.instance.logError("VoiceCallFloatViewManager", "removeViewFromActivity error:" + th.getMessage());
                }
            }
        });
    }

    /**
     * The listener is unregistered first so that a later resume cannot re-add the banner. The
     * state is then set to NONE, so any addViewToActivity call that still happens returns early.
     */
    public void onCallFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2510542)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2510542);
            return;
        }
        ReachLogger.instance.logInfo("VoiceCallFloatViewManager", "callFinishedRemoveView");
        unRegisterLifecycleListener();
        callState = VoiceCallState.NONE;
        Activity currentActivity = getCurrentActivity();
        if (!VoiceCallHelper.isActivityGone(currentActivity)) {
            // true makes removeViewFromActivity animate the banner out rather than drop it at
            // once.
            removeViewFromActivity(currentActivity, true);
        }
        // Clearing the callback last makes the handlers built in createFloatView ignore any click
        // that arrives during the slide-out.
        setCallback(null);
    }

    private void unRegisterLifecycleListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12448440)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12448440);
            return;
        }
        try {
            ReachLogger.instance.logInfo("VoiceCallFloatViewManager", "unRegisterLifecycleListener");
            MerchantLifeCycleObserver.unregisterListener("VoiceCallFloatViewManager");
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "unRegisterLifecycleListener error:" + th.getMessage());
        }
    }

    public void setCallback(ContextHandler contextHandler) {
        callback = contextHandler;
    }

    /**
     * z asks for the slide-in animation. The previous banner is removed before any check, so a
     * state with no banner, for example NONE, also clears what was shown.
     */
    private void addViewToActivity(@NotNull Activity activity, boolean z) {
        FrameLayout layout;
        Object[] objArr = {activity, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7445645)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7445645);
            return;
        }
        removeFloatView(activity);
        VoiceCallState voiceCallState = this.callState;
        // A null state, NONE or CALL_FINISHED, or a decor view that is not a FrameLayout, leaves
        // nothing added.
        if (voiceCallState == null || voiceCallState == VoiceCallState.NONE || voiceCallState == VoiceCallState.CALL_FINISHED || (layout = getDecorView(activity)) == null) {
            return;
        }
        try {
            VoiceCallFloatView view = null;
            // Only CALL_RING, CALL_REJECT and CALL_NOT_ANSWERED build a banner. Any other state
            // leaves view null and adds nothing.
            switch (this.callState) {
                case CALL_RING:
                case CALL_REJECT:
                case CALL_NOT_ANSWERED:
                    view = createFloatView(activity, this.title, this.message, this.hint, this.callState, z);
                    break;
                default:
                    break;
            }
            if (view != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The banner sits just below the status bar, pulled up by
                // VoiceCallHelper.dpToPx(activity, 5). For example, a bar height of 72 and a
                // dpToPx result of 15 give a top margin of 57.
                layoutParams.topMargin = VoiceCallHelper.getStatusBarHeight(activity) - VoiceCallHelper.dpToPx(activity, 5);
                // This tag is the only way removeViewFromActivity later finds the banner on this
                // decor view.
                layout.setTag(R.id.inner_msg_voice_call_float_view, view);
                if (z) {
                    // The banner stays invisible until slideIn has a measured height to move it
                    // by; otherwise it would first appear in its final place.
                    view.setVisibility(View.INVISIBLE);
                    layout.addView(view, layoutParams);
                    final VoiceCallFloatView addedView = view;
                    // slide in once the view has been laid out and has a height
                    view.post(() -> VoiceCallFloatViewManager.this.animateIn(addedView));
                } else {
                    layout.addView(view, layoutParams);
                }
            }
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "addViewToActivity error:" + th.getMessage());
        }
    }

    private void animateIn(final VoiceCallFloatView voiceCallFloatView) {
        if (PatchProxy.isSupport(new Object[]{voiceCallFloatView}, this, changeQuickRedirect, 15784720)) {
            PatchProxy.accessDispatch(new Object[]{voiceCallFloatView}, this, changeQuickRedirect, 15784720);
            return;
        }
        slideIn(voiceCallFloatView);
    }

    private void removeFloatView(@NotNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 5954820)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 5954820);
        } else {
            removeViewFromActivity(activity, false);
        }
    }

    /**
     * The banner's own callback is cleared first so that it cannot fire during or after removal.
     * With z true, removal is posted and animated, yet the tag is cleared at once, so a new banner
     * can be tagged while the old one is still sliding out.
     */
    private void removeViewFromActivity(@NotNull Activity activity, boolean z) {
        Object[] objArr = {activity, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9191060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9191060);
            return;
        }
        try {
            final FrameLayout layout = getDecorView(activity);
            if (layout == null) {
                return;
            }
            Object tag = layout.getTag(R.id.inner_msg_voice_call_float_view);
            if (tag instanceof VoiceCallFloatView) {
                final VoiceCallFloatView voiceCallFloatView = (VoiceCallFloatView) tag;
                voiceCallFloatView.setOnVoiceCallFloatViewCallback(null);
                if (z) {
                    voiceCallFloatView.post(() -> VoiceCallFloatViewManager.this.animateOut(layout, voiceCallFloatView));
                } else {
                    layout.removeView(voiceCallFloatView);
                }
                layout.setTag(R.id.inner_msg_voice_call_float_view, null);
            }
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "removeViewFromActivity error:" + th.getMessage());
        }
    }

    private void animateOut(FrameLayout frameLayout, VoiceCallFloatView voiceCallFloatView) {
        if (PatchProxy.isSupport(new Object[]{frameLayout, voiceCallFloatView}, this, changeQuickRedirect, 8079580)) {
            PatchProxy.accessDispatch(new Object[]{frameLayout, voiceCallFloatView}, this, changeQuickRedirect, 8079580);
            return;
        }
        removeWithAnimation(frameLayout, voiceCallFloatView);
    }

    /**
     * Returns null when the decor view is not a FrameLayout or the window lookup throws. Both
     * callers treat null as having nothing to do.
     */
    private FrameLayout getDecorView(@NotNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 10230256)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 10230256);
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            if (decorView instanceof FrameLayout) {
                return (FrameLayout) decorView;
            }
            return null;
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "getDecorView error:" + th.getMessage());
            return null;
        }
    }

    /**
     * This is used on every resume; it never animates, so a banner shown again after switching
     * activities appears at once.
     */
    private void showFloatView(@NotNull Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 7689520)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 7689520);
        } else {
            addViewToActivity(activity, false);
        }
    }

    /**
     * The view starts one full height above its place, for example translationY -120 for a 120 px
     * view, and moves to 0 over 500 ms with deceleration. If the height is not positive, the
     * method returns and the view keeps whatever visibility it had, which is INVISIBLE when called
     * from addViewToActivity.
     */
    private void slideIn(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5432225)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5432225);
            return;
        }
        try {
            int height = view.getHeight();
            if (height <= 0) {
                return;
            }
            view.setTranslationY(-height);
            view.setVisibility(View.VISIBLE);
            view.animate().setInterpolator(new DecelerateInterpolator()).translationY(0.0f).setDuration(500L).start();
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "startRemoveAnimation error:" + th.getMessage());
        }
    }

    /**
     * A view with no height is removed at once. Otherwise it slides up by its own height over 500
     * ms with acceleration and is removed from viewGroup in onAnimationEnd.
     */
    private void removeWithAnimation(final ViewGroup viewGroup, final View view) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, view}, this, changeQuickRedirect, 11233983)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, view}, this, changeQuickRedirect, 11233983);
            return;
        }
        try {
            int height = view.getHeight();
            if (height <= 0) {
                viewGroup.removeView(view);
            } else {
                view.animate().translationY(-height).setInterpolator(new AccelerateInterpolator()).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        try {
                            viewGroup.removeView(view);
                        } catch (Throwable th) {
                            ReachLogger.instance.logError("VoiceCallFloatViewManager", "startRemoveAnimation error:" + th.getMessage());
                        }
                    }
                }).start();
            }
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "startRemoveAnimation error:" + th.getMessage());
        }
    }

    /**
     * Returns null when MerchantLifeCycleObserver holds no resumed-activity reference or the
     * lookup throws. Otherwise it returns whatever that reference's get() returns.
     */
    private Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15114824)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15114824);
        }
        try {
            if (MerchantLifeCycleObserver.INSTANCE.getResumedActivity() != null) {
                return MerchantLifeCycleObserver.INSTANCE.getResumedActivity().get();
            }
            return null;
        } catch (Throwable th) {
            ReachLogger.instance.logError("VoiceCallFloatViewManager", "getCurrentActivity error:" + th.getMessage());
            return null;
        }
    }

    /**
     * z is passed on to VoiceCallFloatView.show. The handler reads this.callback on each event
     * instead of capturing it, so a later setCallback, including null, changes where clicks from
     * banners already built are sent.
     */
    private VoiceCallFloatView createFloatView(Context context, String str, String str2, String str3, VoiceCallState voiceCallState, boolean z) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2, str3, voiceCallState, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16159226)) {
            return (VoiceCallFloatView) PatchProxy.accessDispatch(new Object[]{context, str, str2, str3, voiceCallState, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16159226);
        }
        VoiceCallFloatView voiceCallFloatView = new VoiceCallFloatView(context);
        voiceCallFloatView.show(str, str2, str3, voiceCallState, z);
        // forward the float view's events to the currently registered callback
        voiceCallFloatView.setOnVoiceCallFloatViewCallback(new ContextHandler() {
            @Override
            public void onAction(Context context2, String str4) {
                if (VoiceCallFloatViewManager.this.callback != null) {
                    VoiceCallFloatViewManager.this.callback.onAction(context2, str4);
                }
            }

            @Override
            public void onClose(Context context2) {
                if (VoiceCallFloatViewManager.this.callback != null) {
                    VoiceCallFloatViewManager.this.callback.onClose(context2);
                }
            }

            @Override
            public void onReject(Context context2) {
                if (VoiceCallFloatViewManager.this.callback != null) {
                    VoiceCallFloatViewManager.this.callback.onReject(context2);
                }
            }
        });
        return voiceCallFloatView;
    }
}
