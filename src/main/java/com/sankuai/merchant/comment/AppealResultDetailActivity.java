/*
 * Shows the outcome of one review appeal: it reads a feedback id and a source from the launching
 * Intent, asks AppealApi for the appeal result, and fills a status header, the appealed comment
 * card, the appeal reason, its submit time and any pictures. Nearly every method first asks
 * PatchProxy whether a redirect is installed for it; if one is, the call is forwarded there and
 * the method's own body is skipped. The network reply goes from the NetRequest callback built in
 * the constructor into updateView, and the status id there decides whether a bottom button is
 * added. That button asks AppealManager for a saved draft and opens AppealDraftActivity with
 * request code 100, and onActivityResult then either reloads the page or rebuilds the button.
 */
package com.sankuai.merchant.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.comment.api.AppealApi;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.comment.data.AppealResultInfo;
import com.sankuai.merchant.comment.data.AppealStatus;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.view.AppealCommentCard;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ResultCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppealResultDetailActivity extends FoodBaseUriActivity {
    /**
     * Intent extra keys written by getIntent and read back in initBaseView; both sides must use
     * the same constants.
     */
    private static final String FEEDBACK_ID = "feedbackID";
    private static final String DEAL_SOURCE = "source";
    /**
     * Status ids as returned by AppealStatus.getStatusId and switched on in updateView; some are
     * also passed to changeStatus as page states.
     */
    public static final int STATUS_UNREPLYED = 0;  //待回复
    public static final int STATUS_APPROVED = 1;   //已解决
    public static final int STATUS_HESITATE = 2;   //考虑中
    public static final int STATUS_DECLINED = 3;   //驳回申诉
    public static final int STATUS_NEEDAPT = 4;    //需完善
    public static final int STATUS_NOT_DRAFT = 20;   //不需要草稿箱
    public static final int STATUS_DRAFT = 21;     //需要草稿箱
    public static final int STATUS_BADAPPEAL = 9;  //已失效
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at -1 and stays -1 when the Intent carries no id, which makes initBaseView finish the
     * screen.
     */
    public long mFeedbackID;
    /**
     * Passed on to the API call, the comment card, click tracking and the draft screen; it
     * defaults to 0 when the extra is missing.
     */
    public int mSource;
    /**
     * Last status id received from the server, or -1 before the first successful load;
     * onActivityResult reads it to decide whether to rebuild the bottom button.
     */
    private int mStatus;

    private TextView mStatusTitle;
    private TextView mStatusDescription;
    private ImageView mStatusImg;
    private View mStatusContent;
    private AppealCommentCard mAppealCommentCard;
    private RadioButton mRadioBtn;
    private TextView mReasonText;
    private RecyclerView mImageGrid;
    private TextView mImageTip;

    /**
     * Created in initBaseView only after a valid feedback id is found; setBottomButton relies on
     * it being non-null.
     */
    private AppealManager mCommentDataBaseController;
    /**
     * A single request object, built once in the constructor and reused by every refresh, so all
     * replies go through the same callback.
     */
    private NetRequest<AppealResultInfo> mAppealResultCallbacks;

    public AppealResultDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d755e55332e8284828b16983414fc083", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d755e55332e8284828b16983414fc083", new Class[0], Void.TYPE);
        } else {
            mFeedbackID = -1L;
            mStatus = -1;
            // The callback is bound here, before any request is sent, so the first refresh already
            // has a handler for both success and error.
            mAppealResultCallbacks = new NetRequest<>(
                    new ResultCallback<AppealResultInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(AppealResultInfo appealResultInfo) {
                            if (PatchProxy.isSupport(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "34c9e7f63b66061963ef308681402bb6", 4611686018427387904L, new Class[]{AppealResultInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "34c9e7f63b66061963ef308681402bb6", new Class[]{AppealResultInfo.class}, Void.TYPE);
                            } else {
                                // The view is filled before changeStatus runs, so the content is
                                // already bound when the page state changes.
                                updateView(appealResultInfo);
                                changeStatus(STATUS_HESITATE, null);
                            }
                        }

                        @Override
                        public void onError(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ac2cb86287263343ea5efcf878a846d3", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ac2cb86287263343ea5efcf878a846d3", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            } else {
                                // A failed request shows the fail message instead of calling
                                // updateView, so the fields from any earlier load stay as they
                                // were.
                                changeStatus(STATUS_DECLINED, getString(R.string.comment_appeal_page_status_fail));
                            }
                        }
                    });
        }
    }

    /**
     * Despite its name, dealId is stored under the feedback id key and read back as mFeedbackID;
     * from becomes mSource.
     */
    public static Intent getIntent(Context context, long dealId, int from) {
        Intent intent = null;
        if (PatchProxy.isSupport(new Object[]{context, new Long(dealId), from}, null, changeQuickRedirect, true, "c723221ec91e1e380b4091a270fc0add", 4611686018427387904L, new Class[]{Context.class, long.class, int.class}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(dealId), from}, null, changeQuickRedirect, true, "c723221ec91e1e380b4091a270fc0add", new Class[]{Context.class, long.class, int.class}, Intent.class);
        } else {
            intent = new Intent(context, AppealResultDetailActivity.class);
            intent.putExtra(FEEDBACK_ID, dealId);
            intent.putExtra(DEAL_SOURCE, from);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7165fb438d258ea188fefd01a5ef17be", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7165fb438d258ea188fefd01a5ef17be", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comment_apppel_result_layout);
        }
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b188816574844dfeb88de28d97a497a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b188816574844dfeb88de28d97a497a", new Class[0], Void.TYPE);
        } else {
            setTitle(getString(R.string.appeal_comment_title));
            // Missing extras fall back to 0 for the source and -1 for the id, and only the id is
            // checked.
            mSource = getIntent().getIntExtra(DEAL_SOURCE, 0);
            mFeedbackID = getIntent().getLongExtra(FEEDBACK_ID, -1);
            if (mFeedbackID == -1) {
                // finish() does not end this call, so return at once after it.
                finish();
                return;
            }
            // The manager must exist before refresh, because a needs-improvement result leads to
            // setBottomButton, which uses it.
            mCommentDataBaseController = new AppealManager();
            refresh();
        }
    }

    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03a3db1397dceef63ae0f9abbeb5bb82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03a3db1397dceef63ae0f9abbeb5bb82", new Class[0], Void.TYPE);
        } else {
            // The NetRequest's own hashCode is used as the request key, so repeated refreshes
            // reuse one key; getResultInfo is evaluated first and already changes the page state.
            mAppealResultCallbacks.request(this, mAppealResultCallbacks.hashCode(), getResultInfo());
        }
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c74e4bb19141804d70d72ba5b47965f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c74e4bb19141804d70d72ba5b47965f", new Class[0], Void.TYPE);
        } else {
            // updateView dereferences every field set here, so this lookup has to happen before
            // the first result arrives or it throws a NullPointerException.
            mStatusContent = findViewById(R.id.status_content);
            mStatusImg = (ImageView) findViewById(R.id.status_img);
            mStatusTitle = (TextView) findViewById(R.id.status_title);
            mStatusDescription = (TextView) findViewById(R.id.status_description);
            mAppealCommentCard = (AppealCommentCard) findViewById(R.id.appeal_commment_card);
            mRadioBtn = (RadioButton) findViewById(R.id.radio_btn);
            mReasonText = (TextView) findViewById(R.id.reason_text);
            mImageTip = (TextView) findViewById(R.id.image_tip);
            mImageGrid = (RecyclerView) findViewById(R.id.image_views);
        }
    }

    /**
     * Expects a non-null status and appeal info, because both are dereferenced without checks.
     */
    public void updateView(AppealResultInfo appealResultInfo) {
        if (PatchProxy.isSupport(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "a3a0d4b9297c1304c67a69bbb9c8c0dc", 4611686018427387904L, new Class[]{AppealResultInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "a3a0d4b9297c1304c67a69bbb9c8c0dc", new Class[]{AppealResultInfo.class}, Void.TYPE);
        } else {
            AppealStatus status = appealResultInfo.getAppealStatus();
            mStatus = status.getStatusId();
            int imgId = -1;
            // Example: status 4 picks the warning icon and later gets the bottom button; ids 20,
            // 21 and any id without a case leave imgId at -1, so the icon is hidden.
            switch (mStatus) {
                case STATUS_UNREPLYED:
                    imgId = R.mipmap.ic_appeal_unreplyed;
                    break;
                case STATUS_APPROVED:
                case STATUS_HESITATE:
                    imgId = R.mipmap.ic_tips_success;
                    break;
                case STATUS_NEEDAPT:
                    imgId = R.mipmap.ic_tips_warn;
                    break;
                case STATUS_BADAPPEAL:
                case STATUS_DECLINED:
                    imgId = R.mipmap.ic_tips_error;
                    break;
                case STATUS_NOT_DRAFT:
                    break;
                case STATUS_DRAFT:
                    break;
            }
            // The header block is shown on every successful load, whatever the status, and its
            // title and text always come from the server.
            mStatusContent.setVisibility(View.VISIBLE);
            if (imgId == -1) {
                mStatusImg.setVisibility(View.GONE);
            } else {
                mStatusImg.setVisibility(View.VISIBLE);
                mStatusImg.setImageResource(imgId);
            }

            mStatusTitle.setText(status.getStatusName());
            mStatusDescription.setText(status.getStatusDesc());

            AppealFeedback feedback = appealResultInfo.getFeedback();
            mAppealCommentCard.bindFeedback(feedback, mStatus, mSource);

            AppealInfo appealInfo = appealResultInfo.getAppealInfo();
            mRadioBtn.setText(appealInfo.getTypeName());
            mReasonText.setText(appealInfo.getAppealText());
            // The submit time line is shown only for a non-empty time string; an empty or null
            // string hides it.
            if (!TextUtils.isEmpty(appealInfo.getAddTime())) {
                mImageTip.setText("提交时间：" + appealInfo.getAddTime());
                mImageTip.setVisibility(View.VISIBLE);
            } else {
                mImageTip.setVisibility(View.GONE);
            }

            // The picture block is hidden when CollectionUtils2.isEmpty reports no pictures.
            if (!CollectionUtils2.isEmpty(appealInfo.getAppealPicUrls())) {
                List<ImageData> items = new ArrayList<>();
                for (CommentPictures png : appealInfo.getAppealPicUrls()) {
                    // Each picture is wrapped as already loaded, with its own hashCode as the item
                    // id, so the grid shows it without an upload step.
                    items.add(new ImageData(png.hashCode(), png, ImageData.State.SUCCEED));
                }
                ImageGridAdapter adapter = new ImageGridAdapter(this, items, "detail_image_grid");
                // Both callbacks are left empty, so the add and delete actions do nothing on this
                // read-only page.
                adapter.setImageGridListener(new ImageGridAdapter.ImageGridListener() {
                    @Override
                    public void onAddClick() {
                    }

                    @Override
                    public void onDelete(int position) {
                    }
                });
                // Pictures are laid out five to a row; with seven pictures, for example, the grid
                // shows two rows.
                mImageGrid.setLayoutManager(new GridLayoutManager(getBaseContext(), 5));
                mImageGrid.setAdapter(adapter);
                findViewById(R.id.image_views_content).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.image_views_content).setVisibility(View.GONE);
            }
            // Only status 4 gets the action button; every other status passes -1 to
            // addViewToBottom instead of a layout id.
            if (mStatus == STATUS_NEEDAPT) {
                setBottomButton();
            } else {
                addViewToBottom(-1);
            }
        }
    }

    private void setBottomButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e12a7f02a65d6bd86a921d9e7e181c9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e12a7f02a65d6bd86a921d9e7e181c9a", new Class[0], Void.TYPE);
        } else {
            // The inflated bottom view is cast to TextView, so the comment_appeal_button layout
            // must have a TextView as its root.
            TextView button = (TextView) addViewToBottom(R.layout.comment_appeal_button);
            // The listener is registered before fetchAppeal is called, so a draft result that
            // arrives during or after the fetch still reaches this button.
            mCommentDataBaseController.setListener(new AppealManager.AppealCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAppealLoaded(AppealInfo appealInfo) {
                    if (PatchProxy.isSupport(new Object[]{appealInfo}, this, changeQuickRedirect, false, "9f673c0be669046680abef61595e3efa", 4611686018427387904L, new Class[]{AppealInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{appealInfo}, this, changeQuickRedirect, false, "9f673c0be669046680abef61595e3efa", new Class[]{AppealInfo.class}, Void.TYPE);
                    } else {
                        // A null result means no saved draft, and the button offers a
                        // supplementary explanation; a non-null draft changes the label to
                        // checking the draft.
                        if (appealInfo == null) {
                            button.setText(getString(R.string.comment_appeal_supplement_explanation_status));
                        } else {
                            button.setText(getString(R.string.comment_appeal_check_draft_status));
                        }
                    }
                }
            });
            mCommentDataBaseController.fetchAppeal(mFeedbackID);
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff32f99a2aaee4dca86fa69d2d262a91", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff32f99a2aaee4dca86fa69d2d262a91", new Class[]{View.class}, Void.TYPE);
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        // The source goes into the tracking payload under "from", so clicks can be
                        // told apart by entry point.
                        map.put("from", mSource);
                        AnalyticsTracker.trackClick(null, "my_complaint_result", null, "click_2nd_complaint_button", map, v);
                        // Request code 100 is the value onActivityResult checks; the literal 1 is
                        // passed through to AppealDraftActivity unchanged.
                        startActivityForResult(AppealDraftActivity.getIntent(getBaseContext(), mFeedbackID, 1, mSource), 100);
                    }
                }
            });
        }
    }

    private Call<ApiResponse<AppealResultInfo>> getResultInfo() {
        // Unlike the other methods, the unpatched path comes first here: it sets the page state
        // and then builds the API call, and a patched call skips both.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd9927338b1cc3dc6d4603bfac1c8192", 4611686018427387904L, new Class[0], Call.class)) {
            changeStatus(STATUS_APPROVED, null);
            return AppealApi.getInstance().getAppealResultInfo(mFeedbackID, mSource);
        }
        return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd9927338b1cc3dc6d4603bfac1c8192", new Class[0], Call.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "923394ca50f86ff8eaffd0956d14ebd1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "923394ca50f86ff8eaffd0956d14ebd1", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes only reach the superclass.
        if (requestCode == 100) {
            // Result code 12 reloads the whole page, which sends the request again and redraws
            // every section from the new reply.
            if (resultCode == 12) {
                refresh();
            } else if (mStatus == STATUS_NEEDAPT) {
                setBottomButton();
            }
            // The draft screen's result code is forwarded to whoever opened this screen, whichever
            // branch ran above.
            setResult(resultCode);
        }
    }

    @Override
    public void onResume() {
        // When a redirect is installed, both the page event and super.onResume are skipped here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a793f44c008a3908815d0dc85a730beb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a793f44c008a3908815d0dc85a730beb", new Class[0], Void.TYPE);
        } else {
            // The page view event is recorded before super.onResume, on every resume, including a
            // return from the draft screen.
            AnalyticsTracker.trackEvent("merchant", this, "c_eztx9lz2");
            super.onResume();
        }
    }
}
