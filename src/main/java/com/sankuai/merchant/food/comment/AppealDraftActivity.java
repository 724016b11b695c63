/*
 * Lets a merchant appeal a user comment by choosing an appeal type, writing a reason of 30 to 240
 * characters and attaching images, then submitting it for review. initData relies on the widgets
 * that initViews finds; it reads the intent extras and starts the server draft request. The draft
 * callback builds the type radio buttons and binds a locally saved draft, the server's appeal
 * info, or a blank one. Each picked image is copied to cache and uploaded by its own loader, and
 * two counters decide when every upload has finished. Once the draft has loaded, finish saves the
 * current input locally unless the submit succeeded, and it sets a result code.
 */
package com.sankuai.merchant.food.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.dao.AppealDraftDao;
import com.sankuai.merchant.food.comment.data.AppealDraftInfo;
import com.sankuai.merchant.comment.data.AppealInfo;
import com.sankuai.merchant.food.comment.data.AppealPic;
import com.sankuai.merchant.comment.data.AppealType;
import com.sankuai.merchant.food.comment.loader.UploadImageLoader;
import com.sankuai.merchant.food.comment.util.CommentIdUtils;
import com.sankuai.merchant.food.comment.view.AppealCommentCard;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商家对用户评论的申诉(草稿页面)
 */
public class AppealDraftActivity extends FoodBaseUriActivity implements View.OnClickListener {

    /**
     * activity开启的intent
     */
    public static Intent createIntent(Context activity, long feedbackId, int pageFrom, int source) {
        // The extra keys here must match the ones read in initData and bindDraftInfo.
        Intent intent = new Intent(activity, AppealDraftActivity.class);
        intent.putExtra("feedbackID", feedbackId);
        intent.putExtra("pageFrom", pageFrom);
        intent.putExtra("source", source);

        return intent;
    }

    // 反馈id
    private long feedbackId = 0;

    // 跳转来源
    private int source;

    // 申诉信息
    private AppealInfo appealInfo = new AppealInfo();

    // 评论卡片
    private AppealCommentCard commentCard;

    // tips区域
    private View tipContainer;

    // tips关闭按钮
    private ImageView tipCloseButton;

    // tips文本信息
    private TextView tipDescription;

    // 申诉类型
    private RadioGroup appealRadioGroup;

    // 申诉理由
    private EditText reasonEditText;

    // 待上传文件个数
    private int pendingUploadCount = 0;

    //已上传完成文件个数
    private int finishedUploadCount = 0;

    // 上传的图片
    private UploadImageBlock imageUploadBlock;

    // 图片预览
    private CommentAdapter imagePreviewHelper;

    // 清空数据
    private TextView leftButton;

    // 提交审核
    private TextView rightButton;

    /**
     * Stays true while no upload is pending. It is set false when each upload starts and
     * recomputed after each result, and validateInput blocks submission while it is false.
     */
    private boolean uploadComplete = true;

    /**
     * Display entries for picked images. An entry whose upload fails is removed from this list.
     */
    private List<ImageData> imageDataList = new ArrayList<ImageData>();

    // 已加载申诉草稿，用于控制finish方法
    private boolean draftLoaded = false;

    /**
     * Cache copies made by copyToCache, deleted and cleared only once every pending upload has
     * finished.
     */
    private List<String> pendingPaths = new ArrayList<>();

    /**
     * -1 means unset and 12 marks a successful submit; finish turns -1 into 11 before calling
     * setResult.
     */
    private int resultCode = -1;

    private TextView reasonTagView;

    private TextView typeTagView;

    private TextView reasonTipsView;

    private TextView imageTipView;

    /**
     * Local draft store keyed by feedbackId. bindDraftInfo loads from it, finish saves to it and a
     * successful submit deletes the entry.
     */
    private AppealDraftDao draftDao;

    /**
     * The last server draft, kept so that finish can pass it to draftDao.save.
     */
    private AppealDraftInfo draftInfo;

    private TextView evidenceTextView;


    @Override
    protected void onPreInit() {

    }


    @Override
    protected void initData() {
        // A missing extra leaves feedbackId at -1, which replaces the field's initial value of 0.
        setTitle(getString(R.string.appeal_comment_title));
        source = getIntent().getIntExtra("source", 0);
        feedbackId = getIntent().getLongExtra("feedbackID", -1);
        appealInfo.setFeedbackId(feedbackId);
        // Starts with an empty picture list, so the upload block and validation never see null
        // before a draft is bound.
        ArrayList<AppealPic> picList = new ArrayList<AppealPic>();
        appealInfo.setAppealPicUrls(picList);

        draftDao = new AppealDraftDao(this);

        tipCloseButton.setOnClickListener(this);
        appealRadioGroup.setOnCheckedChangeListener(radioCheckListener);

        imageUploadBlock.setImages(appealInfo.getAppealPicUrls(), imageDataList);

        // Every edit passes through updateAppealText, which keeps appealInfo's text and the length
        // hint in step with the field.
        reasonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateAppealText(s.toString());
            }
        });

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The draft request starts last, after radioCheckListener and the other listeners are
        // attached, because bindDraftInfo checks radio buttons through that listener.
        // requestDraftInfo also switches the load state before it returns the call.
        draftLoader.execute(this, draftLoader.hashCode(), requestDraftInfo());
    }

    /**
     * The hint is chosen by length: 0 uses the _0_gray string, 1 to 240 the gray one and anything
     * above 240 the red one, each formatted with the length (250 characters gives the red text
     * showing 250). The reason tag only gets its normal colour back when the length is 30 to 240;
     * only validateInput turns it red.
     */
    private void updateAppealText(String text) {
        int len = !TextUtils.isEmpty(text) ? text.length() : 0;
        appealInfo.setAppealText(text);

        int tipResId = R.string.feedback_reason_length_tips_gray;
        if (len == 0) {
            tipResId = R.string.feedback_reason_length_tips_0_gray;
        } else if (len > 240) {
            tipResId = R.string.feedback_reason_length_tips_red;
        }


        if (len >= 30 && len <= 240) {
            reasonTagView.setTextColor(getResources().getColor(R.color.color_96A4BD));
        }

        reasonTipsView.setText(Html.fromHtml(getBaseContext().getString(tipResId, len)));
    }

    /**
     * Clearing and submitting both ask for confirmation first. Submitting also needs validateInput
     * to pass before its dialog is shown.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tip_close == v.getId()) {
            tipContainer.setVisibility(View.GONE);
        } else if (R.id.left_btn == v.getId()) {
            KeyboardUtils.showConfirmDialog(this, "清空数据", "确定删除您刚填写的全部材料吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetDraft();
                }
            });
        } else if (R.id.right_btn == v.getId()) {
            if (validateInput()) {
                KeyboardUtils.showConfirmDialog(this, "提交审核", "材料进入审核流程后不可修改，确定提交吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // buildSubmitRequest runs inside the confirm handler, so the loading state
                        // appears only after the user confirms.
                        submitLoader.execute(AppealDraftActivity.this, submitLoader.hashCode(), buildSubmitRequest());
                    }
                });
            }
        }
    }

    @Override
    protected void initViews() {
        tipContainer = findViewById(R.id.tip_content);
        tipCloseButton = (ImageView) findViewById(R.id.tip_close);
        tipDescription = (TextView) findViewById(R.id.tip_description);
        commentCard = (AppealCommentCard) findViewById(R.id.appeal_commment_card);
        typeTagView = (TextView) findViewById(R.id.appeal_draft_type_tag);
        appealRadioGroup = (RadioGroup) findViewById(R.id.appeal_raido_group);
        reasonTagView = (TextView) findViewById(R.id.appeal_draft_reason_tag);
        reasonEditText = (EditText) findViewById(R.id.reason_edit_text);
        reasonTipsView = (TextView) findViewById(R.id.reason_tips);
        imageTipView = (TextView) findViewById(R.id.image_tip);
        leftButton = (TextView) findViewById(R.id.left_btn);
        rightButton = (TextView) findViewById(R.id.right_btn);
        evidenceTextView = (TextView) findViewById(R.id.evidence_text);
        imageUploadBlock = (UploadImageBlock) findViewById(R.id.image_upload_block);
        // The preview helper made here is released in onDestroy.
        imagePreviewHelper = new CommentAdapter(this);
        imageUploadBlock.setImagePreview(imagePreviewHelper, getContentView());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_draft_layout);
    }

    /**
     * 向服务端请求审核界面草稿
     */
    private Call<ApiResponse<AppealDraftInfo>> requestDraftInfo() {
        // Load state 1 is set before the request; DraftLoaderCallBack moves to state 2 on success
        // or to state 3 with a failure message on error.
        showLoadState(1, null);
        return ApiClient.getService().getAppealDraftInfo(feedbackId, source);
    }

    /**
     * 加载服务端请求草稿的加载器
     */
    private NetRequest<AppealDraftInfo> draftLoader = new NetRequest<AppealDraftInfo>(new DraftLoaderCallBack());

    /**
     * 草稿加载的回调
     */
    private class DraftLoaderCallBack implements NetCallback<AppealDraftInfo> {

        @Override
        public void onSuccess(AppealDraftInfo response) {
            // draftLoaded becomes true only after binding succeeds, and finish saves the draft and
            // sets a result only when it is true.
            bindDraftInfo(response);
            showLoadState(2, null);
            draftLoaded = true;
        }

        @Override
        public void onError(ApiResponse.Error error) {
            // After a failed load, finish neither saves a local draft nor sets a result.
            draftLoaded = false;
            showLoadState(3, getString(R.string.comment_appeal_page_status_fail));
        }
    }

    /**
     * 显示基础数据
     */
    private void bindDraftInfo(AppealDraftInfo info) {
        draftInfo = info;

        // 顶部提示
        String appealTip = info.getAppealTip();
        // Each optional tip is hidden or cleared when empty, so no stale text from the layout
        // remains.
        if (!TextUtils.isEmpty(appealTip)) {
            tipDescription.setText(appealTip);
            tipContainer.setVisibility(View.VISIBLE);
        } else {
            tipContainer.setVisibility(View.GONE);
        }

        // 输入区的提示
        String editTip = info.getEditTip();
        if (!TextUtils.isEmpty(editTip)) {
            reasonEditText.setHint(editTip);
        } else {
            reasonEditText.setHint("");
        }

        // 图片提示区
        if (!TextUtils.isEmpty(info.getEvidenceTip())) {
            imageTipView.setText(info.getEvidenceTip());
            imageTipView.setVisibility(View.VISIBLE);
        } else {
            imageTipView.setVisibility(View.GONE);
        }

        // 申诉卡片
        commentCard.bindFeedback(info.getFeedback(), 21, source);

        // 申诉类型
        List<AppealType> typeList = info.getAppealTypes();
        // Each server type becomes a RadioButton whose view id is 2131230720 plus the type id, so
        // type 3 gets id 2131230723. radioCheckListener subtracts the same offset to get the type
        // back, and bindAppealInfo adds it to find the button to check.
        if (!ListUtil.isEmpty(typeList)) {
            RadioButton radioButton;
            for (AppealType type : typeList) {
                radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.appeal_raido_button,
                                                                        appealRadioGroup, false);
                radioButton.setEnabled(true);
                radioButton.setId(2131230720 + type.getId());
                radioButton.setText(type.getName());
                appealRadioGroup.addView(radioButton);
            }
        }

        AppealInfo serverAppealInfo = info.getAppealInfo();
        AppealInfo localAppealInfo = draftDao.load(feedbackId);
        // A missing pageFrom extra reads as -1.
        int pageFrom = getIntent().getExtras().getInt("pageFrom", -1);

        // 1: 从消息列表跳转过来
        if (1 == pageFrom && serverAppealInfo != null) {
            if (localAppealInfo != null) {
                setAppealInfo(localAppealInfo);
            } else {
                setAppealInfo(serverAppealInfo);
            }
        } else {
            if (localAppealInfo != null) {
                setAppealInfo(localAppealInfo);
            } else {
                setAppealInfo(appealInfo);
            }
        }
    }

    /**
     * 设置申诉信息
     */
    private void bindAppealInfo(AppealInfo info) {
        View currentView = findViewById(appealRadioGroup.getCheckedRadioButtonId());
        if (null != currentView && currentView instanceof RadioButton) {
            // 取消时, 不响应选中操作
            appealRadioGroup.setOnCheckedChangeListener(null);
            appealRadioGroup.clearCheck();
            appealRadioGroup.setOnCheckedChangeListener(radioCheckListener);
        }

        // The type id goes through toTypeCode before the offset is added. If no button has that
        // id, nothing is checked. setChecked fires radioCheckListener, which stores the checked id
        // minus the offset back into appealInfo.
        int currentType = CommentIdUtils.toTypeCode(info.getTypeId());
        View checkedView = findViewById(2131230720 + currentType);
        if (null != checkedView && checkedView instanceof RadioButton) {
            RadioButton radioButton = (RadioButton) checkedView;
            radioButton.setChecked(true);
        }

        // Called directly so the hint updates even when the text does not change. setText then
        // fires the watcher, which calls it again.
        updateAppealText(info.getAppealText());
        reasonEditText.setText(info.getAppealText());

        // When the bound info has no pictures but display entries remain, as after resetDraft, the
        // entries and the block are cleared before the block is rebound.
        if (ListUtil.isEmpty(appealInfo.getAppealPicUrls()) && !ListUtil.isEmpty(imageDataList)) {
            imageDataList.clear();
            imageUploadBlock.clearImages();
        }
        imageUploadBlock.setImages(appealInfo.getAppealPicUrls(), imageDataList);
    }

    /**
     * 申诉类型选择改变时的触发事件
     */
    private RadioGroup.OnCheckedChangeListener radioCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A cleared group reports -1, which is stored as -1. Any positive id becomes the type
            // id after subtracting the offset.
            if (checkedId > 0) {
                appealInfo.setTypeId(checkedId - 2131230720);
            } else {
                appealInfo.setTypeId(-1);
            }
        }
    };

    /**
     * 提交审核的请求
     */
    private Call<ApiResponse<String>> buildSubmitRequest() {
        showLoadState(1, null);

        // 拼接图片地址
        StringBuilder urlBuilder = new StringBuilder();
        // URLs are joined with a trailing comma, so two pictures give "u1,u2," and no pictures
        // give an empty string.
        if (!ListUtil.isEmpty(appealInfo.getAppealPicUrls())) {
            for (AppealPic pic : appealInfo.getAppealPicUrls()) {
                urlBuilder.append(pic.getUrl()).append(",");
            }
        }

        // The type is sent as toTypeCode of the stored id, and the feedback id goes through
        // formatFeedbackId.
        return ApiClient.getService().postAppealDraftInfo(CommentIdUtils.formatFeedbackId(appealInfo.getFeedbackId()),
                                                          appealInfo.getAppealText(),
                                                          urlBuilder.toString(),
                                                          CommentIdUtils.toTypeCode(appealInfo.getTypeId()),
                                                          source);
    }

    /**
     * 提交审核的loader
     */
    private NetRequest<String> submitLoader = new NetRequest<>(new NetCallback<String>() {
        @Override
        public void onSuccess(String response) {
            ToastUtils.show(AppealDraftActivity.this, getString(R.string.comment_appeal_commit_success), false);
            // The form is cleared and the local draft deleted, and resultCode is set to 12 before
            // finish, so finish does not save the draft again.
            resetDraft();
            draftDao.delete(feedbackId);

            reportSubmitResult(1, "");

            resultCode = 12;
            finish();
        }

        @Override
        public void onError(ApiResponse.Error error) {
            // The default failure text is used unless the server gives a message; that message is
            // both shown and reported as fail_reason.
            String failReason = "";
            String msg = getString(R.string.comment_appeal_commit_fail);
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                msg = error.getMessage();
                failReason = msg;
            }
            ToastUtils.show(AppealDraftActivity.this, msg, false);
            reportSubmitResult(0, failReason);
            // resultCode is left unchanged, so finish still saves the unsent input as a draft when
            // it loaded and sets result 11.
            finish();
        }

        // Reports 1 with an empty reason on success and 0 with the server's message on failure,
        // together with source under "from".
        private void reportSubmitResult(int submit_result, String fail_reason) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("submit_result", submit_result);
            params.put("fail_reason", fail_reason);
            params.put("from", source);
            AnalyticsTracker2.track(null, "complaint", null, "click_submit", params);
        }
    });

    /**
     * 添加图片后的回调
     */
    private class ImageUploadCallback implements LoaderManager.LoaderCallbacks<ApiResponse<UploadImageInfo>> {

        @Override
        public Loader<ApiResponse<UploadImageInfo>> onCreateLoader(int id, Bundle args) {
            // The display entry is tagged with this callback's hashCode, which handleUploadResult
            // uses to find it again. It takes the rotation read in startPicUpload, which is then
            // reset to 0 for the next pick.
            final ImageData imageData = new ImageData(this.hashCode(), pickedImageUri, ImageData.UploadState.UPLOAING, imageRotation);
            imageRotation = 0;
            imageDataList.add(imageData);

            imageUploadBlock.addImage(imageData);

            // Uses the picPart field, so startPicUpload must set it before starting the loader.
            return new UploadImageLoader(instance,
                                         CommentIdUtils.formatFeedbackId(appealInfo.getFeedbackId()),
                                         picPart);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<UploadImageInfo>> loader, ApiResponse<UploadImageInfo> data) {
            handleUploadResult(loader, data);
        }

        /**
         * On success the entry gets an AppealPic and is marked SUCCEED. On failure it is marked
         * FAILED and dropped from imageDataList. Both outcomes count as finished. With two picks
         * pending, the first result leaves 1 of 2 and uploadComplete false; the second makes it 2
         * of 2 and true.
         */
        public void handleUploadResult(Loader<ApiResponse<UploadImageInfo>> loader, ApiResponse<UploadImageInfo> data) {
            ImageData imageData = imageUploadBlock.findImageByCode(this.hashCode());

            // 上传图片成功
            if (data.isSuccess() && data.getData() != null) {
                UploadImageInfo uploadImageInfo = data.getData();
                AppealPic pic = new AppealPic(uploadImageInfo.getUrl(), CommentIdUtils.formatFeedbackId(appealInfo.getFeedbackId()));

                if(null != imageData) {
                    imageData.setPic(pic);
                    imageData.setCurrentState(ImageData.UploadState.SUCCEED);
                    imageUploadBlock.addImage(imageData);
                }

                finishedUploadCount ++;  // 图片上传完成

            } else {
                if(null != imageData) {
                    imageData.setCurrentState(ImageData.UploadState.FAILED);
                    imageUploadBlock.addImage(imageData);
                    imageDataList.remove(imageData);
                }

                finishedUploadCount ++;
            }

            // 是否上传完成
            uploadComplete = pendingUploadCount == finishedUploadCount;

            // Cache copies are deleted only when every pending upload has finished, because an
            // upload still running may need its file.
            if (uploadComplete && !ListUtil.isEmpty(pendingPaths)) {
                ImageFileUtils.deleteFiles(pendingPaths);
                pendingPaths.clear();
            }

            (getSupportLoaderManager()).destroyLoader(this.hashCode());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<UploadImageInfo>> loader) {
            // Stops the loader when the loader manager resets it.
            loader.stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preview helper made in initViews.
        if (imagePreviewHelper != null) {
            imagePreviewHelper.release();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that goes down outside the focused view hides the keyboard. The event is still
        // passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isOutsideView(v, ev, instance)) {
                KeyboardUtils.hideKeyboard(reasonEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The checks run in order: type chosen, at least 30 characters, at most 240, uploads finished,
     * then type code 6 needs at least one image. Only the first failure is shown as a toast, but
     * each tag is coloured on its own. For example, with no type and 10 characters, the toast
     * names the type, yet both the type and reason tags turn red.
     */
    private boolean validateInput() {
        String content = appealInfo.getAppealText();
        List<AppealPic> images = appealInfo.getAppealPicUrls();

        String errMsg = null;
        typeTagView.setTextColor(getResources().getColor(R.color.color_96A4BD));
        if (CommentIdUtils.toTypeCode(appealInfo.getTypeId()) == -1) {  // 未选择类型
            errMsg = getString(R.string.appeal_check_tip1);
            typeTagView.setTextColor(getResources().getColor(R.color.appeal_tag_red_color));
        } else if (TextUtils.isEmpty(content) || content.length() < 30) {     // 字数不足30
            errMsg = getString(R.string.appeal_check_tip2);
        } else if (content.length() > 240) {     // 字数超过上限
            errMsg = getString(R.string.appeal_check_tip3);
        } else if (!uploadComplete) {  // 检查图片是否上传完成
            errMsg = getResources().getString(R.string.appeal_waiting_for_upload_complete);
        } else if (CommentIdUtils.toTypeCode(appealInfo.getTypeId()) == 6 && ListUtil.isEmpty(images)) {  //其它类申诉必须要上传图片
            errMsg = getString(R.string.appeal_check_tip4);
        }

        if (TextUtils.isEmpty(content) || content.length() < 30 || content.length() > 240) {
            reasonTagView.setTextColor(getResources().getColor(R.color.appeal_tag_red_color));
        } else {
            reasonTagView.setTextColor(getResources().getColor(R.color.color_96A4BD));
        }

        if ((CommentIdUtils.toTypeCode(appealInfo.getTypeId()) == 6 && ListUtil.isEmpty(images)) || !uploadComplete) {
            evidenceTextView.setTextColor(getResources().getColor(R.color.appeal_tag_red_color));
        } else {
            evidenceTextView.setTextColor(getResources().getColor(R.color.color_96A4BD));
        }

        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.show(this, errMsg, false);
        }
        return TextUtils.isEmpty(errMsg);
    }

    /**
     * 清空页面信息
     */
    private void resetDraft() {
        // The fields are cleared in place, including the same picture list instance, and
        // feedbackId is restored before rebinding.
        appealInfo.setAppealText("");
        appealInfo.setTypeId(-1);
        appealInfo.setTypeName("");
        appealInfo.setFeedbackId(feedbackId);
        appealInfo.getAppealPicUrls().clear();
        bindAppealInfo(appealInfo);
    }

    @Override
    public void finish() {
        // Nothing is saved or returned unless the draft loaded. Any exit except a successful
        // submit saves the current input, and an unset result becomes 11.
        if (draftLoaded) {
            if (resultCode != 12) {
                draftDao.save(feedbackId, appealInfo, draftInfo, source, getBaseContext());
            }

            if (resultCode == -1) {
                resultCode = 11;
            }

            setResult(resultCode);
        }
        super.finish();
    }

    /**
     * The field must be replaced before bindAppealInfo runs, because bindAppealInfo reads the
     * field's picture list. The method also ensures the list is not null and stamps every picture
     * with this page's feedbackId.
     */
    private void setAppealInfo(AppealInfo appealInfo) {
        this.appealInfo = appealInfo;
        if (this.appealInfo.getAppealPicUrls() == null) {
            this.appealInfo.setAppealPicUrls(new ArrayList<AppealPic>());
        } else {
            for (AppealPic pic : this.appealInfo.getAppealPicUrls()) {
                pic.setFeedbackId(feedbackId);
            }
        }
        bindAppealInfo(this.appealInfo);
    }


    // -- 以下为上传图片所需的字段和方法 --------

    private Uri pickedImageUri;

    private MultipartBody.Part picPart;

    private void startPicUpload() {
        // If the path or the cache copy comes back empty, the method stops silently and neither
        // counter changes.
        if (pickedImageUri != null) {
            String picPath = ImageFileUtils.getFilePath(AppealDraftActivity.this, pickedImageUri);
            if (!TextUtils.isEmpty(picPath)) {

                imageRotation = ImageFileUtils.getImageRotation(picPath);

                // The cached path is recorded in pendingPaths so it can be deleted once all
                // uploads finish.
                String cachedFilePath = ImageFileUtils.copyToCache(this, picPath, pendingPaths);
                if (!TextUtils.isEmpty(cachedFilePath)) {
                    File picFile = new File(cachedFilePath);

                    picPart = MultipartBody.Part.createFormData("picFile", cachedFilePath,
                                                                RequestBodyBuilder.build(picFile, "multipart/form-data"));
                    // The pending count rises and uploadComplete drops before the loader starts,
                    // so submitting is blocked until the result arrives.
                    pendingUploadCount ++;  // 待上传图片数
                    uploadComplete = false;
                    startLoader(new ImageUploadCallback());
                }
            }
        }
    }

    // 以下为相册选择图片的回调方法
    private static final int IMAGE_PICK_REQUEST_CODE = 1;

    private int imageRotation = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case IMAGE_PICK_REQUEST_CODE:
                // Only the image-pick request with RESULT_OK and a data URI starts an upload.
                if (resultCode == RESULT_OK && data.getData() != null) {
                    pickedImageUri = data.getData();
                    startPicUpload();
                }
                break;
        }
    }

    /**
     * 图片上传完成的回调
     */
    public void onUploadTaskDone() {
        // Advances the finished count and recomputes uploadComplete in the same way as the end of
        // handleUploadResult.
        finishedUploadCount ++;  // 图片上传完成
        // 是否上传完成
        uploadComplete = pendingUploadCount == finishedUploadCount;
    }

}
