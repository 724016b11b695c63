/*
 * Gives self-settle screens a shared frame with a title, back button, load view, bottom view and
 * content container. setContentView installs the frame, inflates the subclass layout into the
 * container, then calls initViews and loadData in that order. Subclasses then report loading
 * through updateLoadState.
 */
package com.sankuai.merchant.food.selfsettled;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;

public abstract class SettleBaseUriActivity extends BaseActivity {

    private TextView titleView;
    protected LinearLayout contentContainer;
    private ImageView backButton;
    private LoadView loadView;
    private RelativeLayout bottomView;

    /**
     * titleView is set only in setContentView, so calling this earlier throws
     * NullPointerException.
     */
    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame is always the root layout; layoutResID only fills the container.
        super.setContentView(ResIds.LayoutRes.settle_qulification_base_activity);
        titleView = (TextView) findViewById(ResIds.IdRes.title);
        loadView = (LoadView) findViewById(ResIds.IdRes.content_overview_load);
        bottomView = (RelativeLayout) findViewById(ResIds.IdRes.bottom_view);
        contentContainer = (LinearLayout) findViewById(ResIds.IdRes.content_view_base_activity);
        backButton = (ImageView) findViewById(ResIds.IdRes.selfsettle_back);
        // Back goes through the page router rather than calling finish().
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelfSettledPageRouterActivity.openFromBack(SettleBaseUriActivity.this, true);
            }
        });
        // A layoutResID of zero or less skips inflation and leaves the container empty.
        if (layoutResID > 0) {
            getLayoutInflater().inflate(layoutResID, contentContainer);
        }
        // Runs after inflation so initViews can find the subclass views before loadData starts.
        initViews();
        loadData();
    }

    // State 1 shows the content container; states 2 and 3 switch the load view over it.
    protected void updateLoadState(final int state, String msg) {
        switch (state) {
            case 1:
                loadView.showContent(contentContainer);
                break;

            case 2:
            case 3:
                loadView.showState(contentContainer);
                break;

            default:
                break;
        }
    }

    protected abstract void initViews();

    protected abstract void loadData();

    public void reload(final View view) {

    }


}
