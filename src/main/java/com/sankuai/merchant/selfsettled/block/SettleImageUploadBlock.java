/*
 * Shows one image slot that moves between an add prompt, an upload spinner, and a loaded image
 * with a delete button. setTypeId picks the placeholder background and tip text for the slot's
 * kind. setUploadData stores the upload result plus a SettleImageData whose state drives
 * updateImageView. Deleting clears the stored upload, restores the placeholder and feeds a FAILED
 * state back through setUploadData, which returns the slot to its add prompt. Add and delete
 * clicks are reported through MerchantStatistics with ids and labels chosen by typeId, and outside
 * code is notified through three optional listener interfaces.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;

import java.util.HashMap;

import unnamed.ResultCallback28;
import unnamed.ImageLoader5;
import unnamed.ScreenUtils12;
import unnamed.MerchantStatistics;

public class SettleImageUploadBlock extends FrameLayout {

  public static ChangeQuickRedirect changeQuickRedirect;
  public ImageView imageView;
  public ProgressBar progressBar;
  public TextView uploadTipText;
  public ImageView deleteButton;
  public LinearLayout addLayout;
  public AddListener addListener;
  public IdentifyListener identifyListener;
  public ImageChangeListener imageChangeListener;
  /**
   * Server-side result for the current image. Null means nothing is stored; that selects the
   * empty-slot look in the FAILED branch and the upload label in click reports.
   */
  public SettleUploadImageData uploadImageData;
  /**
   * Display state whose current state decides which branch of updateImageView runs.
   */
  public SettleImageData imageData;
  /**
   * Slot kind. Types 1, 2, 4 and 20 have specific tips or backgrounds; any other value falls to
   * the defaults.
   */
  public int typeId;

  public SettleImageUploadBlock(Context context) {
    // Chains to the three-argument constructor, so the views are already built when this
    // PatchProxy check runs.
    this(context, null);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15042473)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15042473);
    }
  }

  public SettleImageUploadBlock(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 10894834)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 10894834);
    }
  }

  public SettleImageUploadBlock(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2966941)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 2966941);
    } else {
      // Starts as PENNDING. updateImageView has no branch for that state, so the freshly inflated
      // defaults stay as they are.
      imageData = new SettleImageData(0, SettleImageData.State.PENNDING);
      initViews();
    }
  }

  static {
    Paladin.record(4919562538742910837L);
  }

  public void notifyIdentify(String frontUrl, String backUrl) {
    if (PatchProxy.isSupport(new Object[]{frontUrl, backUrl}, this, changeQuickRedirect, 8623362)) {
      PatchProxy.accessDispatch(new Object[]{frontUrl, backUrl}, this, changeQuickRedirect, 8623362);
      return;
    }
    // Only forwards the two URLs; nothing happens when no IdentifyListener is set.
    if (identifyListener != null) {
      identifyListener.onIdentify(frontUrl, backUrl);
    }
  }

  private void notifyAddListener() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9370750)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9370750);
      return;
    }
    if (addListener == null) {
      return;
    }
    addListener.onAddClick();
  }

  private void reportUploadClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7634071)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7634071);
      return;
    }
    String picId;
    String title;
    // Picks the event id by slot kind. Types 1, 2 and 4 each have their own id, and any other type
    // reports a null id.
    switch (typeId) {
      case 1:
        picId = "b_tnruw3k6";
        break;
      case 2:
        picId = "b_grtxkycp";
        break;
      case 4:
        picId = "b_c35oc9et";
        break;
      default:
        picId = null;
        break;
    }
    // The label depends on whether an image is stored. With nothing stored it is the upload label;
    // otherwise it is a replace label specific to type 1 or 2, or a generic one.
    if (uploadImageData == null) {
      title = "上传";
    } else {
      switch (typeId) {
        case 1:
          title = "点击可更换正面照";
          break;
        case 2:
          title = "点击可更换背面照";
          break;
        default:
          title = "点击可更换";
          break;
      }
    }
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("text", title);
    MerchantStatistics.reportClick("merchant", this, picId, custom, "c_yq57dx1j", view);
  }

  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2669417)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2669417);
      return;
    }
    View view = LayoutInflater.from(getContext()).inflate(Paladin.resolve(R.layout.selfsettle_image_upload_layout), SettleImageUploadBlock.this);
    if (view == null) {
      return;
    }
    imageView = (ImageView) view.findViewById(R.id.settle_info_image);
    progressBar = (ProgressBar) view.findViewById(R.id.settle_image_load);
    uploadTipText = (TextView) view.findViewById(R.id.settle_image_upload_text);
    deleteButton = (ImageView) view.findViewById(R.id.delete_image_btn);
    addLayout = (LinearLayout) view.findViewById(R.id.add_image_layout);
    // Stays hidden until an image loads successfully, or until a FAILED state still has stored
    // upload data.
    deleteButton.setVisibility(GONE);

    addLayout.setOnClickListener(v -> {onAddLayoutClick(v);});
    deleteButton.setOnClickListener(v -> {onDeleteClick(v);});
  }

  void onAddLayoutClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8400836)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8400836);
      return;
    }
    // The listener is told first. The tip colour change and the click report happen even when no
    // AddListener is set.
    notifyAddListener();
    uploadTipText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_FE8C00));
    reportUploadClick(v);
  }

  void onDeleteClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12201111)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12201111);
      return;
    }
    int title;
    // The reported title is 0 for types 1 and 2, 1 for type 4, and -1 for anything else.
    switch (typeId) {
      case 1:
      case 2:
        title = 0;
        break;
      case 4:
        title = 1;
        break;
      default:
        title = -1;
        break;
    }
    HashMap<String, Object> custom = new HashMap<>();
    custom.put("title", title);
    MerchantStatistics.reportClick("merchant", this, "b_7ae6nlmi", custom, "c_yq57dx1j", deleteButton);
    //这里表示清除image data 状态，重新创建默认的imagedata
    uploadImageData = null;
    // Restores the placeholder background and tip for the type. For type 20 it also fires
    // onImageChanged, and setUploadData then fires it a second time.
    updateTips();
    // FAILED with null upload data sends updateImageView to its empty-slot branch: spinner and
    // delete button hidden, add prompt shown, image cleared.
    setUploadData(null, new SettleImageData(0, SettleImageData.State.FAILED));
  }

  private void updateImageView() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3516996)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3516996);
      return;
    }
    if (imageData == null) {
      return;
    }

    // The three state checks are separate ifs. A state that matches none of them, such as
    // PENNDING, leaves every view untouched.
    if (imageData.getmCurrentState().equals(SettleImageData.State.UPLOAING)) {
      progressBar.setVisibility(VISIBLE);
      addLayout.setVisibility(GONE);
      deleteButton.setVisibility(GONE);
    }
    if (imageData.getmCurrentState().equals(SettleImageData.State.SUCCEED)) {
      // A local file Uri takes priority over the server URL, and only that source is loaded with
      // the stored rotation. Both loads use centre-inside scaling with 5dp rounded corners.
      if (imageData.getmLocalFileUri() != null) {
        ImageLoader5.getInstance().load(imageData.getmLocalFileUri()).rotate(imageData.getmRotedDegree()).scaleType(ImageView.ScaleType.CENTER_INSIDE).cornerRadius(ScreenUtils12.dp2px(getContext(), 5.0F)).listener(new ResultCallback28() {
          @Override
          public void onSuccess(Object result, Object extra) {
            progressBar.setVisibility(GONE);
            deleteButton.setVisibility(VISIBLE);
            // The delete button and the uploaded background appear only after a successful load;
            // on error only the spinner is hidden.
            setBackgroundResource(Paladin.resolve(R.drawable.settle_image_uploaded_bg));
          }

          @Override
          public void onError(Object result, Exception e) {
            progressBar.setVisibility(GONE);

          }
        }).into(imageView);
      } else {
        // With neither a local Uri nor a non-empty server URL, no load starts and only the add
        // prompt below is hidden; the spinner stays as it was.
        if (imageData.getmPic() != null && imageData.getmPic().getImage() != null) {
          if (!TextUtils.isEmpty(imageData.getmPic().getImage().getUrl())) {
            ImageLoader5.getInstance().load(imageData.getmPic().getImage().getUrl()).scaleType(ImageView.ScaleType.CENTER_INSIDE).cornerRadius(ScreenUtils12.dp2px(getContext(), 5.0F)).listener(new ResultCallback28() {
              @Override
              public void onSuccess(Object result, Object extra) {
                progressBar.setVisibility(GONE);
                deleteButton.setVisibility(VISIBLE);
                setBackgroundResource(Paladin.resolve(R.drawable.settle_image_uploaded_bg));

              }

              @Override
              public void onError(Object result, Exception e) {
                progressBar.setVisibility(GONE);
              }
            }).into(imageView);
          }
        }
      }
      // Runs right away, not after the load finishes, so the add prompt is gone even if the image
      // later fails to load.
      addLayout.setVisibility(GONE);
    }
    if (imageData.getmCurrentState().equals(SettleImageData.State.FAILED)) {
      // FAILED with stored upload data keeps the existing image and delete button. Only without
      // stored data does the slot fall back to the add prompt.
      if (uploadImageData != null) {
        progressBar.setVisibility(GONE);
        addLayout.setVisibility(GONE);
        deleteButton.setVisibility(VISIBLE);
        setBackgroundResource(Paladin.resolve(R.drawable.settle_image_uploaded_bg));
      } else {
        //push失败后，或者清除状态后，展示状态
        progressBar.setVisibility(GONE);
        addLayout.setVisibility(VISIBLE);
        deleteButton.setVisibility(GONE);
        imageView.setImageDrawable(null);
        uploadImageData = null;
      }
    }
  }

  private void updateTips() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3672434)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3672434);
      return;
    }
    String tips = null;
    // Types 1 and 2 use mipmap backgrounds directly, while 4 and 20 pass a drawable through
    // Paladin.resolve. Any other type changes neither background nor tip.
    switch (typeId) {
      case 1:
        tips = getResources().getString(R.string.settle_qualification_add_front_idcard);
        setBackgroundResource(R.mipmap.settle_idcard_front_bg);
        break;
      case 2:
        tips = getResources().getString(R.string.settle_qualification_add_back_idcard);
        setBackgroundResource(R.mipmap.settle_idcard_back_bg);
        break;
      case 4:
        setBackgroundResource(Paladin.resolve(R.drawable.settle_shape_imageupload_bg));
        tips = getResources().getString(R.string.settle_qualification_add_license);
        break;
      case 20:
        setBackgroundResource(Paladin.resolve(R.drawable.settle_shape_imageupload_bg));
        tips = getResources().getString(R.string.settle_create_poi_image_tips);
        // Type 20 also notifies imageChangeListener each time the tip is refreshed, including from
        // setTypeId.
        if (imageChangeListener != null) {
          imageChangeListener.onImageChanged();
        }
        break;
      default:
        break;
    }
    // The current tip text is kept when no string was chosen.
    if (!TextUtils.isEmpty(tips)) {
      uploadTipText.setText(tips);
    }
  }


  public void setUploadData(SettleUploadImageData uploadData, SettleImageData imageData) {
    if (PatchProxy.isSupport(new Object[]{uploadData, imageData}, this, changeQuickRedirect, 5013227)) {
      PatchProxy.accessDispatch(new Object[]{uploadData, imageData}, this, changeQuickRedirect, 5013227);
      return;
    }
    // Both fields are replaced, even with null. If both arguments are null, imageData becomes null
    // and updateImageView returns without touching the views.
    uploadImageData = uploadData;
    this.imageData = imageData;
    // When only upload data is given, a SUCCEED state is built from its URL, using the upload's
    // hashCode as id and zero rotation. updateImageView then loads it through the local Uri
    // branch.
    if (uploadData != null && imageData == null) {
      this.imageData = new SettleImageData(uploadImageData.hashCode(), Uri.parse(uploadImageData.getUrl()), SettleImageData.State.SUCCEED, 0);
    }
    updateImageView();
    // Fired on every call, after the views have been updated.
    if (imageChangeListener != null) {
      imageChangeListener.onImageChanged();
    }
  }

  public SettleUploadImageData getUploadImageData() {
    return uploadImageData;
  }


  public void setTypeId(int typeId) {
    if (PatchProxy.isSupport(new Object[]{new Integer(typeId)}, this, changeQuickRedirect, 5125403)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(typeId)}, this, changeQuickRedirect, 5125403);
      return;
    }
    // Stored before updateTips, because updateTips switches on this field.
    this.typeId = typeId;
    updateTips();
  }

  public void setAddListener(AddListener addListener) {
    this.addListener = addListener;
  }

  public void setIdentifyListener(IdentifyListener identifyListener) {
    this.identifyListener = identifyListener;
  }

  public void setImageDrawableChangeListener(ImageChangeListener imageChangeListener) {
    this.imageChangeListener = imageChangeListener;
  }

  public void setTipsTextColor(int color) {
    if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 3522846)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 3522846);
      return;
    }
    // This colour lasts until the next add click, which sets its own colour.
    uploadTipText.setTextColor(color);
  }

  public interface AddListener {
    void onAddClick();
  }

  public interface IdentifyListener {
    void onIdentify(String frontUrl, String backUrl);
  }

  /**
   * Fired after every setUploadData call and, for type 20, on each tip refresh.
   */
  public interface ImageChangeListener {
    void onImageChanged();
  }
}
