/*
 * A pull-to-refresh header built on the pull-to-refresh library's LoadingView that shows a Lottie
 * animation above a status label. The library calls onPullY while the user drags, refreshing when
 * a refresh starts and reset when it ends, and each call picks a label and an animation. Label and
 * Lottie asset changes go through updateState, which compares them with the cached statusText and
 * animationFile fields so that repeated drag callbacks do not reload the same asset. Each method
 * with a body first asks PatchProxy whether to dispatch, and if it does, the rest of that body is
 * skipped.
 */
package com.sankuai.merchant.platform.base.mrn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RCTPullRefreshView extends LoadingView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView statusView;
    public LottieAnimationView lottieView;
    /**
     * The last label and asset file applied; updateState compares new values against these, and
     * while a field is null the next non-null value is always applied.
     */
    public String statusText, animationFile;

    static {
        a.c(-5078721063736047070L);
    }


    @SuppressLint("NewApi")
    public RCTPullRefreshView(Context context, PullToRefreshBase.Mode mode) {
        super(context);

        Object[] objArr = {context, mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6195597)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6195597);
            return;
        }
        // Because this view is passed as the parent, inflate attaches the layout to it and returns
        // this view, so the lookups below search its new children.
        ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(a.d(R.layout.mt_pull_refresh_view), this);
        lottieView = (LottieAnimationView) mViewGroup.findViewById(R.id.lottie_pull_to_refresh);
        statusView = (TextView) mViewGroup.findViewById(R.id.tv_refresh_status);
        showInitialState();
    }

    private void showInitialState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 54604)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 54604);
            return;
        }
        lottieView.clearAnimation();
        updateState("下拉刷新", "pull_to_refresh_pull.json");
    }

    private void updateState(String text, String animationPath) {
        if (PatchProxy.isSupport(new Object[]{text, animationPath}, this, changeQuickRedirect, 13891733)) {
            PatchProxy.accessDispatch(new Object[]{text, animationPath}, this, changeQuickRedirect, 13891733);
            return;
        }
        // A null argument leaves that part unchanged, and an equal value is skipped; for example,
        // onPullY(0.3) followed by onPullY(0.5) sets the label and the asset only on the first
        // call.
        if (text != null && !text.equals(statusText)) {
            this.statusText = text;
            this.statusView.setText(text);
        }
        // The old animation is cleared before the new asset is loaded by file name, so two
        // animations never run on the view at once.
        if (animationPath != null && !animationPath.equals(animationFile)) {
            lottieView.clearAnimation();
            this.animationFile = animationPath;
            lottieView.setAnimation(animationPath);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7459032)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7459032);
            return;
        }
        super.onDetachedFromWindow();
        lottieView.clearAnimation();
    }

    @Override
    public void setFrameImageVisibility(int visibility) {


    }

    @Override
    public void setFrameImageBackground(Drawable drawable) {


    }

    @Override
    public void onPullY(float percent) {
        if (PatchProxy.isSupport(new Object[]{new Float(percent)}, this, changeQuickRedirect, 14845315)) {
            PatchProxy.accessDispatch(new Object[]{
                    new Float(percent)}, this, changeQuickRedirect, 14845315);
            return;
        }
        // At or beyond the release threshold of 1.0 only the label changes and the animation stays
        // on its last frame; below it, the pull asset is scrubbed to the drag fraction, so 0.4
        // shows the frame 40% of the way through.
        if (percent >= 1.0f) {
            setStatusText("松手刷新");
            return;
        }
        setStatusText("下拉刷新");
        showAnimation("pull_to_refresh_pull.json");
        lottieView.setProgress(percent);
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15000069)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15000069);
            return;
        }
        lottieView.clearAnimation();
        // Switches the view from Lottie to a frame animation; the cast below requires this
        // drawable to be an AnimationDrawable. animationFile is not updated here.
        lottieView.setImageResource(a.d(R.drawable.animation_refreshing));
        setStatusText(" 刷新中");
        ((AnimationDrawable) lottieView.getDrawable()).start();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4875597)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4875597);
            return;
        }
        lottieView.clearAnimation();
        // refreshing replaced the image but kept the old animationFile, so clearing it makes
        // updateState load the end asset even when the cached name would otherwise match.
        animationFile = null;
        updateState("刷新完成", "pull_to_refresh_end.json");
        // Unlike the pull asset, which is only scrubbed by progress, the end asset plays through
        // on its own.
        lottieView.playAnimation();

    }

    private void showAnimation(String jsonName) {
        if (PatchProxy.isSupport(new Object[]{jsonName}, this, changeQuickRedirect, 9679096)) {
            PatchProxy.accessDispatch(new Object[]{jsonName}, this, changeQuickRedirect, 9679096);
            return;
        }
        // Passing null as the label makes updateState change only the animation.
        updateState(null, jsonName);
    }

    private void setStatusText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7277206)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7277206);
            return;
        }
        updateState(text, null);
    }

}
