/*
 * A home-page module that wraps a SettleView, which decides for itself when it has content. The
 * module starts hidden. It only shows, tracks an exposure and gets a bottom margin when the inner
 * view reports that it is visible. Taps arrive as a jump URL and open an activity for result.
 * Refresh passes through to the inner view, while reload and release do nothing.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.view.SettleView;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

public class SettleModule extends NewBaseModuleView {
    private SettleView settleView;

    public SettleModule(@NonNull Context context) {
        this(context, null);
    }

    public SettleModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettleModule(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Both the view visibility and the module state start hidden, so nothing appears until the
        // callback reports content.
        setVisibility(GONE);
        hideModule();
        settleView = new SettleView(getContext());
        settleView.setCallback(new SettleView.Callback2() {
            @Override
            public void onVisibilityChanged(boolean show) {
                if (show) {
                    setVisibility(VISIBLE);
                    AnalyticsTracker.trackView("", "");
                    showModule();
                    // The bottom margin is 10dp while shown and 0dp while hidden, so a hidden
                    // module leaves no gap below it.
                    setModuleBottomMargin(R.dimen.dp_10);
                } else {
                    setVisibility(GONE);
                    hideModule();
                    setModuleBottomMargin(R.dimen.dp_0);
                }
            }

            @Override
            public void onClick(String jumpUrl) {
                // The click is tracked even when the URL is empty and nothing opens.
                AnalyticsTracker.trackClick("", "");
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                // The context must be a FragmentActivity or this cast throws. The result comes
                // back with request code 110.
                IntentLauncher.startActivityForResult((FragmentActivity) getContext(), Uri.parse(jumpUrl), 110);
            }
        });
        addView(settleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Adds 12dp of padding on the left and right, and none on the top and bottom.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12), 0, getResources().getDimensionPixelOffset(R.dimen.dp_12), 0);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReload(int pageIndex) {

    }

    @Override
    public void onRefresh(int pageIndex) {
        // Refreshing goes through the inner view only, and its callback then decides whether the
        // module is visible.
        settleView.refresh();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new SettleViewHolder(this);
    }

    /**
     * Adds nothing to ModuleViewHolder except fixing its generic type to SettleModule.
     */
    public static class SettleViewHolder extends ModuleViewHolder<SettleModule> {

        public SettleViewHolder(SettleModule view) {
            super(view);
        }
    }
}
