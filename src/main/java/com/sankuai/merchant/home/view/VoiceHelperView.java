/*
 * Shows a draggable floating button over a fragment's view and opens a VoiceHelperDialog when
 * tapped. The constructor inflates and measures the button, wires its touch and click handling,
 * and reads the stored enabled flag. It then registers for preference, module and lifecycle
 * events, and each of these ends in refreshStatus. refreshStatus decides visibility, icon and
 * warning badge from login state, the enabled flag, the ModuleManager pending count and the
 * reminder checks. The button only appears after attachToParent adds it to the parent. Afterwards,
 * dragging, edge snapping and the collapse/expand cycle in scheduleCollapse all move it by
 * animating its left margin through animateMargin, with dockedLeft recording which edge it sits
 * on.
 */
package com.sankuai.merchant.home.view;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.time.ServerTimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.customer.VoiceHelperDialog;
import com.sankuai.merchant.platform.base.util.StateChecker;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefFactory;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * 功能：语音助手
 */
public class VoiceHelperView implements LifecycleObserver {

    /**
     * Every method here, including those of the anonymous listeners through their own field, first
     * asks PatchProxy.isSupport whether the call is redirected; if it is,
     * PatchProxy.accessDispatch runs instead and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("9d6db83a82c86ddf6808d756d0f27d16");
    }

    /**
     * The fragment's root view; stays null when the constructor returns early, which makes
     * attachToParent a no-op.
     */
    private ViewGroup parentView;

    private Context context;
    private View rootView;
    private ImageView statusIcon;
    private ImageView warningIcon;

    private VoiceHelperDialog dialog;

    /**
     * Touch slop and tap timeout come from ViewConfiguration; the touch handler uses them to tell
     * a drag from a tap.
     */
    private int touchSlop;
    private int tapTimeout;
    private int screenWidth;
    private int screenHeight;
    /**
     * Natural width from the unconstrained measure in the constructor; collapse and expand compute
     * their target margins from it.
     */
    private int viewWidth;
    private int statusBarHeight;
    /**
     * Pixel sizes from dp: bottomSpace keeps the button clear of the screen bottom while dragging,
     * and edgeMargin is the gap to the left and right edges when docked.
     */
    private int bottomSpace = DensityUtils.dpToPx(EnvironmentManager.getContext(), 50.0F);
    private int edgeMargin = DensityUtils.dpToPx(EnvironmentManager.getContext(), 10.0F);

    /**
     * Loaded from scoped preferences in the constructor and changed by setEnabled; while false,
     * refreshStatus keeps the button hidden.
     */
    private boolean enabled;

    /**
     * Starts false, which matches attachToParent placing the button at the right edge; set on
     * every drag release and read by collapse and expand to pick the direction.
     */
    private boolean dockedLeft;

    /**
     * Only ever reset to false in the shown code; getStatusMap gives it priority over remind when
     * building the analytics status.
     */
    private boolean closed;
    private boolean remind;
    /**
     * Guards collapse and expand so that each one animates only when the state actually changes,
     * even if called repeatedly.
     */
    private boolean collapsed;

    /**
     * Bound to the main looper so the delayed expand runs on the UI thread, where the view's
     * layout params may be changed.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted by scheduleCollapse and removed in onDestroy; when it runs, it brings the collapsed
     * button back into view.
     */
    private Runnable hideRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a5735ee7729a44c4f076cbb7908f016a",
                    4611686018427387904L)) {
                PatchProxy
                        .accessDispatch(args, this, redirect, false,
                                "a5735ee7729a44c4f076cbb7908f016a");
            } else {
                expand();
            }
        }
    };
    /**
     * Registered on the default preferences; only changes to the two keys checked below trigger a
     * refresh, and other keys are ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener =
            new SharedPreferences
                    .OnSharedPreferenceChangeListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                        String key) {
                    Object[] args = {sharedPreferences, key};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false,
                            "f247499ef0735263ebde8203c7a8ca99", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false,
                                "f247499ef0735263ebde8203c7a8ca99");
                    } else if (TextUtils.equals(key, "key_kp_voice_status") || TextUtils
                            .equals(key, "last_diagnosis_time")) {
                        refreshStatus();
                    }
                }
            };
    /**
     * Any module change, whatever its type or value, causes a refresh, because refreshStatus hides
     * the button while ModuleManager reports pending items.
     */
    private ModuleManager.ModuleListener badgeListener = new ModuleManager.ModuleListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onModuleChanged(int type, long value) {
            Object[] args = new Object[]{new Integer(type), new Long(value)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false,
                    "c4f1f5f474c2523e7366b0b0d8a3709b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false,
                        "c4f1f5f474c2523e7366b0b0d8a3709b");
                return;
            }
            refreshStatus();
        }
    };

    /**
     * The setup steps must run in order: measure before reading viewWidth, and install the
     * listeners before refreshStatus and the registrations. The view still has to be added to the
     * screen through attachToParent.
     */
    public VoiceHelperView(final Fragment fragment) {
        Object[] args = new Object[]{fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "2440fb0feb81f288a8a5f1e60a9101ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "2440fb0feb81f288a8a5f1e60a9101ed");
            return;
        }
        // With no activity or a non-ViewGroup root there is nothing to host the button, so every
        // field stays unset and no listener is registered.
        if (fragment == null || fragment.getActivity() == null || !(fragment.getView()
                instanceof ViewGroup)) {
            return;
        }
        this.context = fragment.getActivity();
        this.parentView = (ViewGroup) fragment.getView();
        this.statusBarHeight = HomeUtils.getStatusBarHeight(fragment.getActivity());
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.rootView = View
                .inflate(this.context,
                        PaladinResolver.resolveLayout(R.layout.home_layout_view_voice_holper), null);
        this.statusIcon = (ImageView) this.rootView.findViewById(R.id.home_iv_voice_helper_status);
        this.warningIcon = (ImageView) this.rootView
                .findViewById(R.id.home_iv_voice_helper_warning);
        // Hidden until refreshStatus decides that the button should show.
        this.rootView.setVisibility(View.GONE);
        // Passing 0 for both specs measures with UNSPECIFIED constraints, giving the layout's
        // natural size before it has a parent.
        this.rootView.measure(0, 0);
        this.viewWidth = this.rootView.getMeasuredWidth();
        // This listener only runs through performClick from the touch handler, because onTouch
        // consumes every event, the down included.
        this.rootView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] args = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false,
                        "021154862e95f1c45600005f55ff2ed1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false,
                            "021154862e95f1c45600005f55ff2ed1");
                    return;
                }
                // Logs the click with the current status map, so the closed/remind/normal value
                // reflects the last refreshStatus.
                AnalyticsTracker
                        .trackClick("merchant", this, "b_i0dcr7vh", getStatusMap(),
                                "c_merchant_4apsgaf9",
                                parentView);
                // getDialog returns the same instance every time, so repeated taps show one dialog
                // object again.
                VoiceHelperView.this.getDialog().show(fragment.getChildFragmentManager(),
                        "voice_helper_dialog");
            }
        });
        // The four ints persist across events of one gesture: downX and downY hold the down
        // position, while rawX and rawY are refreshed on every event.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            public int downX;
            public int downY;
            public int rawX;
            public int rawY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Object[] args = {view, motionEvent};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false,
                        "cd7cc0d5a35224ea39d53600f008c591", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy
                            .accessDispatch(args, this, redirect, false,
                                    "cd7cc0d5a35224ea39d53600f008c591")).booleanValue();
                }
                // Raw action codes: 0 is down, 1 is up, 2 is move and 3 is cancel.
                int action = motionEvent.getAction();
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                this.rawX = (int) motionEvent.getRawX();
                this.rawY = (int) motionEvent.getRawY();
                if (action == 0) {
                    this.downX = this.rawX;
                    this.downY = this.rawY;
                } else if (action != 1 && action != 3) {
                    // Drag only once the finger has moved beyond the touch slop
                    if (action == 2 && (Math.abs(this.rawX - this.downX) >= VoiceHelperView.this.touchSlop || Math
                            .abs(this.rawY - this.downY) >= VoiceHelperView.this.touchSlop)) {
                        // A move only repositions the view through layout() and leaves the layout
                        // params alone, so the position holds just until the next layout pass; the
                        // release branch makes it stick. Y is shifted by statusBarHeight because
                        // the parent's top is taken to sit that far below the screen top.
                        view.layout(
                                VoiceHelperView.this.clamp(this.rawX - (measuredWidth / 2),
                                        VoiceHelperView.this.edgeMargin,
                                        VoiceHelperView.this.screenWidth - VoiceHelperView.this.edgeMargin
                                                - measuredWidth),
                                VoiceHelperView.this.clamp(
                                        (this.rawY - VoiceHelperView.this.statusBarHeight) - (measuredHeight / 2),
                                        VoiceHelperView.this.statusBarHeight,
                                        ((VoiceHelperView.this.screenHeight - VoiceHelperView.this.statusBarHeight) - VoiceHelperView.this.bottomSpace)
                                                - measuredHeight),
                                VoiceHelperView.this.clamp(this.rawX + (measuredWidth / 2),
                                        VoiceHelperView.this.edgeMargin + measuredWidth,
                                        VoiceHelperView.this.screenWidth - VoiceHelperView.this.edgeMargin),
                                VoiceHelperView.this.clamp(
                                        (this.rawY - VoiceHelperView.this.statusBarHeight) + (measuredHeight / 2),
                                        VoiceHelperView.this.statusBarHeight + measuredHeight,
                                        (VoiceHelperView.this.screenHeight - VoiceHelperView.this.statusBarHeight) - VoiceHelperView.this.bottomSpace));
                    }
                } else if (motionEvent
                        .getEventTime() - motionEvent.getDownTime() < VoiceHelperView.this.tapTimeout) {
                    // An up or cancel that arrives less than tapTimeout ms after the down counts
                    // as a tap, whatever the distance moved, and never reaches the snap logic.
                    view.performClick();
                    return true;
                } else {
                    // On release, top is clamped from 0 here, while during the move it is clamped
                    // from statusBarHeight.
                    int top = VoiceHelperView.this.clamp(
                            (this.rawY - VoiceHelperView.this.statusBarHeight) - (measuredHeight / 2),
                            0, (VoiceHelperView.this.screenHeight - VoiceHelperView.this.statusBarHeight) - measuredHeight
                                    - VoiceHelperView.this.bottomSpace);
                    int left = VoiceHelperView.this
                            .clamp(this.rawX - (measuredWidth / 2), VoiceHelperView.this.edgeMargin,
                                    VoiceHelperView.this.screenWidth - VoiceHelperView.this.edgeMargin
                                            - measuredWidth);
                    // This cast needs the params set by attachToParent, since both of its branches
                    // create MarginLayoutParams.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) VoiceHelperView.this.rootView
                            .getLayoutParams();
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    VoiceHelperView.this.rootView.setLayoutParams(marginLayoutParams);
                    // Example with screenWidth 1080, edgeMargin 30 and width 150: the right dock
                    // sits at left 900. Releasing at rawX 700 gives left 625, which lies off both
                    // edges, and 700 > 540, so it animates from 625 to 900 and dockedLeft becomes
                    // false.
                    VoiceHelperView.this.dockedLeft = left == VoiceHelperView.this.edgeMargin;
                    // Snap to the nearer screen edge when released away from both edges
                    if (!(left == VoiceHelperView.this.edgeMargin || left == (VoiceHelperView.this.screenWidth - VoiceHelperView.this.edgeMargin)
                            - measuredWidth)) {
                        // The side is chosen from the finger position, not the view's left edge;
                        // the moveLeft flag passed along matches the direction of each target.
                        if (this.rawX > VoiceHelperView.this.screenWidth / 2) {
                            VoiceHelperView.this.dockedLeft = false;
                            VoiceHelperView.this.animateMargin(left, (VoiceHelperView.this.screenWidth - VoiceHelperView.this.edgeMargin) - measuredWidth, false);
                        } else {
                            VoiceHelperView.this.dockedLeft = true;
                            VoiceHelperView.this.animateMargin(left, VoiceHelperView.this.edgeMargin, true);
                        }
                    }
                }
                return true;
            }
        });

        // The key string is read as it stands; setEnabled writes under the same key.
        this.enabled = SharePrefFactory.getScopedPreferences().getBoolean("voice_helper_enbale", false);
        // Runs before the listeners are registered, so the initial visibility does not wait for
        // the first change event.
        refreshStatus();
        ModuleManager.getInstance().addListener(this.badgeListener);
        SharePrefFactory.getDefaultPreferences().registerOnSharedPreferenceChangeListener(this.prefListener);
        // Ties onDestroy to the fragment's lifecycle, so the registrations made above are undone
        // when the fragment is destroyed.
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Call once, after construction: a second call would add the same view a second time. The
     * button starts docked at the right edge, near the bottom.
     */
    public void attachToParent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "1b5366c120882daf5e5a4733f6324046", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "1b5366c120882daf5e5a4733f6324046");
            return;
        }
        if (this.parentView == null) {
            return;
        }
        // The usable height is the screen height minus the navigation bar. At or above 650dp the
        // button sits 30dp above the bottom limit; on shorter screens it sits 170dp above.
        int tallScreenOffset = DensityUtils.dpToPx(EnvironmentManager.getContext(), 30.0F);
        int shortScreenOffset = DensityUtils.dpToPx(EnvironmentManager.getContext(), 170.0F);
        if (this.parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the width measured in the constructor, so the right edge is exactly edgeMargin
            // from the screen edge.
            layoutParams.leftMargin = (this.screenWidth - this.edgeMargin) - this.rootView
                    .getMeasuredWidth();
            if (this.screenHeight - DensityUtils.getNavigationBarHeight(EnvironmentManager
                    .getContext()) >= DensityUtils
                    .dpToPx(EnvironmentManager.getContext(), 650.0F)) {
                // Example at density 3 with screen 2340, nav bar 0, status bar 72, edgeMargin 30
                // and height 150: 2340 ≥ 1950, so top = 2340 - 72 - 30 - 150 - 90 = 1998.
                layoutParams.topMargin =
                        (((this.screenHeight - this.statusBarHeight) - this.edgeMargin) -
                                this.rootView.getMeasuredHeight()) - tallScreenOffset;
            } else {
                layoutParams.topMargin =
                        (((this.screenHeight - this.statusBarHeight) - this.edgeMargin) -
                                this.rootView.getMeasuredHeight()) - shortScreenOffset;
            }
            this.parentView.addView(this.rootView, layoutParams);
        } else {
            // Same placement as the FrameLayout branch, but with generic margin params for any
            // other parent type; the later casts to MarginLayoutParams depend on this.
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.leftMargin = (this.screenWidth - this.edgeMargin) - this.rootView
                    .getMeasuredWidth();
            if (this.screenHeight - DensityUtils.getNavigationBarHeight(
                    EnvironmentManager.getContext()) >= DensityUtils.
                    dpToPx(EnvironmentManager.getContext(), 650.0F)) {
                marginLayoutParams.topMargin =
                        (((this.screenHeight - this.statusBarHeight) - this.edgeMargin) -
                                this.rootView.getMeasuredHeight()) - tallScreenOffset;
            } else {
                marginLayoutParams.topMargin =
                        (((this.screenHeight - this.statusBarHeight) - this.edgeMargin) -
                                this.rootView.getMeasuredHeight()) - shortScreenOffset;
            }
            this.parentView.addView(this.rootView, marginLayoutParams);
        }
    }

    /**
     * Unregisters both listeners and drops any pending expand. The view is not removed from its
     * parent, and a running animator is not cancelled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "df6a02fa86830328823cec24a742ed3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "df6a02fa86830328823cec24a742ed3c");
            return;
        }
        ModuleManager.getInstance().removeListener(this.badgeListener);
        SharePrefFactory.getDefaultPreferences().unregisterOnSharedPreferenceChangeListener(this.prefListener);
        this.mainHandler.removeCallbacks(this.hideRunnable);
    }

    /**
     * Collapses at once and schedules an expand 200 ms later. Removing the callback first restarts
     * the timer, so calls in quick succession keep the button collapsed until 200 ms after the
     * last call.
     */
    public void scheduleCollapse() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "b4e9462bfcdf3ec7694998ee0469dac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "b4e9462bfcdf3ec7694998ee0469dac2");
            return;
        }
        collapse();
        this.mainHandler.removeCallbacks(this.hideRunnable);
        this.mainHandler.postDelayed(this.hideRunnable, 200);
    }

    /**
     * A null argument is ignored. The field and the stored value change, but visibility updates
     * only on the next refreshStatus.
     */
    public void setEnabled(Boolean bool) {
        Object[] args = new Object[]{bool};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "475d954eb3977792821410cd6448e3b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "475d954eb3977792821410cd6448e3b8");
            return;
        }
        if (bool != null) {
            this.enabled = bool.booleanValue();
            SharePrefFactory.getScopedEditor().putBoolean("voice_helper_enbale", bool.booleanValue());
        }
    }

    /**
     * Slides the button mostly off its docked edge, leaving a third of its width on screen; it
     * does nothing if already collapsed.
     */
    private void collapse() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "a6622125b13450aa4c54c108f7ce7537", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "a6622125b13450aa4c54c108f7ce7537");
        } else if (!this.collapsed) {
            this.collapsed = true;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rootView
                    .getLayoutParams();
            if (this.dockedLeft) {
                // With width 150 the left target is -100, so 50 px remain visible at the left
                // edge; to becomes smaller than from, hence moveLeft is true.
                animateMargin(marginLayoutParams.leftMargin, ((-this.viewWidth) * 2) / 3, true);
            } else {
                // With screenWidth 1080 and width 150 the target is 1030, leaving 50 px visible at
                // the right edge; the margin grows, hence moveLeft is false.
                animateMargin(marginLayoutParams.leftMargin, this.screenWidth - (this.viewWidth / 3),
                        false);
            }
        }
    }

    /**
     * Reverses collapse, returning to the docked position edgeMargin from the same edge; it does
     * nothing unless currently collapsed.
     */
    private void expand() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "60d6ab414901f4dc4ab47b923eaffcc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "60d6ab414901f4dc4ab47b923eaffcc9");
        } else if (this.collapsed) {
            this.collapsed = false;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.rootView
                    .getLayoutParams();
            if (this.dockedLeft) {
                // Back from the negative margin to edgeMargin is an increase, so moveLeft is
                // false.
                animateMargin(marginLayoutParams.leftMargin, this.edgeMargin, false);
            } else {
                // For the right dock the margin falls from screenWidth - width/3 to screenWidth -
                // width - edgeMargin, so moveLeft is true.
                animateMargin(marginLayoutParams.leftMargin,
                        (this.screenWidth - this.viewWidth) - this.edgeMargin, true);
            }
        }
    }

    /**
     * Returns value limited to [min, max]. If min exceeds max, min wins because max is applied
     * last.
     */
    private int clamp(int value, int min, int max) {
        Object[] args = new Object[]{new Integer(value), new Integer(min), new Integer(max)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "24d3fa1230cd376aaaa189b3040b2972", 4611686018427387904L)) {
            return ((Integer) PatchProxy
                    .accessDispatch(args, this, redirect, false,
                            "24d3fa1230cd376aaaa189b3040b2972")).intValue();
        }
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Interpolates leftMargin over 300 ms. The step size uses |from - to| and its sign comes only
     * from moveLeft, so callers must pass moveLeft true exactly when to is less than from, or the
     * margin runs away from the target.
     */
    private void animateMargin(final int from, final int to, final boolean moveLeft) {
        Object[] args = {new Integer(from), new Integer(to), new Byte(moveLeft ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "ed33b3be70ddb110b505bfdbb8ce815b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "ed33b3be70ddb110b505bfdbb8ce815b");
            return;
        }
        // A new animator is created on each call, and earlier ones are not cancelled.
        ValueAnimator animator = ValueAnimator.ofFloat((float) from, (float) to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object[] args = {valueAnimator};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false,
                        "40a1999ddc1a1efbb97bb4fdd97072ce", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false,
                            "40a1999ddc1a1efbb97bb4fdd97072ce");
                    return;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) VoiceHelperView.this.rootView.getLayoutParams();
                if (moveLeft) {
                    // Example: from 900, to 1030, moveLeft false, fraction 0.5 gives 900 + 130 *
                    // 0.5 = 965; with moveLeft true and the same numbers it would give 835.
                    marginLayoutParams.leftMargin = (int) (((float) from) - (Math.abs(((float) from) - ((float) to)) * valueAnimator.getAnimatedFraction()));
                } else {
                    marginLayoutParams.leftMargin = (int) (((float) from) + (Math.abs(((float) from) - ((float) to)) * valueAnimator.getAnimatedFraction()));
                }
                VoiceHelperView.this.rootView.setLayoutParams(marginLayoutParams);
            }
        });
        animator.start();
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards.
     */
    private VoiceHelperDialog getDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "b6cf3adc54e1e78b671d14ebfed06474", 4611686018427387904L)) {
            return (VoiceHelperDialog) PatchProxy.
                    accessDispatch(args, this, redirect, false,
                            "b6cf3adc54e1e78b671d14ebfed06474");
        }
        if (this.dialog == null) {
            this.dialog = VoiceHelperDialog.newInstance("c_merchant_4apsgaf9");
        }
        return this.dialog;
    }

    /**
     * Visibility is decided in priority order: no account or logged out, then disabled or any
     * pending module, all hide the button. Otherwise it shows, and the icon and warning badge come
     * from canRemind, then StateChecker.
     */
    public void refreshStatus() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "bb9c1592c2b33c4d9d55e231cdd13787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false,
                    "bb9c1592c2b33c4d9d55e231cdd13787");
        } else if (EnvironmentManager.getAccount() == null || !EnvironmentManager.getAccount()
                .isLoggedIn()) {
            this.rootView.setVisibility(View.GONE);
        } else if (!this.enabled || ModuleManager.getInstance().getPendingCount() > 0) {
            this.rootView.setVisibility(View.GONE);
        } else {
            // Taken before the view is made visible, so the view events below are logged only when
            // the button goes from hidden to shown, not on every refresh.
            boolean wasGone = this.rootView.getVisibility() == View.GONE;
            this.rootView.setVisibility(View.VISIBLE);
            this.closed = false;
            // Both remind paths set the ok icon with the warning badge; only this path and the
            // normal path log a view event.
            if (canRemind()) {
                this.remind = true;
                if (wasGone) {
                    AnalyticsTracker
                            .trackView("merchant", this, "b_8fumte3t", getStatusMap(),
                                    "c_merchant_4apsgaf9",
                                    this.parentView);
                }
                this.statusIcon.setImageResource(R.mipmap.home_icon_voice_helper_ok);
                this.warningIcon.setVisibility(View.VISIBLE);
            } else if (StateChecker.getInstance().shouldRemind()) {
                // Reached only when canRemind is false; no view event is logged on this path.
                this.remind = true;
                this.statusIcon.setImageResource(R.mipmap.home_icon_voice_helper_ok);
                this.warningIcon.setVisibility(View.VISIBLE);
            } else {
                this.remind = false;
                if (wasGone) {
                    AnalyticsTracker
                            .trackView("merchant", this, "b_8fumte3t", getStatusMap(),
                                    "c_merchant_4apsgaf9",
                                    this.parentView);
                }
                this.warningIcon.setVisibility(View.GONE);
                this.statusIcon.setImageResource(R.mipmap.home_icon_voice_helper_normal);
            }
        }
    }

    /**
     * Checks, in order: no recorded diagnosis time (missing reads as 0) means remind;
     * ColorTextUtils.isAvailable false means remind; push_disturb false (missing reads as true)
     * means no remind; otherwise the local hour decides.
     */
    private boolean canRemind() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "97f41806ecaa9d6e7132c2a8829d2905", 4611686018427387904L)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(args, this, redirect, false,
                            "97f41806ecaa9d6e7132c2a8829d2905")).booleanValue();
        } else if (SharePrefFactory.getDefaultPreferences().getLong("last_diagnosis_time", 0) <= 0) {
            return true;
        } else {
            if (!ColorTextUtils.isAvailable(this.context)) {
                return true;
            }
            if (!SharePrefFactory.getDefaultPreferences().getBoolean("push_disturb", true)) {
                return false;
            }
            // Local hour of day from server time; remind between 23 and 8 o'clock
            long now = ServerTimeUtils.now();
            // Server epoch ms plus the local zone offset at that instant, divided into whole
            // hours, modulo 24. Example: 15:30 UTC with +8h offset gives 23, so remind.
            long hour = (now + ((long) TimeZone.getDefault().getOffset(now))) / 3600000L % 24L;
            // Both ends are inclusive, so 8:00 to 8:59 still counts.
            if (hour >= 23 || hour <= 8) {
                return true;
            }
            return false;
        }
    }

    /**
     * Builds a fresh map per call with a single status key, where closed takes priority over
     * remind and remind over normal.
     */
    private HashMap<String, Object> getStatusMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false,
                "e7c373f1205f1bea0bec38b7afacbc1b", 4611686018427387904L)) {
            return (HashMap) PatchProxy
                    .accessDispatch(args, this, redirect, false,
                            "e7c373f1205f1bea0bec38b7afacbc1b");
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.closed) {
            hashMap.put("status", "closed");
        } else if (this.remind) {
            hashMap.put("status", "remind");
        } else {
            hashMap.put("status", "normal");
        }
        return hashMap;
    }
}
