/*
 * Shows photos that failed a check after upload, grouped by failure reason, and offers two ways
 * forward: pick photos again or send the failed ones for manual review. onCreate reads the failure
 * list and counts from the launching Intent and closes at once when there is nothing to show. It
 * then builds the header, wires the listeners and adds one grid section per failure entry.
 * Re-upload closes this page and reopens the image picker with a lower selection limit; manual
 * submission goes through a confirmation dialog and a network request whose success closes the
 * page. Each method declared on the activity first runs a PatchProxy check that, when it applies,
 * hands the call to accessDispatch and returns without running the body.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureOCRErrors;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadCatReporter;
import com.sankuai.merchant.platform.fast.analyze.datautil.PicUploadStepUtil;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import unnamed.TextJoiner;
import unnamed.ToastUtils;
import unnamed.VerifyPicAdapter;

public class OfficialUploadVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static hook handed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the "failList" extra; each entry supplies a reason, a guide text and the image
     * URLs for one section. onCreate stops early unless it holds at least one entry.
     */
    public ArrayList<PictureOCRErrors> failList;
    /**
     * Count of photos in the upload attempt, from the "allNum" extra (0 when absent); used for the
     * header text and the picker limit.
     */
    public int allNum;
    /**
     * Count of photos that failed, from the "failNum" extra (0 when absent); allNum minus failNum
     * is the number that passed.
     */
    public int failNum;
    public MerchantButton againUploadButton;
    public LinearLayout uploadContainer;
    /**
     * Picker parameters from the "photo_params" extra, may be null; its other params give the poi
     * id and album id for manual submission.
     */
    public PictureChooseParam photoParams;

    static {
        com.meituan.android.paladin.a.c(7670598541033433832L);
    }

    /**
     * Appends to uploadContainer, so it must run after initView has looked that view up, as
     * onCreate does.
     */
    private void showUploadErrors() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9120001)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9120001);
            return;
        }
        // One inflated section per failure entry, added in list order.
        for (final PictureOCRErrors failInfo : failList) {
            final View itemView = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.item_official_upload_verify), null);

            TextView itemTitle = itemView.findViewById(R.id.tv_upload_verify_item_title);
            TextView itemTip = itemView.findViewById(R.id.tv_upload_verify_item_tip);
            itemTitle.setText(failInfo.getErrorReason());
            itemTip.setText(failInfo.getGuideContent());

            RecyclerView itemPics = itemView.findViewById(R.id.view_upload_verify_item_pics);
            itemPics.setLayoutManager(new GridLayoutManager(this, 3));
            itemPics.setHasFixedSize(true);
            // Padding of 5 dp, converted to pixels once and shared by every cell offset in this
            // section's grid.
            final int padding = ScreenUtils.dpToPx(this, 5.0F);
            itemPics.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Cells at adapter positions 0, 3, 6 and so on start a row of the three-column
                    // grid and get no left gap; every other cell gets the padding on its left, and
                    // every cell gets it on top.
                    if ((parent.getChildAdapterPosition(view) % 3 == 0)) {
                        outRect.left = 0;
                    } else {
                        outRect.left = padding;
                    }
                    outRect.top = padding;
                }
            });
            VerifyPicAdapter verifyPicAdapter = new VerifyPicAdapter(this, failInfo.getUrls());
            itemPics.setAdapter(verifyPicAdapter);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each section fills the container width and wraps its own height.
            uploadContainer.addView(itemView, layoutParams);
        }

    }

    /**
     * Shared by both error callbacks of the save request; hides the progress dialog but keeps the
     * page open so the user can try again.
     */
    private void showUploadFailed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10256478)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10256478);
            return;
        }
        ToastUtils.showToast(this, getString(R.string.photomanagement_upload_failed));
        hideProgressDialog();
    }

    /**
     * Reached only after a successful save; toasts, hides the progress dialog and closes the page.
     */
    private void showSubmitSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4790384)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4790384);
            return;
        }
        ToastUtils.showToast(this, getString(R.string.pic_submit_success));
        hideProgressDialog();
        finish();
    }

    /**
     * Loads all four fields from the Intent and reports whether there is at least one failure to
     * show; a null or empty list returns false.
     */
    private boolean readIntentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11839880)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11839880);
        }
        failList = getIntent().getParcelableArrayListExtra("failList");
        failNum = getIntent().getIntExtra("failNum", 0);
        allNum = getIntent().getIntExtra("allNum", 0);
        photoParams = getIntent().getParcelableExtra("photo_params");
        return !(failList == null || failList.isEmpty());
    }

    /**
     * againUploadButton must already be set by initView; its clicks go to this activity's onClick.
     */
    private void setupListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9028959)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9028959);
            return;
        }
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("b_brb1fuvo", v);
                // Milliseconds since the shared upload record started; for example, a start of
                // 10000 and a current time of 25000 report 15000. Unlike onBackPressed, this path
                // leaves the record's page id unchanged.
                long duration = System.currentTimeMillis() - PicUploadStepUtil.getInstance().getRecord().getStartTime();
                PicUploadCatReporter.reportImages("verify_fail_page", PicUploadStepUtil.getInstance().getRecord().getPoiId(), duration, null);
                finish();
            }
        });
        againUploadButton.setOnClickListener(this);
    }

    private void showManualSubmitDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 887212)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 887212);
            return;
        }
        // Confirm is added with 1 and cancel with 0; confirm dismisses the dialog and starts the
        // save request, cancel only dismisses.
        new BaseDialog.Builder<>()
                .setTitle(R.string.pic_manual_submit_title)
                .setContent(R.string.pic_manual_submit_tips)
                .setContentGravity(Gravity.CENTER)
                .setCancelable(true)
                .addButton(R.string.dishmanagement_coupon_offline_dialog_confirm, 1, dialogFragment -> {
                    onManualSubmitConfirmed(dialogFragment);
                })
                .addButton(R.string.dishmanagement_coupon_offline_dialog_cancel, 0, dialogFragment -> {
                    dialogFragment.dismiss();
                })
                .build()
                .show(this);
    }

    /**
     * The dialog is dismissed before the request starts, so the progress dialog shown next is the
     * only one on screen.
     */
    private void onManualSubmitConfirmed(BaseDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2543802)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2543802);
            return;
        }
        dialog.dismiss();
        submitUnpassPictures();
    }

    /**
     * Sends the photos that failed, as the "unPassPicsStr" extra, to the album save endpoint.
     */
    private void submitUnpassPictures() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1066849)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1066849);
            return;
        }
        String unPassPicsStr = getIntent().getStringExtra("unPassPicsStr");

        // Without the picture string, the picker params or their other params there is no poi id
        // or album id to send, so the page just closes without a request.
        if (TextUtils.isEmpty(unPassPicsStr) || photoParams == null || photoParams.getOtherParams() == null) {
            finish();
            return;
        }
        String poiId = photoParams.getOtherParams().getPoiId();
        int albumId = photoParams.getOtherParams().getAlbumId();
        showProgressDialog("上传中..");
        // Both onError and onFail lead to showUploadFailed, while success leads through
        // onSaveAlbumSuccess to a toast and finish.
        new MerchantRequest<List>(this)
                .setCall(MerchantVipApiProvider.getService().saveOfficialAlbumPictureAfterUpload(TextJoiner.passThrough(poiId), albumId, unPassPicsStr, true))
                .setSuccessCallback(list -> {
                    onSaveAlbumSuccess(list);
                }).setErrorCallback(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(Throwable error) {
                        showUploadFailed();
                    }

                    @Override
                    public void onFail(@Nullable ApiResponse.Error result) {
                        showUploadFailed();
                    }
                }).execute();
    }

    /**
     * Styles the toolbar, looks up the views used later and sets the header text; needs allNum and
     * failNum already read from the Intent.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6050733)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6050733);
            return;
        }
        setStatusBarColor(R.color.color_F6F6F6);
        getToolbar().setBackgroundColor(Color.parseColor("#F6F6F6"));
        getToolbar().setNavigationIcon(R.mipmap.icon_album_verify_close);

        TextView topTipText = findViewById(R.id.tv_upload_verify_top_tip);
        againUploadButton = findViewById(R.id.btn_again_upload);
        TextView btnApplyManual = findViewById(R.id.btn_apply_manual);
        // The manual-apply button is wired here rather than in setupListeners, through a lambda
        // instead of onClick.
        btnApplyManual.setOnClickListener(v -> {
            showManualSubmitDialog(v);
        });
        uploadContainer = findViewById(R.id.view_upload_verify_upload);

        // A single photo, or every photo failing, gets the plain title; otherwise the tip is
        // formatted with both counts, for example allNum 5 and failNum 2.
        if ((allNum == 1) || (allNum == failNum))
            topTipText.setText(this.getString(R.string.biz_pic_upload_verify_error_title));
        else {
            topTipText.setText(this.getString(R.string.biz_pic_upload_verify_error_tip, allNum, failNum));
        }
    }

    /**
     * Runs the normal back handling first, then updates the shared upload record.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6587792)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6587792);
            return;
        }
        super.onBackPressed();

        // Only flows whose record is marked as crop are tracked.
        if (!PicUploadStepUtil.getInstance().getRecord().isCrop()) return;

        // The page id is only raised to 105, never lowered, so a record already at 105 or beyond
        // keeps its page id and end time.
        if (PicUploadStepUtil.getInstance().getRecord().getPageId() < 105) {
            PicUploadStepUtil.getInstance().getRecord().setPageId(105);
            PicUploadStepUtil.getInstance().getRecord().setEndTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8663209)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8663209);
            return;
        }
        // finish is called before the picker is launched, so this page does not stay under the
        // reopened picker.
        if (v.getId() == R.id.btn_again_upload) {
            trackClick("b_bgx2aqih", v);
            // 重新上传，重新打开相册
            // 当前页面退出
            finish();

            // 获取原有上传参数，维护最大选图数量，重新打开相册，
            if (photoParams != null) {
                // Reduces the limit by the photos that already passed; for example, a limit of 9
                // with allNum 5 and failNum 2 becomes 9 - 3 = 6.
                photoParams.setMaxNum(photoParams.getMaxNum() - (allNum - failNum));
            }
            Intent pickIntent = MTImagePickBaseActivity.createPickIntent(photoParams);
            startActivity(pickIntent);
        }
    }

    /**
     * Order matters: Intent data first, then views, then listeners that need those views, then the
     * sections that fill the container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3306789)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3306789);
            return;
        }
        super.onCreate(savedInstanceState);

        // With no failure entries there is nothing to show, so the page closes before any view
        // setup or statistics.
        if (!readIntentParams()) {
            finish();
            return;
        }
        // Reported only for crop flows; onDestroy reports the matching duration under the same
        // condition.
        if (PicUploadStepUtil.getInstance().getRecord().isCrop())
            PicUploadCatReporter.reportPageView("verify_fail_page", System.currentTimeMillis());

        initView();
        setupListeners();
        showUploadErrors();
        trackPageView("b_uiih3w99");
    }

    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9450193)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9450193);
        }
        return com.meituan.android.paladin.a.d(R.layout.activity_official_upload_verify);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13751327)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13751327);
            return;
        }
        super.onDestroy();
        // The non-empty check keeps a duration from being reported for a page that closed early in
        // onCreate and never reported a view.
        if (failList != null && !failList.isEmpty() && PicUploadStepUtil.getInstance().getRecord().isCrop())
            PicUploadCatReporter.reportPageDuration("verify_fail_page", System.currentTimeMillis());
    }

    /**
     * Success path of the save request; hands off to showSubmitSuccess, which closes the page.
     */
    private void onSaveAlbumSuccess(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 4871632)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 4871632);
            return;
        }
        showSubmitSuccess();
    }

    /**
     * Click events go to the "merchant" channel with the fixed page id "c_7rz9g2wa" and the
     * clicked view.
     */
    private void trackClick(String clickCid, View view) {
        if (PatchProxy.isSupport(new Object[]{clickCid, view}, this, changeQuickRedirect, 277351)) {
            PatchProxy.accessDispatch(new Object[]{clickCid, view}, this, changeQuickRedirect, 277351);
            return;
        }
        MerchantStatistics.reportClick("merchant", this, clickCid, null, "c_7rz9g2wa", view);
    }

    /**
     * Page views go to the same channel and page id as clicks, with no view attached.
     */
    private void trackPageView(String pageCid) {
        if (PatchProxy.isSupport(new Object[]{pageCid}, this, changeQuickRedirect, 7476366)) {
            PatchProxy.accessDispatch(new Object[]{pageCid}, this, changeQuickRedirect, 7476366);
            return;
        }
        MerchantStatistics.reportView("merchant", this, pageCid, null, "c_7rz9g2wa", null);
    }
}
