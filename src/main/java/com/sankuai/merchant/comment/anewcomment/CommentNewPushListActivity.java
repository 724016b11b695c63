/*
 * Shows a pull-to-refresh list of pushed comments, taking a platform flag, feedback ids, a title
 * and a keyboard flag from query parameters of the launching Intent's data URI. onCreate reads
 * those parameters and calls init, which binds the views, builds a CommentAdapter with a footer
 * and issues the first requestData. requestData fetches the list through CommentApi, and both its
 * success and error callbacks switch the EmptyLayout and reset the swipe state. The adapter's data
 * observer also picks an EmptyLayout type from the adapter's item count. mIsLoading is shared by
 * onRefresh and setSwipeRefreshLoadedState, so only one pull-triggered request runs at a time.
 */
package com.sankuai.merchant.comment.anewcomment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.anewcomment.view.FooterView;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.List;

public class CommentNewPushListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These keys are matched exactly against the query parameter names of the launching URI in
     * onCreate.
     */
    private static final String TITLE = "tittle";
    private static final String PLATFORM = "platform";
    private static final String FEEDBACK_ID = "feedbackIds";
    private static final String SHOW_KEYBOARD = "showkeyboard";

    /**
     * Every PatchProxy.isSupport check in this class is passed this field. When a check succeeds,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView mCommentListView;
    public EmptyLayout mEmptyLayout;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public FooterView mFooter;

    /**
     * True from an accepted onRefresh until setSwipeRefreshLoadedState clears it. The first
     * request from init does not set it.
     */
    private boolean mIsLoading;
    /**
     * Read when the adapter is built in init. onRefresh later sets it to false.
     */
    private boolean isShowKeyboard;
    /**
     * Sent with every list request. Compared against 0, it also becomes the adapter's first
     * constructor argument.
     */
    private int mPlatform;
    /**
     * The raw feedbackIds parameter, passed unchanged to getNewPushCommentList. It is null when
     * the URI lacks that parameter.
     */
    private String mFeedBackIds;
    private CommentAdapter mAdapter;

    public CommentNewPushListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f01ce3ed1e856aa41ae609f4c35aa7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f01ce3ed1e856aa41ae609f4c35aa7b", new Class[0], Void.TYPE);
            return;
        }
        mIsLoading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "338a9da25ac1511ba58712bced310b8d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "338a9da25ac1511ba58712bced310b8d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an Intent carrying a data URI, init never runs, so the views stay unbound and no
        // request is made.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // For example, platform=0 gives 0, while platform=1, platform=abc or no platform
                // parameter at all gives 1.
                mPlatform = "0".equals(uri.getQueryParameter(PLATFORM)) ? 0 : 1;
                String title = uri.getQueryParameter(TITLE);
                mFeedBackIds = uri.getQueryParameter(FEEDBACK_ID);
                // A missing showkeyboard gives false. Per Uri.getBooleanQueryParameter, a value of
                // "false" or "0" also gives false, and any other value gives true.
                isShowKeyboard = uri.getBooleanQueryParameter(SHOW_KEYBOARD, false);
                setTitleText(title);
                init();
            }
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.comment_new_push_list_activity;
    }


    /**
     * Runs once from onCreate. It wires the listeners and adapter before starting the first load,
     * and every later load calls requestData directly.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b472ef375c4f1e8d0694f9b82f24f6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b472ef375c4f1e8d0694f9b82f24f6d", new Class[0], Void.TYPE);
            return;
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mCommentListView = (RecyclerView) findViewById(R.id.comment_new_comment_list);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.comment_empty_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.biz_swiperefresh_color1,
                R.color.biz_swiperefresh_color2,
                R.color.biz_swiperefresh_color3,
                R.color.biz_swiperefresh_color4);
        // The minor click retries the load: it sets show type 2, the same type init sets before
        // its first request, and fetches again.
        mEmptyLayout.setMinorClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7b0dc6744cadf0c281cb3bfab2e8eea2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7b0dc6744cadf0c281cb3bfab2e8eea2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                mEmptyLayout.setShowType(2);
                requestData();
            }
        });

        // The first argument is true only when mPlatform is 0.
        mAdapter = new CommentAdapter(mPlatform == 0, false, isShowKeyboard);
        // Only onChanged is overridden, so item-range notifications from the adapter leave the
        // empty layout unchanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e96b52b6f8ec2d51b10b2407c3609fc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e96b52b6f8ec2d51b10b2407c3609fc2", new Class[0], Void.TYPE);
                    return;
                }
                // A null data list counts as empty, so null or zero items give type 5 and one or
                // more items give type 4.
                if ((mAdapter.getData() != null ? mAdapter.getData().size() : 0) == 0) {
                    mEmptyLayout.setShowType(5);
                } else {
                    mEmptyLayout.setShowType(4);
                }
            }
        });

        mAdapter.setScrollCallback(new CommentDetailView.ScrollCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScroll(float x, int y, float height) {
                if (PatchProxy.isSupport(new Object[]{new Float(x), new Integer(y), new Float(height)}, this, changeQuickRedirect, false, "09458ddd9027879b67d1458dc11c6474", 4611686018427387904L, new Class[]{float.class, int.class, float.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Float(x), new Integer(y), new Float(height)}, this, changeQuickRedirect, false, "09458ddd9027879b67d1458dc11c6474", new Class[]{float.class, int.class, float.class}, Void.TYPE);
                    return;
                }
                // Scrolls the list down by the reported height, truncated to whole pixels, so
                // 120.7 becomes 120. The x and y arguments are not used.
                mCommentListView.smoothScrollBy(0, (int) height);
            }
        });

        // The footer is added once, with state 2, and stays enabled for the life of the screen.
        mFooter = new FooterView(this);
        mFooter.setFooterState(2);
        mAdapter.addFooterView(mFooter);
        mAdapter.setFooterEnabled(true);
        mCommentListView.setLayoutManager(new LinearLayoutManager(this));
        mCommentListView.setAdapter(mAdapter);
        // Type 2 shows until the success or error callback of the first request replaces it.
        mEmptyLayout.setShowType(2);
        requestData();
    }

    /**
     * Each call starts a new request with the current platform and feedback ids. Whether data
     * comes back or not, the callbacks update the empty layout and then end the swipe state.
     */
    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33b7f8891491b578cfc098381de06a9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33b7f8891491b578cfc098381de06a9f", new Class[0], Void.TYPE);
            return;
        }
        new ApiRequest.Builder<>(CommentNewPushListActivity.this)
                .setRequest(CommentApi.getService().getNewPushCommentList(mPlatform, mFeedBackIds))
                .setSuccessCallback(new ApiRequest.SuccessCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getSuccessData(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8a95ce4454ba07fd3d749eafaee28a5e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8a95ce4454ba07fd3d749eafaee28a5e", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        List pushCommentAdapterDataList = (List) data;
                        // A null or empty list shows type 3, and setData is not called, so the
                        // adapter keeps whatever data it had.
                        if (CollectionUtils2.isEmpty(pushCommentAdapterDataList)) {
                            mEmptyLayout.setShowType(3);
                            setSwipeRefreshLoadedState();
                        } else {
                            // The hide happens before setData. If setData triggers onChanged, the
                            // observer's type 4 or 5 is applied after this hide.
                            mEmptyLayout.hide();
                            setSwipeRefreshLoadedState();
                            mAdapter.setData(pushCommentAdapterDataList);
                        }
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "d32992d5fa6a5a70598b64e688f3253c", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "d32992d5fa6a5a70598b64e688f3253c", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        // Any error shows type 7 and leaves the adapter's data as it was.
                        mEmptyLayout.setShowType(7);
                        setSwipeRefreshLoadedState();
                    }
                })
                .start();
    }

    /**
     * Ignored while a pull-triggered load is running. Otherwise it shows the spinner, sets
     * mIsLoading and clears isShowKeyboard before requesting.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d62d4f90af4d02cf53da099ebdfc5a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d62d4f90af4d02cf53da099ebdfc5a8", new Class[0], Void.TYPE);
            return;
        }
        if (!mIsLoading) {
            setSwipeRefreshLoadingState();
            mIsLoading = true;
            isShowKeyboard = false;
            requestData();
        }
    }


    /**
     * Disabling the layout while the spinner shows blocks another pull until
     * setSwipeRefreshLoadedState enables it again.
     */
    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26b2bb245ba442354153d90cf7211bb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26b2bb245ba442354153d90cf7211bb7", new Class[0], Void.TYPE);
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Called from both request callbacks. It stops the spinner, re-enables pulling and, when the
     * layout is bound, clears mIsLoading so the next onRefresh is accepted.
     */
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2956a53cedd0352287fc17431281618", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2956a53cedd0352287fc17431281618", new Class[0], Void.TYPE);
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
            mIsLoading = false;
        }
    }
}
