/*
 * Lets a merchant write an appeal against one piece of customer feedback, then submit it. The flow
 * starts in initBaseView, which reads the feedback id, source and pageFrom from the launching
 * intent or URI, wires the listeners and loads the draft info from the server. bindDraftInfo
 * builds one radio button per appeal type and asks AppealManager for a locally saved appeal, which
 * restoreAppealInfo shows in the form. Every edit updates the shared appealInfo model. Pictures
 * are uploaded one at a time and tracked by counters, and validateAppeal checks the model before
 * submitAppealDraft sends it. finish saves the form back to AppealManager and returns a result
 * code, but only when the draft loaded.
 */
package com.sankuai.merchant.comment.appeal;

import com.sankuai.merchant.comment.ImageData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.comment.api.AppealApiProvider;
import com.sankuai.merchant.comment.data.AppealDraftInfo;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.data.AppealType;
import com.sankuai.merchant.comment.data.CommentPictures;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.comment.util.CommentNumberUtils;
import com.sankuai.merchant.comment.view.AppealCommentCard;
import com.sankuai.merchant.comment.view.CommentImagePopup;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.MerchantNVNetworkManager;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.pictures.picupload.util.ImageTypeMatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the tip close icon and both bottom buttons; onClick tells
 * them apart by view id.
 */
public class AppealDraftActivity extends FoodBaseUriActivity implements View.OnClickListener {
    /**
     * The PatchProxy.isSupport checks in this class's own methods read this field; each anonymous
     * class declares its own. When isSupport is true, accessDispatch handles the call and the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("803e95ac5967c961d633ccec5a69c6b7");
    }
    /**
     * openAppealDoc chooses between these two addresses. The second is reached only in a debug
     * build whose current network environment is 2.
     */
    private static final String EVIDENCE_URL = "https://complaints.shop.example/#/reportAppraiseh5";
    private static final String TEST_EVIDENCE_URL = "https://complaints-test.shop.example/#/reportAppraiseh5";

    /**
     * 过程跟踪
     */
    private static final int STATE_NET_START = 1;
    /**
     * changeStatus receives START whenever a draft-load or submit call is built. It receives
     * SUCCEED only after the draft has been bound, and FAILED with a message only when the draft
     * load fails; submit outcomes are reported by toast instead.
     */
    private static final int STATE_NET_SUCCEED = 2;
    private static final int STATE_NET_FAILED = 3;

    /**
     * Only a launch URI sets this. It stays 0 when there is no URI and becomes -1 when the query
     * value is missing or not a number. The value 1 changes which saved appeal bindDraftInfo
     * restores.
     */
    public int pageFrom;
    /**
     * Sent with the draft request, the submit request and the submit tracking event, and also
     * passed to the comment card and AppealManager.saveAppeal.
     */
    public int source = 0;

    /**
     * Defaults to -1 when neither the intent extra nor the URI supplies a usable value. It is the
     * key for the draft request, image uploads and the local AppealManager store.
     */
    public long feedbackId = 0;
    /**
     * The single form model shared by the listeners, validation and submit. restoreAppealInfo can
     * replace it with another object, so code must read the field each time rather than keep a
     * reference.
     */
    public AppealInfo appealInfo = new AppealInfo();

    /**
     * Created in initBaseView before the draft load, because bindDraftInfo needs it to register
     * its callback and fetch the local copy.
     */
    public AppealManager appealManager;
    public UploadImageBlock imageUploadBlock;

    /**
     * uploadTotal goes up by one for each image that reaches upload. uploadDoneCount goes up once
     * per finished upload, success or failure. uploadComplete is true only when the two are equal;
     * for example, with 2 started and 1 finished it is false, and validateAppeal rejects
     * submission.
     */
    public int uploadTotal = 0;
    public int uploadDoneCount = 0;
    public boolean uploadComplete = true;

    /**
     * Holds an entry for every upload started. Entries whose upload failed are removed, and
     * bindAppealInfo clears the list when the model has no pictures.
     */
    public List<ImageData> imageDataList = new ArrayList<>();

    /**
     * Set to true only by a successful draft load. finish saves the form and sets an activity
     * result only while it is true, so a failed load leaves the caller with no result.
     */
    public boolean draftLoaded = false;

    /**
     * imageUri is the latest picked photo, and imagePart is the multipart body built for it.
     * imagePaths is handed to compressImage and is the list of files deleted once every upload has
     * finished.
     */
    public Uri imageUri;
    public MultipartBody.Part imagePart;
    public List<String> imagePaths = new ArrayList<>();
    // 未提交时以 11 返回，提交成功后为 12
    public int resultCode = -1;
    /**
     * Becomes true only after a successful submit, and finish returns it to the caller as
     * comment_has_appeal.
     */
    public boolean commentHasAppeal;

    private View tipContent;
    private ImageView tipClose;

    private TextView tipDescription;
    private AppealCommentCard commentCard;
    private TextView editTips;
    private EditText reasonEditText;
    private TextView reasonTips;
    private TextView imageTip;
    private TextView leftButton;
    private TextView rightButton;

    private TextView typeTag;
    private TextView reasonTag;
    private TextView evidenceText;
    private RadioGroup appealTypeGroup;

    /**
     * Stays null until the draft load succeeds. getDraftInfo and restoreAppealInfo read it without
     * a null check, so they rely on bindDraftInfo having run first.
     */
    private AppealDraftInfo draftInfo;

    public AppealDraftActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a1c895b343efc895f49d8f9fbfd1e7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a1c895b343efc895f49d8f9fbfd1e7a");
            return;
        }
    }

    /**
     * Only sets the content view. Looking up views happens in findView, and wiring them happens in
     * initBaseView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15ea98261b4c014a4c6b3e674ead926f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "15ea98261b4c014a4c6b3e674ead926f");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.comment_appeal_draft_layout));
    }

    /**
     * Relies on findView having already assigned the views it wires. Parameters from the URI
     * override the intent extras. Each URI value that is missing or not a number resets its field
     * to a default, even if an extra supplied it: with a URI carrying source=3 but no feedbackID,
     * feedbackId becomes -1 even when the extra held 42.
     */
    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4087b79011ebab2d9b7870d552bea11b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4087b79011ebab2d9b7870d552bea11b");
            return;
        }
        setTitle(getString(R.string.appeal_comment_title));

        Intent intent = getIntent();
        // Intent extras give the starting values, and a URI below may override them.
        source = intent.getIntExtra("source", 0);
        feedbackId = intent.getLongExtra("feedbackID", -1);
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                // getQueryParameter returns null for an absent key, and parseInt(null) throws, so
                // a missing key also lands in the catch.
                source = Integer.parseInt(uri.getQueryParameter("source"));
            } catch (Exception e) {
                source = 0;
            }
            try {
                feedbackId = Long.parseLong(uri.getQueryParameter("feedbackID"));
            } catch (Exception e) {
                feedbackId = -1;
            }
            try {
                pageFrom = Integer.parseInt(uri.getQueryParameter("pageFrom"));
            } catch (Exception e) {
                pageFrom = -1;
            }
        }
        // The feedback id is copied into appealInfo whichever path supplied it.
        appealInfo.setFeedbackId(feedbackId);
        // The same list object is given to the model here and to imageUploadBlock two lines later,
        // so both work on one picture list.
        List<CommentPictures> commentPictures = new ArrayList<>();
        appealInfo.setAppealPicUrls(commentPictures);
        appealManager = new AppealManager();

        tipClose.setOnClickListener(this);
        appealTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
        imageUploadBlock.setPictures(appealInfo.getAppealPicUrls(), imageDataList);
        // Every keystroke goes through updateReasonLength. That call is the only place typed text
        // is copied into appealInfo for validation and submit.
        reasonEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, false, "6e2c2b31002fab3b039e6ba47ecb19f3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, false, "6e2c2b31002fab3b039e6ba47ecb19f3");
                    return;
                }
                updateReasonLength(editable.toString());
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Uses the title bar's right-hand view as the guide button. Its click is handled by
        // AppealDraftClickListener, which receives this activity.
        TextView evidenceButton = (TextView) findViewById(R.id.titleBarRight);
        evidenceButton.setText(R.string.comment_appeal_doc);
        evidenceButton.setVisibility(View.VISIBLE);
        evidenceButton.setOnClickListener(new AppealDraftClickListener(this));

        // Runs last, so the radio group listener and text watcher are already attached when the
        // server data is bound.
        loadDraftInfo();
    }

    /**
     * Records the click, then opens the guide page. A release build always uses EVIDENCE_URL. In a
     * debug build, environment 2 gets TEST_EVIDENCE_URL and every other environment gets
     * EVIDENCE_URL.
     */
    public final void openAppealDoc(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0a81365759da9695bce1ec0ff57d1240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0a81365759da9695bce1ec0ff57d1240");
            return;
        }
        StatisticsTracker.trackClick("b_merchant_lp9st6vf_mc", "c_jw4rfrcc");
        String url = EVIDENCE_URL;
        if (MerchantEnv.isDebug()) {
            int currentEnv = MerchantNVNetworkManager.getCurrentEnv();
            if (currentEnv == 2) {
                url = TEST_EVIDENCE_URL;
            } else {
                url = EVIDENCE_URL;
            }
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        IntentRouter.openUri(this, uri);
    }

    /**
     * Turns a checked radio id back into a type id and stores it in the model. It also shows that
     * type's edit tip, which typeEditTips holds from bindDraftInfo. When the group is cleared,
     * checkedId is -1, so the model's type becomes -1 and the tip is hidden.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "a8553e290722930fc3e25c2fa35f48c0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, "a8553e290722930fc3e25c2fa35f48c0");
                return;
            }
            if (checkedId > 0) {
                // 单选按钮 id = 类型 id + 偏移量
                int typeId = checkedId - R.id.appeal_raido_group_start;
                appealInfo.setTypeId(typeId);
                String tip = typeEditTips.get(typeId);
                if (TextUtils.isEmpty(tip)) {
                    editTips.setVisibility(View.GONE);
                } else {
                    editTips.setVisibility(View.VISIBLE);
                    editTips.setText(tip);
                }
            } else {
                appealInfo.setTypeId(-1);
                editTips.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Stores the text in the model and chooses the counter style by length. Empty uses the
     * zero-length gray string, more than 240 uses red, and anything else uses gray; for example,
     * 25 gives gray and 250 gives red. The reason label is only returned to its normal color here,
     * and only inside 30 to 240; validateAppeal is what turns it orange.
     */
    public void updateReasonLength(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "bdd7439383eba733dc838a9cd799e505", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "bdd7439383eba733dc838a9cd799e505");
            return;
        }
        int length = 0;
        if (!TextUtils.isEmpty(text)) {
            length = text.length();
        }
        appealInfo.setAppealText(text);
        int lengthResId;

        if (length == 0) {
            lengthResId = R.string.feedback_reason_length_tips_0_gray;
        } else if (length > 240) {
            lengthResId = R.string.feedback_reason_length_tips_red;
        } else {
            lengthResId = R.string.feedback_reason_length_tips_gray;
        }

        if (length >= 30 && length <= 240) {
            reasonTag.setTextColor(getResources().getColor(R.color.color_333333));
        }

        // The length fills the format argument of the chosen string, and the result is parsed as
        // HTML so the resource can carry its color markup.
        reasonTips.setText(Html.fromHtml(getBaseContext().getString(lengthResId, length)));
    }

    /**
     * The clear button asks for confirmation, then empties the form. The submit button runs
     * validateAppeal first, and its confirmation dialog appears only when validation passes.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "707fd06593c3edb9d2b96ec62cfe071c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "707fd06593c3edb9d2b96ec62cfe071c");
            return;
        }
        if (R.id.tip_close == v.getId()) {
            tipContent.setVisibility(View.GONE);
        } else if (R.id.left_btn == v.getId()) {
            KeyboardUtils.showConfirmDialog(AppealDraftActivity.this, "清空数据", "确定删除您刚填写的全部材料吗？", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "63d2d171f320caff941ea53f50d1d144", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "63d2d171f320caff941ea53f50d1d144");
                        return;
                    }
                    StatisticsTracker.trackModuleClick("merchant", AppealDraftActivity.this, "b_o224btcm", null, "c_jw4rfrcc", null);
                    clearAppealForm();
                }
            });
        } else if (R.id.right_btn == v.getId()) {
            if (validateAppeal()) {
                KeyboardUtils.showConfirmDialog(AppealDraftActivity.this, "提交审核", "材料进入审核流程后不可修改，确定提交吗？", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "5ca1121238bbf1588a070236732f8aed", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "5ca1121238bbf1588a070236732f8aed");
                            return;
                        }
                        // Finds the name of the selected type for the tracking event by scanning
                        // the server's type list. If several entries share the id, the last one
                        // wins, and the name stays empty when none matches.
                        List<AppealType> appealTypes =  getDraftInfo(AppealDraftActivity.this).getAppealTypes();
                        String typeName = "";
                        if (!ListUtils.isListEmpty(appealTypes)) {
                            for (AppealType type : appealTypes) {
                                if (type.getId() == appealInfo.getTypeId()) {
                                    typeName = type.getName();
                                }
                            }
                        }
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("jubaoleixing", typeName);
                        StatisticsTracker.trackModuleClick("merchant", AppealDraftActivity.this, "b_rvi3gw5h", params, "c_jw4rfrcc", null);
                        submitAppealDraft();
                    }
                });
            }
        }
    }

    /**
     * Must run before initBaseView, which uses these fields. The preview popup created here is
     * shared with the upload block and is released in onDestroy.
     */
    @Override
    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "614cb2adb7a5923879a04aee8bd58941", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "614cb2adb7a5923879a04aee8bd58941");
            return;
        }
        tipContent = findViewById(R.id.tip_content);
        tipClose = (ImageView) findViewById(R.id.tip_close);
        tipDescription = (TextView) findViewById(R.id.tip_description);
        commentCard = (AppealCommentCard) findViewById(R.id.appeal_commment_card);

        typeTag = (TextView) findViewById(R.id.appeal_draft_type_tag);
        appealTypeGroup = (RadioGroup) findViewById(R.id.appeal_raido_group);

        reasonTag = (TextView) findViewById(R.id.appeal_draft_reason_tag);
        editTips = (TextView) findViewById(R.id.appeal_edit_tips);
        reasonEditText = (EditText) findViewById(R.id.reason_edit_text);
        reasonTips = (TextView) findViewById(R.id.reason_tips);
        imageTip = (TextView) findViewById(R.id.image_tip);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);

        evidenceText = (TextView) findViewById(R.id.evidence_text);
        imageUploadBlock = (UploadImageBlock) findViewById(R.id.image_upload_block);
        commentImagePreview = new CommentImagePopup(this);
        imageUploadBlock.setImagePreview(commentImagePreview);
    }

    private CommentImagePopup commentImagePreview;

    /**
     * Reporting START here as a side effect puts the page into its loading state whenever a call
     * is built.
     */
    private Call<ApiResponse<AppealDraftInfo>> buildDraftInfoCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b2ff2f047643080f879a8240eccc984", 4611686018427387904L)) {
            return (Call<ApiResponse<AppealDraftInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b2ff2f047643080f879a8240eccc984");
        }
        changeStatus(STATE_NET_START, null);
        return AppealApiProvider.getAppealApiService().getAppealDraftInfo(feedbackId, source);
    }

    /**
     * Joins the picture URLs, each followed by a comma: two pictures give "a,b," and none give an
     * empty string. The boxed feedback and type ids are unboxed through CommentNumberUtils.
     */
    public Call<ApiResponse<String>> buildSubmitCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47f43a8122dc91e2f95bd3226ed9500b", 4611686018427387904L)) {
            return (Call<ApiResponse<String>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47f43a8122dc91e2f95bd3226ed9500b");
        }
        changeStatus(STATE_NET_START, null);
        StringBuilder picUrl = new StringBuilder();
        if (!ListUtils.isListEmpty(appealInfo.getAppealPicUrls())) {
            for (CommentPictures pic : appealInfo.getAppealPicUrls()) {
                picUrl.append(pic.getUrl());
                picUrl.append(",");
            }
        }
        return AppealApiProvider.getAppealApiService().postAppealDraftInfo(
                CommentNumberUtils.longOrDefault(appealInfo.getFeedbackId()),
                appealInfo.getAppealText(),
                picUrl.toString(),
                CommentNumberUtils.intOrDefault(appealInfo.getTypeId()),
                source);
    }

    /**
     * On success the draft is bound, the page is marked succeeded, and only then is draftLoaded
     * set. Both failure callbacks clear draftLoaded and show the same failure message.
     */
    private void loadDraftInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a7a4180c57a7c9f9307de6de4ff1139", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a7a4180c57a7c9f9307de6de4ff1139");
            return;
        }
        new MerchantRequest<AppealDraftInfo>()
                .setCall(buildDraftInfoCall())
                .setSuccessListener(new SuccessListener<AppealDraftInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(@NonNull AppealDraftInfo response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "cbcf4d639b1756c6d26377911e029f9f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "cbcf4d639b1756c6d26377911e029f9f");
                            return;
                        }
                        bindDraftInfo(response);
                        changeStatus(STATE_NET_SUCCEED, null);
                        draftLoaded = true;
                    }
                })
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onError(Throwable throwable) {
                        draftLoaded = false;
                        changeStatus(STATE_NET_FAILED, getString(R.string.comment_appeal_page_status_fail));
                    }

                    @Override
                    public void onFail(@Nullable ApiResponse.Error errorData) {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d83b68c4c66967bc5b452853e7e8809", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d83b68c4c66967bc5b452853e7e8809");
                            return;
                        }
                        draftLoaded = false;
                        String failedMsg = getString(R.string.comment_appeal_page_status_fail);
                        changeStatus(STATE_NET_FAILED, failedMsg);
                    }
                })
        .execute();
    }

    /**
     * On success the form is cleared and the local draft deleted. resultCode becomes 12 and the
     * comment is marked as appealed before finish. Both failure paths show a toast and finish with
     * resultCode still -1, which finish turns into 11. The tracked failure reason is the server
     * message when present, and empty otherwise.
     */
    private void submitAppealDraft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "726973ac0865ea5aeb49e98c390adca4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "726973ac0865ea5aeb49e98c390adca4");
            return;
        }
        new MerchantRequest<String>()
                .setCall(buildSubmitCall())
                .setSuccessListener(new SuccessListener<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(@NonNull String response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "fbe03fbd371d7ecc64965683a44ed678", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "fbe03fbd371d7ecc64965683a44ed678");
                            return;
                        }
                        ToastUtils2.showToast(AppealDraftActivity.this, getString(R.string.comment_commit_appeal_success), false);
                        clearAppealForm();
                        appealManager.deleteAppeal(feedbackId);
                        trackSubmitResult(1, "");
                        resultCode = 12;
                        commentHasAppeal = true;
                        finish();
                    }
                })
        .setErrorListener(new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFail(@Nullable ApiResponse.Error errorData) {
                if (PatchProxy.isSupport(new Object[]{errorData}, this, changeQuickRedirect, false, "352fc2304c3b4b07a171f5fc74a14472", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorData}, this, changeQuickRedirect, false, "352fc2304c3b4b07a171f5fc74a14472");
                    return;
                }
                // The default text is shown unless the server sent a non-empty message. The
                // tracking field errorMessage stays empty in that default case.
                String errorMsg = getString(R.string.comment_appeal_commit_fail);
                String errorMessage = "";
                if (errorData != null) {
                    if (!TextUtils.isEmpty(errorData.getMessage())) {
                        errorMsg = errorData.getMessage();
                        errorMessage = errorMsg;
                    }
                }
                ToastUtils2.showToast(AppealDraftActivity.this, errorMsg, false);
                trackSubmitResult(0, errorMessage);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "3621590dc2b358f290434176b7f0ef0b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "3621590dc2b358f290434176b7f0ef0b");
                    return;
                }
                String errorMsg = getString(R.string.comment_appeal_commit_fail);
                ToastUtils2.showToast(AppealDraftActivity.this, errorMsg, false);
                trackSubmitResult(0, "");
                finish();
            }
        })
        .execute();
    }

    /**
     * result is 1 for success and 0 for failure. The event is attached to the submit button view.
     */
    private void trackSubmitResult(int result, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), reason}, this, changeQuickRedirect, false, "795e5afb88c644ad579c88ccca0f443d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), reason}, this, changeQuickRedirect, false, "795e5afb88c644ad579c88ccca0f443d");
            return;
        }
        HashMap<String, Object> valMap = new HashMap<String, Object>();
        valMap.put("submit_result", result);
        valMap.put("fail_reason", reason);
        valMap.put("from", source);
        StatisticsTracker.trackEvent(null, "complaint", null, "click_submit", valMap, rightButton);
    }

    /**
     * Releases the image preview popup created in findView once the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b0e4e4e1179a48eb3b2929538bde75a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b0e4e4e1179a48eb3b2929538bde75a");
            return;
        }
        super.onDestroy();
        if (commentImagePreview != null) {
            commentImagePreview.destroy();
        }
    }

    /**
     * On each touch-down outside the focused edit text the keyboard is hidden. The event is still
     * passed on, so taps keep reaching their targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "dd2cf6d04f3f8e0d4a2bac0ccc10f617", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "dd2cf6d04f3f8e0d4a2bac0ccc10f617");
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev, this)) {
                MerchantUiUtils.hideKeyboard(reasonEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Saves the current form and feedback context locally before closing. An unset code becomes
     * 11, while 12 from a successful submit is kept. If the draft never loaded, nothing is saved
     * and no result is set.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab0fdd3a77b90af3aec81b983b47514e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab0fdd3a77b90af3aec81b983b47514e");
            return;
        }
        if (draftLoaded) {
            appealManager.saveAppeal(feedbackId, appealInfo, draftInfo, source);
            if (resultCode == -1) {
                resultCode = 11;
            }
            Intent intent = new Intent();
            intent.putExtra("appeal_feedback_id", feedbackId);
            intent.putExtra("comment_has_appeal", commentHasAppeal);
            setResult(resultCode, intent);
        }
        super.finish();
    }

    /**
     * Maps type id to that type's edit tip. It is filled as bindDraftInfo creates the radio
     * buttons and read by checkedChangeListener.
     */
    public android.support.v4.util.ArrayMap<Integer, String> typeEditTips = new android.support.v4.util.ArrayMap<>();

    /**
     * Static accessor used by the submit dialog listener to reach draftInfo.
     */
    private static AppealDraftInfo getDraftInfo(AppealDraftActivity activity) {
        return activity.draftInfo;
    }

    /**
     * Shows the server's tips, or hides or blanks each one that is empty. It then adds one radio
     * button per appeal type, registers the restore callback and asks AppealManager for the copy
     * saved on the device.
     */
    public void bindDraftInfo(AppealDraftInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "f4b160c83632a517f73249648996def9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "f4b160c83632a517f73249648996def9");
            return;
        }
        draftInfo = info;
        if (!TextUtils.isEmpty(info.getAppealTip())) {
            tipDescription.setText(info.getAppealTip());
            tipContent.setVisibility(View.VISIBLE);
        } else {
            tipContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getEditTip())) {
            reasonEditText.setHint(info.getEditTip());
        } else {
            reasonEditText.setHint("");
        }
        if (!TextUtils.isEmpty(info.getEvidenceTip())) {
            imageTip.setText(info.getEvidenceTip());
            imageTip.setVisibility(View.VISIBLE);
        } else {
            imageTip.setVisibility(View.GONE);
        }
        commentCard.bindFeedback(draftInfo.getFeedback(), 21, source);
        List<AppealType> appealTypes = info.getAppealTypes();
        if (!ListUtils.isListEmpty(appealTypes)) {
            for (AppealType type : appealTypes) {
                int layoutId = com.meituan.android.paladin.b.a(R.layout.comment_appeal_raido_button);
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(layoutId, appealTypeGroup, false);
                radioButton.setEnabled(true);
                // Offsetting the id lets checkedChangeListener and bindAppealInfo map between
                // button ids and type ids by adding or subtracting appeal_raido_group_start.
                radioButton.setId(type.getId() + R.id.appeal_raido_group_start);
                radioButton.setText(type.getName());
                typeEditTips.put(type.getId(), type.getEditTip());
                appealTypeGroup.addView(radioButton);
            }
        }

        // This is the appeal the server sent with the draft, kept so the callback can fall back to
        // it.
        final AppealInfo savedInfo = info.getAppealInfo();
        appealManager.setListener(new AppealManager.AppealCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAppealLoaded(AppealInfo result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "66724b5056755a66e04d92abfa99f756", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "66724b5056755a66e04d92abfa99f756");
                    return;
                }
                // When opened with pageFrom 1 and the server sent an appeal, the device copy is
                // preferred and the server copy is the fallback. Otherwise the device copy is used
                // if present, or else the current empty model is re-bound.
                if (1 == pageFrom && savedInfo != null) {
                    if (result != null) {
                        applyAppealInfo(AppealDraftActivity.this, result);
                    } else {
                        applyAppealInfo(AppealDraftActivity.this, savedInfo);
                    }
                    return;
                }
                if (result != null) {
                    applyAppealInfo(AppealDraftActivity.this, result);
                } else {
                    applyAppealInfo(AppealDraftActivity.this, appealInfo);
                }
            }
        });
        appealManager.fetchAppeal(feedbackId);
    }

    /**
     * Static forwarder so the anonymous callback can call the private restoreAppealInfo.
     */
    private static void applyAppealInfo(AppealDraftActivity activity, AppealInfo info) {
        activity.restoreAppealInfo(info);
    }

    /**
     * Copies a model into the views: type selection, reason counter, reason text and pictures.
     * Setting the text fires the watcher, which calls updateReasonLength again and writes the text
     * back into appealInfo.
     */
    private void bindAppealInfo(AppealInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "ae4df292f0132b3271aaa94aea5f3f97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "ae4df292f0132b3271aaa94aea5f3f97");
            return;
        }

        View selectView = findViewById(appealTypeGroup.getCheckedRadioButtonId());
        if (selectView != null && selectView instanceof RadioButton) {
            // The listener is detached while clearing. Otherwise clearCheck would report -1 and
            // reset the model's type to -1 before the new type is applied.
            appealTypeGroup.setOnCheckedChangeListener(null);
            appealTypeGroup.clearCheck();
            appealTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
        }
        // setChecked fires checkedChangeListener, which stores the type and shows its tip. When no
        // button matches, for example before the types are loaded, the tip is hidden directly.
        View checkedView = findViewById(CommentNumberUtils.intOrDefault(info.getTypeId()) + R.id.appeal_raido_group_start);
        if (checkedView != null && checkedView instanceof RadioButton) {
            RadioButton selectedButton = (RadioButton) checkedView;
            selectedButton.setChecked(true);
        } else {
            editTips.setVisibility(View.GONE);
        }
        updateReasonLength(info.getAppealText());

        reasonEditText.setText(info.getAppealText());

        // When the model has no pictures but the upload block still shows some, both the list and
        // the block are emptied before the block is rebound to the model's list.
        if (ListUtils.isListEmpty(appealInfo.getAppealPicUrls())) {
            if (!ListUtils.isListEmpty(imageDataList)) {
                imageDataList.clear();
                imageUploadBlock.clearImages();
            }
        }
        imageUploadBlock.setPictures(appealInfo.getAppealPicUrls(), imageDataList);
    }

    /**
     * Resets the existing model in place, keeping the feedback id and the same picture list object
     * that imageUploadBlock shares, then redraws the form from it.
     */
    public void clearAppealForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "721b3c4c7696a4cfefd55151beb297a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "721b3c4c7696a4cfefd55151beb297a0");
            return;
        }
        appealInfo.setAppealText("");
        appealInfo.setTypeId(-1);
        appealInfo.setTypeName("");
        appealInfo.setFeedbackId(feedbackId);
        appealInfo.getAppealPicUrls().clear();
        bindAppealInfo(appealInfo);
    }

    /**
     * Rebinds the comment card, then adopts the given object as the model. A null picture list is
     * replaced with an empty one so that clear(), the submit loop and the upload block always have
     * a list.
     */
    private void restoreAppealInfo(AppealInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "a1c5f6696b4902a460f6b52e510bf406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "a1c5f6696b4902a460f6b52e510bf406");
            return;
        }
        commentCard.bindFeedback(draftInfo.getFeedback(), 21, source);
        appealInfo = info;
        if (appealInfo.getAppealPicUrls() == null) {
            appealInfo.setAppealPicUrls(new ArrayList<CommentPictures>());
        }
        bindAppealInfo(appealInfo);
    }

    /**
     * Shows a toast for the first failing check, in this order: no type, reason empty or under 30
     * characters, over 240, uploads still running, and type 6 without pictures. Label colors are
     * set separately for every check. For example, type 3 with 20 characters and an upload pending
     * shows the under-30 tip and marks both the reason and evidence labels orange.
     */
    private boolean validateAppeal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "239e985bf2c76dd37ebd25eac55dca6c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "239e985bf2c76dd37ebd25eac55dca6c");
        }
        String reason = appealInfo.getAppealText();
        List<CommentPictures> images = appealInfo.getAppealPicUrls();

        String validTip = null;

        typeTag.setTextColor(getResources().getColor(R.color.color_333333));

        if (CommentNumberUtils.intOrDefault(appealInfo.getTypeId()) == -1) {
            validTip = getString(R.string.appeal_check_tip1);
            typeTag.setTextColor(getResources().getColor(R.color.color_F76120));
        } else if (TextUtils.isEmpty(reason) || reason.length() < 30) {
            validTip = getString(R.string.appeal_check_tip2);
        } else if (reason.length() > 240) {
            validTip = getString(R.string.appeal_check_tip3);
        } else if (!uploadComplete) {
            validTip = getResources().getString(R.string.appeal_waiting_for_upload_complete);
        } else if (CommentNumberUtils.intOrDefault(appealInfo.getTypeId()) == 6 &&
                ListUtils.isListEmpty(images)) {
            validTip = getString(R.string.appeal_check_tip4);
        }

        if (TextUtils.isEmpty(reason) ||
                reason.length() < 30 ||
                reason.length() > 240) {
            reasonTag.setTextColor(getResources().getColor(R.color.color_F76120));
        } else {
            reasonTag.setTextColor(getResources().getColor(R.color.color_333333));
        }

        if ((CommentNumberUtils.intOrDefault(appealInfo.getTypeId()) == 6 &&
                ListUtils.isListEmpty(images)) || !uploadComplete) {
            evidenceText.setTextColor(getResources().getColor(R.color.color_F76120));
        } else {
            evidenceText.setTextColor(getResources().getColor(R.color.color_333333));
        }

        if (!TextUtils.isEmpty(validTip)) {
            ToastUtils2.showToast(this, validTip, false);
        }
        return TextUtils.isEmpty(validTip);
    }

    /**
     * Only request code 1 with RESULT_OK is handled, and only the first URI in the returned list
     * is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e11ff911bd0694abf67ec5d818a8bee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "e11ff911bd0694abf67ec5d818a8bee7");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List<android.net.Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (!uriList.isEmpty()) {
                    imageUri = uriList.get(0);
                    prepareImage();
                }
            }
        }
    }

    /**
     * Set by prepareImage for the image about to upload. uploadImage passes it into the ImageData
     * and then resets it to 0.
     */
    public int imageRotation = 0;

    /**
     * Resolves the file path, reads its rotation and compresses it. It returns without touching
     * the counters if any step yields nothing, so a failed pick never leaves uploadComplete false.
     * Only after the multipart body is built are the counters updated and the upload started.
     */
    private void prepareImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be1d3fb22c6a6182e077c1dd40331b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be1d3fb22c6a6182e077c1dd40331b9a");
            return;
        }
        if (imageUri == null) {
            return;
        }
        String imagePath = ImageTypeMatcher.getFilePath(this, imageUri);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        imageRotation = ImageTypeMatcher.getRotateDegree(imagePath);

        String uploadPath = ImageTypeMatcher.compressImage(this, imagePath, imagePaths);

        if (TextUtils.isEmpty(uploadPath)) {
            return;
        }
        imagePart = MultipartBody.Part.createFormData("picFile", uploadPath,
                RequestBodyBuilder.build(new File(uploadPath), "multipart/form-data"));
        uploadTotal++;
        uploadComplete = false;
        uploadImage();
    }

    /**
     * The new request's hash code keys the upload. The ImageData and both callbacks get the same
     * code, so a later result can find its image through imageUploadBlock.getImageData. The image
     * is shown as uploading before the request runs.
     */
    private void uploadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1315f16ad227c8ebf743e39c72c3c454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1315f16ad227c8ebf743e39c72c3c454");
            return;
        }
        MerchantRequest<UploadImageInfo> request = new MerchantRequest<>();
        int code = request.hashCode();
        final ImageData imageData = new ImageData(code, imageUri, ImageData.State.UPLOAING, imageRotation);
        imageRotation = 0;
        imageDataList.add(imageData);
        imageUploadBlock.addImage(imageData);
        request.setCall(AppealApiProvider.getAppealApiService().postAppealImage(
                CommentNumberUtils.longOrDefault(appealInfo.getFeedbackId()),
                imagePart))
                .setSuccessListener((SuccessListener<UploadImageInfo>) new ResultCallback(this, code))
                .setErrorListener(new FailureCallback(this, code))
                .execute();
    }

    /**
     * Success entry point taking the upload key and server reply, and passing them to
     * updateImageState.
     */
    public final void onImageUploaded(int code, UploadImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code), info}, this, changeQuickRedirect, false, "ec25924349e168e58561270dfb83c152", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code), info}, this, changeQuickRedirect, false, "ec25924349e168e58561270dfb83c152");
            return;
        }
        updateImageState(info, code);
    }

    /**
     * Failure entry point; a null info tells updateImageState to mark the image failed.
     */
    public final void onImageUploadFailed(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "cedf1f082dc97b2d483f4e56227d55f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "cedf1f082dc97b2d483f4e56227d55f7");
            return;
        }
        updateImageState(null, code);
    }

    /**
     * Success attaches the server picture and marks the image succeeded. Failure marks it failed
     * and drops it from imageDataList. Either way addImage refreshes the block and the done count
     * goes up, even when no image matches the code. Once the counts match, for example 3 of 3, the
     * compressed files are deleted and the path list cleared.
     */
    private void updateImageState(UploadImageInfo info, int code) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(code)}, this, changeQuickRedirect, false, "6cde5e75c5141da8aa1ba84bcf6d953a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(code)}, this, changeQuickRedirect, false, "6cde5e75c5141da8aa1ba84bcf6d953a");
            return;
        }
        ImageData imageData = imageUploadBlock.getImageData(code);
        if (info != null) {
            CommentPictures picture = new CommentPictures(info.getUrl(), info.getThumbUrl());
            if (imageData != null) {
                imageData.setPic(picture);
                imageData.setCurrentState(ImageData.State.SUCCEED);
                imageUploadBlock.addImage(imageData);
            }
            uploadDoneCount++;
        } else {
            if (imageData != null) {
                imageData.setCurrentState(ImageData.State.FAILED);
                imageUploadBlock.addImage(imageData);
                imageDataList.remove(imageData);
            }
            uploadDoneCount++;
        }
        uploadComplete = uploadTotal == uploadDoneCount;
        if (uploadComplete && !ListUtils.isListEmpty(imagePaths)) {
            ImageTypeMatcher.deleteFiles(imagePaths);
            imagePaths.clear();
        }
    }

    /**
     * Counts one finished upload without changing any image state, and recomputes uploadComplete.
     * Unlike updateImageState, it does not delete the compressed files.
     */
    public void markUploadDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1217367dde763ba6f36aa53b145f80dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1217367dde763ba6f36aa53b145f80dd");
            return;
        }
        uploadDoneCount++;
        uploadComplete = uploadTotal == uploadDoneCount;
    }

    /**
     * The page view is recorded before the superclass resume runs.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9005b242e0d35008d2d31cb36f4abe54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9005b242e0d35008d2d31cb36f4abe54");
            return;
        }
        StatisticsTracker.trackPageView("merchant", this, "c_rsd30oub");
        super.onResume();
    }

    public boolean canSwipeBack() {
        return false;
    }
}
