/*
 * Runs a form screen where the user fills in responder identity data, license data and
 * verification details, then saves a draft, submits it, or revokes a pending submission. On start
 * it fetches the stored qualification and a reclaim-POI record, draws them into the view blocks,
 * and sets the bottom buttons from the audit status. Cover dialogs sent by the server can redraw a
 * block with replacement data. Block empty-listeners and uploaded-image results (keyed by request
 * code) rebuild the qualificationInfo field from the blocks through collectQualificationInfo, and
 * then recompute whether the submit button is enabled. Draft save, submit, revoke and a separate
 * business-intent dialog each post a request and end in a toast, a tip dialog, a reload or
 * navigation away.
 */
package com.sankuai.merchant.selfsettled;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import unnamed.UiUtils2;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.StartListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.StringUtils;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import unnamed.ErrorCallback3;
import unnamed.SelfSettledApiProvider;
import unnamed.SharedPrefsProvider;
import com.sankuai.merchant.selfsettled.block.SettleBusinessBlock;
import com.sankuai.merchant.selfsettled.block.SettleIDCardInfoBlock;
import com.sankuai.merchant.selfsettled.block.SettleLicenseBlock;
import com.sankuai.merchant.selfsettled.block.SettleReClaimPoiBlock;
import com.sankuai.merchant.selfsettled.data.DialogInfo;
import com.sankuai.merchant.selfsettled.data.LicenseCover;
import com.sankuai.merchant.selfsettled.data.ReClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ResponderCover;
import com.sankuai.merchant.selfsettled.data.RevokeMessage;
import com.sankuai.merchant.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.selfsettled.data.SettleQualificationInfo;
import com.sankuai.merchant.selfsettled.data.SettleRejectInfo;
import com.sankuai.merchant.selfsettled.data.SettleResponderInfo;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.data.SettleVerifyInfo;
import com.sankuai.merchant.selfsettled.data.SuccessData;
import com.sankuai.merchant.selfsettled.view.QuaHintView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SettleQualificationActivity extends BaseActivity implements View.OnClickListener {
    static {
        PaladinLoader.record("922a56b9504d0c63669a68ca686bef07");
    }

    private TextView leftButton;
    private TextView rightButton;
    protected NestedScrollView contentScrollView;
    private SettleIDCardInfoBlock idCardBlock;
    private SettleBusinessBlock businessBlock;
    public SettleLicenseBlock licenseBlock;
    private SettleReClaimPoiBlock reClaimBlock;
    private View settleLayout;
    private LinearLayout bottomLayout;
    private QuaHintView hintView;
    private View maskLayer;

    /**
     * Read from the "isMy" query parameter of the launch URI in initEvents and passed to the
     * qualification fetch; stays false when the intent has no data URI.
     */
    private boolean isMyPage;
    /**
     * Taken from the "page_source" query parameter; onBackPressed compares it with "settle_create"
     * to decide whether to open the status route before leaving.
     */
    private String pageSource;
    /**
     * Copied into the license by collectQualificationInfo on every collect; renderLicense resets
     * it to 1 whenever cover data is applied.
     */
    public int hasLicense;
    /**
     * Written into the license as its selected value on every collect; nothing in this class
     * changes it after construction.
     */
    public int selected;

    public SettleQualificationActivity() {
        hasLicense = 1;
        selected = 1;
        isMyPage = false;
    }

    /**
     * Built up from the blocks rather than replaced by the loaded data: renderQualificationInfo
     * only draws the fetched object, and collectQualificationInfo overwrites responder, license,
     * verify and reject here before each submit or button check.
     */
    public SettleQualificationInfo qualificationInfo = new
            SettleQualificationInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before initEvents, because initEvents attaches listeners to
        // these fields and starts the first load.
        initViews();
        initEvents();
    }

    @Override
    public int getContentViewLayoutId() {
        // The layout id is passed through PaladinLoader.trace before being returned to the base
        // activity.
        return PaladinLoader.trace(R.layout.settle_qualification_layout);
    }

    private void initViews() {
        setTitleText(getString(R.string.settle_qualification_title));
        // The right toolbar icon opens customer service through onCustomServiceClicked.
        setTitleRightView(R.mipmap.platform_icon_custom_service, v -> onCustomServiceClicked(v));
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        settleLayout = findViewById(R.id.settle_layout_view);
        contentScrollView = (NestedScrollView) findViewById(R.id.content_view_base_activity);
        rootLayout3 = (RelativeLayout) findViewById(R.id.qua_root_layout);
        findViewById(R.id.qua_status_view);
        hintView = (QuaHintView) findViewById(R.id.settle_fail_tips);
        maskLayer = findViewById(R.id.mask_layer);
        reClaimBlock = (SettleReClaimPoiBlock) findViewById(R.id.settle_reclaim_poi_block);
        idCardBlock = (SettleIDCardInfoBlock) findViewById(R.id.settle_idcard_info);
        licenseBlock = (SettleLicenseBlock) findViewById(R.id.settle_have_license_layout);
        leftButton = (TextView) findViewById(R.id.settle_left_btn);
        rightButton = (TextView) findViewById(R.id.settle_right_btn);
        // Starts disabled; only updateRightButtonState enables it, once the collected data passes
        // all of its checks.
        rightButton.setEnabled(false);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_btn_layout);

        // Created in code rather than found in the layout, because it is only shown as the custom
        // view of the business dialog opened from the license block's help action.
        businessBlock = new SettleBusinessBlock(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        businessBlock.setLayoutParams(params);
    }

    public final void onCustomServiceClicked(View v) {
        // Opens the customer-service route with arguments from UiUtils2.buildCustomerServiceArgs,
        // then records a click event for the tap.
        IntentRouter.openUriWithExtras(this,
                Uri.parse("merchant://e.meituan.com/customService"),
                UiUtils2.buildCustomerServiceArgs(
                        "daodianShop_zhinengfuwu_some_mtshopapp",
                        true, 11));
        StatisticsTracker.trackClick("merchant", this, "b_zopawogg", null, "c_yq57dx1j", v);
    }

    private void initEvents() {
        Intent intent = getIntent();
        // Both values come only from a data URI; an intent without one leaves isMyPage false and
        // pageSource null.
        if (intent != null && intent.getData() != null) {
            isMyPage = intent.getData().getBooleanQueryParameter("isMy", false);
            pageSource = intent.getData().getQueryParameter("page_source");
        }
        // Seeds the field's license with the block's current data so that qualificationInfo holds
        // a license before the first collect.
        qualificationInfo.setLicense(licenseBlock.getLicenseInfo());
        // settleLayout consumes every touch; it is made visible while a block reports a load in
        // progress, so taps cannot reach the form until onLoadEnd hides it again.
        settleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The ID-card block reports the start and end of its loads, which toggle settleLayout and
        // the page status, and asks the activity to scroll the content by dy pixels.
        idCardBlock.setOnClickableListener(new SettleIDCardInfoBlock.ClickableListener() {
            @Override
            public void onLoadStart() {
                isLightColor(1);
                settleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadEnd() {
                isLightColor(2);
                settleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMove(int dy) {
                contentScrollView.scrollBy(0, dy);
            }
        });

        // Fires when the ID-card block reports itself empty, so the submit button is rechecked
        // against the changed data.
        idCardBlock.setEmptyListener(() -> refreshSubmitButton());

        licenseBlock.setOnClickableListener(new SettleLicenseBlock.LicenseListener() {
            @Override
            public void onHelpClick() {
                // The dialog built here wraps businessBlock; the first button posts the chosen
                // business flags, the second only records a click, and the dialog cannot be
                // cancelled by back or outside taps.
                BaseDialog dialog = new BaseDialog.Builder<>().setStyle2(1001)
                        .setCustomView(businessBlock)
                            .setTitle("提交开店申请")
                            .addButton("提交申请", 1, clickedDialog -> submitBusinessFromDialog(clickedDialog))
                            .addButton("暂不申请", 0, new BaseDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(BaseDialog dialog) {
                                    StatisticsTracker.trackClick("merchant", SettleQualificationActivity.this, "b_merchant_cgjfelm1_mc", null, "c_yq57dx1j", null);
                                }
                            })
                            .setCancelable3(false)
                        .build();
                // A one-element array lets the listeners below set and read the dialog button
                // after show(); it stays null until onShowingComplete runs.
                final Button[] dialogButton = new Button[1];
                dialog.setDialogShowingCompleteListener(new BaseDialog.ShowingCompleteListener() {
                    @Override
                    public void onShowingComplete() {
                        // Once the dialog is on screen, the enabled state of the button at index 0
                        // follows whether any business option is already checked.
                        dialogButton[0] = dialog.getButton(0);

                        if (businessBlock.isAnyChecked()) {
                            dialogButton[0].setEnabled(true);
                        } else {
                            dialogButton[0].setEnabled(false);
                        }
                    }
                });
                dialog.show(SettleQualificationActivity.this);

                // Later check changes in businessBlock keep the same button in step through
                // setButtonEnabled.
                businessBlock.setListener(new SettleBusinessBlock.ClickableListener() {
                    @Override
                    public void setClickable(boolean enabled) {
                        setButtonEnabled(dialogButton, enabled);
                    }
                });
            }

            private void submitBusinessFromDialog(BaseDialog dialog) {
                // The dialog argument is unused; only the block's current business flags are
                // posted.
                postBusinessInfo(businessBlock.getBusiness());
            }

            @Override
            public void onLoadEnd() {
                isLightColor(2);
                settleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStart() {
                isLightColor(1);
                settleLayout.setVisibility(View.VISIBLE);
            }

            private void setButtonEnabled(Button[] dialogButton, boolean enabled) {
                // Skips updates that arrive before the dialog has finished showing and filled the
                // array.
                if (dialogButton[0] == null) {
                    return;
                }
                dialogButton[0].setEnabled(enabled);
            }
        });
        // The license block's empty callback leads to the same button recheck as the ID-card
        // block's.
        licenseBlock.setEmptyListener(() -> updateSubmitButton());

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // maskLayer swallows all touches; updateBottomButtons shows it when the form is not
        // editable, so the fields under it cannot be changed.
        maskLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The lambda forwards every layout change of the root layout to
        // updateBottomLayoutVisibility; onDestroy removes it again.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                updateBottomLayoutVisibility(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        if (layoutChangeListener != null) {
            rootLayout3.addOnLayoutChangeListener(layoutChangeListener);
        }
        // The first load runs only after all listeners are in place, so callbacks from the loaded
        // data find them set.
        loadQualificationInfo();
    }

    public RelativeLayout rootLayout3;
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Both this method and updateSubmitButton delegate to updateRightButtonState; the ID-card
     * block's empty listener uses this one.
     */
    public final void refreshSubmitButton() {
        updateRightButtonState();
    }

    public final void updateSubmitButton() {
        updateRightButtonState();
    }

    public final void updateBottomLayoutVisibility(final View v, final int left,
                                                   final int top, final int right,
                                                   final int bottom, final int oldLeft,
                                                   final int oldTop, final int oldRight,
                                                   final int oldBottom) {
        if (bottomLayout == null) {
            return;
        }

        // Hide the bottom buttons while the soft keyboard shrinks the layout
        if ((oldBottom - bottom) > 10) {
            bottomLayout.setVisibility(View.GONE);
        } else if (oldBottom < bottom) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadQualificationInfo() {
        // isLightColor(1) sets page status 1 while the fetch runs; the success path sets 0 through
        // isLightColor(2) and both failure paths through isLightColor(3).
        isLightColor(1);
        new MerchantRequest<SettleQualificationInfo>(this)
                .setCall(SelfSettledApiProvider.getApiService().getSettleQualificationInfo(isMyPage))
                .setSuccessListener(info -> onQualificationLoaded(info))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        showFailState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showFailState();
                    }
                }).execute();

        // The reclaim-POI fetch runs alongside the qualification fetch without waiting for it; a
        // success binds the result into reclaimBlock.
        new MerchantRequest<ReClaimPoiInfo>(this)
                .setCall(SelfSettledApiProvider.getApiService().getClaimPoiInfo())
                .setSuccessListener(poiInfo -> renderReClaimPoi(poiInfo))
                .setStartListener(SettleQualificationActivity::reset).execute();
    }

    /**
     * Renders first, then leaves the loading status.
     */
    public final void onQualificationLoaded(SettleQualificationInfo qualificationInfo) {
        renderQualificationInfo(qualificationInfo);
        isLightColor(2);
    }

    public final void showFailState() {
        isLightColor(3);
    }

    public final void renderReClaimPoi(ReClaimPoiInfo reClaimPoiInfo) {
        reClaimBlock.bind(reClaimPoiInfo);
    }

    /**
     * Renders in a fixed order: audit status and hint, responder, license, then any cover dialogs.
     * The covers come last so their dialogs appear over the fully drawn form. A null object leaves
     * the screen as it was.
     */
    public void renderQualificationInfo(SettleQualificationInfo qualificationInfo) {
        if (qualificationInfo == null) {
            return;
        }
        renderAuditStatus(qualificationInfo);
        renderResponder(qualificationInfo.getResponder(), false);
        renderLicense(qualificationInfo.getLicense(), false);
        showResponderCover(qualificationInfo.getResponderCover());
        showLicenseCover(qualificationInfo.getLicenseCover());
    }

    private void renderAuditStatus(SettleQualificationInfo qualificationInfo) {
        // Status 0, or an empty info object, hides the hint. The switch below can still show it
        // again for statuses 1 to 3 when their hint or reject data is present.
        if (qualificationInfo.getAuditStatus() == 0
                || qualificationInfo.checkInfoIsEmpty()) {
            hintView.setVisibility(View.GONE);
        }

        switch (qualificationInfo.getAuditStatus()) {
            // Status 1 shows the server hint and locks the form: mask shown, left button turned
            // into revoke, submit button hidden.
            case 1:
                if (!qualificationInfo.checkHintIsEmpty()) {
                    showHint(qualificationInfo.getHint().getDesc(),
                            qualificationInfo.getHint().getTitle());
                }
                updateBottomButtons(false);
                break;
            // Status 2 shows the reject reason and detail and keeps the form editable.
            case 2:
                if (!qualificationInfo.checkRejectIsEmpty()) {
                    showHint(qualificationInfo.getReject().getReasonDetail(),
                            qualificationInfo.getReject().getTitle());
                }
                updateBottomButtons(true);
                break;
            // Status 3 shows the hint like status 1 but leaves the form editable.
            case 3:
                if (!qualificationInfo.checkHintIsEmpty()) {
                    showHint(qualificationInfo.getHint().getDesc(),
                            qualificationInfo.getHint().getTitle());
                }
                updateBottomButtons(true);
                break;
            // Any other status, including 0, only makes the form editable.
            default:
                updateBottomButtons(true);
        }
    }

    private void renderResponder(SettleResponderInfo responderInfo, boolean cover) {
        if (responderInfo == null) {
            return;
        }

        // The responder's show tag decides whether the ID-card section is visible; the same tag
        // later decides whether identity and verification data are checked at all.
        if (responderInfo.isShowTag()) {
            idCardBlock.setVisibility(View.VISIBLE);
        } else {
            idCardBlock.setVisibility(View.GONE);
        }

        // cover is false for the loaded data and true when a cover dialog swaps in replacement
        // data; the flag is passed to the block before its data.
        idCardBlock.setCover(cover);
        idCardBlock.setResponderInfo(responderInfo);
    }

    private void showResponderCover(ResponderCover cover) {
        if (cover == null || cover.getDialog() == null) {
            return;
        }

        final DialogInfo dialogInfo = cover.getDialog();

        // Only action 1 dialogs record a view event with the dialog message as the title.
        if (dialogInfo.getAction() == 1) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", dialogInfo.getMessage());
            StatisticsTracker.trackModelView("merchant", this, "b_jengxrck", map, "c_yq57dx1j", null);
        }

        BaseDialog dialog = new BaseDialog.Builder<>()
                .setTitle(dialogInfo.getTitle())
                .setMessage(dialogInfo.getMessage())
                .addButton("确定", 1,
                        clickedDialog -> onResponderDialogAction(dialogInfo, cover, clickedDialog))
                .setCancelable3(false)
                .build();

        dialog.show(this);
    }

    /**
     * Action 1 leaves the page through onBackPressed; action 0 redraws the responder with the
     * cover data as a cover; any other action does nothing here.
     */
    public final void onResponderDialogAction(DialogInfo dialog, ResponderCover cover, BaseDialog baseDialog) {
        if (dialog.getAction() == 1) {
            onBackPressed();
        } else if (dialog.getAction() == 0) {
            renderResponder(cover.getCover(), true);
        }
    }

    private void renderLicense(SettleLicenseInfo licenseInfo, boolean cover) {
        // A cover always resets hasLicense to 1, even when the cover carries no license data.
        if (cover) {
            hasLicense = 1;
        }

        if (licenseInfo == null) {
            return;
        }
        // Business flags are always copied into the dialog block, while the license block is
        // filled only when the data says hasLicense is 1.
        businessBlock.setBusiness(licenseInfo.getBusiness());

        if (licenseInfo.getHasLicense() == 1) {
            licenseBlock.setCover(cover);
            licenseBlock.setLicenseInfo(licenseInfo);
        }
    }

    private void showLicenseCover(LicenseCover cover) {
        if (cover == null || cover.getDialog() == null) {
            return;
        }
        // Same flow as the responder cover, without the view event: a non-cancellable dialog whose
        // button handles the action.
        DialogInfo dialogInfo = cover.getDialog();

        BaseDialog dialog = new BaseDialog.Builder<>()
                .setTitle(dialogInfo.getTitle())
                .setMessage(dialogInfo.getMessage())
                .addButton("确定", 1,
                        clickedDialog -> onLicenseDialogAction(dialogInfo, cover, clickedDialog))
                .setCancelable3(false)
                .build();
        dialog.show(this);
    }

    /**
     * Action 1 leaves the page, action 0 redraws the license section from the cover data, and
     * other actions do nothing.
     */
    public final void onLicenseDialogAction(DialogInfo dialog, LicenseCover cover, BaseDialog baseDialog) {
        if (dialog.getAction() == 1) {
            onBackPressed();
        } else if (dialog.getAction() == 0) {
            renderLicense(cover.getCover(), true);
        }
    }

    private void showHint(String contentText, String titleText) {
        hintView.setVisibility(View.VISIBLE);
        // The view takes the title first, so callers pass the description as contentText and the
        // title as titleText.
        hintView.setTitleAndDesc(titleText, contentText);
    }

    /**
     * Controls both the mask and the buttons. Editable means mask hidden, left button reads draft
     * and submit shown; not editable means mask shown, left button reads revoke and submit hidden.
     * onClick tells the two left-button modes apart by this text.
     */
    private void updateBottomButtons(boolean canEdit) {
        maskLayer.setVisibility(canEdit ? View.GONE : View.VISIBLE);
        leftButton.setText(getString(canEdit ? R.string.selfsettled_qualification_button_draft
                : R.string.selfsettled_qualification_button_revoke));
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 carries a JSON result with bank_name and bank_id; optString and optInt
        // give empty and 0 when a key is missing. Any exception, including missing result data, is
        // only logged.
        if (resultCode == RESULT_OK && requestCode == 13) {
            try {
                JSONObject jsonData = new JSONObject(data.getStringExtra("resultData"));
                String bankName = jsonData.optString("bank_name");
                int bankId = jsonData.optInt("bank_id");
                idCardBlock.showVerifyMessage(bankName, bankId);
            } catch (Exception e) {
                LogUtils2.logMessage(String.valueOf(e));
            }
            return;
        }

        // Only RESULT_OK with request codes 0 to 4 reaches the image handling; the "resultData"
        // extra is parsed as a JSON array of upload entries.
        if (isValidActivityResult(requestCode, resultCode)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<SettleUploadImageData>>(){}.getType();
            List<SettleUploadImageData> images = gson.fromJson(data.getStringExtra("resultData"), listType);
            // Gson returns null for a null string, so a missing extra and an empty array both end
            // here without touching the blocks.
            if (images == null || images.isEmpty()) {
                return;
            }

            applyUploadedImages(requestCode, images);
            // New images can change which required fields are filled, so the submit button is
            // rechecked after they are applied.
            updateRightButtonState();
        }
    }

    /**
     * Each request code places images.get(0), and for codes 1 and 3 also images.get(1), into a
     * block. It then asks the ID-card or license upload block to identify from the current front
     * and back URLs, with "" for a missing side.
     */
    private void applyUploadedImages(int requestCode, List<SettleUploadImageData> images) {
        switch (requestCode) {
            case 4: {
                // Code 4 goes to the license: front image and upload data, then identify with the
                // front URL and an empty second URL.
                licenseBlock.getImageUploadBlock().setUploadData(images.get(0), null);

                licenseBlock.setFrontImage(images.get(0));
                if (licenseBlock.getImageUploadBlock() != null) {
                    if (!ListUtils.isListEmpty(images)) {
                        SettleUploadImageData licenseFrontImage = images.get(0);
                        licenseBlock.getImageUploadBlock().notifyIdentify(
                                licenseFrontImage != null ? licenseFrontImage.getUrl() : "",
                                ""
                        );
                    }
                }
                break;
            }
            // Code 0 sets only the ID-card front; the back URL for identify comes from whatever
            // the back block already holds.
            case 0: {
                idCardBlock.getFrontIDCardBlock().setUploadData(images.get(0), null);

                idCardBlock.updateTextLayoutVisibility();
                if (idCardBlock.getIDCardBlock() != null) {
                    if (!ListUtils.isListEmpty(images)) {
                        SettleUploadImageData idCardFrontData = images.get(0);
                        SettleUploadImageData idCardBackData = idCardBlock.getBackIDCardBlock().getUploadImageData();
                        idCardBlock.getIDCardBlock().notifyIdentify(
                                idCardFrontData != null ? idCardFrontData.getUrl() : "",
                                idCardBackData  != null ? idCardBackData.getUrl() : "");
                    }
                }
                break;
            }
            // Code 2 sets only the back; the front URL is read from the front block's existing
            // upload data.
            case 2: {
                idCardBlock.getBackIDCardBlock().setUploadData(images.get(0), null);
                if (idCardBlock.getIDCardBlock() != null) {
                    if (!ListUtils.isListEmpty(images)) {
                        SettleUploadImageData idCardBackData = images.get(0);
                        SettleUploadImageData idCardFrontData = idCardBlock.getFrontIDCardBlock().getUploadImageData();
                        idCardBlock.getIDCardBlock().notifyIdentify(
                                idCardFrontData != null ? idCardFrontData.getUrl() : "",
                                idCardBackData != null  ? idCardBackData.getUrl() : "");
                    }
                }
                break;
            }
            // Code 3 treats the first image as the back and the second, if present, as the front.
            // With one image the front URL passed to identify is "" even when the front block
            // already holds an image.
            case 3: {
                idCardBlock.getBackIDCardBlock().setUploadData(images.get(0), null);
                if (idCardBlock.getIDCardBlock() != null) {
                    if (!ListUtils.isListEmpty(images)) {
                        SettleUploadImageData backIdCardData = images.get(0);
                        SettleUploadImageData frontIdCardData = images.size() >= 2
                                ? images.get(1) : null;
                        idCardBlock.getIDCardBlock().notifyIdentify(
                                frontIdCardData != null ? frontIdCardData.getUrl() : "",
                                backIdCardData != null ? backIdCardData.getUrl() : "");
                    }
                }
                if (images.size() >= 2) {
                    idCardBlock.getFrontIDCardBlock().setUploadData(images.get(1), null);
                    idCardBlock.updateTextLayoutVisibility();
                }
                break;
            }
            // Code 1 is the reverse of code 3: first image front, optional second image back. For
            // example, two images [a, b] put a in front, b in back and identify with a's and b's
            // URLs.
            case 1: {
                idCardBlock.getFrontIDCardBlock().setUploadData(images.get(0), null);
                idCardBlock.updateTextLayoutVisibility();
                if (idCardBlock.getIDCardBlock() != null) {
                    if (!ListUtils.isListEmpty(images)) {
                        SettleUploadImageData frontIdCardData = images.get(0);
                        SettleUploadImageData backIdCardData = images.size() >= 2
                                ? images.get(1) : null;
                        idCardBlock.getIDCardBlock().notifyIdentify(
                                frontIdCardData != null ? frontIdCardData.getUrl() : "",
                                backIdCardData != null ? backIdCardData.getUrl() : "");
                    }
                }
                if (images.size() >= 2) {
                    idCardBlock.getBackIDCardBlock().setUploadData(images.get(1), null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the current state of all blocks into qualificationInfo; onClick and
     * updateRightButtonState both call it first, so checks and requests always see fresh block
     * data.
     */
    private void collectQualificationInfo() {
        final SettleResponderInfo responder = idCardBlock.getResponderInfo();

        String responderNameStr = responder.getName();
        if (!TextUtils.isEmpty(responderNameStr)) {
            // Removes all whitespace, tabs and line breaks from the name; for example "A B\t"
            // becomes "AB". Empty or null names are left untouched.
            pattern = Pattern.compile("\\s*|\t|\r|\n");
            matcher = pattern.matcher(responderNameStr);
            responder.setName(matcher.replaceAll(""));
        }
        qualificationInfo.setResponder(responder);

        final SettleLicenseInfo license = licenseBlock.getLicenseInfo();

        String legalPersonName = license.getLegalPersonName();
        if (!TextUtils.isEmpty(legalPersonName)) {
            pattern = Pattern.compile("\\s*|\t|\r|\n");
            matcher = pattern.matcher(legalPersonName);
            license.setLegalPersonName(matcher.replaceAll(""));
        }

        // Business flags come from the dialog block, hasLicense and selected from this activity's
        // fields, overriding whatever the license block returned.
        license.setBusiness(businessBlock.getBusiness());
        license.setHasLicense(hasLicense);
        license.setSelected(selected);

        // A fresh, empty reject object replaces any reject data on each collect.
        final SettleRejectInfo reject = new SettleRejectInfo();
        final SettleVerifyInfo verify = idCardBlock.getVerifyInfo();
        // When the ID-card section is hidden, the verify channel is forced to 0.
        if (!responder.isShowTag()) {
            verify.setChannel(0);
        }

        qualificationInfo.setVerify(verify);
        qualificationInfo.setLicense(license);
        qualificationInfo.setReject(reject);
    }

    /**
     * Shared between collect calls and overwritten each time a name is cleaned; they hold only the
     * last pattern and matcher used.
     */
    public Pattern pattern;
    public Matcher matcher;

    @Override
    public void onClick(View v) {
        // Collecting runs for any click, before the button id is checked.
        collectQualificationInfo();
        if (R.id.settle_left_btn == v.getId()) {
            // The left button's text tells the two modes apart: draft text saves with isSubmit 0,
            // and any other text asks for confirmation to revoke.
            if (leftButton.getText().toString().equals(getString(R.string.selfsettled_qualification_button_draft))) {
                /**
                 * 暂存资质
                 */
                qualificationInfo.setIsSubmit(0);
                String done = "";
                // The "done" value records which front images exist: both, only the ID card, only
                // the license, or "" when neither exists.
                if (qualificationInfo.getResponder().getFrontImage() != null && qualificationInfo.getLicense().getFrontImage() != null) {
                    done = "已上传身份证/" + "已上传营业执照";
                } else if (qualificationInfo.getResponder().getFrontImage() != null) {
                    done = "已上传身份证";
                } else if (qualificationInfo.getLicense().getFrontImage() != null) {
                    done = "已上传营业执照";
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("done", done);
                StatisticsTracker.trackClick("merchant", this, "b_ska87p5o", map, "c_yq57dx1j", v);
                submitQualification();
            } else {
                StatisticsTracker.trackEvent(null, "my_license", null, "click_resubmit", null, v);
                BaseDialog dialog = new BaseDialog.Builder<>()
                        .setTitle(R.string.datacenter_homepage_tips)
                        .setMessageRes(R.string.selfsettled_qualification_revoke_message)
                        .addButton(R.string.selfsettled_sure, 1,
                                clickedDialog -> revokeQualification(clickedDialog))
                        .addButton(R.string.selfsettled_cancel,
                                0, null)
                        .build();
                dialog.show(this);
            }
        } else if (R.id.settle_right_btn == v.getId()) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("text", rightButton.getText());
            StatisticsTracker.trackClick("merchant", this, "b_4r4s71h3", map, "c_yq57dx1j", v);

            // isSubmit is set to 1 before the checks, because isInfoComplete skips all validation
            // when it is 0.
            qualificationInfo.setIsSubmit(1);

            // Completeness is tested before name consistency, so an incomplete form shows only the
            // unfinished-document toast. Each failure toast is also recorded as a view event with
            // its text.
            if (isInfoComplete(qualificationInfo) && isIdNameConsistent()) {
                submitQualification();
            } else if (!isInfoComplete(qualificationInfo)) {
                ToastUtils2.showCenterToast(this,
                        getString(R.string.settle_qualification_unfinish_document));
                trackTextEvent(getString(R.string.settle_qualification_unfinish_document));
            } else if (!isIdNameConsistent()) {
                ToastUtils2.showCenterToast(this, getString(R.string.settle_qualification_idname_and_legal_error));
                trackTextEvent(getString(R.string.settle_qualification_idname_and_legal_error));
            }
        }
    }

    /**
     * Shows a progress dialog that is hidden again by onRevokeResult on success or by
     * showRevokeError on either failure path; a missing error message becomes "".
     */
    public final void revokeQualification(BaseDialog dialog) {
        showProgressDialog(getString(R.string.selfsettled_qualification_revoke_process));
        new MerchantRequest<RevokeMessage>(this)
                .setCall(SelfSettledApiProvider.getApiService().getRevokeQualificationReply())
                .setSuccessListener(message -> onRevokeResult(message))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        String errorMessage = "";
                        if (result != null) {
                            errorMessage = result.getMessage();
                        }
                        showRevokeError(errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String errorMessage = "";
                        if (t != null) {
                            errorMessage = t.getMessage();
                        }
                        showRevokeError(errorMessage);
                    }
                }).execute();
    }

    private void trackTextEvent(String text) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        StatisticsTracker.trackModelView("merchant", this, "b_dckyxra9", map, "c_yq57dx1j", null);
    }

    /**
     * The check passes when the ID-card section is hidden. Otherwise both names must be non-empty
     * and exactly equal, case and spacing included.
     */
    private boolean isIdNameConsistent() {
        if (!qualificationInfo.getResponder().isShowTag()) {
            return true;
        }

        if (TextUtils.isEmpty(idCardBlock.getName())
            || TextUtils.isEmpty(licenseBlock.getLicenseInfo().getLegalPersonName())) {
            return false;
        }

        return idCardBlock.getName().equals(licenseBlock.getLicenseInfo().getLegalPersonName());
    }

    /**
     * Used as the start listener of the reclaim-POI request.
     */
    public static final void reset() {
        // Failures of the claim-poi request need no handling.
    }

    /**
     * A null body counts as failure with a toast only. Otherwise a success toast is shown and the
     * qualification is fetched again, so the buttons reflect the new audit status.
     */
    public void onRevokeResult(RevokeMessage data) {
        hideProgressDialog();
        if (data == null) {
            ToastUtils2.showCenterToast(this, getString(R.string.selfsettled_qualification_revoke_fail));
            return;
        }
        ToastUtils2.showCenterToast(this, getString(R.string.selfsettled_qualification_revoke_success));
        loadQualificationInfo();
    }

    public void showRevokeError(String errorMessage) {
        hideProgressDialog();

        // An empty message gives a plain failure toast; a non-empty one is shown in a dialog whose
        // button reloads the qualification.
        if (StringUtils.isEmpty(errorMessage)) {
            ToastUtils2.showCenterToast(this, getString(R.string.selfsettled_qualification_revoke_fail));
        } else {
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setTitle(R.string.datacenter_homepage_tips)
                    .setMessage(errorMessage)
                    .addButton(R.string.biz_dialog_iknow, 1,
                            clickedDialog -> onDialogDismissed(clickedDialog))
                    .build();
            dialog.show(this);
        }
    }

    public final void onDialogDismissed(BaseDialog dialog) {
        // Skips the reload once the activity is finishing, so no request starts for a screen that
        // is going away.
        if (isFinishing()) {
            return;
        }

        loadQualificationInfo();
    }

    private boolean isInfoComplete(SettleQualificationInfo qualificationInfo) {

        // Draft saves (isSubmit 0) are never blocked by validation.
        if (qualificationInfo.getIsSubmit() == 0) {
            return true;
        }

        // idCardBlock.isValid runs on every call, before the license check, even when the license
        // check then fails.
        boolean responderCheckOk = idCardBlock.isValid(qualificationInfo.getResponder());
        if (!licenseBlock.isInfoValid(qualificationInfo.getLicense())) {
            return false;
        }

        return responderCheckOk;
    }

    /**
     * Enables submit only when every stage passes, in order: responder and license present;
     * license name, id, legal-person name and front image set; then, if the ID-card section is
     * shown, responder name, ID number and both images, a verify object, bank data for channel 2,
     * and finally mobile number plus verify code.
     */
    private void updateRightButtonState() {
        collectQualificationInfo();
        SettleResponderInfo responder = qualificationInfo.getResponder();
        SettleLicenseInfo license = qualificationInfo.getLicense();
        SettleVerifyInfo verify = qualificationInfo.getVerify();

        if (responder == null || license == null) {
            rightButton.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(license.getName())
                || TextUtils.isEmpty(license.getId())
                || TextUtils.isEmpty(license.getLegalPersonName())
                || license.getFrontImage() == null) {
            rightButton.setEnabled(false);
            return;
        }

        // With the ID-card section hidden, license data alone is enough to enable submit; none of
        // the verify checks below apply.
        if (!responder.isShowTag()) {
            rightButton.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(responder.getName())
                || TextUtils.isEmpty(responder.getIdCard())
                || responder.getFrontImage() == null
                || responder.getBackImage() == null){
            rightButton.setEnabled(false);
            return;
        }

        if (verify == null) {
            rightButton.setEnabled(false);
            return;
        }

        // Channel 2 also needs a bank number and a positive bank id. For example, bankId 0 with a
        // bank number still disables the button.
        if (verify.getChannel() == 2
                && (TextUtils.isEmpty(verify.getBankNum()) || verify.getBankId() <= 0)) {
            rightButton.setEnabled(false);
            return;
        }

        if (!TextUtils.isEmpty(verify.getMobileNumber()) && !TextUtils.isEmpty(verify.getVerifyCode())) {
            rightButton.setEnabled(true);
        } else {
            rightButton.setEnabled(false);
        }
    }

    /**
     * Serializes the whole qualificationInfo with Gson as one string parameter, so it must be
     * collected first; onClick always does that.
     */
    private void submitQualification() {
        setPageStatus(1, getString(R.string.settle_submitting_qualification));
        final String params = new Gson().toJson(qualificationInfo);
        new MerchantRequest<SuccessData>(this)
                .setCall(SelfSettledApiProvider.getApiService().postQualificationInfo(params))
                .setSuccessListener(successData -> onSubmitSuccess(successData))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        String defaultMessage = getString(R.string.settle_qualification_commit_fail);
                        isLightColor(2);
                        // Uses the server message when it is non-empty, otherwise the generic
                        // commit-failure text, and shows it in a tip dialog.
                        String errorMessage = result != null && !TextUtils.isEmpty(result.getMessage())
                                ? result.getMessage() : defaultMessage;
                        showTipDialog(errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String defaultMessage = getString(R.string.settle_qualification_commit_fail);
                        isLightColor(2);
                        String errorMessage = t != null && !TextUtils.isEmpty(t.getMessage())
                                ? t.getMessage() : defaultMessage;
                        showTipDialog(errorMessage);
                    }
                }).execute();
    }

    public final void onSubmitSuccess(SuccessData successData) {
        isLightColor(2);
        // A draft only shows a toast and stays on the page. A real submit shows the server dialog
        // if one came back; otherwise it shows a toast and navigates to the main route.
        if (qualificationInfo.getIsSubmit() == 0) {
            ToastUtils2.showCenterToast(this, getString(R.string.settle_qualification_commit_success), false);
        } else {
            if (successData.getDialog() != null) {
                showPostDialog(successData.getDialog());
            } else {
                ToastUtils2.showCenterToast(this, "资质提交成功");
                // The "exist_main_activity" preference decides the stack: false (or absent) starts
                // the route in a cleared new task, true opens it in the current task.
                navigateToFoodMain(!SharedPrefsProvider.getDefaultPrefs().getBoolean("exist_main_activity", false));
            }
        }
    }


    /**
     * A non-cancellable result dialog whose button action is handled by onPostDialogAction; its
     * description, or "" when empty, is recorded as a view event.
     */
    private void showPostDialog(SuccessData.PostDialog dialog) {
        BaseDialog dialogResult = new BaseDialog.Builder<>()
                .setTitle(dialog.getTitle())
                .setMessage(dialog.getDesc())
                .addButton("确定", 1,
                        clickedDialog -> onPostDialogAction(dialog, clickedDialog))
                .setCancelable3(false)
                .build();
        dialogResult.show(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", TextUtils.isEmpty(dialog.getDesc()) ? "" : dialog.getDesc());
        StatisticsTracker.trackModelView("merchant", this, "b_2xtp20nl", map, "c_yq57dx1j", null);
    }

    public final void onPostDialogAction(SuccessData.PostDialog dialog, BaseDialog baseDialog) {
        // Action 1 goes back, action 2 opens the jump URL and closes this screen, and any other
        // action leaves the user on the page.
        switch (dialog.getAction()) {
            case 1:
                onBackPressed();
                break;
            case 2:
                IntentRouter.openUri(this, Uri.parse(dialog.getJumpUrl()));
                finish();
                break;
            default:
        }
    }

    private void postBusinessInfo(SettleLicenseInfo.Business business) {
        // Builds the "choose" event value from the flags equal to 1, in fixed order; for example
        // trade 1, promote 0, pay 1 gives "13", and no flags give "".
        StringBuilder sb = new StringBuilder();
        if (business.getHasTrade() == 1) {
            sb.append(1);
        }
        if (business.getHasPromote() == 1) {
            sb.append(2);
        }
        if (business.getHasPay() == 1) {
            sb.append(3);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("choose", sb.toString());
        StatisticsTracker.trackClick("merchant", this, "b_gfg7otw8", map, "c_yq57dx1j", null);

        // The three flags are posted as separate arguments; failures show the server message or
        // the generic commit-failure text, the same as submitQualification.
        setPageStatus(1, getString(R.string.settle_submitting_qualification));
        new MerchantRequest<SuccessData>(this)
                .setCall(
                        SelfSettledApiProvider.getApiService().postBusiness(
                                business.getHasTrade(),
                                business.getHasPromote(),
                                business.getHasPay()
                        )
                )
                .setSuccessListener(data -> onCooperationSuccess(data))
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        String defaultMessage = getString(R.string.settle_qualification_commit_fail);
                        isLightColor(2);
                        String errorMessage = result != null && !TextUtils.isEmpty(result.getMessage())
                                ? result.getMessage() : defaultMessage;
                        showTipDialog(errorMessage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String defaultMessage = getString(R.string.settle_qualification_commit_fail);
                        isLightColor(2);
                        String errorMessage = t != null && !TextUtils.isEmpty(t.getMessage())
                                ? t.getMessage() : defaultMessage;
                        showTipDialog(errorMessage);
                    }
                }).execute();
    }

    /**
     * A successful intent submission always leaves the page through navigateToFoodMain, using the
     * same preference rule as a real submit.
     */
    public final void onCooperationSuccess(SuccessData data) {
        isLightColor(2);
        ToastUtils2.showCenterToast(this, "合作意向提交成功");
        navigateToFoodMain(!SharedPrefsProvider.getDefaultPrefs().getBoolean("exist_main_activity", false));
    }

    private void navigateToFoodMain(boolean newStack) {
        Intent intent = new Intent();
        // Clearing the task together with starting a new one makes the route's screen the only one
        // on the stack; without the flags it is added on top.
        if (newStack) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("merchant://e.meituan.com/foodmain"));
        startActivity(intent);
        // This screen finishes in either case, so back never returns to the form.
        finish();
    }

    /**
     * Maps 1 to setPageStatus(1), 2 and 3 to setPageStatus(0), and ignores any other value.
     */
    public void isLightColor(final int num) {
        switch (num) {
            case 1:
                setPageStatus(1);
                break;
            case 2:
            case 3:
                setPageStatus(0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while settleLayout is visible, so the user cannot leave during a block's
        // load.
        if (settleLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // When opened from "settle_create", the status route is opened first and the normal back
        // handling still runs afterwards.
        if (!TextUtils.isEmpty(pageSource) && "settle_create".equals(pageSource)) {
            IntentRouter.openUri(this, Uri.parse("merchant://e.meituan.com/settled/status?page_source=qualification"));
        }

        super.onBackPressed();
    }

    /**
     * A single-button dialog with no click action; the text is also recorded as a view event.
     */
    private void showTipDialog(String text) {
        BaseDialog dialog = new BaseDialog.Builder<>()
                .setTitle(R.string.biz_dialog_title)
                .setMessage(text)
                .addButton(R.string.biz_dialog_iknow, 1, null)
                .build();
        dialog.show(this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        StatisticsTracker.trackModelView("merchant", this, "b_2xtp20nl", map, "c_yq57dx1j", null);
    }

    @Override
    public void onResume() {
        // The page view and module view are recorded on every resume, before the base class's
        // resume handling.
        StatisticsTracker.trackPageView("merchant", this, "c_yq57dx1j");
        StatisticsTracker.trackModelView("merchant", this, "b_efgevz87", null, "c_yq57dx1j", null);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removes the layout listener added in initEvents; the null checks cover a destroy that
        // happens before setup has finished.
        if (layoutChangeListener != null && rootLayout3 != null) {
            rootLayout3.removeOnLayoutChangeListener(layoutChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Accepts only RESULT_OK with request codes 0 to 4, matching the cases applyUploadedImages
     * handles; code 13 is handled earlier in onActivityResult.
     */
    private boolean isValidActivityResult(int requestCode, int resultCode) {
        if (resultCode != RESULT_OK) {
            return false;
        }

        switch (requestCode) {
            case 4:
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

}
