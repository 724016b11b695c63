/*
 * Builds and submits a correction proof for one dish record, with a form chosen by the record's
 * error type. generateSubmitIntent puts the model into the launch intent, and onCreate reads it
 * back. initData then copies the model's id, error type, POI id and selected pictures into
 * rectificationSubmitData, and initTypeView builds the input blocks for that error type into
 * componentList. Blocks report edits through onStateChanged, which turns the submit button on or
 * off. Picking and uploading an image shows it in the upload block. On submit, the block values
 * are copied into rectificationSubmitData, serialized with Gson and posted, and success opens a
 * screen chosen by fromType.
 */
package com.sankuai.merchant.business.rectification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.bigfile.FileUpload;
import com.sankuai.merchant.business.api.ApiServiceFactory;
import com.sankuai.merchant.business.merchantvip.util.ImageUploader;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.RectificationSubmitData;
import com.sankuai.merchant.business.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.business.rectification.widget.FormValueBlock;
import com.sankuai.merchant.business.rectification.widget.RectificationFormBlock;
import com.sankuai.merchant.business.rectification.widget.RectificationFormListener;
import com.sankuai.merchant.business.rectification.widget.RectificationImageListBlock;
import com.sankuai.merchant.business.rectification.widget.RectificationTextAreaBlock;
import com.sankuai.merchant.business.rectification.widget.RectificationUploadImageBlock;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.pictures.data.PictureChooseParam;
import com.sankuai.merchant.pictures.picupload.activity.MTImagePickBaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the submit button, the upload-click listener for upload blocks
 * and the change listener for every form block it creates, so all block events come back to this
 * one instance.
 */
public class RectificationCertificateActivity extends BaseActivity
        implements View.OnClickListener, RectificationUploadImageBlock.UploadClickListener, RectificationFormListener {
    /**
     * When PatchProxy.isSupport returns true for a method, the call goes to
     * PatchProxy.accessDispatch and the rest of that method's body does not run; every guarded
     * method below follows this pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra key under which generateSubmitIntent stores the model and onCreate reads it;
     * both must use the same key.
     */
    private static final String KEY_MODEL = "key_user_dish_model";
    /**
     * Bundle key used only for saving and restoring the model across instance-state recreation,
     * kept apart from the intent extra key.
     */
    private static final String KEY_RESTORE_DATA = "key_restore_data";

    /**
     * Request code passed to the image picker; onActivityResult ignores any result whose code
     * differs from this one.
     */
    private static final int REQUEST_PICTURE = 1024;

    /**
     * Values compared against the error type in rectificationSubmitData by the switch in
     * initTypeView; error type 3 is matched as a bare literal there and in onStateChanged.
     * FormClickListener reuses these values as its click types.
     */
    private static final int TYPE_NAME = 0;
    private static final int TYPE_PRICE = 1;
    private static final int TYPE_TEXTAREA = 2;
    /**
     * Keeps at least one fractional digit when prefilling the price, so 12 becomes "12.0" and
     * 3.456 becomes "3.5".
     */
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("##.0");
    private LinearLayout rectificationContainer;
    private MerchantButton submitButton;
    /**
     * Holds the blocks for the current error type in the order they were added. Submission, image
     * display and button enabling all walk this list, so every block that must supply a value has
     * to be added here.
     */
    private List<FormValueBlock> componentList;
    /**
     * Request body shared by initData, initTypeView, onStateChanged and the submit callbacks; it
     * is created once per instance and filled in over several steps.
     */
    private RectificationSubmitData rectificationSubmitData;
    private UserDishModifiedModel modifiedModel;

    public RectificationCertificateActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b97d3edca82dea12bb716f02cdf0c906", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b97d3edca82dea12bb716f02cdf0c906", new Class[0], void.class);
            return;
        }
        // Created here rather than in onCreate, so initData and initTypeView can run again after a
        // restore and reuse the same objects.
        componentList = new ArrayList<>();
        rectificationSubmitData = new RectificationSubmitData();
    }

    /**
     * Builds the only launch intent onCreate accepts. A null model makes onCreate show a toast and
     * finish at once.
     */
    public static Intent generateSubmitIntent(Activity activity, UserDishModifiedModel detailModel) {
        if (PatchProxy.isSupport(new Object[]{activity, detailModel}, null, changeQuickRedirect, true, "0ae58692c287e346421f8f664d8466ef",
                4611686018427387904L, new Class[]{Activity.class, UserDishModifiedModel.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity, detailModel}, null, changeQuickRedirect, true, "0ae58692c287e346421f8f664d8466ef", new Class[]{Activity.class, UserDishModifiedModel.class}, Intent.class);
        }
        Intent intent = new Intent(activity, RectificationCertificateActivity.class);
        intent.putExtra(KEY_MODEL, detailModel);
        return intent;
    }

    /**
     * Returns a one-entry map for analytics with the selected error type's description under
     * "detail_reason". It falls back to an empty string when the model or its error type is null,
     * so tracking can run before or without a model.
     */
    private Map<String, Object> getCurrentStatisticMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0715135a805aba0ebc54a12096da8a85", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0715135a805aba0ebc54a12096da8a85", new Class[0], Map.class);
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        String detailReason = "";
        if (modifiedModel != null && modifiedModel.getSelectedErrorType() != null) {
            detailReason = modifiedModel.getSelectedErrorType().getDesc();
        }
        stringObjectMap.put("detail_reason", detailReason);
        return stringObjectMap;
    }


    /**
     * Must run before initTypeView, because the view switch reads the error type that this method
     * stores. It sets every field except the values the user types or uploads.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "654109e6e5078b8da71d7fe7bc0a57de", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "654109e6e5078b8da71d7fe7bc0a57de", new Class[0], void.class);
            return;
        }
        // 构造提交的数据
        rectificationSubmitData.setErrorType(modifiedModel.getSelectedErrorType().getType());
        // The POI id string is parsed to an int. For example, "12345" becomes 12345, while an
        // unparsable or absent value is reported and replaced by -1, so the submission still goes
        // ahead.
        rectificationSubmitData.setId(modifiedModel.getId());
        int poiId;
        try {
            poiId = Integer.parseInt(PoiUtil.getPoiId());
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            poiId = -1;
        }
        rectificationSubmitData.setPoiId(poiId);
        // The ids and thumbnail URLs are built as parallel lists in the same order. With no
        // selected pictures, both are sent as empty lists rather than null.
        List<Integer> picIds = new ArrayList<>();
        List<String> picUrls = new ArrayList<>();
        if (!CollectionUtils2.isEmpty(modifiedModel.getSelectedDishPics())) {
            for (DishPictureModel pictureModel : modifiedModel.getSelectedDishPics()) {
                picIds.add(pictureModel.getId());
                picUrls.add(pictureModel.getThumbUrl());
            }
        }

        rectificationSubmitData.setPicIds(picIds);
        rectificationSubmitData.setPicUrls(picUrls);
        rectificationSubmitData.setFromType(modifiedModel.getFromPage());
    }

    /**
     * Clears the container and componentList before adding blocks, so calling this again after a
     * restore replaces the form instead of doubling it. An error type outside 0 to 3 leaves the
     * form empty.
     */
    private void initTypeView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e28c8a858677cc64719f7d30eb66f58", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e28c8a858677cc64719f7d30eb66f58", new Class[0], void.class);
            return;
        }
        rectificationContainer = (LinearLayout) findViewById(R.id.rectification_container);
        submitButton = (MerchantButton) findViewById(R.id.rectification_submit);
        submitButton.setOnClickListener(this);

        // Both the views and the list are cleared together so that componentList always matches
        // what is on screen.
        rectificationContainer.removeAllViews();
        componentList.clear();
        switch (rectificationSubmitData.getErrorType()) {
            // Shows the selected dish pictures read-only above an upload block; both blocks go
            // into componentList, so onStateChanged checks both for a value.
            case TYPE_NAME: {
                RectificationImageListBlock imageListBlock = new RectificationImageListBlock(this);
                imageListBlock.setImageList(rectificationSubmitData.getPicUrls());
                rectificationContainer.addView(imageListBlock);
                RectificationUploadImageBlock imageUploadBlock = new RectificationUploadImageBlock(this);
                imageUploadBlock.setOnUploadClickListener(this);
                imageUploadBlock.setOnRectificationFormChangeListener(this);
                rectificationContainer.addView(imageUploadBlock);
                componentList.add(imageListBlock);
                componentList.add(imageUploadBlock);
            }
            break;
            // Name and price fields, prefilled from the model, plus an upload block. The price
            // block is marked with form type 1, which is how submitRectificationData tells it
            // apart from the name block.
            case TYPE_PRICE: {
                RectificationFormBlock nameBlock = new RectificationFormBlock(this);
                nameBlock.setTitleText("菜品名称");
                nameBlock.setTitleHintText("请输入正确的菜品名称");
                if (modifiedModel != null && !TextUtils.isEmpty(modifiedModel.getName())) {
                    nameBlock.setEditText(modifiedModel.getName());
                }
                nameBlock.findViewById(R.id.rectification_form_edit)
                        .setOnClickListener(new FormClickListener(0));


                RectificationFormBlock priceBlock = new RectificationFormBlock(this);
                priceBlock.setFormType(1);
                priceBlock.findViewById(R.id.rectification_form_edit)
                        .setOnClickListener(new FormClickListener(1));
                priceBlock.setTitleText("菜品价格");
                priceBlock.setTitleHintText("请输入正确的价格");
                // A negative price is not prefilled, so the field starts empty; a price of 0 is
                // prefilled as "0.0".
                if (modifiedModel != null && modifiedModel.getPrice() >= 0) {
                    priceBlock.setEditText(DEFAULT_FORMAT.format(modifiedModel.getPrice()));
                }

                rectificationContainer.addView(nameBlock);
                rectificationContainer.addView(priceBlock);
                RectificationUploadImageBlock imageUploadBlock = new RectificationUploadImageBlock(this);
                imageUploadBlock.setOnUploadClickListener(this);
                imageUploadBlock.setOnRectificationFormChangeListener(this);
                nameBlock.setOnRectificationFormChangeListener(this);
                priceBlock.setOnRectificationFormChangeListener(this);
                rectificationContainer.addView(imageUploadBlock);
                componentList.add(nameBlock);
                componentList.add(priceBlock);
                componentList.add(imageUploadBlock);
            }
            break;
            // Name field prefilled from the model plus an upload block; the text-area click type
            // is not used in this case.
            case TYPE_TEXTAREA: {
                RectificationFormBlock nameBlock = new RectificationFormBlock(this);
                nameBlock.setTitleText("菜品名称");
                nameBlock.setTitleHintText("请输入正确的菜品名称");
                if (modifiedModel != null && !TextUtils.isEmpty(modifiedModel.getName())) {
                    nameBlock.setEditText(modifiedModel.getName());
                }
                nameBlock.findViewById(R.id.rectification_form_edit)
                        .setOnClickListener(new FormClickListener(0));
                rectificationContainer.addView(nameBlock);
                nameBlock.setOnRectificationFormChangeListener(this);

                RectificationUploadImageBlock imageUploadBlock = new RectificationUploadImageBlock(this);
                imageUploadBlock.setOnUploadClickListener(this);
                imageUploadBlock.setOnRectificationFormChangeListener(this);
                nameBlock.setOnRectificationFormChangeListener(this);

                rectificationContainer.addView(imageUploadBlock);
                componentList.add(nameBlock);
                componentList.add(imageUploadBlock);
            }
            break;
            // Upload block first, then a free-text area; onStateChanged enables submit for this
            // type as soon as either one has a value.
            case 3: {
                RectificationUploadImageBlock imageUploadBlock = new RectificationUploadImageBlock(this);
                imageUploadBlock.setTitleText("请上传停止售卖凭证");
                imageUploadBlock.setTitleHintText("菜品的菜单照片、海报等凭证");
                rectificationContainer.addView(imageUploadBlock);
                imageUploadBlock.setOnUploadClickListener(this);
                imageUploadBlock.setOnRectificationFormChangeListener(this);

                RectificationTextAreaBlock textAreaBlock = new RectificationTextAreaBlock(this);
                textAreaBlock.setOnRectificationFormChangeListener(this);
                textAreaBlock.findViewById(R.id.rectification_textarea_edit).setOnClickListener(new FormClickListener(2));
                rectificationContainer.addView(textAreaBlock);

                componentList.add(imageUploadBlock);
                componentList.add(textAreaBlock);
            }
            break;
        }
    }

    /**
     * Sends the click event, then copies each block's current value into rectificationSubmitData
     * by block type, so fields not covered by any block keep the values from initData.
     */
    private void submitRectificationData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c66d63f1a5527edefc00d0743f195d1", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c66d63f1a5527edefc00d0743f195d1", new Class[0], void.class);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_aur1ic6y", getCurrentStatisticMap(), "c_ymti3dmd", null);
        // The dispatch is by runtime type. Each upload block replaces picProofs with a one-element
        // list holding its value, form type 1 sets the price, any other form block sets the name,
        // and a text area sets the description.
        for (FormValueBlock valueBlock : componentList) {
            if (valueBlock instanceof RectificationUploadImageBlock) {
                RectificationUploadImageBlock block = (RectificationUploadImageBlock) valueBlock;
                List<String> picProofs = new ArrayList<>(1);
                picProofs.add(block.getValue());
                rectificationSubmitData.setPicProofs(picProofs);
            } else if (valueBlock instanceof RectificationFormBlock) {
                RectificationFormBlock block = (RectificationFormBlock) valueBlock;
                if (block.getFormType() == 1) {
                    String valueStr = block.getValue();
                    double value = 0;
                    try {
                        // For example, "12.5" submits 12.5, and text that is not a number submits
                        // 0.
                        value = Double.parseDouble(valueStr);
                    } catch (NumberFormatException e) {
                        // 价格无法解析时按0提交
                    }
                    rectificationSubmitData.setPrice(value);
                } else {
                    rectificationSubmitData.setName(block.getValue());
                }
            } else if (valueBlock instanceof RectificationTextAreaBlock) {
                RectificationTextAreaBlock block = (RectificationTextAreaBlock) valueBlock;
                rectificationSubmitData.setTextDesc(block.getValue());
            }

        }

        // The whole object is serialized, including the ids, pictures and POI id from initData,
        // and sent as one string.
        String submitData = GsonProvider.getGson().toJson(rectificationSubmitData);
        new MerchantRequest<>(this).request(ApiServiceFactory.getService().submitRectification(submitData))
                .onSuccess(new MerchantRequest.SuccessCallback<String>() {
                    @Override
                    public void onSuccess(@NonNull String response) {
                        // A fromType of 1 returns to the detail screen, and any other value
                        // returns to the list screen; this activity then finishes.
                        Class<?> merchantWorkbenchClass = UserRecommendDishActivity.class;
                        if (rectificationSubmitData.getFromType() == 1) {
                            merchantWorkbenchClass = UserRecommendDishDetailActivity.class;
                        }
                        startActivity(new Intent(RectificationCertificateActivity.this, merchantWorkbenchClass));
                        finish();
                    }
                })
                .onError(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error error) {
                        // The server's message is shown when present, otherwise the fixed failure
                        // message; the form stays open so the user can submit again.
                        String errorMsg = (error == null || TextUtils.isEmpty(error.getMessage())) ? "纠错凭证提交失败，请重新提交" : error.getMessage();
                        ToastUtils2.show(RectificationCertificateActivity.this, errorMsg);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures use the same fallback message as server errors.
                        String errorMsg = (throwable == null || TextUtils.isEmpty(throwable.getMessage())) ? "纠错凭证提交失败，请重新提交" : throwable.getMessage();
                        ToastUtils2.show(RectificationCertificateActivity.this, errorMsg);
                    }
                }).start();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_rectification_certificate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "c30466d7f713a96fb767d696287f38f7", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "c30466d7f713a96fb767d696287f38f7", new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        // Other request codes and cancelled picks are ignored. Only the first returned Uri is
        // uploaded, even if several come back.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICTURE) {
            List<Uri> selectImage = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (!CollectionUtils2.isEmpty(selectImage)) {
                Uri uri = selectImage.get(0);
                // The progress dialog is hidden in both upload callbacks, so it cannot stay on
                // screen after either outcome.
                showProgressDialog(getString(R.string.main_photo_text_processing_upload));
                new ImageUploader().upload(uri, new ImageUploader.ImageUploadCallback() {
                    @Override
                    public void onSuccess(@NonNull FileUpload.CommonUploadResponse response) {
                        updateImageUploadBlock(response.getImgUrl());
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils2.show(RectificationCertificateActivity.this, "图片上传失败");
                        hideProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * An empty or null URL leaves the blocks unchanged. Otherwise every upload block in
     * componentList shows the image; each error type adds only one.
     */
    private void updateImageUploadBlock(String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeQuickRedirect, false, "c383b0bf721a315f5c8d6fcff4268690", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeQuickRedirect, false, "c383b0bf721a315f5c8d6fcff4268690", new Class[]{String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        for (FormValueBlock block : componentList) {
            if (block instanceof RectificationUploadImageBlock) {
                ((RectificationUploadImageBlock) block).showImage(imageUrl);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "853e3ee35545ab129bca1aaec44f8dd1", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "853e3ee35545ab129bca1aaec44f8dd1", new Class[]{View.class}, void.class);
            return;
        }
        // The view id is checked because only the submit button is registered with this listener
        // in this class.
        int id = view.getId();
        if (id == R.id.rectification_submit) {
            submitRectificationData();
        }
    }

    /**
     * Finishes with a toast when the intent carries no model. Otherwise it stores the model and
     * builds the data before the views, since initTypeView switches on the error type that
     * initData sets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0cf6b3bb3db2175c34ceee4a7ca1242d", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0cf6b3bb3db2175c34ceee4a7ca1242d", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText("提交凭证");
        if (getIntent() == null || getIntent().getParcelableExtra(KEY_MODEL) == null) {
            ToastUtils2.show(this, "当前无法获取数据，请重试");
            finish();
        } else {
            modifiedModel = getIntent().getParcelableExtra(KEY_MODEL);
            initData();
            initTypeView();
        }
    }

    /**
     * Reads the model saved by onSaveInstanceState, then repeats the setup from onCreate. The two
     * clears in initTypeView keep this second pass from duplicating blocks.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "072dbeba804f7848d348c92c3a69a11d", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "072dbeba804f7848d348c92c3a69a11d", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        modifiedModel = savedInstanceState.getParcelable(KEY_RESTORE_DATA);
        initData();
        initTypeView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7d6f8b8ad547b20d1ec8b210dc0e074", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7d6f8b8ad547b20d1ec8b210dc0e074", new Class[0], void.class);
            return;
        }
        super.onResume();
        // A view event is sent on each resume, with the same error-type description attached as
        // the click events.
        AnalyticsTracker.trackView("merchant", this, "b_swkypy7r", getCurrentStatisticMap(), "c_ymti3dmd", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "22b98e80a915ed82f251eccd26a23adb", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "22b98e80a915ed82f251eccd26a23adb", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onSaveInstanceState(outState);
        // Only the model is saved; the form is rebuilt from it when state is restored.
        outState.putParcelable(KEY_RESTORE_DATA, modifiedModel);
    }

    /**
     * Opens the image picker with default parameters. The tracked action id depends on whether an
     * image is already shown, which tells a first upload apart from a replacement.
     */
    @Override
    public void onUploadClick(boolean isUploadedImage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isUploadedImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a44189d8f84c398612a508f7cf963248", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isUploadedImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a44189d8f84c398612a508f7cf963248", new Class[]{boolean.class}, void.class);
            return;
        }
        Intent intent = MTImagePickBaseActivity.createImagePickIntent(new PictureChooseParam());
        startActivityForResult(intent, REQUEST_PICTURE);

        String actionId = isUploadedImage ? "b_fq8ee457" : "b_6vxbt6ni";
        AnalyticsTracker.trackClick("merchant", this, actionId, getCurrentStatisticMap(), "c_ymti3dmd", null);
    }

    @Override
    public void onStateChanged(boolean hasInput) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "500ebfc9f8c249d5b64c2c3769d29d7b", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "500ebfc9f8c249d5b64c2c3769d29d7b", new Class[]{boolean.class}, void.class);
            return;
        }
        //在有输入的情况下，检查所有组件是否存在数据，若存在则会允许按钮点亮
        if (hasInput) {
            // 错误类型为3时，有输入即可提交
            if (rectificationSubmitData != null && rectificationSubmitData.getErrorType() == 3) {
                // For type 3, input in the current block is enough by itself, so the full scan
                // below is skipped.
                submitButton.setEnabled(true);
                return;
            }
            // For example, for a price error with the name filled but the price empty, the price
            // block fails hasValue and the button stays disabled.
            for (FormValueBlock valueBlock : componentList) {
                if (valueBlock == null || !valueBlock.hasValue()) {
                    hasInput = false;
                    break;
                }
            }
        } else {
            // 错误类型为3时，任一组件有数据即可提交
            if (rectificationSubmitData != null && rectificationSubmitData.getErrorType() == 3) {
                // The reporting block is empty here, but for type 3 the button stays enabled if
                // any other block still has a value.
                for (FormValueBlock valueBlock : componentList) {
                    if (valueBlock != null && valueBlock.hasValue()) {
                        hasInput = true;
                        break;
                    }
                }
            }
        }
        // For every type but 3, a block that has just become empty always disables the button
        // here.
        submitButton.setEnabled(hasInput);
    }

    /**
     * Sends a click event for tapping a name, price or text-area input, with the action id chosen
     * from the click type given when the block was built.
     */
    private class FormClickListener implements View.OnClickListener {

        private int clickType;

        public FormClickListener(final int clickType) {
            this.clickType = clickType;
        }


        @Override
        public void onClick(View view) {
            // Name fields use 0 and get this default id; 1 and 2 match TYPE_PRICE and
            // TYPE_TEXTAREA and override it.
            String actionId = "b_q9ybzfit";
            if (clickType == TYPE_PRICE) {
                actionId = "b_inja33at";
            }
            if (clickType == TYPE_TEXTAREA) {
                actionId = "b_h46txfab";
            }
            AnalyticsTracker.trackClick("merchant", RectificationCertificateActivity.this, actionId, getCurrentStatisticMap(), "c_ymti3dmd", null);

        }
    }
}
