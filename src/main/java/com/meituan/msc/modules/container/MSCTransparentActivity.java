/*
 * Shows a page as a sheet laid over the activity that was resumed before it. On creation it keeps
 * that activity weakly. After the root view posts, it screenshots that activity if its window was
 * opaque, shows the bitmap as a width-scaled background, and sets up a dimmed shadow that closes
 * the page when tapped. Closing goes through finish, which sets the finishing flag and then either
 * finishes at once or slides the first page child down while fading the shadow. onBackPressed and,
 * under a config switch, isContainerFinishing read that same flag.
 */
package com.meituan.msc.modules.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ActivityUtils2;
import unnamed.DisplayUtil3;
import unnamed.HalfPageUtils;
import unnamed.Logger11;
import unnamed.ViewGroupUtil;

public class MSCTransparentActivity extends MSCActivity {

    /**
     * Shared redirect passed to the PatchProxy check that opens every method here except
     * isTransparentContainer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(2570299070019903737L);
    }

    /**
     * Weak so this sheet does not hold the activity underneath; set in onCreate and read by
     * captureScreenshot, which does nothing if it is null or cleared.
     */
    public WeakReference<Activity> activityRef;
    /**
     * True when the previous activity's window was not translucent at onCreate; only then is a
     * screenshot background built.
     */
    public boolean lastResumeInvisible;
    public String logTag;
    /**
     * Set when finish starts and stays true through the exit slide, so onBackPressed ignores
     * further presses and isContainerFinishing can report it.
     */
    public boolean finishing;

    public MSCTransparentActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method number, the call goes to
        // accessDispatch and the body below is skipped; the other methods open with the same
        // guard.
        if (PatchProxy.isSupport(args, this, redirect, 15575503)) {
            PatchProxy.accessDispatch(args, this, redirect, 15575503);
            return;
        }
        // The hex identity hash keeps log lines of separate instances apart.
        this.logTag = "MSCTransparentActivity@" + Integer.toHexString(hashCode());
        this.finishing = false;
    }

    private void setupShadowView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1626948)) {
            PatchProxy.accessDispatch(args, this, redirect, 1626948);
            return;
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Drawable alpha runs 0 to 255, so a config value of 128 dims the screen to about half;
        // finish later animates this color down to 0.
        colorDrawable.setAlpha(MSCConfig.getHalfPageShadowAlpha());
        View findViewById = findViewById(R.id.view_shadow);
        // The shadow view may be absent from the layout, and then no dim and no tap-to-close are
        // set up.
        if (findViewById != null) {
            findViewById.setVisibility(View.VISIBLE);
            findViewById.setBackground(colorDrawable);
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the dimmed area takes the same route as the back key, so the
                    // finishing guard also applies to it.
                    MSCTransparentActivity.this.onBackPressed();
                }
            });
        }
    }

    private void showBackgroundImage(Bitmap bitmap) {
        ImageView imageView;
        Object[] args = {bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4065612)) {
            PatchProxy.accessDispatch(args, this, redirect, 4065612);
            return;
        }
        if (bitmap == null) {
            Logger11.error(this.logTag, "screenshot is null");
            return;
        }
        boolean tooSmall = false;
        // A bitmap under 100 px on either side is treated as too small and the background stays
        // hidden.
        if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
            tooSmall = true;
        }
        if (tooSmall) {
            Logger11.error(this.logTag, "screenshot size is too small");
        } else if ((imageView = (ImageView) findViewById(R.id.bgImage)) != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int screenWidth = DisplayUtil3.getScreenWidth(this);
            layoutParams.width = screenWidth;
            // Height keeps the bitmap's aspect ratio at full screen width; a 540x960 capture on a
            // 1080 px wide screen gives 960 / 540 * 1080 = 1920.
            layoutParams.height = (int) ((((float) bitmap.getHeight()) / ((float) bitmap.getWidth())) * ((float) screenWidth));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            // Posted so the window calls run after the bitmap is set, in this order, and only
            // while the activity is neither finishing nor destroyed.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (!MSCTransparentActivity.this.isFinishing() && !MSCTransparentActivity.this.isDestroyed()) {
                        DisplayUtil3.setWindowTranslucent(MSCTransparentActivity.this, MSCTransparentActivity.this.getWindow());
                        DisplayUtil3.convertActivityFromTranslucent(MSCTransparentActivity.this);
                        Logger11.info(MSCTransparentActivity.this.logTag, "convertFromTranslucent finish");
                    }
                }
            });
        } else {
            Logger11.info(this.logTag, "bgImage is null");
        }
    }

    @Override
    public void customErrorViewLayout(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14071114)) {
            PatchProxy.accessDispatch(args, this, redirect, 14071114);
            return;
        }
        super.customErrorViewLayout(view);
        // Unless the rollback switch is on, the error view is pushed down by the same top margin
        // as the page, so it sits inside the sheet.
        if (!MSCHornRollbackConfig.get().rollbackHalfDialog) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = getTopMarginAtTransparentContainer();
            view.setLayoutParams(layoutParams);
            View findViewById = view.findViewById(R.id.msc_load_failed_logo);
            // When that margin passes half the real screen height, e.g. 1300 on a 2400 px screen
            // where half is 1200, the logo's own top margin is cleared.
            if (findViewById != null && layoutParams.topMargin > (DisplayUtil3.getScreenRealHeight() >> 1)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                findViewById.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14562956)) {
            PatchProxy.accessDispatch(args, this, redirect, 14562956);
            return;
        }
        // Set before either early return, so the immediate-finish paths also mark the state.
        this.finishing = true;
        FrameLayout pageContainer = getContainerDelegate().getPageContainer();
        // With no page container or no first child there is nothing to slide, so the activity
        // finishes at once.
        if (pageContainer == null) {
            super.finish();
            return;
        }
        View childAt = pageContainer.getChildAt(0);
        if (childAt == null) {
            super.finish();
            return;
        }
        // Slide the page down and fade the shadow before actually finishing
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the first page child down by its own height, from its resting place to just below
        // where its bottom edge was.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, "translationY", new float[]{0.0f, (float) childAt.getHeight()});
        ofFloat.setDuration(MSCConfig.getHalfPageAnimationDuration());
        animatorSet.playTogether(new Animator[]{ofFloat});
        View findViewById = findViewById(R.id.view_shadow);
        if (findViewById != null) {
            Drawable background = findViewById.getBackground();
            if (background instanceof ColorDrawable) {
                // Fades the shadow from its current color to 0, fully transparent; only a
                // ColorDrawable background gives the start color.
                ObjectAnimator ofObject = ObjectAnimator.ofObject(findViewById, "backgroundColor", new ArgbEvaluator(), new Object[]{Integer.valueOf(((ColorDrawable) background).getColor()), 0});
                ofObject.setDuration(MSCConfig.getHalfPageAnimationDuration());
                animatorSet.playTogether(new Animator[]{ofObject});
            }
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The real finish waits for the animation to end, and overridePendingTransition(0,
                // 0) right after it suppresses the system exit transition.
                MSCTransparentActivity.super.finish();
                MSCTransparentActivity.this.overridePendingTransition(0, 0);
            }
        });
        animatorSet.start();
    }

    @Override
    public boolean isContainerFinishing() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10189132)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 10189132)).booleanValue();
        } else if (MSCHornRollbackConfig.get().fixHalfPageFinishingState) {
            return this.finishing;
        } else {
            return super.isContainerFinishing();
        }
    }

    @Override
    public boolean isTransparentContainer() {
        return true;
    }

    @Override
    public void startPageContainerEnterAnimation(ViewGroup viewGroup) {
        Object[] args = {viewGroup};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15985877)) {
            PatchProxy.accessDispatch(args, this, redirect, 15985877);
        } else {
            ViewGroupUtil.startEnterAnimation(viewGroup);
        }
    }

    @Override
    public int getTopMarginAtTransparentContainer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7483888)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 7483888)).intValue();
        }
        // The top margin comes from the launch intent; customErrorViewLayout reuses it to place
        // the error view.
        return HalfPageUtils.getTopMarginFromIntent(this, getIntent());
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2463717)) {
            PatchProxy.accessDispatch(args, this, redirect, 2463717);
            return;
        }
        ActivityUtils2.fixOrientationIfNeeded(this);
        super.onCreate(bundle);
        // Read during onCreate, before this activity resumes, so the recorded last resumed
        // activity is the one underneath.
        this.activityRef = new WeakReference<>(ActivityStack.Recorder.getLastResumeActivity());
        Activity activity = this.activityRef.get();
        // An opaque previous window sets lastResumeInvisible, which selects the screenshot path in
        // the posted task below.
        this.lastResumeInvisible = !DisplayUtil3.isWindowTranslucent(activity);
        String tag = this.logTag;
        Object[] logArgs = new Object[3];
        logArgs[0] = "onCreate lastResumeActivity";
        logArgs[1] = activity != null ? activity.toString() : null;
        logArgs[2] = Boolean.valueOf(this.lastResumeInvisible);
        Logger11.info(tag, logArgs);
        View findViewById = findViewById(R.id.msc_root);
        if (findViewById != null) {
            // Posted to the root view so the capture and the shadow setup run on a later
            // main-thread pass, after onCreate has returned.
            findViewById.post(new Runnable() {
                @Override
                public void run() {
                    // Use a screenshot of the previous page as background when it is not translucent
                    if (MSCTransparentActivity.this.lastResumeInvisible) {
                        // Only when the page underneath was opaque is it captured for use as the
                        // background.
                        MSCTransparentActivity.this.captureScreenshot();
                    }
                    MSCTransparentActivity.this.setupShadowView();
                }
            });
        } else {
            Logger11.info(this.logTag, "rootView is null");
        }
    }

    @Override
    public void disableActivityAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11741437)) {
            PatchProxy.accessDispatch(args, this, redirect, 11741437);
        } else {
            // Zero enter and exit resources turn off the activity transition, leaving
            // startPageContainerEnterAnimation as the visible entry.
            overridePendingTransition(0, 0);
        }
    }

    public void captureScreenshot() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11456683)) {
            PatchProxy.accessDispatch(args, this, redirect, 11456683);
            return;
        }
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            Activity activity = weakReference.get();
            if (activity != null) {
                // The result comes back through this callback: a bitmap goes to
                // showBackgroundImage, which does its own null and size checks, and a failure is
                // only logged with the activity.
                DisplayUtil3.captureActivityScreen(activity, new DisplayUtil3.ScreenshotCallback() {
                    @Override
                    public void onCaptured(Bitmap bitmap) {
                        MSCTransparentActivity.this.showBackgroundImage(bitmap);
                    }

                    @Override
                    public void onCaptureFailed() {
                        Logger11.warn(MSCTransparentActivity.this.logTag, "captureActivityScreen failed", activity);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13925606)) {
            PatchProxy.accessDispatch(args, this, redirect, 13925606);
        } else if (this.finishing) {
            Logger11.info(this.logTag, "onBackPressed isFinishing!");
        } else {
            super.onBackPressed();
        }
    }
}
