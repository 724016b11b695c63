/*
 * Adds an empty-state layout to the shared loading view. The layout is shown only in the empty
 * state and hidden while loading or showing content. Reload requests come from the empty layout's
 * minor button, which forwards to the listener stored at tap time.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.LoadView;

public class DishHomeLoadView extends LoadView {

    static {
        Paladin.c(4511899834546548309L);
    }

    public EmptyLayout emptyLayout;
    public LoadView.OnReloadListener reloadListener;

    public DishHomeLoadView(Context context) {
        super(context);
        initView(context);
    }

    public DishHomeLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DishHomeLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor builds the empty layout, so the overrides below can use it without a null
     * check.
     */
    private void initView(Context context) {
        emptyLayout = new EmptyLayout(context);
        emptyLayout.setShowType(1);
        addView(emptyLayout);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        // Repeating setShowType(1) here means each empty state uses the same type that was set at
        // creation.
        emptyLayout.setShowType(1);
        super.showEmpty();
    }

    @Override
    public void showLoading(View... views) {
        emptyLayout.setVisibility(View.GONE);
        super.showLoading(views);
    }

    @Override
    public void showContent(View... views) {
        emptyLayout.setVisibility(View.GONE);
        super.showContent(views);
    }

    @Override
    public void setOnReloadListener(LoadView.OnReloadListener reloadListener) {
        // The minor button is made clickable, and the field is read on each tap, so a later call
        // can swap the listener. When the listener is null, taps do nothing.
        this.reloadListener = reloadListener;
        this.emptyLayout.setMinorClickable(true);
        this.emptyLayout.setMinorClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DishHomeLoadView.this.reloadListener != null) {
                    DishHomeLoadView.this.reloadListener.reload();
                }
            }
        });
    }
}
