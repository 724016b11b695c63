/*
 * Shows and hides a full-size loading overlay inside a container set beforehand; the overlay is
 * inflated from a layout with a text label and a Lottie animation. showLoadingView calls
 * initLoadingView, which first tears down any earlier overlay through hideLoadingViewImmediately
 * and inflates a fresh one; attachLoadingView then adds it to the container and the animation
 * restarts from progress 0. hideLoadingView either runs that teardown at once or fades alpha to 0
 * over 300 ms and runs it when the fade ends. The four view fields are the state these steps
 * share, and with a null container nothing new is inflated or attached.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 加载视图管理类，负责显示和隐藏加载动画
 */
public class LoadingViewManager {


    /**
     * Parent the overlay is added to; it also supplies the Context used for inflation.
     */
    public ViewGroup container;
    /**
     * The current overlay root; replaced by a newly inflated view on each successful
     * initLoadingView and null until the first one.
     */
    public View loadingView;
    /**
     * Stays null if the layout has no loading_animation view, in which case the play and reset
     * steps are skipped.
     */
    public LottieAnimationView animationView;
    public TextView messageView;

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-2893893374796701298L);
    }

    /**
     * 设置容器视图
     *
     * @param container 容器视图
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 初始化加载视图
     */
    private void initLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1246610)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1246610);
            return;
        }
        // Without a container there is no Context to inflate from and nowhere to attach, so no
        // view is built.
        if (container == null) {
            KnbLog.n("knb_core", "KnbLoadingManager", "ViewGroup is null, cannot initialize loading view");
            return;
        }

        LayoutInflater inflater;
        // LayoutInflater.from throws AssertionError when the context yields no inflater, so it is
        // caught and logged instead of crashing.
        try {
            inflater = LayoutInflater.from(container.getContext());
        } catch (AssertionError e) {
            KnbLog.n("knb_core", "KnbLoadingManager", "LayoutInflater is null, cannot initialize loading view");
            return;
        }

        // 加载样式
        hideLoadingViewImmediately();
        // The earlier overlay was detached just above, so an old view never stays in the container
        // next to the new one; attachToRoot false leaves the adding to attachLoadingView.
        loadingView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.knb_activity_loading), container, false);
        messageView = loadingView.findViewById(R.id.loading_message);

        // 设置加载文本为"加载中"
        messageView.setText("加载中");

        // 获取动画视图
        animationView = loadingView.findViewById(R.id.loading_animation);
        // Returning here skips the layout params, but loadingView and messageView are already set,
        // so the overlay can still be attached and shown without animation.
        if (animationView == null) {
            KnbLog.n("knb_core", "KnbLoadingManager", "Failed to find loading animation LottieAnimationView");
            return;
        }

        // 设置布局参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // MATCH_PARENT in both directions makes the overlay cover the whole container, replacing
        // the params the inflater derived from it.
        loadingView.setLayoutParams(params);

        KnbLog.j("knb_core", "KnbLoadingManager", "Loading view initialized successfully");
    }

    /**
     * 将视图附加到容器
     */
    private void attachLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 460481)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 460481);
            return;
        }
        if (loadingView == null) {
            KnbLog.n("knb_core", "KnbLoadingManager", "Loading view is null, cannot attach loading view");
            return;
        }
        if (container == null) {
            KnbLog.n("knb_core", "KnbLoadingManager", "ViewGroup is null, cannot attach loading view");
            return;
        }
        // A view can have only one parent and addView throws IllegalStateException otherwise, so
        // any existing parent is removed first.
        if (loadingView.getParent() != null) {
            KnbLog.j("knb_core", "KnbLoadingManager", "Loading view already attached to a parent");
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // A failure from addView is logged, not rethrown, so showLoadingView still goes on to set
        // visibility.
        try {
            container.addView(loadingView);
        } catch (Exception e) {
            KnbLog.f("knb_core", "KnbLoadingManager", "Failed to attach loading view", e);
        }
    }

    /**
     * 立即隐藏加载视图，不使用任何动画效果。
     */
    private void hideLoadingViewImmediately() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8519607)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8519607);
            return;
        }
        // Nothing has been inflated yet, so there is nothing to hide.
        if (loadingView == null) {
            return;
        }
        // Cancelling and resetting to progress 0 lets a later show start the animation from its
        // first frame.
        if (animationView != null) {
            KnbLog.j("knb_core", "KnbLoadingManager", "Animation state - isAnimating: " +
                    animationView.isAnimating() + ", Progress: " + animationView.getProgress());
            animationView.cancelAnimation();
            animationView.setProgress(0f);
            animationView.pauseAnimation();
        }

        // 立即隐藏视图
        loadingView.setVisibility(View.GONE);

        // 隐藏文字
        messageView.setVisibility(View.GONE);

        // Stops a fade started by hideLoadingView, then drops its listener so that fade's end
        // callback is not left attached to the view.
        loadingView.animate().cancel();
        // 清除以前的任何侦听器
        loadingView.animate().setListener(null);

        // Once detached, the view must be added again, which is why showLoadingView calls
        // attachLoadingView after init.
        if (loadingView.getParent() != null) {
            KnbLog.j("knb_core", "KnbLoadingManager", "Removing loading view from parent");
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        KnbLog.j("knb_core", "KnbLoadingManager", "Hiding the loading view without fade out");
    }

    /**
     * 隐藏加载视图，支持淡出动画和立即隐藏。
     *
     * @param fadeOut 是否应使用淡出动画，如果为 false，则立即隐藏。
     */
    public void hideLoadingView(boolean fadeOut) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fadeOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6568144)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fadeOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6568144);
            return;
        }
        if (loadingView == null) {
            return;
        }

        // With fadeOut false the result is the same teardown that showLoadingView runs before
        // inflating a new overlay.
        if (!fadeOut) {
            hideLoadingViewImmediately();
            return;
        }

        // Fades alpha from its current value to 0 over 300 ms; the view stays attached and visible
        // until the end callback runs the immediate teardown.
        loadingView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishFadeOut(LoadingViewManager.this);
                    }
                })
                .start();

        KnbLog.j("knb_core", "KnbLoadingManager", "Hiding the loading view with fade out");
    }

    /**
     * 淡出动画结束时与加载视图相关的清理操作
     */
    public static void finishFadeOut(LoadingViewManager manager) {
        // After a fade this leaves the view detached, GONE and with its animation at progress 0,
        // the same end state as hideLoadingView(false).
        manager.hideLoadingViewImmediately();
    }

    /**
     * 显示加载视图
     */
    public void showLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2090292)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2090292);
            return;
        }
        // 初始化加载视图
        initLoadingView();

        // 将视图添加到容器
        attachLoadingView();

        // 确保加载视图可见
        if (loadingView != null) {
            // Set here as well because init may have returned early and kept an earlier view that
            // the teardown left GONE.
            loadingView.setVisibility(View.VISIBLE);
            KnbLog.j("knb_core", "KnbLoadingManager", "Loading view visibility set to VISIBLE");

            // 设置 TextView 可见性
            if (messageView != null) {
                messageView.setVisibility(View.VISIBLE);
                KnbLog.j("knb_core", "KnbLoadingManager", "TextView visibility set to VISIBLE");
            }

            if (animationView != null) {
                KnbLog.j("knb_core", "KnbLoadingManager", "Animation state - isAnimating: " +
                        animationView.isAnimating() + ", Progress: " + animationView.getProgress());

                // Cancelling before resetting progress makes each show play from the first frame,
                // even if an animation was still running.
                animationView.cancelAnimation();

                // 重置进度
                animationView.setProgress(0f);

                animationView.playAnimation();
            }
        }



    }
}
