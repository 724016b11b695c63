/*
 * Turns an MSCActivity into a see-through half-page container when its launch intent sets the
 * "mscTransparentContainer" extra; otherwise most public methods do nothing or return a default.
 * The constructor records the activity resumed just before this one. onCreate later may screenshot
 * that activity into a background image, then shows a dimming shadow. finishWithTransition sets
 * finishing and slides the content down while fading the shadow, and only finishes the activity
 * when that animation ends. During that window, handleBackPressed and isContainerFinishing2 read
 * finishing, so back presses are swallowed and the container already counts as finishing.
 */
package com.meituan.msc.modules.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ActivityTransparencyUtil;
import unnamed.DisplayUtil3;
import unnamed.HalfPageUtils;
import unnamed.IntentExtras;
import unnamed.Logger11;
import unnamed.ViewGroupUtil;

public class TransparentContainerDelegate {
    private static final String TAG = "TransparentContainerDelegate";
    @NonNull
    public MSCActivity activity;
    /**
     * Held weakly, so get() can return null once the earlier activity is collected.
     */
    public WeakReference<Activity> lastResumeActivity;
    /**
     * Read once from the intent in the constructor and never changed afterwards, so every
     * transparent branch below follows the same launch-time decision.
     */
    public boolean transparentContainer;
    //返回操作, finishWithTransition调用后执行。
    public boolean finishing = false;

    public TransparentContainerDelegate(@NonNull MSCActivity activity) {
        this.activity = activity;
        // Captured at construction, so this holds whatever the recorder reports as last resumed at
        // that moment.
        this.lastResumeActivity = new WeakReference<>(ActivityStack.Recorder.getLastResumeActivity());
        this.transparentContainer = IntentExtras.getBoolean(getContainerIntent(), "mscTransparentContainer", false);
    }

    public void configureRootGroup(ViewGroup dynamicRootGroup) {
        if (transparentContainer) {
            ViewGroupUtil.configureTransparent(dynamicRootGroup);
        }
    }

    public void makeWindowTransparent() {
        if (!transparentContainer) {
            return;
        }

        // The window background, the decor view and the pixel format are all cleared, and the
        // activity is made translucent, so the screen behind can show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        ActivityTransparencyUtil.makeTranslucent(activity);
        ActivityTransparencyUtil.setStatusBarTransparent(activity);
    }

    public boolean isTransparentContainer() {
        return transparentContainer;
    }

    public void onCreate() {
        if (!transparentContainer) {
            return;
        }
        Activity t = lastResumeActivity.get();
        // A screenshot is only taken when the previous activity's window is reported as not
        // translucent; otherwise only the shadow is set up.
        boolean blackSnapshot = !DisplayUtil3.isWindowTranslucent(t);
        Logger11.info(TAG, "onCreate lastResumeActivity", t != null ? t.toString() : null, blackSnapshot);
        final View rootView = activity.findViewById(R.id.msc_root);
        if (rootView != null) {
            // Posting defers the work to the root view's message queue, so it runs after the
            // current setup pass rather than inside onCreate.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (blackSnapshot) {
                        captureActivityScreen();
                    }
                    setupShadow();
                }
            });
        } else {
            Logger11.info(TAG, "rootView is null");
        }
    }

    private void setupShadow() {
        ColorDrawable blackDrawable = new ColorDrawable(Color.BLACK);
        // ColorDrawable alpha is in the range 0 to 255, so the configured value sets how dark the
        // black overlay is.
        blackDrawable.setAlpha(MSCConfig.B());
        View view = activity.findViewById(R.id.view_shadow);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setBackground(blackDrawable);
            // Tapping the dimmed area outside the content behaves like pressing back.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    private Window getWindow() {
        return activity.getWindow();
    }

    /**
     * 捕获上一个Activity，应用其截图。
     */
    private void captureActivityScreen() {
        if (lastResumeActivity != null) {
            Activity t = lastResumeActivity.get();
            if (t != null) {
                DisplayUtil3.captureActivityScreen(t, new DisplayUtil3.ScreenshotCallback() {
                    @Override
                    public void onCaptureFailed() {
                        Logger11.warn(TAG, "captureActivityScreen failed", t);
                    }

                    @Override
                    public void onCaptured(Bitmap screenshot) {
                        applyScreenshot(screenshot);
                    }
                });
            }
        }
    }

    /**
     * 应用截图，同时还原背景透明窗口。
     */
    private void applyScreenshot(Bitmap screenshot) {
        if (screenshot == null) {
            Logger11.error(TAG, "screenshot is null");
            return;
        }
        // Screenshots smaller than 100 pixels in either dimension are rejected and the window
        // stays translucent.
        if (screenshot.getWidth() < 100 || screenshot.getHeight() < 100) {
            Logger11.error(TAG, "screenshot size is too small");
            return;
        }
        ImageView bgImage = (ImageView) activity.findViewById(R.id.bgImage);
        if (bgImage == null) {
            Logger11.info(TAG, "bgImage is null");
        } else {
            ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
            int fitWidth = DisplayUtil3.getScreenWidth(activity);
            layoutParams.width = fitWidth;
            // Float division keeps the aspect ratio: a 1080x2340 screenshot on a 720-wide screen
            // gives 2340/1080*720 = 1560, whereas integer division would give 2*720 = 1440.
            layoutParams.height = (int) ((float) screenshot.getHeight() / screenshot.getWidth() * fitWidth);

            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageBitmap(screenshot);

            // After 10 ms the window is switched back from translucent, since the screenshot now
            // paints the background. This is skipped if the container is finishing or destroyed by
            // then.
            bgImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isContainerFinishing() && !activity.isDestroyed()) {
                        DisplayUtil3.setWindowTranslucent(activity, getWindow());
                        DisplayUtil3.convertActivityFromTranslucent(activity);
                        Logger11.info(TAG, "convertFromTranslucent finish");
                    }
                }
            }, 10);
        }
    }

    public boolean clearActivityTransition() {
        if (transparentContainer) {
            // Passing 0, 0 suppresses the system enter or exit animation; true tells the caller
            // this was handled.
            activity.overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    public boolean finishWithTransition() {
        // Set even for non-transparent containers, but only the transparent branches below read
        // it.
        finishing = true;
        if (!transparentContainer) {
            return false;
        }
        return startCloseAnimation();
    }

    private boolean startCloseAnimation() {
        FrameLayout container = activity.getContainerController().getContentFrame();
        if (container != null) {
            View containerChild = container.getChildAt(0);
            if (containerChild != null) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Moving translationY from 0 to the child's own height slides the content down by
                // its full height.
                ObjectAnimator translation = ObjectAnimator.ofFloat(containerChild, "translationY", new float[]{0, containerChild.getHeight()});
                translation.setDuration(MSCConfig.C());
                animatorSet.playTogether(translation);

                // 背景渐变动画
                View view = activity.findViewById(R.id.view_shadow);
                if (view != null) {
                    Drawable background = view.getBackground();
                    // Only a ColorDrawable exposes a start color. setupShadow installs one, so the
                    // fade is skipped only if the background was replaced.
                    if (background instanceof ColorDrawable) {
                        // The "backgroundColor" property calls View.setBackgroundColor, and
                        // ArgbEvaluator blends all four channels, so alpha also fades to zero.
                        ObjectAnimator backAnim = ObjectAnimator.ofObject(view,
                                "backgroundColor",
                                new ArgbEvaluator(),
                                ((ColorDrawable) background).getColor(),
                                Color.TRANSPARENT);
                        backAnim.setDuration(MSCConfig.C());
                        animatorSet.playTogether(backAnim);
                    }
                }

                // The activity is finished only when the animation ends, so content stays on
                // screen until it has slid away.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishContainer();
                    }
                });
                animatorSet.start();
                return true;
            }
        }
        // False when there is no content frame or it has no child, leaving the caller to finish
        // the activity another way.
        return false;
    }

    private void finishContainer() {
        // The container delegate is notified first. The override right after finishActivity
        // suppresses the system exit animation, since the slide already played.
        activity.containerDelegate.onContainerFinish();
        activity.finishActivity();
        activity.overridePendingTransition(0, 0);
    }

    public boolean isContainerFinishing2() {
        // With this switch on, the flag set at the start of the close animation counts as
        // finishing. activity.isFinishing() would stay false until finishActivity runs at the
        // animation's end.
        if (transparentContainer && MSCHornRollbackConfig.j2().fixHalfPageFinishingState) {
            return finishing;
        }
        return activity.isFinishing();
    }

    public int getTopMargin() {
        if (transparentContainer) {
            return HalfPageUtils.getTopMarginFromIntent(activity, getContainerIntent());
        }
        return 0;
    }

    private Intent getContainerIntent() {
        return activity.getIntent();
    }

    public void applyTopMargin(View msc_root) {
        if (transparentContainer) {
            // When the rollback switch is on, no top margin is applied and the root keeps its
            // layout params.
            if (!MSCHornRollbackConfig.j2().rollbackHalfDialog) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msc_root.getLayoutParams();
                params.topMargin = getTopMargin();
                msc_root.setLayoutParams(params);

                View logo = msc_root.findViewById(R.id.msc_load_failed_logo);
                if (logo != null) {
                    // The shift halves the screen height. On a 2400-pixel screen, a 1300 margin
                    // exceeds 1200, so the failure logo's own top margin is set to 0.
                    if (params.topMargin > (DisplayUtil3.getScreenHeight(activity) >> 1)) {
                        ViewGroup.MarginLayoutParams logoParams = (ViewGroup.MarginLayoutParams) logo.getLayoutParams();
                        logoParams.topMargin = 0;
                        logo.setLayoutParams(logoParams);
                    }
                }
            }
        }
    }

    public boolean handleBackPressed() {
        if (!transparentContainer) {
            return false;
        }
        // Returning true consumes back presses while the close animation runs. False lets the
        // caller handle the press normally.
        if (finishing) {
            Logger11.info(TAG, "onBackPressed isFinishing!");
            return true;
        }
        return false;
    }
}
