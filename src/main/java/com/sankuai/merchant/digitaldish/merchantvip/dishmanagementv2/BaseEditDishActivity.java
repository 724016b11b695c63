/*
 * Hosts the shared add/edit dish form: subclasses supply the mode, page name and data loading,
 * while this class wires the form blocks, the picker round trips and the three server actions.
 * onCreate builds the views first, then calls loadDishData and initData, and finally restores
 * draftId. Results from the tag, pairing, main-picture, video and detail-picture screens come back
 * through onActivityResult and go into the matching block. Save draft, preview and submit each
 * read the blocks into the shared dishDetailInfo, serialize it with Gson and send it. A draft id
 * returned by the server is kept in draftId and reused by later draft saves and by submitting in
 * add mode.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.CollocationChooserView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.DishPictureListManager;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.FormChooserView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.NewPictureForm;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.NumberFormView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.TagChooserView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block.TextFormView;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPreviewResult;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishVideoDesc;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTrace;
import unnamed.CompletionListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.GsonProvider;
import unnamed.ListUtils;
import unnamed.MerchantStatistics;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.UriRouter;
import unnamed.VideoChooserPanel;

/**
 * 新增/编辑 菜品
 */
public abstract class BaseEditDishActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Payload that every action fills and serializes. In edit mode a non-null instance is reused,
     * so fields the form does not touch keep their loaded values. In add mode each action replaces
     * it with a new object.
     */
    public DishDetailInfo dishDetailInfo;

    public EmptyLayout emptyLayout;
    public CustomServiceView customService;
    public TextView addButton, draftButton, titleView, hintBar;

    public TextFormView nameForm, specialTextForm;
    public TagChooserView tagChooser;
    public CollocationChooserView collocationChooser;
    public NewPictureForm pictureForm;
    public NumberFormView priceForm;
    public NumberFormView couponPriceForm;
    public DishPictureListManager picDescForm; //新增&编辑时上传主图&细节图
    public LinearLayout pictureInfoContainer; //新增&编辑主图容器
    public TextView previewButton;
    public VideoChooserPanel videoForm; //新增&编辑时上传视频文案
    /**
     * Set true only in onCreate and cleared when a known picker request returns. From then on,
     * later resumes of this instance send no page-view event.
     */
    public boolean shouldTrackResume = false;

    /**
     * Time of the last accepted add click, from SystemClock.elapsedRealtime, used for the 500 ms
     * debounce in onClick.
     */
    public long lastClickTime = 0;
    /**
     * 门店信息
     */
    public long poiId = -1;
    /**
     * 菜品id
     */
    public int dishId = -1;
    /**
     * 草稿的id
     */
    public int draftId = -1;

    /**
     * Views must exist before loadDishData and initData run, because both come after initViews.
     * draftId is read back last, so a restored value wins over anything initData sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_edit_dish));
        shouldTrackResume = true;
        initViews();

        loadDishData();
        initData(savedInstanceState);

        // Only the draft id is read back here. The poi and dish ids saved in onSaveInstanceState
        // are left to the subclass through the bundle passed to initData.
        if (savedInstanceState != null) {
            draftId = savedInstanceState.getInt("state_draft_id", -1);
        }
    }

    /**
     * Clears the whole "local_tag" preferences file and stops any video uploads still running when
     * the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        clearLocalTagCache();
        super.onDestroy();
        if (videoForm != null) {
            videoForm.cancelUploads();
        }
    }

    /**
     * 子类初始化数据
     *
     * @param savedInstanceState 页面状态
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Called from onCreate after initViews and before initData, so the form blocks it fills
     * already exist.
     */
    public abstract void loadDishData();

    /**
     * The toolbar back action and the system back key both go through the same confirmation, so
     * neither one closes the form directly.
     */
    @Override
    public void back(View v) {
        showExitConfirm();
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    /**
     * Only the positive button finishes the activity. The negative button has no listener, so
     * choosing it leaves the form as it was.
     */
    private void showExitConfirm() {
        new MTAlertDialog.Builder(this)
                .setMessage(getString(R.string.dishmanagement_exit_confirm_title))
                .setNegativeButton(getString(R.string.dishmanagement_exit_cancel), null)
                .setPositiveButton(getString(R.string.dishmanagement_exit_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .showWithTransition(false);
    }

    private void initViews() {
        //加载和错误处理
        emptyLayout = (EmptyLayout) findViewById(R.id.edit_empty_layout);
        customService = (CustomServiceView) findViewById(R.id.custom_service);
        // Sets the page that the service view opens.
        customService.setServiceUrl("https://support.example/service/center");
        //动作按钮区域
        addButton = (TextView) findViewById(R.id.edit_dish_action_add);
        draftButton = (TextView) findViewById(R.id.edit_dish_action_draft);
        previewButton = (TextView) findViewById(R.id.edit_dish_action_preview);
        titleView = (TextView) findViewById(R.id.edit_dish_title);
        hintBar = (TextView) findViewById(R.id.edit_dish_hint_bar);
        addButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        hintBar.setOnClickListener(this);

        //编辑区域
        nameForm = (TextFormView) findViewById(R.id.edit_dish_name);
        priceForm = (NumberFormView) findViewById(R.id.edit_dish_price);
        couponPriceForm = (NumberFormView) findViewById(R.id.edit_dish_coupon);
        specialTextForm = (TextFormView) findViewById(R.id.edit_dish_special_text);
        // Detail pictures are managed in code, not found by id. onActivityResult sends any request
        // code below 100 to this manager as the picture position.
        picDescForm = new DishPictureListManager(this);
        pictureInfoContainer = (LinearLayout) findViewById(R.id.dish_picture_info_container);
        //上传视频
        videoForm = new VideoChooserPanel(this,
                (FormChooserView) findViewById(R.id.video_block));
        // Opens the video chooser with request code 10001 only while the panel has room. When it
        // is full, tapping only sends the click event.
        videoForm.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantStatistics.writeClick("merchant", BaseEditDishActivity.this, "b_2d0vtbd0",
                        null, getPageName(), v);
                if (!videoForm.isFull()) {
                    startActivityForResult(VideoChooserPanel.newChooserIntent(), 10001);
                }
            }
        });
        //tag
        tagChooser = (TagChooserView) findViewById(R.id.edit_dish_tag);
        tagChooser.setOnTagChooserListener(new TagChooserView.OnTagChooserListener() {
            @Override
            public void onTagsChanged(List<String> tagList) {

                // The tag list is copied into a new ArrayList for the intent. The edited list
                // comes back under request code 1024 as "key_tag_result".
                Intent i = DishTagEditActivity.createIntent(BaseEditDishActivity.this,
                        new ArrayList<String>(tagList)
                );
                startActivityForResult(i, 1024);
            }
        });
        // 搭配菜品
        collocationChooser = (CollocationChooserView) findViewById(R.id.edit_dish_collocation);
        collocationChooser.setOnCollocationChooserListener(new CollocationChooserView.OnCollocationChooserListener() {
            @Override
            public void onChosen(CollocationDishList dishList) {
                MerchantStatistics.writeClick("merchant", BaseEditDishActivity.this, "b_6bmirtmu",
                        null, getPageName(), collocationChooser);

                // The list is passed to createIntent and is also put again under "key_dish_data",
                // the same key onActivityResult reads the result from for request code 1025.
                Intent i = DishCollocationEditActivity.createIntent(
                        BaseEditDishActivity.this,
                        dishList,
                        poiId,
                        dishId
                );
                i.putExtra("key_dish_data", dishList);
                startActivityForResult(i, 1025);
            }
        });
        // main pic
        pictureForm = (NewPictureForm) findViewById(R.id.edit_dish_picture);
        pictureForm.setOnPictureClickListener(new NewPictureForm.PictureClickListener() {
            @Override
            public void onPictureClick() {
                // The main picture is limited to one image, clipped to 1000 by 600, a 5:3 frame.
                // The picker result returns under request code 1026.
                PictureChooseParam param = new PictureChooseParam();
                param.setNeedClip(true);
                param.setMaxNum(1);
                param.setClipHeight(600);
                param.setClipWidth(1000);
                Intent intent = MTImagePickBaseActivity.createPickIntent(param);
                startActivityForResult(intent, 1026);
            }
        });
    }

    public abstract String getPageName();

    /**
     * Clears every key in the "local_tag" file, not only the entries for this dish. It runs on
     * destroy and after a successful add or edit.
     */
    public void clearLocalTagCache() {
        getSharedPreferences("local_tag", MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return path below calls ActivityTrace.end, so begin and end stay paired even on
        // early exits.
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // The && binds tighter than ||, so this matches codes 0 to 99 or one of the four fixed
        // codes. The flag is cleared even when the result is cancelled, so returning from a picker
        // does not log another page view.
        if (requestCode >= 0 && requestCode < 100 || requestCode == 1024
                || requestCode == 1025 ||
                requestCode == 1026
                || requestCode == 10001) {
            shouldTrackResume = false;
        }
        // A cancelled or failed result changes no block. It also means data is only read when
        // RESULT_OK came back.
        if (resultCode != RESULT_OK) {
            ActivityTrace.end();
            return;
        }

        if (requestCode == 1024) {
            //修改Tag
            ArrayList<String> resultList = data.getStringArrayListExtra("key_tag_result");
            tagChooser.setTagList(resultList);
        } else if (requestCode == 1025) {
            //添加搭配菜品
            CollocationDishList result = data.getParcelableExtra("key_dish_data");
            collocationChooser.setCollocationList(result);
        } else if (requestCode == 10001) {
            // The chosen video is not read from data here. The panel starts its own pending
            // uploads, which onDestroy cancels if the screen closes first.
            videoForm.startUploads();
        } else if (requestCode == 1026) {
            List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            // An empty or missing pick list leaves the current picture unchanged. Only the first
            // URI is used because the picker was limited to one image.
            if (ListUtils.isEmpty(uriList)) {
                ActivityTrace.end();
                return;
            }
            Uri result = uriList.get(0);
            //更改主图
            pictureForm.onImageUriChosen(result);
        } else if (requestCode < 100) {
            // Detail-picture results share the same pick-list extra. The request code itself is
            // the slot, so a result for code 3 replaces the picture at position 3.
            List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (ListUtils.isEmpty(uriList)) {
                ActivityTrace.end();
                return;
            }
            Uri result = uriList.get(0);
            //更改图片
            picDescForm.setPictureAt(result, requestCode);
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View view) {
        // Only the add button is debounced. For example, with clicks at 10,000 ms and 10,300 ms
        // the second is dropped, since 300 is below 500. A click at 10,600 ms passes, because
        // lastClickTime is updated only on accepted clicks.
        if (view.getId() == R.id.edit_dish_action_add) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            MerchantStatistics.writeClick("merchant", this, "b_z65kxirh", null, getPageName(), view);
            submitDish();
        } else if (view.getId() == R.id.edit_dish_action_preview) {
            MerchantStatistics.writeClick("merchant", this, "b_wqysrzmt", null, getPageName(), view);
            // Preview and draft have no debounce, so each tap sends its own request.
            previewDish2();
        } else if (view.getId() == R.id.edit_dish_action_draft) {
            MerchantStatistics.writeClick("merchant", this, "b_vo27qpw3", null, getPageName(), view);
            saveDraft();
        } else if (view.getId() == R.id.edit_dish_hint_bar) {
            MerchantStatistics.writeClick("merchant", this, "b_qnk2l6cj", null, getPageName(), view);
            UriRouter.openUriDefault(this, Uri.parse("https://learn.example/article/detail/701"));
        }
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        //判断菜品状态
        if (!isAddMode() && dishDetailInfo != null && dishDetailInfo.getStatus() != 5) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_draft_save_check_tips));
            return;
        }

        //只判断名称
        if (!nameForm.isValid()) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }
        if (isAddMode()) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
        } else if (dishDetailInfo == null) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
            dishDetailInfo.setId(dishId);
        }
        // After the first successful save, draftId holds the server's id. It then overrides the
        // dish id in both modes, so later saves target the same draft.
        if (draftId != -1) {
            dishDetailInfo.setId(draftId);
        }

        dishDetailInfo.setName(nameForm.getValue());
        if (tagChooser.isValid()) {
            dishDetailInfo.setTag(tagChooser.getValue());
        } else {
            // An invalid tag or main picture is not sent. The block is reset to its normal state,
            // so the draft skips the error display that submitDish gives.
            tagChooser.setNomalState();
        }

        if (pictureForm.isValid()) {
            dishDetailInfo.setMainPic(pictureForm.getValue());
        } else {
            pictureForm.setNomalState();
        }

        //价格
        if (priceForm.isValidInput()) {
            float price;
            try {
                price = Float.parseFloat(priceForm.getValue());
            } catch (NumberFormatException e) {
                price = 0;
            }
            dishDetailInfo.setPrice(price);
        } else {
            dishDetailInfo.setPrice(0);
        }
        // Fields such as description, videos and pairing are only written when present. On a
        // reused edit-mode object, an empty block keeps the value that was loaded.
        if (specialTextForm.isValid()) {
            dishDetailInfo.setDesc(specialTextForm.getValue());
        }
        DishVideoDesc[] pendingDescs = videoForm.getPendingDescs();
        if (pendingDescs.length > 0) {
            dishDetailInfo.setVideoDesc(pendingDescs);
        }
        if (collocationChooser.isValid()) {
            dishDetailInfo.setCollocationDishes(collocationChooser.getValue());
        }

        // 主图 + 细节图
        dishDetailInfo.setPicDesc(picDescForm.getDraftList());

        //save
        String json = GsonProvider.getGson().toJson(dishDetailInfo);
        new MerchantRequest<Integer>(this)
                .request(MerchantVipDishApiHolder.getApiService().saveDishDraft(json))
                .setSuccessListener(new SuccessCallback<Integer>() {
                    @Override
                    public void onSuccess(@NonNull Integer result) {
                        // 保存 draft id, 标记已保存
                        draftId = result;
                        markDraftSaved();
                        ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_draft_save_success));
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // A non-empty server message is shown in place of the generic failure
                        // text. onError, for failures without such an error, always shows the
                        // generic text.
                        String message = getString(R.string.dishmanagement_draft_save_fail);
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            message = error.getMessage();
                        }
                        ToastUtils.showToast(BaseEditDishActivity.this, message);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_draft_save_fail));
                    }
                })
                .execute();
    }

    /**
     * 菜品预览
     */
    private void previewDish2() {
        // Builds the same payload as saveDraft, but with no status check and without applying
        // draftId. The preview uses the dish id or a fresh object.
        if (!nameForm.isValid()) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }
        if (isAddMode()) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
        } else if (dishDetailInfo == null) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
            dishDetailInfo.setId(dishId);
        }
        dishDetailInfo.setName(nameForm.getValue());
        if (tagChooser.isValid()) {
            dishDetailInfo.setTag(tagChooser.getValue());
        } else {
            tagChooser.setNomalState();
        }

        if (pictureForm.isValid()) {
            dishDetailInfo.setMainPic(pictureForm.getValue());
        } else {
            pictureForm.setNomalState();
        }

        //价格
        if (priceForm.isValidInput()) {
            float price;
            try {
                price = Float.parseFloat(priceForm.getValue());
            } catch (NumberFormatException e) {
                price = 0;
            }
            dishDetailInfo.setPrice(price);
        } else {
            dishDetailInfo.setPrice(0);
        }

        if (specialTextForm.isValid()) {
            dishDetailInfo.setDesc(specialTextForm.getValue());
        }
        DishVideoDesc[] pendingDescs = videoForm.getPendingDescs();
        if (pendingDescs.length > 0) {
            dishDetailInfo.setVideoDesc(pendingDescs);
        }
        if (collocationChooser.isValid()) {
            dishDetailInfo.setCollocationDishes(collocationChooser.getValue());
        }

        // 主图 + 细节图
        dishDetailInfo.setPicDesc(picDescForm.getDraftList());
        
        //gen data param
        String json = GsonProvider.getGson().toJson(dishDetailInfo);
        // This request is built without the activity, unlike the draft and submit requests.
        new MerchantRequest<DishPreviewResult>()
                .request(MerchantVipDishApiHolder.getApiService().previewDish(json))
                .setSuccessListener(new SuccessCallback<DishPreviewResult>() {
                    @Override
                    public void onSuccess(@NonNull DishPreviewResult result) {
                        // The server returns a page address to open. An empty address is reported
                        // as a failed preview instead of opening nothing.
                        if (!TextUtils.isEmpty(result.getJumpUrl())) {
                            UriRouter.openUriString(BaseEditDishActivity.this, result.getJumpUrl());
                        } else {
                            ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_preview_failed));
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override

                    public void onComplete() {
                        ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_preview_failed));
                    }
                })
                .execute();
    }

    /**
     * 菜品提交
     */
    private void submitDish() {

        // Name, tag and main picture are required, checked in that order. The first one that fails
        // shows its own message and stops the submit.
        if (!nameForm.isValid()) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_name_check));
            return;
        }
        if (!tagChooser.isValid()) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_tag_check));
            return;
        }
        if (!pictureForm.isValid()) {
            ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_picture_check));
            return;
        }
        // In add mode a saved draft's id goes into the new dish, so the server receives the
        // draft's id. In edit mode draftId is ignored and the loaded or dish id is kept.
        if (isAddMode()) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
            if (draftId != -1) {
                dishDetailInfo.setId(draftId);
            }
        } else if (dishDetailInfo == null) {
            dishDetailInfo = new DishDetailInfo();
            dishDetailInfo.setPoiId(poiId);
            dishDetailInfo.setId(dishId);
        }
        // These fields are written before the promo-price checks below. If a check rejects the
        // submit, dishDetailInfo is already changed even though nothing is sent.
        dishDetailInfo.setName(nameForm.getValue());
        dishDetailInfo.setTag(tagChooser.getValue());
        dishDetailInfo.setMainPic(pictureForm.getValue());

        //价格
        if (priceForm.isValidInput()) {
            float price;
            try {
                price = Float.parseFloat(priceForm.getValue());
            } catch (NumberFormatException e) {
                price = 0;
            }
            dishDetailInfo.setPrice(price);
        } else {
            dishDetailInfo.setPrice(0);
        }
        // The promo price is checked only when editing and only when its field is visible. For
        // example, price 20 with promo 25 is rejected, while 20 with 20 passes because equal
        // prices are allowed.
        if (!isAddMode() && couponPriceForm.getVisibility() == View.VISIBLE) {
            if (!couponPriceForm.isValidInput()) {
                ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_promo_price_check));
                return;
            }
            if (!priceForm.isValidInput()) {
                ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_price_check));
                return;
            }
            float dishPrice, couponPrice;
            try {
                dishPrice = Float.parseFloat(priceForm.getValue());
                couponPrice = Float.parseFloat(couponPriceForm.getValue());
            } catch (NumberFormatException e) {
                ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_all_price_check));
                return;
            }
            if (Float.compare(dishPrice, couponPrice) < 0) {
                ToastUtils.showToast(this, getString(R.string.dishmanagement_dish_price_check));
                return;
            }
        }
        if (specialTextForm.isValid()) {
            dishDetailInfo.setDesc(specialTextForm.getValue());
        }
        DishVideoDesc[] pendingDescs = videoForm.getPendingDescs();
        if (pendingDescs.length > 0) {
            dishDetailInfo.setVideoDesc(pendingDescs);
        } else {
            // With no pending videos an empty array is set, so a loaded dish's earlier video list
            // is not sent back as it was.
            dishDetailInfo.setVideoDesc(new DishVideoDesc[0]);
        }
        if (collocationChooser.isValid()) {
            dishDetailInfo.setCollocationDishes(collocationChooser.getValue());
        }

        // If any picture block is invalid the method ends here with no request and no message from
        // this class. The fields set above stay on dishDetailInfo.
        if (picDescForm.isAllBlocksValid()) {
            // 主图 + 细节图
            dishDetailInfo.setPicDesc(picDescForm.getSubmitList());

            //gen data param
            String json = GsonProvider.getGson().toJson(dishDetailInfo);

            // Adding shows a progress dialog, and each callback hides it. Editing sends its
            // request without a dialog.
            if (isAddMode()) {
                showProgressDialog(getString(R.string.dishmanagement_dish_save_loading));
                new MerchantRequest<Integer>(this)
                        .request(MerchantVipDishApiHolder.getApiService().addDish(json))
                        .setSuccessListener(new SuccessCallback<Integer>() {
                            @Override
                            public void onSuccess(@NonNull Integer result) {
                                // On success the tag cache is cleared, RESULT_OK is set so the
                                // caller can refresh, and the screen closes.
                                hideProgressDialog();
                                clearLocalTagCache();
                                ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_add_success));
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                            @Override
                            public void onFail(@Nullable ApiResponse.Error error) {
                                hideProgressDialog();
                                String message = getString(R.string.dishmanagement_dish_add_fail);
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    message = error.getMessage();
                                }
                                ToastUtils.showToast(BaseEditDishActivity.this, message);
                            }

                            @Override
                            public void onError(Throwable error) {
                                hideProgressDialog();
                                ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_add_fail));
                            }
                        })
                        .execute();
            } else {
                new MerchantRequest<>(this)
                        .request(MerchantVipDishApiHolder.getApiService().editDish(json))
                        .setSuccessListener(new SuccessCallback<Object>() {
                            @Override
                            public void onSuccess(@NonNull Object result) {
                                clearLocalTagCache();
                                ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_save_success));
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                            @Override
                            public void onFail(@Nullable ApiResponse.Error error) {
                                String message = getString(R.string.dishmanagement_dish_save_fail);
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    message = error.getMessage();
                                }
                                ToastUtils.showToast(BaseEditDishActivity.this, message);
                            }

                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.showToast(BaseEditDishActivity.this, getString(R.string.dishmanagement_dish_save_fail));
                            }
                        })
                        .execute();
            }
        }

    }

    /**
     * The draft id is saved so that a recreated screen keeps updating the same draft. onCreate
     * reads it back after initData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state_poi_id", poiId);
        outState.putInt("state_dish_id", dishId);
        //草稿箱id
        outState.putInt("state_draft_id", draftId);
    }

    /**
     * Page info is set before super.onResume. The view event is sent only while shouldTrackResume
     * is still true, meaning before any picker has returned.
     */
    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, getPageName());
        super.onResume();
        if (shouldTrackResume) {
            MerchantStatistics.writeView("merchant", this, "b_oj8qt944", null, getPageName(), null);
        }
    }

    /**
     * Decides how the payload is built in every action: whether it gets a fresh object, whether
     * the draft status check runs, and whether adding or editing is called.
     */
    public abstract boolean isAddMode();

    /**
     * Writes a flag in the "dish_draft" preferences after each successful draft save. This class
     * never reads it back.
     */
    private void markDraftSaved() {
        getSharedPreferences("dish_draft", MODE_PRIVATE)
                .edit()
                .putBoolean("save_draft_success", true)
                .apply();
    }
}
