/*
 * Builds and submits a proof form that corrects a dish record, starting from the
 * UserDishModifiedModel passed in the launch intent. onCreate, and again onRestoreInstanceState,
 * copies the model into the shared RectificationSubmitData through initData. initTypeView then
 * lays out form blocks chosen by the error type, putting each in both the container and
 * componentList. Blocks report edits through onStateChanged, which gates the submit button. A
 * picked photo goes from onActivityResult through ImageUploader into the upload block, and
 * submitting copies every block's value into the submit data, posts it as JSON and opens a dish
 * screen on success.
 */
package com.sankuai.merchant.digitaldish.rectification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.merchantvip.util.ImageUploader;
import com.sankuai.merchant.digitaldish.rectification.model.DishPictureModel;
import com.sankuai.merchant.digitaldish.rectification.model.RectificationSubmitData;
import com.sankuai.merchant.digitaldish.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.digitaldish.rectification.widget.FormBlock;
import com.sankuai.merchant.digitaldish.rectification.widget.FormChangeListener;
import com.sankuai.merchant.digitaldish.rectification.widget.RectificationFormBlock;
import com.sankuai.merchant.digitaldish.rectification.widget.RectificationImageListBlock;
import com.sankuai.merchant.digitaldish.rectification.widget.RectificationTextAreaBlock;
import com.sankuai.merchant.digitaldish.rectification.widget.RectificationUploadImageBlock;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the submit button, upload clicks and form-state changes, so every
 * block built in initTypeView calls back into this instance.
 */
public class RectificationCertificateActivity extends BaseActivity
    implements View.OnClickListener, RectificationUploadImageBlock.UploadClickListener, FormChangeListener {

  /**
   * Extra key shared by generateSubmitIntent and onCreate; both sides must use it for the model to
   * arrive.
   */
  private static final String KEY_MODEL = "key_user_dish_model";
  /**
   * Bundle key under which only the model is saved, since the blocks are rebuilt from it on
   * restore.
   */
  private static final String KEY_RESTORE_DATA = "key_restore_data";
  /**
   * Request code for the picture picker; onActivityResult ignores results carrying any other code.
   */
  private static final int REQUEST_PICTURE = 1024;
  /**
   * These are the position values given to FormClickListener, which compares against the literals
   * 1 and 2, so their numbers must stay in step with it.
   */
  private static final int TYPE_NAME = 0;
  private static final int TYPE_PRICE = 1;
  private static final int TYPE_TEXTAREA =2;
  /**
   * Always prints one fractional digit and no required integer digit, for example 12 becomes
   * "12.0" and 0.5 becomes ".5".
   */
  private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("##.0");

  private LinearLayout rectificationContainer;
  private MerchantButton submitButton;
  /**
   * Blocks in display order for the current error type, cleared and refilled by initTypeView and
   * read by onStateChanged, submitRectificationData and updateImageUploadBlock.
   */
  private List<FormBlock> componentList = new ArrayList<>();
  /**
   * Created once per instance, filled by initData and completed from the blocks just before
   * sending.
   */
  private RectificationSubmitData rectificationSubmitData = new RectificationSubmitData();
  private UserDishModifiedModel modifiedModel;

  public RectificationCertificateActivity() {
  }

  /**
   * Callers should start the screen with this intent, because onCreate finishes at once when the
   * model extra is absent.
   */
  public static Intent generateSubmitIntent(Activity activity, UserDishModifiedModel model) {
    Intent intent = new Intent(activity, RectificationCertificateActivity.class);
    intent.putExtra(KEY_MODEL, model);
    return intent;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("提交凭证");
    // Returning right after finish keeps initData and initTypeView from dereferencing a null
    // model.
    if (getIntent() == null || getIntent().getParcelableExtra(KEY_MODEL) == null) {
      ToastUtils2.showToast(this, "当前无法获取数据，请重试");
      finish();
      return;
    }
    modifiedModel = getIntent().getParcelableExtra(KEY_MODEL);
    initData();
    initTypeView();
  }

  /**
   * Needs a non-null selected error type, which is dereferenced directly. The picture IDs and
   * thumbnail URLs are built as index-aligned lists and stay empty when no pictures were selected.
   */
  private void initData() {
    rectificationSubmitData.setErrorType(modifiedModel.getSelectedErrorType().getType());
    rectificationSubmitData.setId(modifiedModel.getId());
    int poiId;
    try {
      // A numeric store ID such as "123" parses to 123, while a null, empty or non-numeric value
      // is reported and replaced by -1, so the request still goes out.
      poiId = Integer.parseInt(ColorUtils.getPoiId());
    } catch (Exception e) {
      ExceptionReporter.getInstance().report(e);
      poiId = -1;
    }
    rectificationSubmitData.setPoiId(poiId);
    List<Integer> picIds = new ArrayList<>();
    List<String> picUrls = new ArrayList<>();
    if (!CollectionUtils2.isEmpty(modifiedModel.getSelectedDishPics())) {
      for (DishPictureModel dishPictureModel : modifiedModel.getSelectedDishPics()) {
        picIds.add(dishPictureModel.getId());
        picUrls.add(dishPictureModel.getThumbUrl());
      }
    }
    rectificationSubmitData.setPicIds(picIds);
    rectificationSubmitData.setPicUrls(picUrls);
    rectificationSubmitData.setFromType(modifiedModel.getFromPage());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Entered text and uploaded images are not written here, only the model the form is rebuilt
    // from.
    outState.putParcelable(KEY_RESTORE_DATA, modifiedModel);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Runs after onCreate has already built the views, so it relies on initTypeView clearing the
    // container and list to avoid doubled blocks.
    modifiedModel = savedInstanceState.getParcelable(KEY_RESTORE_DATA);
    initData();
    initTypeView();
  }

  private Map<String, Object> getCurrentStatisticMap() {
    Map<String, Object> statisticMap = new HashMap<>();
    // Falls back to an empty reason when the model or its selected error type is missing, so
    // analytics calls never dereference null.
    statisticMap.put("detail_reason", modifiedModel != null && modifiedModel.getSelectedErrorType() != null ? modifiedModel.getSelectedErrorType().getDesc() : "");
    return statisticMap;
  }

  private void initTypeView() {
    rectificationContainer = (LinearLayout) findViewById(R.id.rectification_container);
    submitButton = (MerchantButton) findViewById(R.id.rectification_submit);
    submitButton.setOnClickListener(this);
    // Clearing first lets this method run again on restore and replace the layout rather than
    // append to it.
    rectificationContainer.removeAllViews();
    componentList.clear();
    // Types 0 to 3 each get their own layout, and any other value leaves the form empty.
    switch (rectificationSubmitData.getErrorType()) {
      case 0:
        // Type 0 shows the selected pictures read-only; this block gets no change listener, yet
        // onStateChanged still requires its isValid.
        RectificationImageListBlock imageListBlock = new RectificationImageListBlock(this);
        imageListBlock.setImageList(rectificationSubmitData.getPicUrls());
        rectificationContainer.addView(imageListBlock);

        RectificationUploadImageBlock uploadImageBlock = new RectificationUploadImageBlock(this);
        uploadImageBlock.setOnUploadClickListener(this);
        uploadImageBlock.setOnRectificationFormChangeListener(this);
        rectificationContainer.addView(uploadImageBlock);
        componentList.add(imageListBlock);
        componentList.add(uploadImageBlock);
        break;
      case 1:
        // Type 1 asks for name, price and an upload, each prefilled from the model where it has a
        // value.
        RectificationFormBlock namePriceBlock = new RectificationFormBlock(this);
        namePriceBlock.setTitleText("菜品名称");
        namePriceBlock.setTitleHintText("请输入正确的菜品名称");
        if (modifiedModel != null && !TextUtils.isEmpty(modifiedModel.getName())) {
          namePriceBlock.setEditText(modifiedModel.getName());
        }
        namePriceBlock.findViewById(R.id.rectification_form_edit).setOnClickListener(new FormClickListener(TYPE_NAME));

        RectificationFormBlock priceBlock = new RectificationFormBlock(this);
        // Form type 1 marks this block as the price, which submitRectificationData parses as a
        // number instead of taking it as the name.
        priceBlock.setFormType(1);
        priceBlock.findViewById(R.id.rectification_form_edit).setOnClickListener(new FormClickListener(TYPE_PRICE));
        priceBlock.setTitleText("菜品价格");
        priceBlock.setTitleHintText("请输入正确的价格");
        // A negative price leaves the field empty; otherwise it is shown with one decimal, such as
        // 8 as "8.0".
        if (modifiedModel != null && modifiedModel.getPrice() >= 0) {
          priceBlock.setEditText(DEFAULT_FORMAT.format(modifiedModel.getPrice()));
        }
        rectificationContainer.addView(namePriceBlock);
        rectificationContainer.addView(priceBlock);

        RectificationUploadImageBlock uploadBlock = new RectificationUploadImageBlock(this);
        uploadBlock.setOnUploadClickListener(this);
        uploadBlock.setOnRectificationFormChangeListener(this);
        namePriceBlock.setOnRectificationFormChangeListener(this);
        priceBlock.setOnRectificationFormChangeListener(this);
        rectificationContainer.addView(uploadBlock);
        componentList.add(namePriceBlock);
        componentList.add(priceBlock);
        componentList.add(uploadBlock);
        break;
      case 2:
        // Type 2 asks only for a corrected name plus an upload.
        RectificationFormBlock nameBlock = new RectificationFormBlock(this);
        nameBlock.setTitleText("菜品名称");
        nameBlock.setTitleHintText("请输入正确的菜品名称");
        if (modifiedModel != null && !TextUtils.isEmpty(modifiedModel.getName())) {
          nameBlock.setEditText(modifiedModel.getName());
        }
        nameBlock.findViewById(R.id.rectification_form_edit).setOnClickListener(new FormClickListener(TYPE_NAME));
        rectificationContainer.addView(nameBlock);
        nameBlock.setOnRectificationFormChangeListener(this);
        RectificationUploadImageBlock nameUploadBlock = new RectificationUploadImageBlock(this);
        nameUploadBlock.setOnUploadClickListener(this);
        nameUploadBlock.setOnRectificationFormChangeListener(this);
        nameBlock.setOnRectificationFormChangeListener(this);
        rectificationContainer.addView(nameUploadBlock);
        componentList.add(nameBlock);
        componentList.add(nameUploadBlock);
        break;
      case 3:
        // Type 3 collects a stop-selling proof image and free text, and onStateChanged treats this
        // type more loosely than the others.
        RectificationUploadImageBlock onlyUploadBlock = new RectificationUploadImageBlock(this);
        onlyUploadBlock.setTitleText("请上传停止售卖凭证");
        onlyUploadBlock.setTitleHintText("菜品的菜单照片、海报等凭证");
        rectificationContainer.addView(onlyUploadBlock);
        onlyUploadBlock.setOnUploadClickListener(this);
        onlyUploadBlock.setOnRectificationFormChangeListener(this);
        RectificationTextAreaBlock textAreaBlock = new RectificationTextAreaBlock(this);
        textAreaBlock.setOnRectificationFormChangeListener(this);
        textAreaBlock.findViewById(R.id.rectification_textarea_edit).setOnClickListener(new FormClickListener(TYPE_TEXTAREA));
        rectificationContainer.addView(textAreaBlock);
        componentList.add(onlyUploadBlock);
        componentList.add(textAreaBlock);

        break;
    }
  }

  @Override
  public int getContentViewLayoutId() {
    return R.layout.activity_rectification_certificate;
  }

  /**
   * For types 0 to 2, the button is enabled only when every block is valid, so with a valid name
   * and an empty price under type 1 it stays off. For type 3, an enable event always turns it on,
   * and a disable event keeps it on while any single block is still valid.
   */
  @Override
  public void onStateChanged(boolean enable) {
    if (enable) {
      if (rectificationSubmitData != null && rectificationSubmitData.getErrorType() == 3) {
        submitButton.setEnabled(true);
        return;
      } else {
        for (FormBlock block : componentList) {
          if (block == null || !block.isValid()) {
            submitButton.setEnabled(false);
            return;
          }
        }
        submitButton.setEnabled(true);
      }
    } else {
      if (rectificationSubmitData != null && rectificationSubmitData.getErrorType() == 3) {
        for (FormBlock block : componentList) {
          if (block != null && block.isValid()) {
            submitButton.setEnabled(true);
            return;
          }
        }
      }
      submitButton.setEnabled(enable);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.trackView("merchant", this
        , "b_swkypy7r", getCurrentStatisticMap(), "c_ymti3dmd", null);
  }

  @Override
  public void onUploadClick(boolean isAdd) {
    // Default picker parameters are used; only the first returned picture is uploaded later.
    PictureChooseParam chooseParam = new PictureChooseParam();
    Intent intent = MTImagePickBaseActivity.createPickIntent(chooseParam);
    startActivityForResult(intent, REQUEST_PICTURE);
    AnalyticsTracker.trackClick("merchant", this
        , isAdd ? "b_fq8ee457" : "b_6vxbt6ni", getCurrentStatisticMap(), "c_ymti3dmd", null);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rectification_submit:
        submitRectificationData();
        break;
      default:
        break;
    }
  }

  private void submitRectificationData() {
    AnalyticsTracker.trackClick("merchant", this, "b_aur1ic6y", getCurrentStatisticMap(), "c_ymti3dmd", null);
    // Values are copied only for block kinds present in the current layout, so fields without a
    // block keep what initData set or their defaults. The image list block matches no branch,
    // since its pictures were already stored in initData.
    for (FormBlock block : componentList) {
      if (block instanceof RectificationUploadImageBlock) {
        RectificationUploadImageBlock imageBlock = (RectificationUploadImageBlock) block;
        List<String> picProofList = new ArrayList<>(1);
        // The proof list always holds exactly one entry, the upload block's current value.
        picProofList.add(imageBlock.getValue());
        rectificationSubmitData.setPicProofs(picProofList);
      } else if (block instanceof RectificationFormBlock) {
        RectificationFormBlock formBlock = (RectificationFormBlock) block;
        if (formBlock.getFormType() == 1) {
          String value = formBlock.getValue();
          double price = 0.0;
          try {
            // Text such as "12.5" becomes 12.5, while unparseable text leaves the price at 0.0.
            price = Double.parseDouble(value);
          } catch (NumberFormatException e) {

          }
          rectificationSubmitData.setPrice(price);
        } else {
          rectificationSubmitData.setName(formBlock.getValue());
        }
      } else if (block instanceof RectificationTextAreaBlock) {
        RectificationTextAreaBlock textAreaBlock = (RectificationTextAreaBlock) block;
        rectificationSubmitData.setTextDesc(textAreaBlock.getValue());
      }
    }
    // Sends the whole submit object, including the ID, store ID, picture lists and source type set
    // in initData.
    String jsonBody = GsonProvider.getGson().toJson(rectificationSubmitData);
    new MerchantRequest<String>(this)
        .setCall(DigitalDishApi.getService().submitRectification(jsonBody))
        .setSuccessListener(new SuccessListener<String>() {
          @Override
          public void onSuccess(@NonNull String data) {
            handleSuccess(data);
          }

          public void handleSuccess(@NonNull String data) {
            Class targetClass = UserRecommendDishActivity.class;
            // A source type of 1 returns to the detail screen, and every other value goes to the
            // list screen.
            if (rectificationSubmitData.getFromType() == 1) {
              targetClass = UserRecommendDishDetailActivity.class;
            }
            //跳转到推荐菜品页
            startActivity(new Intent(RectificationCertificateActivity.this, targetClass));
            // Finishing removes the submitted form from the back stack.
            finish();
          }
        })
        .setErrorListener(new ErrorListener<ApiResponse.Error>() {
          @Override
          public void onError(@Nullable ApiResponse.Error error) {
            // The server's message is preferred, with the fixed failure text used when it is
            // missing or empty.
            String msg = error != null && !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "纠错凭证提交失败，请重新提交";
            ToastUtils2.showToast(RectificationCertificateActivity.this, msg);
          }

          @Override
          public void onError(Throwable throwable) {
            // Network or parse failures follow the same rule using the throwable's message.
            String msg = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "纠错凭证提交失败，请重新提交";
            ToastUtils2.showToast(RectificationCertificateActivity.this, msg);
          }
        })
        .start();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled picks and unrelated requests are ignored before data is read.
    if (resultCode != RESULT_OK || requestCode != REQUEST_PICTURE) {
      return;
    }
    //上传照片
    List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
    if (CollectionUtils2.isEmpty(uriList)) {
      return;
    }
    // Only the first picked URI is uploaded even if several come back.
    Uri uri = uriList.get(0);
    // The dialog is hidden in both upload callbacks, so it is not left open after success or
    // failure.
    showProgressDialog(getString(R.string.main_photo_text_processing_upload));
    new ImageUploader().upload(uri, new ImageUploader.UploadCallback() {
      @Override
      public void onSuccess(@NonNull FileUpload.CommonUploadResponse response) {
        //处理图片成功
        updateImageUploadBlock(response.getImgUrl());
        hideProgressDialog();
      }

      @Override
      public void onFailure() {
        //处理图片失败
        ToastUtils2.showToast(RectificationCertificateActivity.this, "图片上传失败");
        hideProgressDialog();
      }
    });

  }

  private void updateImageUploadBlock(String url) {
    // An empty URL is dropped so no block shows a blank image.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Every upload block in the list gets the image, and each layout built by initTypeView
    // contains one.
    for (FormBlock formBlock : componentList) {
      if (formBlock instanceof RectificationUploadImageBlock) {
        RectificationUploadImageBlock imageBlock = (RectificationUploadImageBlock) formBlock;
        imageBlock.showImage(url);
      }
    }
  }

  /**
   * Attached to editable fields only to send click analytics, with the event chosen by the
   * position passed in.
   */
  public class FormClickListener implements View.OnClickListener {
    private int position;

    public FormClickListener(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      // Position 0 keeps this default event, while 1 and 2 replace it below.
      String key = "b_q9ybzfit";
      if (position == 1) {
        key = "b_inja33at";
      }
      if (position == 2) {
        key = "b_h46txfab";
      }
      AnalyticsTracker.trackClick("merchant", RectificationCertificateActivity.this, key, getCurrentStatisticMap(), "c_ymti3dmd", null);
    }
  }
}
