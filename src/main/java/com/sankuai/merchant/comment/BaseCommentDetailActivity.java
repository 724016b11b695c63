/*
 * Loads one comment's detail by id and shows it. Subclasses supply the concrete request, the
 * mapping into a FullyFeedback and the rendering through three abstract methods. The id comes from
 * the intent extras in initBaseView or from the commentId query parameter in handleSafeUri, and
 * both then call refresh. refresh sends a request only for a positive id and otherwise shows an
 * error text in the LoadView, so findView must have set mCommentDetailLoad and mFeedbackDetail
 * before then. On success the shared mFullyFeedback is filled by convert2FullyFeedback before
 * updatedView runs, and a press outside the focused view can also dismiss the soft keyboard.
 */
package com.sankuai.merchant.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.comment.data.BaseCommentDetail;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.util.CommentNumberUtils;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.comment.view.ImageLoader2;
import com.sankuai.merchant.platform.base.component.ui.BaseUriActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

public abstract class BaseCommentDetailActivity<T extends BaseCommentDetail> extends BaseUriActivity {
    /**
     * Key used both for the long intent extra and for the URI query parameter that carry the
     * comment id.
     */
    private static final String COMMENT_ID = "commentId";

    public static final String REPLY_COMMENT = "reply_comment";

    public static final int REPLY_OK = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean isModify;
    public static final int FROM_ITEM = 1;
    public static final int FROM_BUTTON = 2;
    /**
     * Records whether the screen was opened from FROM_ITEM or FROM_BUTTON; it starts as
     * FROM_BUTTON and nothing here changes it.
     */
    public int mFrom;

    /**
     * One instance is created in the constructor and reused for every load; convert2FullyFeedback
     * is handed this object to fill rather than returning a new one.
     */
    protected FullyFeedback mFullyFeedback;
    protected LinearLayout mFeedbackDetail;
    protected LoadView mCommentDetailLoad;

    protected ImageLoader2 mImagePreview;
    /**
     * Zero, the field default, and negative values mean no usable comment, and refresh then shows
     * the error text instead of requesting.
     */
    protected long mCommentId;

    /**
     * Holds one of the APPEAL_ENTRY_CODE_* values and starts as APPEAL_ENTRY_CODE_NODISPAY.
     */
    protected int mAppealEntryCode;
    protected static final int APPEAL_ENTRY_CODE_NODISPAY = 0;
    protected static final int APPEAL_ENTRY_CODE_DRAFT = 1;
    protected static final int APPEAL_ENTRY_CODE_RESULT = 2;

    public BaseCommentDetailActivity() {
        // When a patch redirect is registered for this method, PatchProxy runs it and the body
        // below is skipped; the same guard opens each method in this class.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a889a5cc74cbc7187c5bab546d58ce9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a889a5cc74cbc7187c5bab546d58ce9a");
            return;
        }
        mFrom = FROM_BUTTON;
        mFullyFeedback = new FullyFeedback();
        mAppealEntryCode = APPEAL_ENTRY_CODE_NODISPAY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "302b1f9d59a2a520b19ec1aa1bedd146", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "302b1f9d59a2a520b19ec1aa1bedd146");
            return;
        }
        super.onCreate(savedInstanceState);
        // Created once per activity and released again in onDestroy.
        mImagePreview = new ImageLoader2(this);
    }

    public abstract Call<ApiResponse<T>> getDetailLoader(Context context, long commentId);

    public abstract void updatedView();

    public abstract void convert2FullyFeedback(FullyFeedback fullyFeedback, T commentDetail);

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b073b4e22c4c933b0451a597f9f14739", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b073b4e22c4c933b0451a597f9f14739");
            return;
        }
        // The null check skips release when the loader was never created.
        if (mImagePreview != null) {
            mImagePreview.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "c9d8b9b8794223f16d048d74271e2eae", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "c9d8b9b8794223f16d048d74271e2eae");
        }
        // Only the initial press is checked, so a move or release never hides the keyboard. The
        // event is passed to super in every case, so this check never consumes a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.shouldHideKeyboard(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 收起键盘
     */
    private void hideSoftInput(IBinder token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, "2cac8c5d6d964e86bb196f3f20fb2944", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, false, "2cac8c5d6d964e86bb196f3f20fb2944");
            return;
        }
        // A null token makes the call a no-op. HIDE_NOT_ALWAYS leaves the keyboard up if it was
        // shown forcibly rather than implicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "412459c69e75dd791803fccfea9f1464", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "412459c69e75dd791803fccfea9f1464");
            return;
        }
        mCommentDetailLoad = (LoadView) findViewById(R.id.comment_detail_load);
        mFeedbackDetail = (LinearLayout) findViewById(R.id.feedback_detail);
    }

    @Override
    public void handleSafeUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bde50954056bd35e924de2ccd05c64fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bde50954056bd35e924de2ccd05c64fb");
            return;
        }
        // Only on the reply path is commentId read from the query; on any other path mCommentId
        // keeps its current value when refresh runs.
        if (getUri().getPath().matches("/comment/meituan/reply?")) {
            try {
                // A missing or non-numeric parameter makes Long.valueOf throw
                // NumberFormatException, so the id falls back to 0 and refresh shows the error
                // text. For example, commentId=abc gives 0, while commentId=42 requests comment
                // 42.
                mCommentId = CommentNumberUtils.longOrDefault(Long.valueOf(getUri().getQueryParameter(COMMENT_ID)));
            } catch (NumberFormatException e) {
                mCommentId = 0;
            }
        }
        refresh();
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e10c4dad044188e808e46a8539b748c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e10c4dad044188e808e46a8539b748c");
            return;
        }
        // getLong returns 0 when the extra is absent, which refresh treats as no comment.
        mCommentId = getIntent().getExtras().getLong(COMMENT_ID);
        refresh();
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "469038e984ed02b25e3657ac4b76a984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "469038e984ed02b25e3657ac4b76a984");
            return;
        }
        // Only positive ids reach the network; for example, 0 from a missing extra goes straight
        // to the error state with no call made.
        if (mCommentId > 0) {
            request();
        } else {
            mCommentDetailLoad.showNone();
            mCommentDetailLoad.setNoneText(getString(R.string.request_error_commentinfo));
        }
    }

    private void request() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da5e9f94ce965ea5d115002f73eb3ea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da5e9f94ce965ea5d115002f73eb3ea1");
            return;
        }
        // The LoadView shows its loading state over mFeedbackDetail until a listener switches it
        // to content or to the error text.
        mCommentDetailLoad.showLoading(mFeedbackDetail);
        // The subclass builds the call for the current id, the listeners are attached to the
        // MerchantRequest, and send starts it.
        new MerchantRequest<T>().setCall(getDetailLoader(this, mCommentId))
                .setSuccessListener(new SuccessListener<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull T obj) {
                        showDetail(obj);
                    }

                    public void showDetail(@NonNull T commentDetail) {
                        if (PatchProxy.isSupport(new Object[]{commentDetail}, this, changeQuickRedirect, false, "ced38482fef3f601e44b52dd7513869e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{commentDetail}, this, changeQuickRedirect, false, "ced38482fef3f601e44b52dd7513869e");
                            return;
                        }
                        // Content is shown first, then the response is copied into the shared
                        // mFullyFeedback, and only then is updatedView called, so the feedback
                        // object already holds the new data when the subclass renders.
                        mCommentDetailLoad.showContent(mFeedbackDetail);
                        convert2FullyFeedback(mFullyFeedback, commentDetail);
                        updatedView();
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe10b123df168f287a26a2a3ca7f67a2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe10b123df168f287a26a2a3ca7f67a2");
                            return;
                        }
                        mCommentDetailLoad.showNone();
                        mCommentDetailLoad.setNoneText(getString(R.string.request_error_commentinfo));
                    }
                })
                .send();
    }
}
