/*
 * Title bar whose center area is a two-tab switcher instead of a text title, with page-load
 * progress shown through an animated progress bar. The constructor colors the background and the
 * four corner buttons from KnbEnvironment settings. createTitleContentView supplies the
 * TabsTitleView, and setData later fills it from the first two SegmentData entries, so setData
 * does nothing until that view exists. setProgress animates mPb from its current value toward the
 * target, and onDetachedFromWindow cancels the animator that setProgress last started.
 */
package com.sankuai.merchant.h5;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.configuration.AbstractTitleBar;
import com.sankuai.merchant.h5.model.SegmentData;
import com.sankuai.merchant.platform.fast.widget.PlatformTabWidget;

import java.util.List;

import org.json.JSONObject;

import unnamed.HostConfig2;
import unnamed.KnbEnvironment;
import unnamed.ListUtils3;

//自定义TitleBar，因为有左右两个Tab，下面有一个进度。
public class MultiTabsTitleBar extends AbstractTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4751248540621875807L);
    }

    public TabsTitleView tabsTitleView;
    public ValueAnimator progressAnimator;

    public MultiTabsTitleBar(Context context) {
        super(context);

        // When PatchProxy reports a redirect for this constructor, the dispatched call replaces
        // the rest of the body, so no colors are applied here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10799823)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10799823);
            return;
        }

        Resources resources = context.getResources();
        HostConfig2 settings = KnbEnvironment.getInstance().getSettings();
        // Without settings or resources the bar keeps whatever colors the superclass constructor
        // set.
        if (settings == null || resources == null) {
            return;
        }
        setBackgroundColor(resources.getColor(settings.getBackgroundColor()));
        mButtonRR.setTextColor(resources.getColor(settings.getButtonRRColor()));
        mButtonRL.setTextColor(resources.getColor(settings.getButtonRLColor()));
        mButtonLL.setTextColor(resources.getColor(settings.getButtonLLColor()));
        mButtonLR.setTextColor(resources.getColor(settings.getButtonLRColor()));
    }

    // 标题栏中间试图
    @Override
    public BaseTitleBar.ITitleContent createTitleContentView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15130124)) {
            return (BaseTitleBar.ITitleContent) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15130124);
        }

        // The view is created once and then reused, so repeated calls keep the tabs and listener
        // already set by setData; only the layout params are replaced.
        if (tabsTitleView == null) {
            tabsTitleView = new TabsTitleView(getContext());
        }
        // Content width wraps the tabs, while the height is fixed to the dp_45 dimension.
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_45);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        tabsTitleView.setLayoutParams(params);
        return tabsTitleView;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5855589)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5855589);
            return;
        }

        super.onDetachedFromWindow();
        // Stops any running progress animation so its update listener no longer writes to mPb
        // after the bar leaves the window.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void setData(List<SegmentData> segments, PlatformTabWidget.OnTabSelectedListener changeListener) {
        if (PatchProxy.isSupport(new Object[]{segments, changeListener}, this, changeQuickRedirect, 3801162)) {
            PatchProxy.accessDispatch(new Object[]{segments, changeListener}, this, changeQuickRedirect, 3801162);
            return;
        }

        // At least two segments are needed; with one or none, or before createTitleContentView has
        // run, the tabs stay as they were. Entries past index 1 are ignored.
        if (tabsTitleView == null || ListUtils3.isEmpty(segments) || segments.size() < 2) {
            return;
        }
        SegmentData leftTab = segments.get(0);
        SegmentData rightTab = segments.get(1);
        if (leftTab == null || rightTab == null) {
            return;
        }
        tabsTitleView.setLeftTabText(leftTab.getName());
        tabsTitleView.setRightTabText(rightTab.getName());
        tabsTitleView.setPlatformTabListener(changeListener);
        // Only the right tab's flag decides the selection: tab 1 if the right one is checked,
        // otherwise tab 0, even when neither or both segments are flagged.
        int checkedTab = rightTab.isChecked() ? 1 : 0;
        tabsTitleView.setCurrentTab(checkedTab);
    }

    //由于使用了中间的Tab，所以需要对其中间的progressBar进度进行设置
    @Override
    public void setProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, 6466518)) {
            PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, 6466518);
            return;
        }

        if (mPb == null) {
            return;
        }
        //先取消之前的动画
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        //开始新的动画
        progressAnimator = ValueAnimator.ofInt(mPb.getProgress(), progress);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue = (Integer) animation.getAnimatedValue();
                // Only values in 0..99 are drawn; 100 or anything outside that range hides the bar
                // instead. For example, animating 60 to 100 shows 60 through 99, then hides the
                // bar on the final frame.
                if (animValue < 100 && animValue >= 0) {
                    mPb.setProgress(animValue);
                } else {
                    mPb.setVisibility(GONE);
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * Tab widget used as the title content. It shows no text title, so the ITitleContent methods
     * do nothing: getTitleText returns null and getCalculatedWidth returns 0.
     */
    public static class TabsTitleView extends PlatformTabWidget implements BaseTitleBar.ITitleContent {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TabsTitleView(Context context) {
            // Delegates to the two-argument constructor with no attributes.
            this(context, null);
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13339265)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13339265);
            }
        }

        public TabsTitleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 9536405)) {
                PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 9536405);
            }
        }

        @Override
        public void setTitleText(String title) {
        }

        @Override
        public String getTitleText() {
            return null;
        }

        @Override
        public int getCalculatedWidth() {
            return 0;
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
        }
    }
}
