/*
 * Draws the pull-to-refresh header through overridden hooks of ScBaseRefreshHeaderView. a(Context)
 * inflates the layout and must run before the others, because it sets the view fields they use.
 * e(int) takes the drag distance: it resizes the content, shows the pull or release text and moves
 * state to pulling. A distance of zero resets everything to idle. setLoading starts the theme's
 * frame animation, and setSuccess stops it and calls onRefreshComplete on c when c is set.
 */
package com.sankuai.merchant.platform.base.mrn.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dianping.shield.component.widgets.ScBaseRefreshHeaderView;
import com.sankuai.meituan.merchant.R;

import unnamed.LoadingState;
import unnamed.ThemePackageManager;

/**
 * 下拉刷新Header
 */
public class MCPageRefreshHeaderView extends ScBaseRefreshHeaderView {

    static {
        com.meituan.android.paladin.a.c(1866691387545014991L);
    }

    /**
     * 状态值
     */
    private static class RefreshState {
        /**
         * Plain int codes compared against state; only this class writes state.
         */
        public static int STATE_IDLE = 0;
        public static int STATE_PULLING = 1;
        public static int STATE_LOADING = 2;
        public static int STATE_SUCCESS = 3;
    }

    /**
     * Last text and animation path applied. setStatusAndAnimation compares against them to skip
     * repeated updates. e resets them to empty at zero height, so the next text is applied again.
     */
    public String statusMessage;
    public String animationFile;
    public int state = RefreshState.STATE_IDLE;
    public ConstraintLayout contentLayout;
    public TextView statusText;
    public ImageView arrowImage;
    public LottieAnimationView loadingAnimation;
    public LoadingState themePackage;

    private void stopRefreshAnimation() {
        loadingAnimation.s();
        super.f();
    }

    public MCPageRefreshHeaderView(Context context) {
        super(context);
    }

    public MCPageRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(Context context) {
        // The theme is read once at setup. setLoading uses its drawable, and setThemePackage can
        // replace it.
        themePackage = ThemePackageManager.Companion.getInstance().getThemePackage();

        // Content starts at zero height, and e grows it to follow the drag.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        contentLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.mt_pull_refresh_view), this, false);
        this.addView(contentLayout, params);

        loadingAnimation = (LottieAnimationView) contentLayout.findViewById(R.id.lottie_pull_to_refresh);
        statusText = (TextView) contentLayout.findViewById(R.id.tv_refresh_status);
        // Animation and text stay hidden until a drag or loading shows them, while the arrow stays
        // visible.
        loadingAnimation.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);

        arrowImage = (ImageView) contentLayout.findViewById(R.id.pull_to_refresh_image);
    }

    @Override
    public void d() {
        super.f();
        loadingAnimation.clearAnimation();
    }

    /**
     * 根据滑动距离，更新显示
     *
     * @param paddingTop 滑动距离
     */
    @Override
    public void e(int paddingTop) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = paddingTop;
        contentLayout.setLayoutParams(layoutParams);

        if (paddingTop == 0) {
            statusMessage = "";
            animationFile = "";
            loadingAnimation.clearAnimation();
            loadingAnimation.setVisibility(GONE);
            statusText.setVisibility(GONE);
            state = RefreshState.STATE_IDLE;

            arrowImage.setVisibility(VISIBLE);
            return;
        }

        // Once setLoading has set b, further drags only resize the header and leave the text and
        // views alone.
        if (b) {
            return;
        }

        // After success, the text stays as it is until the height returns to zero.
        if (state == RefreshState.STATE_SUCCESS) {
            return;
        }

        // 正在拖动
        if (state != RefreshState.STATE_PULLING) {
            state = RefreshState.STATE_PULLING;
            statusText.setVisibility(VISIBLE);
        }

        loadingAnimation.p();

        // The text changes when the drag passes the refresh height. With a refresh height of 100,
        // a drag of 120 gives 1.2 and shows "松手刷新". Exactly 100 gives 1.0 and keeps "下拉刷新".
        if ((float) paddingTop / getRefreshHeight() > 1.0F) {
            setStatusText("松手刷新");
        } else {
            setStatusText("下拉刷新");
        }

        arrowImage.setVisibility(VISIBLE);
    }

    /**
     * 设置loading, 准备刷新
     */
    @Override
    public void setLoading() {
        b = true;
        state = RefreshState.STATE_LOADING;
        loadingAnimation.clearAnimation();
        setStatusText("刷新中");
        // Cleared so that a later animation path would be applied again.
        animationFile = "";

        arrowImage.setVisibility(GONE);

        loadingAnimation.setVisibility(VISIBLE);
        statusText.setVisibility(VISIBLE);
        // The theme's loading drawable must be an AnimationDrawable, because the next line casts
        // it and starts its frames.
        loadingAnimation.setImageResource(themePackage.getLoadingDrawableRes());
        ((AnimationDrawable)loadingAnimation.getDrawable()).start();
    }

    @Override
    public void setSuccess() {
        // Set first so that drags arriving afterwards don't bring back the pull text.
        state = RefreshState.STATE_SUCCESS;
        loadingAnimation.clearAnimation();
        stopRefreshAnimation();

        // 通知刷新完成
        if (c != null) {
            c.onRefreshComplete();
        }
    }

    /**
     * 更新显示的状态文字
     */
    private void setStatusText(String text) {
        setStatusAndAnimation(text, null);
    }

    private void setStatusAndAnimation(String statusMessage, String animationAssetJsonPath) {
        // A null argument leaves that part unchanged. setStatusText passes null, so text updates
        // never touch the animation.
        if (statusMessage != null && !statusMessage.equals(this.statusMessage)) {
            this.statusMessage = statusMessage;
            statusText.setText(statusMessage);
        }
        if (animationAssetJsonPath != null && !animationAssetJsonPath.equals(this.animationFile)) {
            this.animationFile = animationAssetJsonPath;
            loadingAnimation.clearAnimation();
            loadingAnimation.setAnimation(this.animationFile);
        }
    }

    public void setThemePackage(@NonNull LoadingState themePackage) {
        // Compared by reference, so passing the same instance does nothing. A different instance
        // clears the animation and calls h(). Its drawable is used from the next setLoading.
        if (themePackage != this.themePackage) {
            this.themePackage = themePackage;

            this.loadingAnimation.clearAnimation();

            h();
        }
    }
}
