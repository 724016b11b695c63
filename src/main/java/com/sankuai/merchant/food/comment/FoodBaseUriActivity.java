/*
 * Base for screens that share one shell layout with a title, a load state view, a content area and
 * an optional bottom bar. A subclass calls setContentView with its own layout, which is inflated
 * into the content area. initViews runs next. Then loadFromUri runs if the launch intent carries a
 * URI that passes IntentLauncher.isSafeUri, or initData runs otherwise.
 */
package com.sankuai.merchant.food.comment;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;

public abstract class FoodBaseUriActivity extends BaseActivity {
    protected LinearLayout contentView;
    private TextView titleView;
    private LoadView contentLoadView;
    private RelativeLayout bottomView;

    /**
     * Needs setContentView to have run first, since titleView is looked up there.
     */
    protected void setTitle(String name) {
        titleView.setText(name);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.comment_base_activity_layout);

        titleView = (TextView) findViewById(R.id.title);

        contentLoadView = (LoadView) findViewById(R.id.content_overview_load);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
        contentView = (LinearLayout) findViewById(R.id.content_view_base_activity);

        // A layout id of 0 or less inflates nothing, leaving the content area empty.
        if (layoutResID > 0) {
            getLayoutInflater().inflate(layoutResID, contentView);
        }
        initViews();
        if (hasUri()) {
            loadFromUri();
        } else {
            initData();
        }
    }

    protected boolean hasUri() {
        return getIntent() != null && getUri() != null
                && com.sankuai.merchant.coremodule.tools.intent.IntentLauncher.isSafeUri(getUri());
    }

    protected Uri getUri() {
        return getIntent().getData();
    }

    /**
     * State 1 shows loading, 2 shows the content area, and 3 shows the empty state with noneText;
     * other values change nothing.
     */
    protected void showLoadState(int state, String noneText) {
        switch (state) {
            case 1:
                contentLoadView.showLoading(contentView);
                break;
            case 2:
                contentLoadView.showContent(contentView);
                break;
            case 3:
                contentLoadView.showNone();
                contentLoadView.setNoneText(noneText);
                break;
        }
    }

    protected abstract void loadFromUri();

    protected abstract void initData();

    protected abstract void initViews();

    public void reload(View view) {

    }

    protected View setBottomView(int resId) {
        View view = null;
        // -1 hides the bar and returns null; any other id replaces the bar's children with the new
        // view and returns it.
        if (resId == -1) {
            bottomView.setVisibility(View.GONE);
        } else {
            view = getLayoutInflater().inflate(resId, bottomView, false);
            bottomView.removeAllViews();
            bottomView.addView(view);
            bottomView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public View getContentView() {
        return contentView;
    }
}
