/*
 * Base activity that wraps each subclass layout in a shared frame holding a title, a load view, a
 * content container and a bottom bar. setContentView inflates that frame, caches its views and
 * inflates the subclass layout into the container. It then calls the subclass hooks findView and,
 * when hasSafeUri is false, initBaseView. After that, setTitle, changeStatus,
 * addViewToBaseContentView and addViewToBottom drive the cached views; called before
 * setContentView, they find those fields null and throw. Every method first checks PatchProxy and
 * dispatches to a patch when one applies.
 */
package com.sankuai.merchant.comment;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public abstract class FoodBaseUriActivity extends BaseActivity {
    /**
     * Passed to addViewToBottom to hide the bottom bar instead of inflating a layout.
     */
    public static final int BOTTPM_BUTTON_GONE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The PAGE_STATUS values are the states changeStatus switches on: 1 is loading, 2 is content
     * and 3 is failure.
     */
    public static final int PAGE_STATUS_FAIL = 3;
    public static final int PAGE_STATUS_LOADING = 1;
    public static final int PAGE_STATUS_SUCCESS = 2;
    private RelativeLayout mBottomView;
    protected LinearLayout mContentViewBaseActivity;
    private LoadView mLoadView;
    private TextView mTitleBaseActivity;

    public abstract void findView();

    public abstract void initBaseView();

    public FoodBaseUriActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79d17475be6b144567275aecade75157", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79d17475be6b144567275aecade75157", new Class[0], Void.TYPE);
        }
    }

    public void setTitle(String title) {
        if (!PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "f01d2b79129c4286416d27d1080c0bf0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            this.mTitleBaseActivity.setText(title);
        } else {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "f01d2b79129c4286416d27d1080c0bf0", new Class[]{String.class}, Void.TYPE);
        }
    }

    /** Wraps the given layout in the shared title / loading / bottom bar frame. */
    @Override
    public void setContentView(int layoutId) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "360e364b4c49ce0686f7f6427363bc40", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            super.setContentView(R.layout.comment_base_activity_layout);
            this.mTitleBaseActivity = (TextView) findViewById(R.id.title);
            this.mLoadView = (LoadView) findViewById(R.id.content_overview_load);
            this.mBottomView = (RelativeLayout) findViewById(R.id.bottom_view);
            this.mContentViewBaseActivity = (LinearLayout) findViewById(R.id.content_view_base_activity);
            // A layoutId of 0 or below inflates nothing and leaves just the frame. Otherwise the
            // layout is attached directly into the content container.
            if (layoutId > 0) {
                getLayoutInflater().inflate(layoutId, this.mContentViewBaseActivity);
            }
            // findView runs after the frame fields are set, so subclasses can use them there.
            // initBaseView is called only when the intent has no URI or IntentLauncher.isSafeUri
            // rejects it.
            findView();
            if (!hasSafeUri()) {
                initBaseView();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "360e364b4c49ce0686f7f6427363bc40", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    public boolean hasSafeUri() {
        // getIntent() is checked first because getUri dereferences the intent without a null
        // check. A missing data URI also yields false.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52eea49ec6eae87fb48d1198a855c7d7", 4611686018427387904L, new Class[0], Boolean.TYPE) ? getIntent() != null && getUri() != null && IntentLauncher.isSafeUri(getUri()) : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52eea49ec6eae87fb48d1198a855c7d7", new Class[0], Boolean.TYPE)).booleanValue();
    }

    public Uri getUri() {
        // Returns the data URI of the launching intent, or null if there is none; throws if
        // getIntent() is null.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4608e83bbf4c8c355605b69f72d6cbbb", 4611686018427387904L, new Class[0], Uri.class) ? getIntent().getData() : (Uri) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4608e83bbf4c8c355605b69f72d6cbbb", new Class[0], Uri.class);
    }

    public void addViewToBaseContentView(int layoutId) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "7355ebc7662916e91aefd8b26e4dbe1d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Inflates without attaching, then appends. Each call therefore adds another copy at
            // the end of the container, after any existing children.
            this.mContentViewBaseActivity.addView(getLayoutInflater().inflate(layoutId, this.mContentViewBaseActivity, false));
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "7355ebc7662916e91aefd8b26e4dbe1d", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    public void changeStatus(int state, String msg) {
        if (!PatchProxy.isSupport(new Object[]{Integer.valueOf(state), msg}, this, changeQuickRedirect, false, "5ce8e891d14d50829ecc9433fba9704a", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            switch (state) {
                case 1:
                    this.mLoadView.showLoading(this.mContentViewBaseActivity);
                    return;
                case 2:
                    this.mLoadView.showContent(this.mContentViewBaseActivity);
                    return;
                // Failure shows the none view and uses msg as its text. Loading and success ignore
                // msg, and any other state does nothing.
                case 3:
                    this.mLoadView.showNoneView();
                    this.mLoadView.setNoneText(msg);
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(state), msg}, this, changeQuickRedirect, false, "5ce8e891d14d50829ecc9433fba9704a", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    /**
     * Does nothing in this class; it is public and non-final, so a subclass can override it.
     */
    public void reload(View v) {
    }

    public View addViewToBottom(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "74068d3a5539507f466c2ee35b2de264", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "74068d3a5539507f466c2ee35b2de264", new Class[]{Integer.TYPE}, View.class);
        }
        View view = null;
        // BOTTPM_BUTTON_GONE hides the bar and returns null. Any earlier bottom views stay in
        // place but are not visible.
        if (layoutId == -1) {
            this.mBottomView.setVisibility(View.GONE);
        } else {
            view = getLayoutInflater().inflate(layoutId, this.mBottomView, false);
            // Previous bottom views are removed so the bar holds only the new one. The new view is
            // returned so the caller can wire it up.
            this.mBottomView.removeAllViews();
            this.mBottomView.addView(view);
            this.mBottomView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Returns the content container, not the activity's root frame; it is null before
     * setContentView.
     */
    public View getView() {
        return this.mContentViewBaseActivity;
    }
}
