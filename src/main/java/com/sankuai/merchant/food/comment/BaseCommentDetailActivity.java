/*
 * Base for screens that show the detail of one comment with generic detail type T. The comment id
 * comes from a deep-link URI in onPrepare or from intent extras in initData, and loadData then
 * starts a loader built by the subclass's createLoader. On success the subclass fills the shared
 * FullyFeedback through bindFeedback and draws it with renderDetail; on failure, or with no usable
 * id, the load view shows an error text. On each finger-down it asks
 * KeyboardUtils.isTouchOutsideEditText about the focused view and hides the soft keyboard when
 * that returns true.
 */
package com.sankuai.merchant.food.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.comment.util.CommentIdUtils;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.food.network.model.comment.BaseCommentDetail;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseUriActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * 用户评价公共部分的方法
 */
public abstract class BaseCommentDetailActivity<T extends BaseCommentDetail> extends BaseUriActivity {

    protected LoadView loadView;
    protected LinearLayout feedbackLayout;

    protected boolean commentLoaded;
    /**
     * Must be positive for loadData to request anything; 0 or below goes straight to the error
     * text.
     */
    protected long commentId;

    /**
     * One instance kept for the activity's lifetime; bindFeedback fills it in place for each load.
     */
    protected FullyFeedback feedback = new FullyFeedback();
    public int mode=2;

    protected int state = 0;

    protected CommentAdapter viewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHelper = new CommentAdapter(this);

    }

    @Override
    protected void onDestroy() {
        // viewHelper is created in onCreate and released here before the base class tears down.
        if (null != viewHelper) {
            viewHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN alone, so each gesture triggers at most one check; the event is
        // still passed to super, so the touch reaches the views as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev, this)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initViews() {
        loadView = (LoadView) findViewById(ResIds.IdRes.comment_detail_load);
        feedbackLayout = (LinearLayout) findViewById(ResIds.IdRes.feedback_detail);
    }

    @Override
    protected void onPrepare() {
        // The "?" makes the final "y" optional, so both "/comment/meituan/reply" and
        // "/comment/meituan/repl" match. A missing or non-numeric commentId gives 0, which loadData
        // treats as having no comment.
        if (getUri().getPath().matches("/comment/meituan/reply?")) {
            try {
                commentId = CommentIdUtils.toCommentId(Long.valueOf(getUri().getQueryParameter("commentId")));
            } catch (NumberFormatException e) {
                commentId = 0;
            }
        }
        loadData();
    }

    @Override
    protected void initData() {
        // A missing "commentId" extra reads as 0, which loadData shows as the error text.
        commentId = getIntent().getExtras().getLong("commentId");
        loadData();
    }

    protected void loadData() {
        if (commentId > 0) {
            startLoader(loaderCallbacks);
        } else {
            loadView.showEmpty();
            loadView.setNoneText(getString(ResIds.StringRes.request_error_commentinfo));
        }
    }

    protected abstract Loader<ApiResponse<T>> createLoader(Context instance, long commentId);

    protected abstract void bindFeedback(FullyFeedback feedback, T detail);

    protected abstract void renderDetail();

    protected LoaderManager.LoaderCallbacks<ApiResponse<T>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<T>>() {
        @Override
        public void onLoadFinished(Loader loader, ApiResponse data) {
            handleResponse(loader, data);
        }

        @Override
        public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {
            // The loading indicator appears as soon as a loader is created, before any data
            // arrives.
            loadView.showLoading(feedbackLayout);
            // The subclass decides which request runs; instance comes from the base activity.
            return createLoader(instance, commentId);
        }

        public void handleResponse(Loader<ApiResponse<T>> loader, ApiResponse<T> data) {
            // The loader is destroyed under the id equal to the callbacks' hash code before the
            // result is handled, so a later loadData starts a new loader instead of reusing the
            // finished one.
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            if (data.isSuccess()) {
                loadView.showContent(feedbackLayout);
                // bindFeedback runs before renderDetail, so renderDetail sees the feedback already
                // filled.
                bindFeedback(feedback, data.getData());
                renderDetail();
            } else {
                loadView.showEmpty();
                loadView.setNoneText(getString(ResIds.StringRes.request_error_commentinfo));
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // A reset only stops the loader; views keep what they last showed.
            loader.stopLoading();
        }
    };
}
