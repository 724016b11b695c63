/*
 * Shows a list of comments fetched for the feedback ids and platform carried as query parameters
 * on the launching intent's data URI, with pull-to-refresh and a retry button. onCreate reads the
 * parameters and then calls init, which binds the views, builds the adapter and its listeners, and
 * starts the first requestData; onRefresh and the retry click call requestData again. The
 * mIsLoading flag, set in onRefresh and cleared in setSwipeRefreshLoadedState, keeps refresh
 * requests from overlapping, and the request callbacks and the adapter observer switch the
 * EmptyLayout show type.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.view.FooterView;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.List;

public class CommentNewPushListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the showkeyboard query parameter and passed to the CommentAdapter when init builds
     * it; onRefresh sets it to false.
     */
    private boolean isShowKeyboard;
    /**
     * True from the moment onRefresh starts a request until setSwipeRefreshLoadedState runs; while
     * it is true, further pull gestures are ignored.
     */
    private boolean mIsLoading;
    private CommentAdapter mAdapter;
    /**
     * Either 0 or 1, derived in onCreate and sent with every list request.
     */
    private int mPlatform;
    /**
     * Raw feedbackIds query value, passed unchanged to getNewPushCommentList; null when the
     * parameter is absent.
     */
    private String mFeedBackIds;

    private static final String PLATFORM = "platform";
    private static final String TITLE = "tittle";
    private static final String FEEDBACK_ID = "feedbackIds";
    private static final String SHOW_KEYBOARD = "showkeyboard";

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public EmptyLayout mEmptyLayout;
    public RecyclerView mCommentListView;
    public FooterView mFooter;

    static {
        b.a("88d25d11b2dfc208fbcf5e565254fd6c");
    }

    public CommentNewPushListActivity() {
        // When PatchProxy reports a dispatch target for this method, the call is routed there and
        // the body below is skipped; every method in the class starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "549851d67f5245b27e56a64a8fa48711", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "549851d67f5245b27e56a64a8fa48711");
            return;
        }
        mIsLoading = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "513b3be638792d0a0ea7e9fab93191d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "513b3be638792d0a0ea7e9fab93191d7");
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent or a data URI the method returns before init, so no views are bound
        // and no request is sent.
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        String platformField = data.getQueryParameter(PLATFORM);
        // Only the exact string "0" gives platform 0; "1", "2", an empty value or a missing
        // parameter (null) all give 1.
        mPlatform = !"0".equals(platformField) ? 1 : 0;
        String titleField = data.getQueryParameter(TITLE);
        mFeedBackIds = data.getQueryParameter(FEEDBACK_ID);
        // A missing parameter gives false; per Uri.getBooleanQueryParameter, a present value
        // counts as true unless it is "false" or "0".
        isShowKeyboard = data.getBooleanQueryParameter(SHOW_KEYBOARD, false);
        setTitleText(titleField);
        // init must run after the fields above are set, because it builds the adapter from
        // mPlatform and isShowKeyboard and immediately requests data with mPlatform and
        // mFeedBackIds.
        init();
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "087eba81165ae605eac03f5ef6f8aa42", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "087eba81165ae605eac03f5ef6f8aa42");
        }
        return b.a(R.layout.comment_new_push_list_activity);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8da7665f5fe20a642a13dd5f3833027f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8da7665f5fe20a642a13dd5f3833027f");
            return;
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mCommentListView = (RecyclerView) findViewById(R.id.comment_new_comment_list);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.comment_empty_layout);
        // Pull-to-refresh gestures are delivered to this activity's onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2,
                R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // Retry sets show type 2 first and then issues a fresh request, the same sequence init
        // uses for the first load.
        mEmptyLayout.setOnRetryClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "354dc4224aa7a123d448b29d7cda1f6d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "354dc4224aa7a123d448b29d7cda1f6d");
                } else {
                    mEmptyLayout.setShowType(2);
                    requestData();
                }
            }
        });
        // The first flag is true only for platform 0; the keyboard flag is the value read from the
        // URI at creation.
        mAdapter = new CommentAdapter(mPlatform == 0, false, isShowKeyboard);
        // Keeps the empty layout in step with the adapter contents: after a full data change, a
        // null or empty list gives show type 5 and a non-empty one gives show type 4.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a9cf87fc80b6acd6d3fe25de3109756", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a9cf87fc80b6acd6d3fe25de3109756");
                } else {
                    int commentCount = mAdapter.getDataList() != null ? mAdapter.getDataList().size() : 0;
                    if (commentCount == 0) {
                        mEmptyLayout.setShowType(5);
                    } else {
                        mEmptyLayout.setShowType(4);
                    }
                }
            }
        });
        // Scrolls the list vertically by the reply input space, truncated to whole pixels (120.7
        // scrolls 120); the keyboard height and visible input height are not used here.
        mAdapter.setScrollCallback(new CommentDetailView.ScrollCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScroll(float keyboardHeight, int visibleInputHeight, float replyInputSpace) {
                if (PatchProxy.isSupport(new Object[]{new Float(keyboardHeight), new Integer(visibleInputHeight), new Float(replyInputSpace)}, this, changeQuickRedirect, false, "2dda903bca4183ec67e7c50e881a4e25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Float(keyboardHeight), new Integer(visibleInputHeight), new Float(replyInputSpace)}, this, changeQuickRedirect, false, "2dda903bca4183ec67e7c50e881a4e25");
                    return;
                }
                mCommentListView.smoothScrollBy(0, (int) replyInputSpace);
            }
        });

        // A FooterView in state 2 is attached and enabled on the adapter before the adapter is set
        // on the RecyclerView.
        mFooter = new FooterView(this);
        mFooter.setFooterState(2);
        mAdapter.setFooterView(mFooter);
        mAdapter.setFooterEnabled(true);

        // The RecyclerView needs a layout manager before it can lay out items; a default
        // LinearLayoutManager gives a single vertical column.
        mCommentListView.setLayoutManager(new LinearLayoutManager(this));
        mCommentListView.setAdapter(mAdapter);

        // The first load shows type 2 on the empty layout while requestData runs.
        mEmptyLayout.setShowType(2);
        requestData();
    }


    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ef034d674d618144a7719eea9947eef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ef034d674d618144a7719eea9947eef");
            return;
        }
        // Fetches the record list for mPlatform and mFeedBackIds; the success listener fills the
        // adapter and the complete listener resets the refresh state. The same method serves the
        // first load, retry and pull-to-refresh.
        new MerchantRequest<List<CommentDetailModel.RecordsEntity>>().request(CommentApi.getInstance().getNewPushCommentList(mPlatform, mFeedBackIds)).success(new SuccessListener<List<CommentDetailModel.RecordsEntity>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<CommentDetailModel.RecordsEntity> s) {
                showRecords(s);
            }

            public void showRecords(@NonNull List<CommentDetailModel.RecordsEntity> entities) {
                if (PatchProxy.isSupport(new Object[]{entities}, this, changeQuickRedirect, false, "de2c26893bfd68656474a7dd306f0333", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{entities}, this, changeQuickRedirect, false, "de2c26893bfd68656474a7dd306f0333");
                    return;
                }
                // An empty result leaves the adapter untouched and only switches the empty layout
                // to type 3.
                if (CollectionUtils2.isEmpty(entities)) {
                    mEmptyLayout.setShowType(3);
                } else {
                    // A non-empty result hides the empty layout, ends the refresh indicator and
                    // replaces the adapter data.
                    mEmptyLayout.hide();
                    setSwipeRefreshLoadedState();
                    mAdapter.setData(entities);
                }
            }
        }).complete(new RequestCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83b7468a29e7fca1d0306a156fa6c41b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83b7468a29e7fca1d0306a156fa6c41b");
                } else {
                    // Sets show type 7 and ends the refresh state, which also clears mIsLoading so
                    // the next pull can start a request.
                    mEmptyLayout.setShowType(7);
                    setSwipeRefreshLoadedState();
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90778063f053a8fac1f33640967bb274", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90778063f053a8fac1f33640967bb274");
            return;
        }
        // A pull that arrives while a request from an earlier pull is still running is ignored.
        if (!mIsLoading) {
            // The indicator is shown and the layout disabled before the request, so the user
            // cannot pull again until setSwipeRefreshLoadedState re-enables it.
            setSwipeRefreshLoadingState();
            mIsLoading = true;
            isShowKeyboard = false;
            requestData();
        }
    }

    /**
     * Both this and setSwipeRefreshLoadedState do nothing when the layout was never bound, which
     * happens when onCreate returned before init.
     */
    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "943f6c3a3d1573139c2caf5517703c45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "943f6c3a3d1573139c2caf5517703c45");
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Hides the indicator, re-enables pulling and clears mIsLoading; it is called from both the
     * success and the complete listener, so running it twice leaves the same state.
     */
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60c6bc5d7924bf5ead9440e6f399659e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60c6bc5d7924bf5ead9440e6f399659e");
            return;
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
            mIsLoading = false;
        }
    }
}
