/*
 * Extends LoadView with an EmptyLayout child that shows only in the error state and is hidden when
 * loading or showing content. Each override sets that child's visibility before delegating to
 * LoadView. The empty layout's minor button calls the reload listener once one has been
 * registered.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

public class DishHomeLoadView extends LoadView {

    private EmptyLayout emptyLayout;
    private ReloadListener reloadListener;

    public DishHomeLoadView(Context context) {
        super(context);
        init(context);
    }

    public DishHomeLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DishHomeLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the empty layout is always added as a child with show type
     * 1.
     */
    private void init(Context context) {
        emptyLayout = new EmptyLayout(context);
        emptyLayout.setShowType(1);
        addView(emptyLayout);
    }

    @Override
    public void showLoading(View... views) {
        emptyLayout.setVisibility(GONE);
        super.showLoading(views);
    }

    @Override
    public void showContent(View... views) {
        emptyLayout.setVisibility(GONE);
        super.showContent(views);
    }

    @Override
    public void showError(View... views) {
        emptyLayout.setVisibility(VISIBLE);
        // The show type is set back to 1 on each error.
        emptyLayout.setShowType(1);
        super.showError(views);
    }

    /**
     * The listener is kept here rather than passed to LoadView, and the minor button is enabled
     * only from this call on; the click reads the field at click time, so a later call replaces
     * the listener.
     */
    @Override
    public void setOnReloadListener(ReloadListener listener) {
        reloadListener = listener;
        emptyLayout.setMinorButtonEnabled(true);
        emptyLayout.setMinorClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.reload();
                }
            }
        });
    }

}
