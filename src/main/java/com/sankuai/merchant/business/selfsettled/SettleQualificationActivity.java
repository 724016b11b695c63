/*
 * Runs the qualification step of self-settlement. It loads the saved qualification form from the
 * server, shows the audit hint and restores the ID card and license choices. It lets the user
 * upload ID images through child activities, then saves a draft, submits the form or revokes a
 * pending submission. mSettleQualificationInfo is the shared model: server data, upload results
 * and typed fields are all written into it, and the post request sends it as Gson JSON. findView
 * must run before initBaseView, which wires the listeners and starts the first load, and the audit
 * status decides whether a touch-blocking mask locks the form and which buttons appear.
 */
package com.sankuai.merchant.business.selfsettled;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.block.SettleHaveLicenseBlock;
import com.sankuai.merchant.business.selfsettled.block.SettleIDcardInfoBlock;
import com.sankuai.merchant.business.selfsettled.block.SettleNoneLicenseBlock;
import com.sankuai.merchant.selfsettled.data.RevokeMessage;
import com.sankuai.merchant.business.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.business.selfsettled.data.SettleQualificationInfo;
import com.sankuai.merchant.business.selfsettled.data.SettleRejectInfo;
import com.sankuai.merchant.business.selfsettled.data.SettleResponderInfo;
import com.sankuai.merchant.selfsettled.data.SettleSuccessMessage;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.business.selfsettled.view.FoodTipsView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;

/**
 * Implements View.OnClickListener so that one onClick serves both bottom buttons, which it tells
 * apart by view id.
 */
public class SettleQualificationActivity extends SettleBaseUriActivity implements View.OnClickListener {
    /**
     * When this is set and PatchProxy reports support for a method's number, most methods and
     * callbacks here hand the call to PatchProxy and skip their own body; each one opens with the
     * same guard under its own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * NO_SUBMIT and SAVE_DRAFT_QUALIFICATION_INFO share the value 0, so
     * checkQualificationDraftInfo passes any form whose isSubmit is 0 without validating it.
     */
    private static final int NO_SUBMIT = 0;
    private static final int SUBMIT_QUALIFICATION_INFO = 1;
    private static final int SAVE_DRAFT_QUALIFICATION_INFO = 0;
    /**
     * Values that checkIsVerified writes into the responder's hasVerified flag.
     */
    private static final int RESPONDER_HAS_VERIFIED = 1;
    private static final int RESPONDER_NOT_VERIFIED = 0;
    /**
     * Status codes passed to changeStatus; VERIFY_PROCESS is sent each time a load or post call is
     * built.
     */
    private static final int VERIFY_PROCESS = 1;
    private static final int VERIFY_ERROR = 2;
    private static final int VERIFY_SUCCESS = 3;
    /**
     * Values of mHasClickLicenseBtn, sent as the license's selected flag; the right button refuses
     * to submit while the flag is 0.
     */
    private static final int LICENSE_BUTTON_CLICKED = 1;
    private static final int LICENSE_BUTTON_NO_CLICKED = 0;
    /**
     * Values of mIsHasLicense, matching the hasLicense values 1 and 0 that updateView reads back.
     */
    private static final int SETTLE_HAVE_LICENSES = 1;
    private static final int SETTLE_NONE_LICENSES = 0;

    private FoodTipsView mSettleFailTips;
    /**
     * Covers the form while audit status 1 locks it; its touch listener consumes every event.
     */
    private View mMaskLayer;
    private RadioGroup mWhetherHasLicenses;
    RadioButton mSettleNoneLicense;
    RadioButton mSettleHasLicense;
    private FormSelectText mIDCardForm;
    SettleHaveLicenseBlock mHaveLicenseBlock;
    SettleNoneLicenseBlock mNoneLicenseBlock;
    private FormSelectText mHandleIDCardForm;
    /**
     * Form model shared by the whole screen. It is created with the field, so listeners and upload
     * results can write into it before server data arrives, and postSettleQualificationInfo sends
     * it as JSON.
     */
    SettleQualificationInfo mSettleQualificationInfo = new SettleQualificationInfo();
    private TextView mLeftButton;
    private TextView mRightButton;
    /**
     * Recognition result that comes back with the front ID image under request code 10;
     * checkIsVerified compares it with the typed name and number.
     */
    private SettleUploadImage mSettleUploadImage;
    /**
     * Source of the typed name and ID number that onClick copies into the responder and
     * checkQualificationDraftInfo validates.
     */
    private SettleIDcardInfoBlock mIDCardInfoBlock;
    //默认用户没有点击过按钮
    int mHasClickLicenseBtn;
    //默认用户选择没有营业执照
    int mIsHasLicense;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18298)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18298);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.sankuai.meituan.merchant.R.layout.selfsettle_qualification_layout);
    }

    @Override
    protected void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18299)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18299);
            return;
        }
        // Looks up every view the other methods use; both image forms start with the upload prompt
        // in the same accent colour that updateIDCardFormState restores for the empty state.
        mSettleFailTips = (FoodTipsView) findViewById(com.sankuai.meituan.merchant.R.id.settle_fail_tips);
        mMaskLayer = findViewById(com.sankuai.meituan.merchant.R.id.mask_layer);
        mIDCardInfoBlock = (SettleIDcardInfoBlock) findViewById(com.sankuai.meituan.merchant.R.id.settle_idcard_info);
        mIDCardForm = (FormSelectText) findViewById(com.sankuai.meituan.merchant.R.id.settle_idcard_image);
        mIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_image));
        mIDCardForm.setTextColor(getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
        mHandleIDCardForm = (FormSelectText) findViewById(com.sankuai.meituan.merchant.R.id.settle_handle_idcard);
        mHandleIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_image));
        mHandleIDCardForm.setTextColor(getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
        mWhetherHasLicenses = (RadioGroup) findViewById(com.sankuai.meituan.merchant.R.id.settle_whether_license);
        mSettleHasLicense = (RadioButton) findViewById(com.sankuai.meituan.merchant.R.id.settle_has_license);
        mSettleNoneLicense = (RadioButton) findViewById(com.sankuai.meituan.merchant.R.id.settle_none_license);
        mHaveLicenseBlock = (SettleHaveLicenseBlock) findViewById(com.sankuai.meituan.merchant.R.id.settle_have_license_layout);
        mNoneLicenseBlock = (SettleNoneLicenseBlock) findViewById(com.sankuai.meituan.merchant.R.id.settle_none_license_layout);
        mLeftButton = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.settle_left_btn);
        mRightButton = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.settle_right_btn);
    }

    @Override
    protected void initBaseView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18300)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18300);
            return;
        }
        setTitle(getString(R.string.selfsettle_qualification_title));

        // The listener is attached before clearCheck and ignores ids that match neither button, so
        // the group starts with nothing checked and mHasClickLicenseBtn stays 0 until the user or
        // updateView picks a button.
        mWhetherHasLicenses.setOnCheckedChangeListener(mHaveLicenseListener);
        mWhetherHasLicenses.clearCheck();
        // Links the model's license to the have-license block's info object from the start;
        // onClick fetches that object again and overwrites its selection fields before each post.
        mSettleQualificationInfo.setLicense(mHaveLicenseBlock.getLicenseInfo());
        mIDCardForm.setOnSelectedListener(new FormSelectText.OnSelectedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18388)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18388);
                    return;
                }

                // Logs the tap, then opens the ID upload page, whose result returns as request
                // code 10.
                AnalyticsTracker.trackEvent(null, "create_inteli", null, "click_idcard_page", null);
                idCardUpload();
            }
        });
        mHandleIDCardForm.setOnSelectedListener(new FormSelectText.OnSelectedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18386)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18386);
                    return;
                }

                // Logs the tap, then opens the hand-held photo page, whose result returns as
                // request code 12.
                AnalyticsTracker.trackEvent(null, "create_inteli", null, "click_idcard_hand_page", null);
                handleIDCardUpload();
            }
        });
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        //防止蒙层触发Touch事件，在DOWN,UP，MOVE上对事件进行拦截
        mMaskLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts the first load. getSettleQualificationInfo is evaluated as the argument, so the
        // in-progress status is set before the request goes out. The request's own hashCode serves
        // as its id, and the revoke handlers repeat the same call.
        mSettleQualificationDraftCallbacks.request(this, mSettleQualificationDraftCallbacks.hashCode(), getSettleQualificationInfo());
    }

    /**
     * Keeps the two license blocks and both state flags in step with the radio group. Picking a
     * button marks the choice as made, shows only the matching block and records 1 or 0 in
     * mIsHasLicense. An id matching neither button, as after a cleared check, changes nothing and
     * logs no event.
     */
    private RadioGroup.OnCheckedChangeListener mHaveLicenseListener = new RadioGroup.OnCheckedChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18373)) {
                PatchProxy.accessDispatchVoid(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18373);
                return;
            }

            String eventLable = null;
            if (checkedId == mSettleHasLicense.getId()) {
                eventLable = "click_license_yes";
                mHasClickLicenseBtn = LICENSE_BUTTON_CLICKED;
                mHaveLicenseBlock.setVisibility(View.VISIBLE);
                mNoneLicenseBlock.setVisibility(View.GONE);
                mIsHasLicense = SETTLE_HAVE_LICENSES;
            } else if (checkedId == mSettleNoneLicense.getId()) {
                eventLable = "click_license_no";
                mHasClickLicenseBtn = LICENSE_BUTTON_CLICKED;
                mNoneLicenseBlock.setVisibility(View.VISIBLE);
                mHaveLicenseBlock.setVisibility(View.GONE);
                mIsHasLicense = SETTLE_NONE_LICENSES;
            }
            if (eventLable != null) {
                AnalyticsTracker.trackEvent(null, "create_inteli", null, eventLable, null);
            }
        }
    };

    /**
     * Loads the saved form. On success the view is rebuilt from the result before the status
     * changes; on failure a load-failure message is passed to changeStatus.
     */
    NetRequest<SettleQualificationInfo> mSettleQualificationDraftCallbacks = new NetRequest<SettleQualificationInfo>(
            new NetCallback<SettleQualificationInfo>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(SettleQualificationInfo result) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18259)) {
                        PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 18259);
                        return;
                    }

                    updateView(result);
                    changeStatus(VERIFY_ERROR, null);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18260)) {
                        PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18260);
                        return;
                    }

                    changeStatus(VERIFY_SUCCESS, getString(R.string.selfsettle_qualification_data_load_fail));
                }
            }
    );

    /**
     * Rebuilds the screen from a loaded form; null info changes nothing. Audit status 1 shows the
     * hint with the process icon and locks the form. Status 2 shows the reject reason with the
     * error icon, and status 3 shows the hint with the success icon. Any other value, including 0,
     * only leaves the form editable.
     */
    public void updateView(SettleQualificationInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 18301)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 18301);
            return;
        }

        if (info != null) {
            // Tips are hidden for status 0 or an empty form. For statuses 1 to 3 they are shown
            // only when hint or reject data is present, so an empty hint leaves the tip as it was
            // before.
            if (info.getAuditStatus() == 0 || info.checkInfoIsEmpty()) {
                mSettleFailTips.setVisibility(View.GONE);
            }
            switch (info.getAuditStatus()) {
                case 1:
                    if (!info.checkHintIsEmpty()) {
                        mSettleFailTips.setVisibility(View.VISIBLE);
                        mSettleFailTips.setDescription(info.getHint().getDesc());
                        mSettleFailTips.setTitle(info.getHint().getTitle());
                        mSettleFailTips.setTipsImage(com.sankuai.meituan.merchant.R.mipmap.ic_tips_process);
                    }
                    buttonDraftState(false);
                    break;
                case 2:
                    if (!info.checkRejectIsEmpty()) {
                        mSettleFailTips.setVisibility(View.VISIBLE);
                        mSettleFailTips.setDescription(info.getReject().getReasonDetail());
                        mSettleFailTips.setTitle(info.getReject().getTitle());
                        mSettleFailTips.setTipsImage(com.sankuai.meituan.merchant.R.mipmap.ic_tips_error);
                    }
                    buttonDraftState(true);
                    break;
                case 3:
                    if (!info.checkHintIsEmpty()) {
                        mSettleFailTips.setVisibility(View.VISIBLE);
                        mSettleFailTips.setDescription(info.getHint().getDesc());
                        mSettleFailTips.setTitle(info.getHint().getTitle());
                        mSettleFailTips.setTipsImage(com.sankuai.meituan.merchant.R.mipmap.ic_tips_success);
                    }
                    buttonDraftState(true);
                    break;
                default:
                    buttonDraftState(true);
                    break;
            }

            // The server's responder replaces the model's responder, so later uploads write into
            // that object; both image form labels are then refreshed from its images.
            if (info.getResponder() != null) {
                mIDCardInfoBlock.setInfo(info.getResponder());
                mSettleQualificationInfo.setResponder(info.getResponder());
                updateIDCardFormState();
                updateHandholdImageState();
            }

            // A selected value of 0 means no choice was saved. Restoring a choice calls check on
            // the group, which fires mHaveLicenseListener and sets mHasClickLicenseBtn and
            // mIsHasLicense just as a user tap would.
            if (info.getLicense() != null && info.getLicense().getSelected() != 0) {
                if (info.getLicense().getHasLicense() == 1) {
                    mWhetherHasLicenses.check(mSettleHasLicense.getId());
                    mHaveLicenseBlock.setLicenseInfo(info.getLicense());
                } else if (info.getLicense().getHasLicense() == 0) {
                    mWhetherHasLicenses.check(mSettleNoneLicense.getId());
                    // The no-license choice restores only the agree flag, while the have-license
                    // branch hands over the whole license info.
                    mNoneLicenseBlock.setAgree(info.getLicense().getAgreed());
                    mNoneLicenseBlock.restoreAgreeState();
                }
            } else {
                // With no saved choice the flag is reset, so the right button again asks the user
                // to pick one.
                mHasClickLicenseBtn = LICENSE_BUTTON_NO_CLICKED;
            }
        }
    }

    /**
     * Only audit status 1 passes false: the mask becomes visible and swallows touches, the left
     * button turns into revoke and the right button is hidden. true hides the mask and shows the
     * draft and right buttons. onClick tells draft from revoke by the text set here.
     */
    private void buttonDraftState(boolean isVerified) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isVerified}, this, changeQuickRedirect, false, 18302)) {
            PatchProxy.accessDispatchVoid(new Object[]{isVerified}, this, changeQuickRedirect, false, 18302);
            return;
        }

        mMaskLayer.setVisibility(isVerified ? View.GONE : View.VISIBLE);
        mLeftButton.setText(getString(isVerified ? R.string.selfsettled_qualification_button_draft : R.string.selfsettled_qualification_button_revoke));
        mLeftButton.setVisibility(View.VISIBLE);
        mRightButton.setVisibility(isVerified ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores results from the upload pages. Code 10 brings the front and back ID image data plus
     * the recognition result, 12 brings the hand-held ID photo, and 11 brings an image that goes
     * to the have-license block. checkActivityResult drops other codes and cancelled results
     * before the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 18303)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 18303);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (!checkActivityResult(requestCode, resultCode)) {
            return;
        }

        switch (requestCode) {
            case 10: {
                SettleUploadImageData frontImage = data.getParcelableExtra("front_image_data");
                SettleUploadImageData backImage = data.getParcelableExtra("back_image_data");
                //获取识别信息
                mSettleUploadImage = data.getParcelableExtra("front_image");
                mSettleQualificationInfo.getResponder().setFrontImage(frontImage);
                mSettleQualificationInfo.getResponder().setBackImage(backImage);
                updateIDCardFormState();
                break;
            }
            case 12: {
                SettleUploadImageData handholdImage = data.getParcelableExtra("image_data");
                mSettleQualificationInfo.getResponder().setHandholdImage(handholdImage);
                updateHandholdImageState();
                break;
            }
            case 11: {
                SettleUploadImageData image = data.getParcelableExtra("image_data");
                mHaveLicenseBlock.setFrontImage(image);
                break;
            }
        }
    }

    /**
     * Accepts only RESULT_OK for the three handled request codes; for example, RESULT_CANCELED
     * under code 10 returns false and leaves the model untouched.
     */
    private boolean checkActivityResult(int requestCode, int resultCode) {
        return resultCode == Activity.RESULT_OK && (requestCode == 10 || requestCode == 12 || requestCode == 11);
    }

    /**
     * Opens the ID upload page with the current front and back images; a null intent opens
     * nothing.
     */
    public void idCardUpload() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18304)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 18304);
            return;
        }

        Intent intent = IDCardUploadActivity.getIntent(this, mSettleQualificationInfo.getResponder().getFrontImage(), mSettleQualificationInfo.getResponder().getBackImage());
        if (intent != null) {
            IntentHelper.startActivityForResult(this, intent, 10);
        }
    }

    /**
     * Same flow for the hand-held photo, seeded with the current photo and returning under request
     * code 12; a null intent opens nothing.
     */
    public void handleIDCardUpload() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18305)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 18305);
            return;
        }

        Intent intent = ImageUploadActivity.getIntent(this, mSettleQualificationInfo.getResponder().getHandholdImage(), 3);
        if (intent != null) {
            IntentHelper.startActivityForResult(this, intent, 12);
        }
    }

    /**
     * Both buttons first copy the screen state into the model: the verification flag, the typed
     * name and ID number, the agree flag, the license choice and whether a choice was made. Draft,
     * submit and revoke therefore all see the same data, and a fresh SettleRejectInfo replaces any
     * loaded reject data before posting.
     */
    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18306)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18306);
            return;
        }

        int isVerified = checkIsVerified(mSettleUploadImage);
        mSettleQualificationInfo.getResponder().setHasVerified(isVerified);
        mSettleQualificationInfo.getResponder().setName(mIDCardInfoBlock.getName());
        mSettleQualificationInfo.getResponder().setIdCard(mIDCardInfoBlock.getNumber());

        // The license object always comes from the have-license block, even when no license was
        // chosen; hasLicense decides which part is validated later.
        SettleLicenseInfo licenseInfo = mHaveLicenseBlock.getLicenseInfo();
        licenseInfo.setAgreed(mNoneLicenseBlock.getAgree());

        licenseInfo.setHasLicense(mIsHasLicense);
        licenseInfo.setSelected(mHasClickLicenseBtn);

        SettleRejectInfo reject = new SettleRejectInfo();
        mSettleQualificationInfo.setLicense(licenseInfo);
        mSettleQualificationInfo.setReject(reject);

        // The left button acts by its current text, set in buttonDraftState. The draft label saves
        // with isSubmit 0 and no validation, and any other label opens the revoke confirmation.
        if (com.sankuai.meituan.merchant.R.id.settle_left_btn == v.getId()) {
            AnalyticsTracker.trackEvent(null, "shc_ preserve", null, "shc_ preserve", null);
            //"保存草稿或者撤销"
            if (mLeftButton.getText().toString().equals(getString(R.string.selfsettled_qualification_button_draft))) {
                mSettleQualificationInfo.setIsSubmit(SAVE_DRAFT_QUALIFICATION_INFO);
                mSettleQualificationInfoPostFormCallbacks.request(this, mSettleQualificationInfoPostFormCallbacks.hashCode(), postSettleQualificationInfo());
            } else {
                AnalyticsTracker.trackEvent(null, "my_license", null, "click_resubmit", null);
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
                builder.setTitle(getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
                builder.setMessage(getString(R.string.selfsettled_qualification_revoke_message));
                builder.setNegativeButton(getString(R.string.selfsettled_cancel), null);
                builder.setPositiveButton(getString(R.string.selfsettled_sure), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18383)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18383);
                            return;
                        }

                        // Confirming shows a progress dialog and calls the revoke API;
                        // handleRevokeSuccess or handleRevokeError hides it again.
                        showProgressDialog(getString(R.string.selfsettled_qualification_revoke_process));
                        new ApiRequest.Builder<>(SettleQualificationActivity.this).call(MainDataProvider.getApiService().getRevokeQualificationReply())
                                .onSuccess(result -> onRevokeSuccess(result)).onError(error -> onRevokeError(error)).start();
                    }

                    private void onRevokeSuccess(Object result) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18385)) {
                            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 18385);
                            return;
                        }

                        // The raw result is cast to RevokeMessage; a null result is reported as a
                        // failed revoke.
                        handleRevokeSuccess((RevokeMessage) result);
                    }

                    private void onRevokeError(ApiResponse.Error error) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18384)) {
                            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18384);
                            return;
                        }

                        handleRevokeError(error);
                    }
                });
                builder.show(false);
            }
        } else if (com.sankuai.meituan.merchant.R.id.settle_right_btn == v.getId()) {
            //"下一步或者提交"
            if (mHasClickLicenseBtn == 0) {
                // With no license choice made, nothing is validated or sent.
                ToastUtils.show(this, getResources().getString(R.string.selfsettle_qualification_no_click_license));
            } else {
                // isSubmit is set to 1 before validation, so checkQualificationDraftInfo runs
                // every check on this path.
                mSettleQualificationInfo.setIsSubmit(SUBMIT_QUALIFICATION_INFO);
                if (checkQualificationDraftInfo(mSettleQualificationInfo)) {
                    mSettleQualificationInfoPostFormCallbacks.request(this, mSettleQualificationInfoPostFormCallbacks.hashCode(), postSettleQualificationInfo());
                } else {
                    ToastUtils.show(this, getString(R.string.selfsettle_qualification_unfinish_document));
                }
            }
        }
    }

    /**
     * A successful revoke reloads the form, and updateView then sets the buttons and mask again
     * from the new audit status.
     */
    public void handleRevokeSuccess(RevokeMessage result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18307)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 18307);
            return;
        }
        hideProgressDialog();
        if (result == null) {
            ToastUtils.show(this, getString(R.string.selfsettled_qualification_revoke_fail));
        } else {
            ToastUtils.show(this, getString(R.string.selfsettled_qualification_revoke_success));
            mSettleQualificationDraftCallbacks.request(this, mSettleQualificationDraftCallbacks.hashCode(), getSettleQualificationInfo());
        }
    }

    /**
     * A non-empty server message is shown in a dialog whose confirm button reloads the form unless
     * the activity is finishing. Without a message, only a failure toast appears and nothing is
     * reloaded.
     */
    public void handleRevokeError(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18308)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18308);
            return;
        }
        hideProgressDialog();
        if (error != null && !StringUtils.isEmpty(error.getMessage())) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setTitle(getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
            builder.setMessage(error.getMessage());
            builder.setPositiveButton(getString(com.sankuai.merchant.orders.R.string.biz_dialog_iknow), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18379)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18379);
                        return;
                    }

                    if (!isFinishing()) {
                        mSettleQualificationDraftCallbacks.request(SettleQualificationActivity.this, mSettleQualificationDraftCallbacks.hashCode(), getSettleQualificationInfo());
                    }
                }
            });
            builder.show(false);
        } else {
            ToastUtils.show(this, getString(R.string.selfsettled_qualification_revoke_fail));
        }
    }

    /**
     * Returns 1 only when a recognition result exists and both its name and ID number exactly
     * equal the typed values; for example, editing one digit of the number after the upload gives
     * 0.
     */
    private int checkIsVerified(SettleUploadImage upload) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{upload}, this, changeQuickRedirect, false, 18309)) {
            return (int) PatchProxy.accessDispatch(new Object[]{upload}, this, changeQuickRedirect, false, 18309);
        }
        if (upload == null || !upload.getName().equals(mIDCardInfoBlock.getName()) || !upload.getIdCardNo().equals(mIDCardInfoBlock.getNumber())) {
            return RESPONDER_NOT_VERIFIED;
        }
        return RESPONDER_HAS_VERIFIED;
    }

    /**
     * Returns true at once for isSubmit 0. Otherwise every check runs without stopping at the
     * first failure, so each invalid part marks its field in one pass. The ID info block and the
     * ID images are checked first, then the agree check for hasLicense 0 or the have-license
     * block's validate for any other value.
     */
    private boolean checkQualificationDraftInfo(SettleQualificationInfo info) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 18310)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 18310);
        }

        if (info.getIsSubmit() == NO_SUBMIT) {
            return true;
        }

        boolean result = true;
        if (!mIDCardInfoBlock.isValid()) {
            result = false;
        }

        if (!checkIDCardImageInfo(mSettleQualificationInfo.getResponder())) {
            result = false;
        }

        if (mSettleQualificationInfo.getLicense().getHasLicense() == 0) {
            if (!mNoneLicenseBlock.validateAgree()) {
                result = false;
            }
        } else {
            if (!mHaveLicenseBlock.validate(mSettleQualificationInfo.getLicense())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Colours each image form's label with the warning colour when its images are missing, and the
     * ID form needs both front and back. Only the two update methods reset a label's colour once
     * the images arrive.
     */
    private boolean checkIDCardImageInfo(SettleResponderInfo responder) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{responder}, this, changeQuickRedirect, false, 18311)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{responder}, this, changeQuickRedirect, false, 18311);
        }
        boolean result = true;
        if (responder.getHandholdImage() == null) {
            mHandleIDCardForm.setLabelColor(getResources().getColor(R.color.color_F76120));
            result = false;
        }
        if (responder.getFrontImage() == null || responder.getBackImage() == null) {
            mIDCardForm.setLabelColor(getResources().getColor(R.color.color_F76120));
            result = false;
        }
        return result;
    }

    /**
     * Three label states: no image gives the upload prompt, both images give the finished text and
     * reset the label colour, and exactly one image gives the unfinished text in the warning
     * colour.
     */
    private void updateIDCardFormState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18312)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 18312);
            return;
        }
        if (mSettleQualificationInfo != null) {
            SettleResponderInfo responder = mSettleQualificationInfo.getResponder();
            if (responder != null) {
                if (responder.getFrontImage() == null && responder.getBackImage() == null) {
                    mIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_image));
                    mIDCardForm.setTextColor(getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
                } else if (responder.getFrontImage() != null && responder.getBackImage() != null) {
                    mIDCardForm.setLabelColor(getResources().getColor(R.color.color_333333));
                    mIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_finish));
                    mIDCardForm.setTextColor(getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
                } else {
                    mIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_unfinish));
                    mIDCardForm.setTextColor(getResources().getColor(R.color.color_F76120));
                }
            }
        }
    }

    /**
     * The hand-held photo has just two states, and the label colour is reset once a photo exists.
     */
    private void updateHandholdImageState() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18313)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 18313);
            return;
        }
        if (mSettleQualificationInfo.getResponder().getHandholdImage() == null) {
            mHandleIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_image));
        } else {
            mHandleIDCardForm.setLabelColor(getResources().getColor(R.color.color_333333));
            mHandleIDCardForm.setText(getString(R.string.selfsettle_qualification_upload_finish));
        }
    }

    /**
     * Builds the load call and, as a side effect, sets the in-progress status; every caller passes
     * the call straight to the draft request.
     */
    public Call<ApiResponse<SettleQualificationInfo>> getSettleQualificationInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18314)) {
            return (Call<ApiResponse<SettleQualificationInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18314);
        }
        changeStatus(VERIFY_PROCESS, null);
        return MainDataProvider.getApiService().getSettleQualificationInfo();
    }

    /**
     * Sets the in-progress status, then serialises the whole model with Gson, so every field set
     * in onClick, including isSubmit and the blank reject, is sent as one JSON string.
     */
    private Call<ApiResponse<SettleSuccessMessage>> postSettleQualificationInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18315)) {
            return (Call<ApiResponse<SettleSuccessMessage>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18315);
        }
        changeStatus(VERIFY_PROCESS, null);
        Gson gson = new Gson();
        String formJson = gson.toJson(mSettleQualificationInfo);
        return MainDataProvider.getApiService().postSettleQualificationInfo(formJson);
    }

    /**
     * Runs the default back handling first, then calls IntentHelper.applyBackTransition with
     * false.
     */
    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18316)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18316);
            return;
        }
        super.onBackPressed();
        IntentHelper.applyBackTransition(this, false);
    }

    /**
     * Handles the draft and submit posts. On success, isSubmit 0 shows a toast and stays on this
     * screen, while isSubmit 1 opens the next page and finishes this one. The isSubmit read here
     * is whatever onClick set when the post started.
     */
    private NetRequest<SettleSuccessMessage> mSettleQualificationInfoPostFormCallbacks = new NetRequest<>(new NetCallback<SettleSuccessMessage>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(SettleSuccessMessage result) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18257)) {
                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 18257);
                return;
            }

            changeStatus(VERIFY_ERROR, null);
            if (mSettleQualificationInfo.getIsSubmit() == SAVE_DRAFT_QUALIFICATION_INFO) {
                ToastUtils.show(SettleQualificationActivity.this, getString(R.string.selfsettle_qualification_commit_success), false);
            } else {
                IntentHelper.startNextPage(SettleQualificationActivity.this);
                finish();
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18258)) {
                PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18258);
                return;
            }

            // The default failure text goes to changeStatus, and a non-empty server message then
            // replaces it for display only.
            String msg = getString(R.string.selfsettle_qualification_commit_fail);
            changeStatus(VERIFY_ERROR, msg);

            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                msg = error.getMessage();
            }
            // Messages longer than 30 characters get a dialog and shorter ones a toast; for
            // example, a 45-character server message opens showDialog.
            if (msg.length() > 30) {
                showDialog(msg);
            } else {
                ToastUtils.show(SettleQualificationActivity.this, msg, false);
            }
        }
    });

    /**
     * Plain dialog with a title and one acknowledge button that only closes it.
     */
    private void showDialog(String msg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 18317)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 18317);
            return;
        }
        MTAlertDialog.Builder buider = new MTAlertDialog.Builder(this);
        buider.setTitle(com.sankuai.merchant.orders.R.string.biz_dialog_title);
        buider.setMessage(msg);
        buider.setPositiveButton(getString(com.sankuai.merchant.orders.R.string.biz_dialog_iknow), null);
        buider.show();
    }

}
