/*
 * Drives a screen where a merchant fills in and submits an appeal against one piece of feedback.
 * It loads the appeal form from the server, fills it from a stored draft, checks the input and
 * posts it. The load goes through getDraftInfo and the draft callback into updateView, which
 * builds one radio button per appeal type and then asks the AppealManager for a stored draft;
 * recorveryDraft and updateFormData copy that draft into the widgets. Picked pictures arrive in
 * onActivityResult and are compressed and uploaded, each through its own loader, while mUploadNum
 * and mHandleNum decide isAllUploaded. mAppealInfoDraft is the one model that listeners,
 * validation, submission and finish all read and write.
 */
package com.sankuai.merchant.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.comment.api.AppealApi;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.AppealDraftInfo;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.comment.data.AppealType;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.comment.loader.AppealDraftInfoPostImageLoader;
import com.sankuai.merchant.comment.util.CommentNumberUtils;
import com.sankuai.merchant.comment.view.AppealCommentCard;
import com.sankuai.merchant.comment.view.CommentLoadingDialog;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.ResultCallback;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method body here starts with a PatchProxy.isSupport check. When it returns true, the call
 * is forwarded through accessDispatch with the same arguments and the local body is skipped, so a
 * change to a body only runs when that check returns false.
 */
public class AppealDraftActivity extends FoodBaseUriActivity implements View.OnClickListener {
    /**
     * Passed to each guard in the outer class; the inner classes carry their own patchRedirect
     * field for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offset added to an appeal type id to form its radio button view id, and subtracted again in
     * the checked-change listener. For type id 6 the button gets id BASE_INDEX + 6, and checking
     * it maps back to type 6.
     */
    private static final int BASE_INDEX = R.id.value_0;
    /**
     * Value of the pageFrom extra that makes the stored-draft callback in updateView fall back to
     * the server-side draft when no local draft exists.
     */
    public static final int PAGE_FROM_APPEAL_RESULT_DETAIL_ACTIVITY = 1;


    private AppealCommentCard mAppealCommentCard;

    private RadioGroup mAppealRaidoGroup;

    /**
     * Kept in a field so updateFormData can detach it around clearCheck and then reattach the same
     * instance.
     */
    private RadioGroup.OnCheckedChangeListener OnCheckedChangeListener;

    private EditText mReasonEditText;

    private TextView mReasonTips;

    private TextView mImageTip;

    private TextView mLeftBtn;

    private TextView mRightBtn;

    private TextView mTipDescription;

    private View mTipContent;

    private ImageView mTipClose;

    /**
     * Server form data set in updateView; read on submit to find the chosen type's name, and
     * passed to saveAppeal in finish.
     */
    private AppealDraftInfo mAppealDraftInfo;

    private static final String FEEDBACK_ID = "feedbackID";

    private static final String PAGE_FROM = "pageFrom";

    private static final String DEAL_SOURCE = "source";

    /**
     * Read from the intent in initBaseView, with -1 when the extra is absent; it keys the server
     * requests and the local draft store.
     */
    public long mFeedbackID;

    /**
     * Source extra, 0 when absent; sent with both server calls and with the submit analytics
     * event.
     */
    public int mSource;

    /**
     * The form model: the checked listener and the text watcher write into it, and recorveryDraft
     * replaces the whole object with a restored draft. Code should therefore read it through this
     * field rather than hold on to an earlier reference.
     */
    public AppealInfo mAppealInfoDraft;

    public UploadImageBlock mUploadImageBlock;

    /**
     * Number of uploads started by uploadImageFile; compared with mHandleNum to derive
     * isAllUploaded.
     */
    public int mUploadNum;

    /**
     * Number of uploads whose result came back, whether it succeeded or failed.
     */
    public int mHandleNum;

    /**
     * The picked picture's URI, set in onActivityResult and read both by uploadImageFile and by
     * the loader's onCreateLoader.
     */
    public Uri mImageUri;

    /**
     * Multipart part built in uploadImageFile and handed to the upload loader when onCreateLoader
     * runs.
     */
    public MultipartBody.Part mFileBody;

    /**
     * Starts true so that a draft without pictures can pass checkDraft. It turns false when an
     * upload starts and true again once every started upload has been handled.
     */
    public boolean isAllUploaded;

    private TextView mTypeReasonTips;

    /**
     * Picture entries shown in the upload block; an upload that fails is removed from this list.
     */
    public List<ImageData> mImageDataList;

    private CommentLoadingDialog mImagePreview;

    private TextView mAppealTypeTag;

    private TextView mAppealReasonTag;

    private TextView mAppealEvidenceTag;

    /**
     * True only after the form data loaded; finish saves the draft and sets a result only in that
     * case.
     */
    public boolean isGetModelSuccessed;

    public AppealManager mCommentDataBaseController;

    private static final int REQUEST_CODE = 1;

    /**
     * Paths of compressed copies, passed to the compressor and deleted once all started uploads
     * are handled.
     */
    public List<String> mResizedFilePathList;

    /**
     * Set on a successful submit and returned to the caller as comment_has_appeal.
     */
    public boolean isCommitSuccess;

    /**
     * Result code returned by finish: -1 until decided, 12 after a successful submit, and
     * otherwise 11 when finish runs after a successful load.
     */
    public int mResultCode;

    /**
     * Rotation of the last picked image, used and reset to 0 when its ImageData is created.
     */
    public int mRotedDegree;

    /**
     * Maps an appeal type id to that type's edit tip; filled in updateView and read by the checked
     * listener.
     */
    public ArrayMap<Integer, String> mReasonTipsMap;

    private NetRequest<AppealDraftInfo> mAppealDraftCallbacks;

    public NetRequest<String> mAppealDraftInfoPostFormCallbacks;


    public AppealDraftActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bae2f9949d66eaa1c43e513bbb9d2fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bae2f9949d66eaa1c43e513bbb9d2fd", new Class[0], Void.TYPE);
        } else {
            // Initial state before any view exists: no uploads started or handled, a blank draft
            // model, and result -1 so that finish can tell whether a result was chosen.
            mFeedbackID = 0;
            mAppealInfoDraft = new AppealInfo();
            mUploadNum = 0;
            mHandleNum = 0;
            isAllUploaded = true;
            mImageDataList = new ArrayList<>();
            isGetModelSuccessed = false;
            mResizedFilePathList = new ArrayList<>();
            mResultCode = -1;
            mRotedDegree = 0;
            mReasonTipsMap = new ArrayMap<>();

            OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, patchRedirect, false, "8cfc11ca960bba14857e406cb8d74a75", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, patchRedirect, false, "8cfc11ca960bba14857e406cb8d74a75", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }

                    // A positive id comes from a checked button, while RadioGroup reports -1 when
                    // the check is cleared. That resets the type to -1, the value checkDraft
                    // treats as no type chosen. Example: button BASE_INDEX + 3 gives type 3 and
                    // shows the tip stored for 3, or hides the tip view when that tip is empty.
                    if (checkedId > 0) {
                        int id = checkedId - BASE_INDEX;
                        mAppealInfoDraft.setTypeId(id);

                        String tips = mReasonTipsMap.get(id);

                        if (TextUtils.isEmpty(tips)) {
                            mTypeReasonTips.setVisibility(View.GONE);
                        } else {
                            mTypeReasonTips.setVisibility(View.VISIBLE);
                            mTypeReasonTips.setText(tips);
                        }

                    } else {
                        mAppealInfoDraft.setTypeId(-1);

                        mTypeReasonTips.setVisibility(View.GONE);
                    }

                }
            };

            // Handles the form load started in initBaseView. Success fills the form and passes
            // status 2 to changeStatus. Failure passes status 3 and leaves isGetModelSuccessed
            // false, so finish neither saves a draft nor sets a result.
            mAppealDraftCallbacks = new NetRequest<>(new ResultCallback<AppealDraftInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(AppealDraftInfo data) {

                    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "6133980d80558428e41f5742fe2762cf", 4611686018427387904L, new Class[]{AppealDraftInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "6133980d80558428e41f5742fe2762cf", new Class[]{AppealDraftInfo.class}, Void.TYPE);
                        return;
                    }
                    updateView(data);
                    changeStatus(2, null);
                    isGetModelSuccessed = true;
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "63288b1b9372c1b7795482b1f96cc77d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "63288b1b9372c1b7795482b1f96cc77d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    isGetModelSuccessed = false;
                    changeStatus(3, getString(R.string.comment_appeal_page_status_fail));

                }

            });

            // Handles the submission; both outcomes report an analytics event and close the
            // screen.
            mAppealDraftInfoPostFormCallbacks = new NetRequest<>(new ResultCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(Object result) {

                    if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "88579f5964fcb6acc66d57bf406bc4b9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "88579f5964fcb6acc66d57bf406bc4b9", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    // On success the form and the stored draft are cleared before finish. finish
                    // then stores the now cleared model again through saveAppeal and returns
                    // result 12 with comment_has_appeal set to true.
                    ToastUtils2.show(AppealDraftActivity.this, getString(R.string.comment_commit_appeal_success), false);

                    clearDraft();

                    mCommentDataBaseController.deleteAppeal(mFeedbackID);

                    reportSubmitResult(1, "");
                    mResultCode = 12;
                    isCommitSuccess = true;
                    finish();
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "1768ab31193bee3e233480142703624d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "1768ab31193bee3e233480142703624d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // The server's message replaces the default text when present, and it is also
                    // the reported failure reason; a null error or one with no message reports an
                    // empty reason. If the form had loaded, finish then returns result 11, since
                    // mResultCode is still -1.
                    String msg = getString(R.string.comment_appeal_commit_fail);
                    String detail = "";
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        msg = error.getMessage();
                        detail = msg;
                    }
                    ToastUtils2.show(AppealDraftActivity.this, msg, false);

                    reportSubmitResult(0, detail);
                    finish();
                }

                // Logs click_submit with 1 for success or 0 for failure, the failure reason (empty
                // on success) and the source, attached to the submit button view.
                private void reportSubmitResult(int result, String msg) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(result), msg}, this, patchRedirect, false, "3b21c6d14241e6c3e8d812e58809a83b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(result), msg}, this, patchRedirect, false, "3b21c6d14241e6c3e8d812e58809a83b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }


                    HashMap<String, Object> mapVal = new HashMap<>();
                    mapVal.put("submit_result", result);
                    mapVal.put("fail_reason", msg);
                    mapVal.put("from", mSource);
                    AnalyticsTracker.logEvent(null, "complaint", null, "click_submit", mapVal, mRightBtn);
                }
            });
        }
    }


    /**
     * Builds the launch intent. initBaseView reads back feedbackID and source, and the
     * stored-draft callback compares pageFrom with PAGE_FROM_APPEAL_RESULT_DETAIL_ACTIVITY.
     */
    public static Intent getIntent(Context context, long feedbackId, int pageFrom, int source) {

        if (PatchProxy.isSupport(new Object[]{context, new Long(feedbackId), new Integer(pageFrom), new Integer(source)}, null, changeQuickRedirect, true, "7acc9b04729e51ddffb460180905e6dc", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, new Long(feedbackId), new Integer(pageFrom), new Integer(source)}, null, changeQuickRedirect, true, "7acc9b04729e51ddffb460180905e6dc", new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Intent.class);
        }

        Intent intent = new Intent(context, AppealDraftActivity.class);

        intent.putExtra(FEEDBACK_ID, feedbackId);

        intent.putExtra(PAGE_FROM, pageFrom);

        intent.putExtra(DEAL_SOURCE, source);

        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f4d430b8b75bdeef33a3906565397eed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f4d430b8b75bdeef33a3906565397eed", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comment_appeal_draft_layout_old);

        }
    }

    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f0dee957962ae461cdbd315754b31bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f0dee957962ae461cdbd315754b31bc", new Class[0], Void.TYPE);
        } else {
            // Dereferences the view fields assigned in findView, so findView must have run before
            // this method.
            setTitle(getString(R.string.appeal_comment_title));

            mSource = getIntent().getIntExtra(DEAL_SOURCE, 0);

            mFeedbackID = getIntent().getLongExtra(FEEDBACK_ID, -1);
            // The model carries the feedback id because postDraftInfo and the upload loader read
            // it from there rather than from mFeedbackID.
            mAppealInfoDraft.setFeedbackId(mFeedbackID);

            List<CommentPictures> commentPicList = new ArrayList<>();
            // A fresh empty picture list, so the upload block and postDraftInfo never see null
            // before a draft is restored.
            mAppealInfoDraft.setAppealPicUrls(commentPicList);

            mCommentDataBaseController = new AppealManager();

            mTipClose.setOnClickListener(this);
            mAppealRaidoGroup.setOnCheckedChangeListener(OnCheckedChangeListener);

            mUploadImageBlock.setPictures(mAppealInfoDraft.getAppealPicUrls(), mImageDataList);

            mReasonEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }


                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "6bc75b69b42cd419a4c91015dd0df142", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "6bc75b69b42cd419a4c91015dd0df142", new Class[]{Editable.class}, Void.TYPE);
                        return;
                    }
                    // Every edit, including the setText in updateFormData, stores the text in the
                    // draft and refreshes the length tip.
                    updateReasonTips(s.toString());
                }
            });

            mLeftBtn.setOnClickListener(this);
            mRightBtn.setOnClickListener(this);

            // Starts the form load, keyed by the request object's hash code; getDraftInfo passes
            // status 1 to changeStatus before it returns the call.
            mAppealDraftCallbacks.request(this, mAppealDraftCallbacks.hashCode(), getDraftInfo());
        }

    }

    /**
     * Stores the text in the draft and picks the counter tip by length. Empty or null text uses
     * the zero-length gray tip, 1 to 240 characters the gray tip, and more than 240 the red tip;
     * each is formatted with the count and parsed as HTML. Example: 25 characters shows the gray
     * tip with 25, and 250 characters shows the red tip with 250.
     */
    public void updateReasonTips(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "8f6168615f45f5f028e0e66af8d568ee", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "8f6168615f45f5f028e0e66af8d568ee", new Class[]{String.class}, Void.TYPE);
            return;
        }
        int limitNum = 0;
        int htmlRes;

        if (!TextUtils.isEmpty(text)) {
            limitNum = text.length();
        }

        mAppealInfoDraft.setAppealText(text);

        if (limitNum == 0) {
            htmlRes = R.string.feedback_reason_length_tips_0_gray;
        } else if (limitNum > 240) {
            htmlRes = R.string.feedback_reason_length_tips_red;
        } else {
            htmlRes = R.string.feedback_reason_length_tips_gray;
        }

        // Only clears the reason label's highlight when the length is back in the range 30 to 240.
        // Setting the highlight is left to checkDraft, so typing never highlights the label.
        if (limitNum >= 30 && limitNum <= 240) {

            mAppealReasonTag.setTextColor(getResources().getColor(R.color.color_333333));
        }

        mReasonTips.setText(Html.fromHtml(getBaseContext().getString(htmlRes, limitNum)));

    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca3592197f02e3840d203db9f63502ba", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca3592197f02e3840d203db9f63502ba", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The close icon hides the tip panel. The left button asks for confirmation and then
        // clears the form. The right button validates first and asks for confirmation before
        // submitting only when the checks pass.
        if (R.id.tip_close == v.getId()) {
            mTipContent.setVisibility(View.GONE);
        } else if (R.id.left_btn == v.getId()) {

            KeyboardUtils.showConfirmDialog(this, "清空数据", "确定删除您刚填写的全部材料吗？", new
                    DialogInterface.OnClickListener() {

                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "23a671836268434b89ea56846c73caa8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "23a671836268434b89ea56846c73caa8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            AnalyticsTracker.logClick("merchant", AppealDraftActivity.this, "b_o224btcm", null, "c_jw4rfrcc", null);
                            // Clears text, type and pictures in the model and on screen; the
                            // stored draft is overwritten only when finish saves again.
                            clearDraft();
                        }
                    });

        } else if (R.id.right_btn == v.getId()) {
            if (checkDraft()) {
                KeyboardUtils.showConfirmDialog(this, "提交审核", "材料进入审核流程后不可修改，确定提交吗？", new
                        DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "9147fe7112ca3ea3609c05093555b5a4", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "9147fe7112ca3ea3609c05093555b5a4", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }


                                // Finds the chosen type's name for analytics. When several types
                                // share the id, the last one wins; with no match the name stays
                                // empty.
                                List<AppealType> types = mAppealDraftInfo.getAppealTypes();
                                String typeName = "";
                                if (!CollectionUtils2.isEmpty(types)) {
                                    for (AppealType type : types) {
                                        typeName = type.getId() == mAppealInfoDraft.getTypeId() ? type.getName() : typeName;
                                    }
                                }
                                HashMap<String, Object> mapVal = new HashMap<String, Object>();
                                mapVal.put("jubaoleixing", typeName);
                                AnalyticsTracker.logClick("merchant", AppealDraftActivity.this, "b_rvi3gw5h", mapVal, "c_jw4rfrcc", null);
                                // postDraftInfo builds the request at call time, so it sends the
                                // draft as it stands when the dialog is confirmed.
                                mAppealDraftInfoPostFormCallbacks.request(AppealDraftActivity.this, mAppealDraftInfoPostFormCallbacks.hashCode(), postDraftInfo());
                            }
                        });

            }

        }
    }


    @Override
    public void findView() {
        // Binds every view field and gives the upload block the preview dialog, which onDestroy
        // releases.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3911ed759a70b10b4392be4db6a6956f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3911ed759a70b10b4392be4db6a6956f", new Class[0], Void.TYPE);
        } else {
            mTipContent = findViewById(R.id.tip_content);
            mTipClose = (ImageView) findViewById(R.id.tip_close);
            mTipDescription = (TextView) findViewById(R.id.tip_description);
            mAppealCommentCard = (AppealCommentCard) findViewById(R.id.appeal_commment_card);
            mAppealTypeTag = (TextView) findViewById(R.id.appeal_draft_type_tag);
            mAppealRaidoGroup = (RadioGroup) findViewById(R.id.appeal_raido_group);
            mAppealReasonTag = (TextView) findViewById(R.id.appeal_draft_reason_tag);
            mTypeReasonTips = (TextView) findViewById(R.id.appeal_edit_tips);
            mReasonEditText = (EditText) findViewById(R.id.reason_edit_text);
            mReasonTips = (TextView) findViewById(R.id.reason_tips);
            mImageTip = (TextView) findViewById(R.id.image_tip);
            mLeftBtn = (TextView) findViewById(R.id.left_btn);
            mRightBtn = (TextView) findViewById(R.id.right_btn);
            mAppealEvidenceTag = (TextView) findViewById(R.id.evidence_text);
            mUploadImageBlock = (UploadImageBlock) findViewById(R.id.image_upload_block);
            mImagePreview = new CommentLoadingDialog(this);
            mUploadImageBlock.setImagePreview(mImagePreview);

        }
    }


    private Call<ApiResponse<AppealDraftInfo>> getDraftInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd72fae56dd328571e216f3d0422e939", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd72fae56dd328571e216f3d0422e939", new Class[0], Call.class);
        }
        // Status 1 is set as a side effect of building the call, before the request runs.
        changeStatus(1, null);
        return AppealApi.getInstance().getAppealDraftInfo(mFeedbackID, mSource);

    }


    public Call<ApiResponse<String>> postDraftInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fa0e501ecfc932cbc26732d2ea3c5f4", 4611686018427387904L, new Class[0], Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fa0e501ecfc932cbc26732d2ea3c5f4", new Class[0], Call.class);
        }
        changeStatus(1, null);

        // Joins the uploaded picture URLs with a comma after each one. Two pictures a and b become
        // "a,b," with a trailing comma, and no pictures give an empty string.
        StringBuilder imgs = new StringBuilder();
        if (!CollectionUtils2.isEmpty(mAppealInfoDraft.getAppealPicUrls())) {
            for (CommentPictures pic : mAppealInfoDraft.getAppealPicUrls()) {
                imgs.append(pic.getUrl()).append(",");
            }
        }

        return AppealApi.getInstance().postAppealDraftInfo(CommentNumberUtils.longOrDefault(Long.valueOf(mAppealInfoDraft.getFeedbackId())), mAppealInfoDraft.getAppealText(),
                imgs.toString(), CommentNumberUtils.intOrDefault(Integer.valueOf(mAppealInfoDraft.getTypeId())), mSource);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1779eac23ac2da3568722007ff98ee3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1779eac23ac2da3568722007ff98ee3d", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // mImagePreview is created only in findView, so it is null if findView never ran.
            if (mImagePreview != null) {
                mImagePreview.release();
            }
        }
    }

    /**
     * 点击空白是否需要隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "669acf794f6496345d680133a3fa6b8d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "669acf794f6496345d680133a3fa6b8d", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }

        // Only the initial press is checked. When it lands outside the focused edit text the
        // keyboard is hidden, and the event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isTouchOutsideEditText(getCurrentFocus(), ev, instance)) {
                KeyboardUtils.hideKeyboard(mReasonEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f34cfd9620563108e6e449a6673536c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f34cfd9620563108e6e449a6673536c1", new Class[0], Void.TYPE);
            return;
        }

        // When the form failed to load, nothing is saved and setResult is not called, so the
        // caller gets the platform's default result.
        if (isGetModelSuccessed) {
            mCommentDataBaseController.saveAppeal(mFeedbackID, mAppealInfoDraft, mAppealDraftInfo, mSource);
            // Keeps 12 from a successful submit; any other exit after a successful load reports
            // 11.
            if (mResultCode == -1)
                mResultCode = 11;

            Intent dataIntent = new Intent();

            dataIntent.putExtra("appeal_feedback_id", mFeedbackID);

            dataIntent.putExtra("comment_has_appeal", isCommitSuccess);

            setResult(mResultCode, dataIntent);
        }

        super.finish();
    }

    public void updateView(AppealDraftInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e78f6b0baf4c7c9a47ff893c689712c3", 4611686018427387904L, new Class[]{AppealDraftInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e78f6b0baf4c7c9a47ff893c689712c3", new Class[]{AppealDraftInfo.class}, Void.TYPE);
            return;
        }

        mAppealDraftInfo = data;

        // Each optional server text either fills its view or hides or blanks it, so an empty value
        // never leaves text from an earlier state.
        if (!TextUtils.isEmpty(data.getAppealTip())) {

            mTipDescription.setText(data.getAppealTip());

            mTipContent.setVisibility(View.VISIBLE);
        } else {
            mTipContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getEditTip())) {
            mReasonEditText.setHint(data.getEditTip());
        } else {
            mReasonEditText.setHint("");
        }

        if (!TextUtils.isEmpty(data.getEvidenceTip())) {
            mImageTip.setText(data.getEvidenceTip());
            mImageTip.setVisibility(View.VISIBLE);
        } else {
            mImageTip.setVisibility(View.GONE);
        }

        mAppealCommentCard.bindFeedback(data.getFeedback(), 21, mSource);

        List<AppealType> types = data.getAppealTypes();

        if (!CollectionUtils2.isEmpty(types)) {
            for (AppealType type : types) {
                // Each type gets a button whose id is BASE_INDEX plus the type id, which the
                // checked listener and updateFormData use to map back; the type's edit tip is
                // stored under the same id. Buttons are appended to whatever the group already
                // holds.
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.comment_appeal_raido_button, mAppealRaidoGroup, false);
                radioButton.setEnabled(true);
                radioButton.setId(BASE_INDEX + type.getId());
                radioButton.setText(type.getName());
                mReasonTipsMap.put(type.getId(), type.getEditTip());
                mAppealRaidoGroup.addView(radioButton);

            }
        }

        // The server draft is captured before the local store is queried; the callback below
        // decides which draft fills the form.
        final AppealInfo draftAppealInfo = data.getAppealInfo();
        mCommentDataBaseController.setListener(new AppealManager.AppealCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAppealLoaded(AppealInfo info) {
                if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "f7c3c97613b1182daeba75bed12396b6", 4611686018427387904L, new Class[]{AppealInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "f7c3c97613b1182daeba75bed12396b6", new Class[]{AppealInfo.class}, Void.TYPE);
                    return;
                }

                // When opened from the result detail page and a server draft exists, a locally
                // stored draft still wins and the server draft is the fallback. Otherwise a local
                // draft is used if there is one, else the current blank model, which still
                // refreshes the form.
                if (PAGE_FROM_APPEAL_RESULT_DETAIL_ACTIVITY == getIntent().getExtras().getInt(PAGE_FROM, -1) && draftAppealInfo != null) {
                    if (info != null) {
                        recorveryDraft(info);
                    } else {
                        recorveryDraft(draftAppealInfo);
                    }

                } else if (info != null) {

                    recorveryDraft(info);

                } else {
                    recorveryDraft(mAppealInfoDraft);
                }

            }
        });
        // Called after setListener so the fetched result reaches the callback above.
        mCommentDataBaseController.fetchAppeal(mFeedbackID);

    }

    private void updateFormData(AppealInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "efe7cf007d5d5e0a51f184dac323dccf", 4611686018427387904L, new Class[]{AppealInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "efe7cf007d5d5e0a51f184dac323dccf", new Class[]{AppealInfo.class}, Void.TYPE);
            return;
        }
        // The listener is detached while the old check is cleared because clearCheck reports -1.
        // The listener would then overwrite the type id of info, which is often mAppealInfoDraft
        // itself, before it is read below.
        View currentChecked = findViewById(mAppealRaidoGroup.getCheckedRadioButtonId());
        if (currentChecked != null && currentChecked instanceof RadioButton) {

            mAppealRaidoGroup.setOnCheckedChangeListener(null);


            mAppealRaidoGroup.clearCheck();

            mAppealRaidoGroup.setOnCheckedChangeListener(OnCheckedChangeListener);
        }

        // Checking the matching button fires the listener again, which writes the type id back and
        // shows that type's tip. With no matching button the tip view is hidden.
        View chooseOne = findViewById(BASE_INDEX + CommentNumberUtils.intOrDefault(Integer.valueOf(info.getTypeId())));

        if (chooseOne != null && chooseOne instanceof RadioButton) {

            ((RadioButton) chooseOne).setChecked(true);

        } else {
            mTypeReasonTips.setVisibility(View.GONE);
        }

        // updateReasonTips runs here directly, and once more through the text watcher when setText
        // changes the field.
        updateReasonTips(info.getAppealText());

        mReasonEditText.setText(info.getAppealText());

        // When the draft has no pictures but the screen still holds some, as after clearDraft,
        // both the list and the block are emptied before the block is refilled from the draft.
        if (CollectionUtils2.isEmpty(mAppealInfoDraft.getAppealPicUrls()) && !CollectionUtils2.isEmpty(mImageDataList)) {
            mImageDataList.clear();
            mUploadImageBlock.clear();
        }

        mUploadImageBlock.setPictures(mAppealInfoDraft.getAppealPicUrls(), mImageDataList);

    }

    /**
     * Resets the model in place: the feedback id is kept and the existing picture list object is
     * emptied. The form is then redrawn from the model.
     */
    public void clearDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8e10593dfb997e475bc598a988f0b1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8e10593dfb997e475bc598a988f0b1e", new Class[0], Void.TYPE);
            return;
        }
        mAppealInfoDraft.setAppealText("");
        mAppealInfoDraft.setTypeId(-1);
        mAppealInfoDraft.setTypeName("");
        mAppealInfoDraft.setFeedbackId(mFeedbackID);
        mAppealInfoDraft.getAppealPicUrls().clear();
        updateFormData(mAppealInfoDraft);

    }

    /**
     * Adopts the given draft as the model object itself rather than a copy. A null picture list is
     * replaced with an empty one because later code iterates over it and clears it.
     */
    private void recorveryDraft(AppealInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "0f799a00c8392e8318b72bbe77dab716", 4611686018427387904L, new Class[]{AppealInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "0f799a00c8392e8318b72bbe77dab716", new Class[]{AppealInfo.class}, Void.TYPE);
            return;
        }

        mAppealInfoDraft = info;

        if (mAppealInfoDraft.getAppealPicUrls() == null) {
            mAppealInfoDraft.setAppealPicUrls(new ArrayList<CommentPictures>());
        }

        updateFormData(mAppealInfoDraft);
    }


    /**
     * Validates in a fixed order and shows only the first problem found: no type (-1), text empty
     * or under 30 characters, text over 240, uploads still running, then type 6 with no pictures.
     * Returns true only when no message was chosen.
     */
    private boolean checkDraft() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8b69e85002a8d0cf9eea3e439708695", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8b69e85002a8d0cf9eea3e439708695", new Class[0], Boolean.TYPE)).booleanValue();
        }

        String ToastMsg = null;

        String txt = mAppealInfoDraft.getAppealText();
        List<CommentPictures> imgs = mAppealInfoDraft.getAppealPicUrls();

        // The three section labels are coloured independently of the toast, so several can be
        // highlighted at once. Example: no type and 10 characters shows only the type message but
        // highlights both the type and the reason labels.
        mAppealTypeTag.setTextColor(getResources().getColor(R.color.color_333333));
        if (CommentNumberUtils.intOrDefault(Integer.valueOf(mAppealInfoDraft.getTypeId())) == -1) {

            ToastMsg = getString(R.string.appeal_check_tip1);
            mAppealTypeTag.setTextColor(getResources().getColor(R.color.color_F76120));

        } else if (!TextUtils.isEmpty(txt) && txt.length() >= 30) {

            if (txt.length() > 240) {
                ToastMsg = getString(R.string.appeal_check_tip3);
            } else if (!isAllUploaded) {
                ToastMsg = getResources().getString(R.string.appeal_waiting_for_upload_complete);
            } else if ((CommentNumberUtils.intOrDefault(Integer.valueOf(mAppealInfoDraft.getTypeId())) == 6) && CollectionUtils2.isEmpty(imgs)) {

                ToastMsg = getString(R.string.appeal_check_tip4);

            }

        } else {
            ToastMsg = getString(R.string.appeal_check_tip2);
        }
        if (!TextUtils.isEmpty(txt) && txt.length() >= 30 && txt.length() <= 240) {

            mAppealReasonTag.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            mAppealReasonTag.setTextColor(getResources().getColor(R.color.color_F76120));
        }
        // The evidence label is highlighted for type 6 with no pictures, or while any upload is
        // pending. Example: type 6, 50 characters, uploads done and no pictures gives a normal
        // reason label, a highlighted evidence label and the tip4 toast.
        if (((CommentNumberUtils.intOrDefault(Integer.valueOf(mAppealInfoDraft.getTypeId())) == 6) && CollectionUtils2.isEmpty(imgs)) || !isAllUploaded) {

            mAppealEvidenceTag.setTextColor(getResources().getColor(R.color.color_F76120));
        } else {
            mAppealEvidenceTag.setTextColor(getResources().getColor(R.color.color_333333));
        }

        if (!TextUtils.isEmpty(ToastMsg)) {
            ToastUtils2.show(this, ToastMsg, false);
        }

        return (TextUtils.isEmpty(ToastMsg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ac4b776479eb150610b9446bf980f824", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ac4b776479eb150610b9446bf980f824", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for REQUEST_CODE is handled, and only the first returned URI is
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE: {
                    List<Uri> photosUriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                    if (!photosUriList.isEmpty()) {
                        mImageUri = photosUriList.get(0);
                        uploadImageFile();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when the URI, the resolved path or the compressed path is empty. Otherwise it
     * records the rotation, builds the picFile part and counts the upload as started before the
     * loader runs, so checkDraft blocks submission until handleUploadResult catches up.
     */
    private void uploadImageFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3715efada87a5653faaffe8e1552d3d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3715efada87a5653faaffe8e1552d3d0", new Class[0], Void.TYPE);
            return;
        }
        if (mImageUri != null) {
            String filePath = ImageTypeMatcher.getFilePath(this, mImageUri);
            if (!TextUtils.isEmpty(filePath)) {
                mRotedDegree = ImageTypeMatcher.getRotateDegree(filePath);
                String newResizedFilePath = ImageTypeMatcher.compressImage(AppealDraftActivity.this, filePath, mResizedFilePathList);
                if (!TextUtils.isEmpty(newResizedFilePath)) {
                    //获取到压缩图后上传
                    RequestBody fileBody = RequestBodyBuilder.build(new File(newResizedFilePath), "multipart/form-data");
                    // mFileBody and mImageUri are fields that onCreateLoader reads later, so both
                    // are set before startLoader is called.
                    mFileBody = MultipartBody.Part.createFormData("picFile", newResizedFilePath, fileBody);
                    mUploadNum++;
                    isAllUploaded = false;
                    startLoader(new AppealDraftInfoImageCallback());
                }
            }
        }
    }

    /**
     * Counts one more handled upload and recomputes isAllUploaded, the same bookkeeping that
     * handleUploadResult does inline. Example: with 2 started and 1 handled the flag is false; a
     * second call makes it true.
     */
    public void changeHandleNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50840d0d5fcdd74806f8ea03689bcc07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50840d0d5fcdd74806f8ea03689bcc07", new Class[0], Void.TYPE);
            return;
        }
        mHandleNum++;
        isAllUploaded = mUploadNum == mHandleNum;
    }


    /**
     * Runs one picture upload through a loader. Its own hash code is both the ImageData id given
     * to the upload block and the loader id destroyed afterwards; uploadImageFile creates a new
     * instance for each picture.
     */
    private class AppealDraftInfoImageCallback implements LoaderManager.LoaderCallbacks<ApiResponse<UploadImageInfo>> {
        public static ChangeQuickRedirect patchRedirect;

        public AppealDraftInfoImageCallback() {
            if (PatchProxy.isSupport(new Object[]{AppealDraftActivity.this}, this, patchRedirect, false, "c0f09fdf5bb532956ae90a4c297b1b00", 4611686018427387904L, new Class[]{AppealDraftActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AppealDraftActivity.this}, this, patchRedirect, false, "c0f09fdf5bb532956ae90a4c297b1b00", new Class[]{AppealDraftActivity.class}, Void.TYPE);
            }
        }

        @Override
        public Loader<ApiResponse<UploadImageInfo>> onCreateLoader(int i, Bundle bundle) {

            if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, patchRedirect, false, "74a353a8d45544c0bd60aee402e8670c", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, patchRedirect, false, "74a353a8d45544c0bd60aee402e8670c", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }

            // Creates the placeholder shown while uploading. The rotation is reset to 0 so the
            // next picture does not inherit it.
            ImageData img = new ImageData(hashCode(), mImageUri, ImageData.State.UPLOAING, mRotedDegree);
            mRotedDegree = 0;
            mImageDataList.add(img);
            mUploadImageBlock.addImage(img);

            return new AppealDraftInfoPostImageLoader(instance, CommentNumberUtils.longOrDefault(Long.valueOf(mAppealInfoDraft.getFeedbackId())), mFileBody);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<UploadImageInfo>> loader,
                                   ApiResponse<UploadImageInfo> loaderData) {
            handleUploadResult(loader, loaderData);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<UploadImageInfo>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "b45f7be622cce449e4ae41ee2b5d3281", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "b45f7be622cce449e4ae41ee2b5d3281", new Class[]{Loader.class}, Void.TYPE);
                return;
            }
            // Stops the loader when the manager resets it.
            loader.stopLoading();
        }

        public void handleUploadResult(Loader<ApiResponse<UploadImageInfo>> loader,
                                       ApiResponse<UploadImageInfo> loaderData) {

            if (PatchProxy.isSupport(new Object[]{loader, loaderData}, this, patchRedirect, false, "ce8f48f291ed7eb3cccc172353f3616b", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, loaderData}, this, patchRedirect, false, "ce8f48f291ed7eb3cccc172353f3616b", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }

            // The entry is looked up by this callback's hash code, the id it was created with in
            // onCreateLoader.
            ImageData img = mUploadImageBlock.getImageData(hashCode());

            if ((loaderData.isSuccess()) && (loaderData.getData() != null)) {
                // On success the entry gets the server URL and thumbnail URL and is passed to the
                // block again with its new state; the handled count rises even when the entry is
                // not found.
                CommentPictures pic = new CommentPictures(loaderData.getData().getUrl(), loaderData.getData().getThumbUrl());
                if (img != null) {
                    img.setPic(pic);
                    img.setCurrentState(ImageData.State.SUCCEED);
                    mUploadImageBlock.addImage(img);
                }
                mHandleNum ++;
            } else {
                // A failed upload counts as handled even when its image entry was not found. A
                // found entry is also dropped from mImageDataList.
                if (img != null) {
                    img.setCurrentState(ImageData.State.FAILED);
                    mUploadImageBlock.addImage(img);
                    mImageDataList.remove(img);
                }
                mHandleNum ++;
            }

            // Temporary compressed files are deleted only once every started upload is handled.
            // Example: with 3 started, the second result leaves isAllUploaded false, and the third
            // sets it true and deletes the files.
            isAllUploaded = mUploadNum == mHandleNum;
            if (isAllUploaded && !CollectionUtils2.isEmpty(mResizedFilePathList)) {
                ImageTypeMatcher.deleteFiles(mResizedFilePathList);
                mResizedFilePathList.clear();
            }

            // Removes this upload's loader from the manager so the finished result is not
            // delivered again.
            getSupportLoaderManager().destroyLoader(hashCode());

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6f9dcbfc474583d86c74678076a785e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6f9dcbfc474583d86c74678076a785e", new Class[0], Void.TYPE);
            return;
        }
        // The page view is logged before super.onResume runs.
        AnalyticsTracker.logPageView("merchant", this, "c_rsd30oub");
        super.onResume();
    }
}
