/*
 * Drives a business-license form section: a photo upload box whose recognized license number fills
 * or challenges the number field, plus number, name and legal-person text fields. Uploading an
 * image triggers a recognition request, then onLicenseNumberIdentified, then requestLicenseInfo,
 * then handleLicenseInfo, which fills the fields or asks before overwriting typed values. The
 * cover flag and the licenseInfo holder of the front image are shared across these steps, and
 * LicenseListener brackets each request with onLoadStart/onLoadEnd. onIdentify calls
 * licenseListener without a null check, so setOnClickableListener must run before an image can be
 * recognized, and setCover must run before setLicenseInfo for the number field's focusability to
 * follow it.
 */
package com.sankuai.merchant.selfsettled.block;

import android.app.Activity;
import com.sankuai.merchant.selfsettled.block.SettleLicenseBlock.EmptyListener;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.LicenseCode;
import com.sankuai.merchant.selfsettled.data.LicenseInfo;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.view.FormEditText;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;

import java.util.HashMap;

import unnamed.ContextUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import unnamed.SelfSettledApiProvider;
import unnamed.ToastUtils;
import unnamed.UriRouter;

/**
 * A vertical LinearLayout that inflates its own children into itself, so it can be built from code
 * or from XML through any of the three constructors.
 */
public class SettleLicenseBlock extends LinearLayout {

    private LinearLayout licenseInfoLayout;

    private SettleImageUploadBlock imageUploadBlock;
    private FormEditText numberField;
    private FormEditText nameField;
    private FormEditText legalPersonField;
    /**
     * Holds the front image between calls; setLicenseInfo replaces it, but getLicenseInfo builds a
     * fresh object from the fields instead of returning it.
     */
    private SettleLicenseInfo licenseInfo;

    private TextView noneLicenseText;
    private ImageView noneLicenseImage;

    private LicenseListener licenseListener;
    private EmptyListener emptyListener;

    private ImageView helpIcon;

    /**
     * Besides blocking recognition results, cover also drops the number field from isInfoValid and
     * sets its focusability in setLicenseInfo.
     */
    private boolean cover;// 为 true 时执照号不可编辑，也不处理识别结果

    public SettleLicenseBlock(Context context) {
        super(context);
        // licenseInfo is created before initView so that later calls such as setFrontImage and
        // updateImageVisibility never dereference null.
        licenseInfo = new SettleLicenseInfo();
        initView();
    }

    public SettleLicenseBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        licenseInfo = new SettleLicenseInfo();
        initView();
    }

    public SettleLicenseBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        licenseInfo = new SettleLicenseInfo();
        initView();
    }

    public SettleImageUploadBlock getImageUploadBlock() {
        return imageUploadBlock;
    }

    public FormEditText getName() {
        return nameField;
    }

    public FormEditText getNumber() {
        return numberField;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setOnClickableListener(LicenseListener licenseListener) {
        this.licenseListener = licenseListener;
    }

    /**
     * Fired on every text change in any of the three fields and on every image change; the
     * receiver has to re-check emptiness itself.
     */
    public interface EmptyListener {
        void onEmpty();
    }

    private void initView() {
        int target = Paladin.resolve(R.layout.settle_qualification_license_block);
        View root = LayoutInflater.from(getContext()).inflate(target, this);

        licenseInfoLayout = root.findViewById(R.id.settle_license_info_layout);
        noneLicenseText = root.findViewById(R.id.none_license_text);
        noneLicenseImage = root.findViewById(R.id.none_license_img);
        imageUploadBlock = root.findViewById(R.id.self_settle_image_upload);
        // The value 4 here matches the one passed to ImageExampleDialog and the take-photo route
        // and request code in launchTakePhoto.
        imageUploadBlock.setTypeId(4);
        imageUploadBlock.setIdentifyListener(new SettleImageUploadBlock.IdentifyListener() {
            @Override
            public void onIdentify(String data, String typeName) {
                // Every outcome below (success, failure, error) calls onLoadEnd and re-shows the
                // info layout, so each start is paired with one end.
                licenseListener.onLoadStart();

                MerchantRequest request = new MerchantRequest<>(this)
                        .setCall(SelfSettledApiProvider.getApiService().getLicenseCode(data))
                        .setSuccessListener((LicenseCode result) -> {
                            licenseListener.onLoadEnd();
                            licenseInfoLayout.setVisibility(VISIBLE);
                            // Under cover the result is dropped after loading ends, so the typed
                            // number is never replaced by a recognized one.
                            if (cover) {
                                return;
                            }
                            onLicenseNumberIdentified(result.getCode());
                        })
                        .setErrorListener(new ErrorCallback<ApiResponse.Error>() {
                            @Override
                            public void onFail(@Nullable ApiResponse.Error result) {
                                licenseListener.onLoadEnd();
                                licenseInfoLayout.setVisibility(VISIBLE);
                                // A null error or cover mode ends here with no dialog; other error
                                // codes likewise only end loading.
                                if (result == null || cover) {
                                    return;
                                }
                                // Only code 13008 with a non-empty message shows a non-cancelable
                                // dialog, logged as a view event carrying that message as title.
                                if (result.getCode() == 13008) {
                                    if (!TextUtils.isEmpty(result.getMessage())) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("title", result.getMessage());
                                        MerchantStatistics.writeView("merchant", this,
                                                "b_merchant_pcfc4gle_mv",
                                                map,
                                                "c_3s2ylhcn", imageUploadBlock);
                                        new BaseDialog.Builder<>()
                                                .setMessage(result.getMessage())
                                                .setCancelable(false)
                                                .addButtonText("重新上传", 1, dialog -> retryUpload(dialog))
                                                .addButtonText("取消", 0, dialog -> cancelUpload(dialog))
                                                .create().show(getContext());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                licenseListener.onLoadEnd();
                                licenseInfoLayout.setVisibility(VISIBLE);
                            }

                        });
                request.execute();
            }

            // Both buttons reset the upload box; only retry also reopens the take-photo page.
            private void retryUpload(BaseDialog dialog) {
                launchTakePhoto(dialog.getActivity(), true);

            }

            private void cancelUpload(BaseDialog dialog) {
                launchTakePhoto(dialog.getActivity(), false);
            }
        });
        // Image changes count as input changes for the empty listener.
        imageUploadBlock.setImageDrawableChangeListener(this::onImageDrawableChanged);

        numberField = root.findViewById(R.id.settle_licenses_number);
        nameField = root.findViewById(R.id.settle_licenses_name);
        legalPersonField = root.findViewById(R.id.settle_licenses_legal);

        // A 20dp square help icon placed at the right of the name field; clicking it opens the
        // example dialog.
        helpIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(),
                (float) 20), ScreenUtils.dpToPx(getContext(), (float) 20));
        helpIcon.setLayoutParams(params);
        helpIcon.setBackground(getResources().getDrawable(R.mipmap.settle_license_help_icon));
        helpIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        nameField.addRightView(helpIcon);

        // Runs last because it attaches handlers to every view found above, including helpIcon.
        bindListeners();
    }

    void onImageDrawableChanged() {
        notifyEmptyListener();
    }

    /**
     * The empty listener is optional; without one, change events are ignored.
     */
    private void notifyEmptyListener() {
        if (emptyListener == null) {
            return;
        }
        emptyListener.onEmpty();
    }

    /**
     * With no front image the info layout is hidden; otherwise it is shown and the upload box is
     * given the dp_240 height.
     */
    private void updateImageVisibility() {
        if (licenseInfo.getFrontImage() == null) {
            licenseInfoLayout.setVisibility(GONE);
        } else {
            licenseInfoLayout.setVisibility(VISIBLE);
            adjustImageHeight();
        }
    }

    private void adjustImageHeight() {
        ViewGroup.LayoutParams params = imageUploadBlock.getLayoutParams();
        params.height = getResources().getDimensionPixelOffset(R.dimen.dp_240);
        imageUploadBlock.setLayoutParams(params);
    }

    /**
     * Shows two example images in a non-cancelable dialog whose single button has no handler, and
     * logs the click with the title shown.
     */
    private void showHelpDialog() {
        View imageView = LayoutInflater.from(getContext()).inflate(Paladin.resolve(R.layout.settle_qua_license_example_image), null);
        ImageView firstImg = imageView.findViewById(R.id.license_first_img);
        ImageView secondImg = imageView.findViewById(R.id.license_second_img);

        HashMap<String, Object> map = new HashMap<>();
        firstImg.setBackground(getResources().getDrawable(R.mipmap.settle_license_personal_name));
        secondImg.setBackground(getResources().getDrawable(R.mipmap.settle_license_company_name));

        map.put("title", "执照名称");
        MerchantStatistics.writeClick("merchant", this, "b_merchant_3lkrkebz_mc", map, "c_yq57dx1j", imageView);

        new BaseDialog.Builder<>()
                .setCustomView(imageView)
                .setStyle2(1001)
                .addButtonText("已了解，去填写", 1, null)
                .setCancelable(false)
                .create().show(ContextUtils.getActivity(getContext()));
    }

    /**
     * Accepts any 15-character string, or an 18-character one starting with 91, 92 or 93; e.g. 18
     * characters starting "91" pass, starting "90" fail, and 16 characters fail. A null argument
     * throws NullPointerException.
     */
    public boolean isValidLicenseNumber(String licenseNum) {
        if (licenseNum.length() == 15 || (licenseNum.length() == 18 && (licenseNum.startsWith("91") || licenseNum.startsWith("92") || licenseNum.startsWith("93")))) {
            return true;
        }
        return false;
    }

    /**
     * Text-change handlers all feed notifyEmptyListener; statistics handlers log the field label
     * through trackInput.
     */
    private void bindListeners() {
        noneLicenseText.setOnClickListener(this::onLicenseTextClick);
        imageUploadBlock.setAddListener(this::showImageExample);
        numberField.setOnEditTextFocusChangeListener(this::onNumberFocusChanged);
        numberField.setTextChangeListener(this::onNumberTextChanged);
        nameField.setStatisticsListener(this::onNameStatistics);
        nameField.setTextChangeListener(this::onNameTextChanged);
        helpIcon.setOnClickListener(this::onHelpClick);
        numberField.setStatisticsListener(this::onNumberStatistics);
        legalPersonField.setStatisticsListener(this::onLegalNameStatistics);
        legalPersonField.setTextChangeListener(this::onLegalNameTextChanged);
    }

    /**
     * Without a listener the click neither logs nor forwards anything.
     */
    void onLicenseTextClick(View v) {
        if(licenseListener == null){
            return;
        }
        MerchantStatistics.writeClick("merchant", this, "b_merchant_2l7hljxt_mc", null,"c_yq57dx1j", noneLicenseText);
        licenseListener.onHelpClick();
    }

    /**
     * Casts the context to FragmentActivity, so the block must live in one or this throws
     * ClassCastException.
     */
    void showImageExample() {
        ImageExampleDialog.newInstance(4, true, 4).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ImageExampleDialog");
    }

    /**
     * Checks run only when focus is lost, so typing itself never triggers a request.
     */
    void onNumberFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        // Spaces are stripped first, so "9111 2222" is checked as "91112222".
        String licenseNumber = numberField.getText().replaceAll(" ", "");
        //空的时候不校验
        if (TextUtils.isEmpty(licenseNumber)) {
            return;
        }

        //格式校验
        if (!isValidLicenseNumber(licenseNumber)) {
            // On a bad format the error state is shown and no lookup is made.
            numberField.setErrorMsg(getResources().getString(R.string.settle_license_num_error));
            numberField.setErrorViewState();
            return;
        }
        requestLicenseInfo();
    }

    /**
     * Public entry that looks up license details for the current number; the format is not checked
     * here, only emptiness.
     */
    public void requestLicenseInfo() {
        if (TextUtils.isEmpty(numberField.getText())) {
            return;
        }

        // A text of only spaces passes the first check but is empty after stripping, so it also
        // returns here.
        String licenseNumber = numberField.getText().replaceAll(" ", "");
        // 空的时候不校验
        if (TextUtils.isEmpty(licenseNumber)) {
            return;
        }

        // The listener is optional on this path, unlike in onIdentify.
        if (licenseListener != null) {
            licenseListener.onLoadStart();
        }

        MerchantRequest request = new MerchantRequest<>(SettleLicenseBlock.this)
                .setCall(SelfSettledApiProvider.getApiService().getLicenseInfo(licenseNumber))
                .setSuccessListener(result -> onLicenseInfoLoaded(result))
                .setLoadingListener(this::onLicenseInfoFailed);
        request.execute();
    }

    /**
     * Each field's text change notifies the empty listener.
     */
    void onNumberTextChanged(Editable text) {
        notifyEmptyListener();
    }

    /**
     * Logs the field's label as the text of a click event.
     */
    void onNameStatistics() {
        trackInput(nameField.getTextLabel(), nameField);
    }

    private void onNameTextChanged(Editable text) {
        notifyEmptyListener();
    }

    private void onHelpClick(View v) {
        showHelpDialog();
    }

    private void onNumberStatistics() {
        trackInput(numberField.getTextLabel(), numberField);
    }

    private void onLegalNameStatistics() {
        trackInput(legalPersonField.getTextLabel(), legalPersonField);
    }

    void onLegalNameTextChanged(Editable s) {
        notifyEmptyListener();
    }

    // 请求成功后结束加载并处理执照数据
    void onLicenseInfoLoaded(LicenseInfo result) {
        if (licenseListener != null) {
            licenseListener.onLoadEnd();
        }
        handleLicenseInfo(result);
    }

    // 请求失败后结束加载
    private void onLicenseInfoFailed() {
        if (licenseListener != null) {
            licenseListener.onLoadEnd();
        }

    }

    // 处理 照片识别 获得的数据
    private void onLicenseNumberIdentified(String licenseCode) {
        if (!TextUtils.isEmpty(licenseCode)) {
            if (TextUtils.isEmpty(numberField.getText())) {
                numberField.setText(licenseCode);
                if (isValidLicenseNumber(licenseCode)) {
                    requestLicenseInfo();
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.settle_license_num_error));
                }
            } else if (licenseCode.equals(numberField.getText().replaceAll(" ", ""))) {
                requestLicenseInfo();
            } else {
                // The dialog is returned only so its view can be attached to the logged view
                // event.
                Fragment dialog = buildNumberConflictDialog(licenseCode);
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "执照号");
                MerchantStatistics.writeView("merchant", this, "b_xrsptd3w", map,"c_yq57dx1j", dialog.getView());
            }

        }
        // Runs whatever the code was; setFrontImage ignores a null image, so the box keeps its
        // state when none is stored.
        setFrontImage(licenseInfo.getFrontImage());
        notifyEmptyListener();
    }

    /**
     * The positive button overwrites the field with the recognized code and applies the same
     * format check as the empty-field case; the negative button keeps the typed number.
     */
    private MTAlertDialog buildNumberConflictDialog(final String licenseCode) {
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) ContextUtils.getActivity(getContext()));
        builder.setTitle(R.string.settle_dialog_title);
        builder.setMessage(getResources().getString(R.string.settle_license_dialog_text));
        builder.setPositiveButton(getResources().getString(R.string.settle_dialog_reset_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", "执照号");
                MerchantStatistics.writeClick("merchant", this, "b_8ba8gosz", map, "c_yq57dx1j", null);
                numberField.setText(licenseCode);
                if (isValidLicenseNumber(licenseCode)) {
                    requestLicenseInfo();
                } else {
                    ToastUtils.show(getContext(), getResources().getString(R.string.settle_license_num_error));
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.settle_dialog_nureset_button), null);
        // The dialog is shown here and also returned to the caller.
        return builder.showWithTransition(false);
    }

    // 处理获得的执照数据
    private void handleLicenseInfo(LicenseInfo result) {
        if (result == null) {
            return;
        }
        // Fills directly when each of name and legal person is blank or already equals the
        // non-empty server value; e.g. blank name and matching legal person fill at once, while a
        // typed name differing from the server's goes to the branch below.
        if ((TextUtils.isEmpty(nameField.getText()) || (!TextUtils.isEmpty(nameField.getText()) && !TextUtils.isEmpty(result.getName()) && nameField.getText().equals(result.getName()))) && (TextUtils.isEmpty(legalPersonField.getText()) || (!TextUtils.isEmpty(legalPersonField.getText()) && !TextUtils.isEmpty(result.getLegalPersonName()) && legalPersonField.getText().equals(result.getLegalPersonName())))) {
            fillLicenseInfo(result);
        } else if (isInfoChanged(result)) {
            // Overwriting typed values needs confirmation; the reset button fills, the other
            // button does nothing.
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setTitleRes(R.string.settle_dialog_title)
                    .setMessage(getResources().getString(R.string.settle_license_info_dialog_text))
                    .addButtonText(getResources().getString(R.string.settle_dialog_reset_button),
                            1, dialog1 -> onResetConfirmed(result, dialog1))
                    .addButtonText(getResources().getString(R.string.settle_dialog_nureset_button),
                            0, null)
                    .create();
            dialog.show(ContextUtils.getActivity(getContext()));
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "执照信息");
            MerchantStatistics.writeView("merchant", getContext(), "b_xrsptd3w", map, "c_yq57dx1j", dialog.getView());
        }
    }

    /**
     * Logs the confirm click, then overwrites all three fields.
     */
    void onResetConfirmed(LicenseInfo result, BaseDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "执照信息");
        MerchantStatistics.writeClick("merchant", getContext(), "b_8ba8gosz", map, "c_yq57dx1j", null);
        fillLicenseInfo(result);
    }

    /**
     * True when a non-empty name or legal person differs from the server value, including when the
     * server value is null.
     */
    private boolean isInfoChanged(LicenseInfo result) {
        return (!TextUtils.isEmpty(nameField.getText()) && !nameField.getText().equals(result.getName()))
                || (!TextUtils.isEmpty(legalPersonField.getText()) && !legalPersonField.getText().equals(result.getLegalPersonName()));
    }

    /**
     * Overwrites all three fields, the number included, with the server's values.
     */
    private void fillLicenseInfo(LicenseInfo result) {
        if(result == null){
            return;
        }
        nameField.setText(result.getName());
        numberField.setText(result.getCode());
        legalPersonField.setText(result.getLegalPersonName());
    }

    /**
     * Loads saved data into the form; a null argument changes nothing.
     */
    public void setLicenseInfo(SettleLicenseInfo info) {
        if(info == null){
            return;
        }
        if (!info.isShowDoing()){
            noneLicenseText.setVisibility(GONE);
            noneLicenseImage.setVisibility(GONE);
        }else {
            noneLicenseImage.setVisibility(VISIBLE);
            noneLicenseText.setVisibility(VISIBLE);
        }
        // Focusability is set from the current cover value, so setCover must come first.
        if(cover){
            numberField.getEditText().setFocusable(false);
        }else {
            numberField.getEditText().setFocusable(true);
        }
        // Replaces the stored holder, so later setFrontImage calls write into the caller's object.
        licenseInfo = info;
        nameField.setText(info.getName());
        numberField.setText(info.getId());
        legalPersonField.setText(info.getLegalPersonName());
        // Without an image the upload box and the info layout's visibility are left as they were.
        if (info.getFrontImage() != null) {
            imageUploadBlock.setUploadData(info.getFrontImage(), null);
            updateImageVisibility();
        }
    }

    /**
     * A null image is ignored, so an existing image is never cleared here.
     */
    public void setFrontImage(SettleUploadImageData frontImage) {
        if(frontImage == null){
            return;
        }
        licenseInfo.setFrontImage(frontImage);
        updateImageVisibility();
    }

    /**
     * Builds a new snapshot each call: the number loses its spaces, the name and legal person stay
     * as typed, and the image comes from the upload box rather than licenseInfo.
     */
    public SettleLicenseInfo getLicenseInfo() {
        SettleLicenseInfo settlLicenseInfo = new SettleLicenseInfo();
        settlLicenseInfo.setName(nameField.getText());
        settlLicenseInfo.setId(numberField.getText().replaceAll(" ", ""));
        settlLicenseInfo.setLegalPersonName(legalPersonField.getText());
        settlLicenseInfo.setFrontImage(imageUploadBlock.getUploadImageData());
        return settlLicenseInfo;
    }

    /**
     * A null activity skips even the reset; goon false only resets, goon true also opens the
     * take-photo page with request code 4.
     */
    private void launchTakePhoto(Activity activity, boolean goon) {
        if(activity == null){
            return;
        }
        resetImageUpload();
        if (goon) {
            UriRouter.openUriForResultDefault(activity, Uri.parse("merchant://merchant.example/settle/takePhoto?key_take_photo=4"), 4);
        }
    }

    /**
     * Clears the upload data, marks it FAILED and restores the default background.
     */
    private void resetImageUpload() {
        getImageUploadBlock().setUploadData(null, new SettleImageData(0, SettleImageData.State.FAILED));
        getImageUploadBlock().setBackgroundResource(Paladin.resolve(R.drawable.settle_shape_imageupload_bg));
    }

    /**
     * Uses &= so every field's checkValid runs and can show its own error state, instead of
     * stopping at the first failure.
     */
    public boolean isInfoValid(SettleLicenseInfo settleLicenseInfo) {
        boolean isValid = nameField.checkValid();

        if (!cover) {
            isValid &= numberField.checkValid();
        }

        isValid &= legalPersonField.checkValid();
        // The image requirement is read from the argument, while the tip colour below depends on
        // the stored licenseInfo.
        isValid = settleLicenseInfo.getFrontImage() != null && isValid;

        if (licenseInfo.getFrontImage() == null) {
            imageUploadBlock.setTipsTextColor(ContextCompat.getColor(
                    getContext(), R.color.color_FF6633));
        }
        return isValid;
    }

    /**
     * Logs a click event carrying the given text under the key "text".
     */
    private void trackInput(String value,View view){
        HashMap<String, Object> map = new HashMap<>();
        map.put("text",value);
        MerchantStatistics.writeClick("merchant",this,"b_xtagmwtv",map,"c_yq57dx1j",view);
    }

    /**
     * onLoadStart and onLoadEnd bracket each network request; onHelpClick is forwarded from the
     * no-license text.
     */
    public interface LicenseListener {
        void onLoadStart();

        void onLoadEnd();

        void onHelpClick();
    }
}
