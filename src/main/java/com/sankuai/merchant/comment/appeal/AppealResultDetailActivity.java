/*
 * Shows the outcome of a merchant's appeal against one piece of feedback. When the appeal needs
 * more material, it also offers a button that opens the appeal editor. initBaseView reads the
 * feedback id and source from intent extras or the launch URI, then refresh asks the server for
 * the result through getResultInfo. A successful reply flows into updateView, which fills the
 * status header, feedback card, appeal reason, submit time and picture grid; for status 4
 * setBottomButton asks AppealManager about the feedback id to choose the button label. The editor
 * is started for result with request code 100, and onActivityResult either reloads or rebuilds the
 * button before passing the result code back to the caller.
 */
package com.sankuai.merchant.comment.appeal;

import com.sankuai.merchant.comment.ImageData;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.comment.api.AppealApi;
import com.sankuai.merchant.comment.ImageGridAdapter;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.comment.data.AppealResultInfo;
import com.sankuai.merchant.comment.data.AppealStatus;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.view.AppealCommentCard;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppealResultDetailActivity extends FoodBaseUriActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These two keys serve as intent extra names, as URI query parameter names and as the
     * parameters of the editor URI; getIntent writes the same keys as literal strings, so a change
     * here must be repeated there.
     */
    public static final String DEAL_SOURCE = "source";
    public static final String FEEDBACK_ID = "feedbackID";
    /**
     * Status ids compared against the id in the server reply: updateView gives 0, 1, 2, 3, 4 and 9
     * an icon, hides the icon for any other id, and only 4 gets the bottom button.
     */
    public static final int STATUS_APPROVED = 1;
    public static final int STATUS_BADAPPEAL = 9;
    public static final int STATUS_DECLINED = 3;
    public static final int STATUS_HESITATE = 2;
    public static final int STATUS_NEEDAPT = 4;
    public static final int STATUS_NOT_DRAFT = 20;
    public static final int STATUS_DRAFT = 21;
    public static final int STATUS_UNREPLYED = 0;
    /**
     * -1 means no id was supplied; initBaseView finishes the activity in that case.
     */
    public long mFeedbackID;
    /**
     * 0 counts as unset, so the URI parameter is tried both when the extra is missing and when it
     * is explicitly 0.
     */
    public int mSource;
    private View mStatusContent;
    private ImageView mStatusImg;
    private TextView mStatusTitle;
    private TextView mStatusDescription;
    private AppealCommentCard mAppealCommentCard;
    private RadioButton mRadioBtn;
    private TextView mReasonText;
    private TextView mImageTip;
    private RecyclerView mImageGrid;
    /**
     * Stays -1 until the first reply reaches updateView; onActivityResult reads it to decide
     * whether to rebuild the button.
     */
    private int mStatus;
    /**
     * Created only once a valid feedback id is known; setBottomButton registers its callback here
     * and asks it about the current feedback id.
     */
    private AppealManager mCommentDataBaseController;

    static {
        com.meituan.android.paladin.b.a("d84dbf0a61ae2b4bc1b6c880976f8e1a");
    }

    /**
     * When a Robust patch handles this method, PatchProxy dispatches the call to the patch and the
     * rest of the body is skipped; every method here starts with the same check.
     */
    public AppealResultDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0abebfd7fa965ff9e5e45d08910c2ccd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0abebfd7fa965ff9e5e45d08910c2ccd");
            return;
        }
        // Both start at -1, the not-known value that the checks in initBaseView and
        // onActivityResult look for.
        this.mFeedbackID = -1L;
        this.mStatus = -1;
    }

    /**
     * Builds an explicit intent that carries the id and source as extras; for example
     * getIntent(ctx, 42L, 3) is read back in initBaseView as mFeedbackID 42 and mSource 3, without
     * parsing the URI.
     */
    @Deprecated
    public static Intent getIntent(Context context, long feedbackId, int source) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(feedbackId), new Integer(source)}, null, changeQuickRedirect, true, "6a6c2a2f476e4902b3856de6b053682c", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(feedbackId), new Integer(source)}, null, changeQuickRedirect, true, "6a6c2a2f476e4902b3856de6b053682c");
        }

        Intent intent = new Intent(context, AppealResultDetailActivity.class);
        intent.putExtra("feedbackID", feedbackId);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25c9d2705e8cb7c9025273bb8872645e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25c9d2705e8cb7c9025273bb8872645e");
            return;
        }
        // Only sets the layout here; the views are looked up in findView and the data is loaded
        // from initBaseView.
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.comment_apppel_result_layout));
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a22bce935b9d505c3750e29a74416edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a22bce935b9d505c3750e29a74416edf");
            return;
        }
        setTitle(getString(R.string.appeal_comment_title));
        // getData() can be null when the page was opened through getIntent; the URI is only used
        // in the fallbacks below, where any exception is reported and the default is kept. This
        // covers a null URI, a missing parameter or a value that is not a number.
        Uri data = getIntent().getData();
        mSource = getIntent().getIntExtra(DEAL_SOURCE, 0);
        mFeedbackID = getIntent().getLongExtra(FEEDBACK_ID, -1);
        // Example: with no extras and a URI carrying source=2 and feedbackID=123, mSource becomes
        // 2 and mFeedbackID becomes 123.
        if (mSource == 0) {
            try {
                mSource = Integer.parseInt(data.getQueryParameter(DEAL_SOURCE));
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                mSource = 0;
            }
        }
        // An extra of -1 and a missing extra look the same here, so either one falls back to the
        // URI.
        if (mFeedbackID == -1) {
            try {
                mFeedbackID = Long.parseLong(data.getQueryParameter(FEEDBACK_ID));
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                mFeedbackID = -1L;
            }
        }
        // finish() does not end this method, so it returns right after, before the controller is
        // built and refresh runs.
        if (mFeedbackID == -1) {
            finish();
            return;
        }

        // The manager has to exist before refresh runs, because a reply with status 4 leads to
        // setBottomButton, which uses it.
        mCommentDataBaseController = new AppealManager();
        refresh();
    }

    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91b4c6cb9a9605f88be78975ce6761ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91b4c6cb9a9605f88be78975ce6761ec");
            return;
        }
        // The call comes from getResultInfo, which calls changeStatus(1, null) before returning
        // it, so that status is set before the request is sent.
        new MerchantRequest<>(AppealResultDetailActivity.this)
                .setCall(getResultInfo())
                .setSuccessListener(new SuccessListener<AppealResultInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull AppealResultInfo appealResultInfo) {
                        showResult(appealResultInfo);
                    }

                    public void showResult(@NonNull AppealResultInfo appealResultInfo) {
                        if (PatchProxy.isSupport(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "0f36a58b57c1aa60148c0ffebf709cd1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "0f36a58b57c1aa60148c0ffebf709cd1");
                            return;
                        }
                        // updateView runs before changeStatus(2, null), so every view is already
                        // filled when that status is applied.
                        AppealResultDetailActivity.this.updateView(appealResultInfo);
                        AppealResultDetailActivity.this.changeStatus(2, null);
                    }
                }).setCompleteListener(new RequestCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de279d781ed72648fe7a7d47da631789", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de279d781ed72648fe7a7d47da631789");
                    return;
                }

                // Passes STATUS_DECLINED to changeStatus together with the page-failure message
                // string.
                AppealResultDetailActivity.this.changeStatus(AppealResultDetailActivity.STATUS_DECLINED, AppealResultDetailActivity.this.getString(R.string.comment_appeal_page_status_fail));
            }
        }).send();
    }

    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79065e0567cdf861594020292294853a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79065e0567cdf861594020292294853a");
            return;
        }

        // Each field that updateView reads is looked up here, so this must run before the first
        // reply is drawn; an id that is missing from the layout leaves its field null.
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

    public void updateView(AppealResultInfo appealResultInfo) {
        if (PatchProxy.isSupport(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "7c4f777525eb6329e39f3bd9ba16ab98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appealResultInfo}, this, changeQuickRedirect, false, "7c4f777525eb6329e39f3bd9ba16ab98");
            return;
        }
        // The status, feedback and appeal info in the reply are read without null checks, so each
        // one must be present.
        AppealStatus appealStatus = appealResultInfo.getAppealStatus();
        mStatus = appealStatus.getStatusId();

        // Approved and hesitate share the success icon, while declined and bad appeal share the
        // error icon; for example, id 9 shows the error icon, and id 5 hides the icon but still
        // shows the title and description.
        int statusImgResId;
        switch (mStatus) {
            case STATUS_UNREPLYED:
                statusImgResId = R.mipmap.ic_appeal_unreplyed;
                break;
            case STATUS_APPROVED:
                statusImgResId = R.mipmap.ic_tips_success;
                break;
            case STATUS_HESITATE:
                statusImgResId = R.mipmap.ic_tips_success;
                break;
            case STATUS_DECLINED:
                statusImgResId = R.mipmap.ic_tips_error;
                break;
            case STATUS_NEEDAPT:
                statusImgResId = R.mipmap.ic_tips_warn;
                break;
            case STATUS_BADAPPEAL:
                statusImgResId = R.mipmap.ic_tips_error;
                break;
            default:
                statusImgResId = -1;
                break;
        }

        mStatusContent.setVisibility(View.VISIBLE);
        if (statusImgResId == -1) {
            mStatusImg.setVisibility(View.GONE);
        } else {
            mStatusImg.setVisibility(View.VISIBLE);
            mStatusImg.setImageResource(statusImgResId);
        }

        mStatusTitle.setText(appealStatus.getStatusName());
        mStatusDescription.setText(appealStatus.getStatusDesc());

        AppealFeedback appealFeedBack = appealResultInfo.getFeedback();
        mAppealCommentCard.bindFeedback(appealFeedBack, mStatus, mSource);

        AppealInfo appealInfo = appealResultInfo.getAppealInfo();
        mRadioBtn.setText(appealInfo.getTypeName());
        mReasonText.setText(appealInfo.getAppealText());
        // The submit-time line appears only when the time string is non-empty, with a fixed label
        // placed before it.
        if (!TextUtils.isEmpty(appealInfo.getAddTime())) {
            mImageTip.setText("提交时间：" + appealInfo.getAddTime());
            mImageTip.setVisibility(View.VISIBLE);
        } else {
            mImageTip.setVisibility(View.GONE);
        }

        // Each picture becomes an ImageData already marked SUCCEED, whose id is taken from the
        // picture's hashCode, so two pictures with equal hash codes get the same id.
        if (!CollectionUtils2.isEmpty(appealInfo.getAppealPicUrls())) {
            List<ImageData> imageBeans = new ArrayList<>();
            for (CommentPictures picture : appealInfo.getAppealPicUrls()) {
                ImageData imageData = new ImageData(picture.hashCode(), picture, ImageData.State.SUCCEED);
                imageBeans.add(imageData);
            }
            ImageGridAdapter clusterAdapter = new ImageGridAdapter(this, imageBeans, "detail_image_grid");
            // The add and delete callbacks are empty, so tapping them changes nothing on this
            // page.
            clusterAdapter.setImageGridListener(new ImageGridAdapter.ImageGridListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAddClick() {

                }

                @Override
                public void onDelete(int position) {

                }
            });
            // Five columns per row; for example, seven pictures fill one row of five and a second
            // row of two.
            mImageGrid.setLayoutManager(new GridLayoutManager(getBaseContext(), 5));
            mImageGrid.setAdapter(clusterAdapter);
            findViewById(R.id.image_views_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.image_views_content).setVisibility(View.GONE);
        }

        // Any status other than 4 calls addViewToBottom with -1 instead of passing the button
        // layout.
        if (mStatus == STATUS_NEEDAPT) {
            setBottomButton();
        } else {
            addViewToBottom(-1);
        }
    }

    private void setBottomButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc97ed0d29b68326b41f85791371e4ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc97ed0d29b68326b41f85791371e4ce");
            return;
        }

        // The button view is returned by addViewToBottom, and its label is set only later, in
        // onAppealLoaded, so it shows the layout's own text until the manager answers.
        final TextView buttonText = (TextView) addViewToBottom(com.meituan.android.paladin.b.a(R.layout.comment_appeal_button));
        // The listener is set before fetchAppeal so the answer for this id can reach it; a null
        // AppealInfo selects the supplement-explanation string, and any other value selects the
        // check-draft string.
        mCommentDataBaseController.setListener(new AppealManager.AppealCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAppealLoaded(AppealInfo appealInfo) {
                if (PatchProxy.isSupport(new Object[]{appealInfo}, this, changeQuickRedirect, false, "43309fa63e26fbbaa8c9706c70fa3004", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{appealInfo}, this, changeQuickRedirect, false, "43309fa63e26fbbaa8c9706c70fa3004");
                    return;
                }
                if (appealInfo == null) {
                    buttonText.setText(getString(R.string.comment_appeal_supplement_explanation_status));
                } else {
                    buttonText.setText(getString(R.string.comment_appeal_check_draft_status));
                }
            }
        });
        mCommentDataBaseController.fetchAppeal(mFeedbackID);

        buttonText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aa58a2fd4cdc5c97210cc105a3653b4d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aa58a2fd4cdc5c97210cc105a3653b4d");
                    return;
                }

                // Logs the click with the source under the key from, then opens the editor through
                // a URI carrying the feedback id, the source and pageFrom 1; request code 100
                // routes the editor's answer to onActivityResult.
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", mSource);
                AnalyticsTracker.trackClick(null, "my_complaint_result", null, "click_2nd_complaint_button", params, v);
                Uri param = Uri.parse("merchant://shop.example/appeal/edit").buildUpon()
                        .appendQueryParameter(FEEDBACK_ID, mFeedbackID + "")
                        .appendQueryParameter(DEAL_SOURCE, mSource + "")
                        .appendQueryParameter("pageFrom", "1")
                        .build();
                IntentLauncher.startForResult((Activity) AppealResultDetailActivity.this, param, 100);
            }
        });
    }

    /**
     * This has a side effect: it calls changeStatus(1, null) each time it builds the call, so
     * every refresh, including a reload after the editor, sets that status again.
     */
    private Call<ApiResponse<AppealResultInfo>> getResultInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7684e062888630ac9a994fc3d8384e05", 4611686018427387904L)) {
            return (Call<ApiResponse<AppealResultInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7684e062888630ac9a994fc3d8384e05");
        }
        changeStatus(1, null);
        return AppealApi.getInstance().getAppealResultInfo(mFeedbackID, mSource);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a9d57c76242d5db3c9f9811e17a151ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a9d57c76242d5db3c9f9811e17a151ff");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the editor launch with code 100 are handled. Result code 12 reloads the
        // whole page; any other code rebuilds the button while the status is still 4, so its label
        // is fetched again.
        if (requestCode == 100) {
            if (resultCode == 12) {
                refresh();
            } else if (mStatus == STATUS_NEEDAPT) {
                setBottomButton();
            }

            // Every handled result code, 12 included, is passed back with setResult, so the screen
            // that opened this page receives the editor's result code.
            setResult(resultCode);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed5ba7baea96e50d44d06e91502e1c73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed5ba7baea96e50d44d06e91502e1c73");
            return;
        }
        // The page view is tracked before super.onResume runs.
        AnalyticsTracker.trackEvent("merchant", this, "c_eztx9lz2");
        super.onResume();
    }

    @Override
    public boolean hasSafeUri() {
        return false;
    }
}
