/*
 * Drives a form where a merchant enters the responsible person's identity details and either
 * business-license details or agreement to terms, then saves it as a draft or submits it. On start
 * the form is filled from a server-fetched qualification record; radio, checkbox and date-picker
 * listeners keep the license part of the shared qualificationInfo model in step with the widgets.
 * Five image upload blocks receive photos through onActivityResult, which compresses each one and
 * hands it to its block for upload. Both buttons rebuild qualificationInfo from the widgets and
 * post it as JSON; only the submit path validates first, and a successful submit moves on through
 * the page router.
 */
package com.sankuai.merchant.food.selfsettled;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.ImageFileUtils;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.selfsettled.block.SettleImageUploadBlock;
import com.sankuai.merchant.food.selfsettled.data.SettleImageData;
import com.sankuai.merchant.food.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.food.selfsettled.data.SettleQuslificationInfo;
import com.sankuai.merchant.selfsettled.data.SettleRejectInfo;
import com.sankuai.merchant.food.selfsettled.data.SettleResponderInfo;
import com.sankuai.merchant.selfsettled.data.SettleSuccessMessage;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.food.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.food.selfsettled.view.FoodTipsView;
import com.sankuai.merchant.food.selfsettled.view.datepicker.MTSettleDatePicker;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.ui.widget.CommonDialog;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each SettleImageUploadBlock field is tied to one numeric type id in initViews, and
 * onActivityResult uses that same number to route a returned photo back to its block.
 */
public class SettleQualificationActivity extends SettleBaseUriActivity implements View.OnClickListener {
    private FoodTipsView settleFailTips;
    private FoodFormEditText personNameEdit;
    private FoodFormEditText cardIdEdit;
    private SettleImageUploadBlock personIdCardBlock;
    private SettleImageUploadBlock frontIdCardBlock;
    private SettleImageUploadBlock backIdCardBlock;
    private RadioGroup licenseRadioGroup;
    private RadioButton hasLicenseRadio;
    private RadioButton noLicenseRadio;
    private TextView licenseTitle;
    private TextView validTypeTitle;
    private LinearLayout hasLicenseLayout;
    private LinearLayout noLicenseLayout;
    private FoodFormEditText licenseNumberEdit;
    private FoodFormEditText licenseNameEdit;
    private RadioGroup validTypeGroup;
    private RadioButton longTermRadio;
    private RadioButton validDateRadio;
    private RelativeLayout validDateLayout;
    private TextView validDateText;
    private TextView protocolTitle;
    private SettleImageUploadBlock personLicenseBlock;
    private SettleImageUploadBlock frontLicenseBlock;
    private CheckBox agreeTermsCheckBox;
    private TextView leftButton;
    private TextView rightButton;
    private RadioGroup licenseTypeGroup;
    private RadioButton personalLicenseRadio;
    private RadioButton enterpriseLicenseRadio;
    private LinearLayout idCardImageLayout;

    /**
     * Shared between the date picker's pick callback and onValidDateSelected, so the picked day is
     * carried from one to the other through this field.
     */
    private Calendar calendar = Calendar.getInstance();
    private SettleImageData imageData;
    /**
     * Holds the first photo returned by the picker until uploadImage reads it.
     */
    private Uri photoUri;
    private List<String> photoPaths = new ArrayList<>();
    private MultipartBody.Part uploadPart;
    private CommentAdapter imagePicker;
    /**
     * Stays -1 until the has-license group actually changes; 1 means has license and 0 means no
     * license, and onClick turns a leftover -1 into 1.
     */
    private int licenseStatus = -1;
    private SettleUploadImage uploadImage;
    /**
     * Set to 1 only when the name and ID number from the front ID card block match the typed text;
     * sent as the first value of the responder info.
     */
    private int verifiedStatus = 0;

    /**
     * Owns the license settings that the listeners write into; onClick replaces its responder,
     * license and reject parts wholesale before each request.
     */
    private SettleQuslificationInfo qualificationInfo = new SettleQuslificationInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.selfsettle_qualification_layout);
    }

    /**
     * All five upload blocks share one image picker adapter. The three ID card blocks preview into
     * the ID card image layout and the two license blocks into the has-license layout, so hiding
     * that layout also hides the license previews.
     */
    @Override
    protected void initViews() {
        settleFailTips = (FoodTipsView) findViewById(ResIds.IdRes.settle_fail_tips);
        personNameEdit = (FoodFormEditText) findViewById(ResIds.IdRes.settle_person_name);
        cardIdEdit = (FoodFormEditText) findViewById(ResIds.IdRes.settle_person_cardid);
        imagePicker = new CommentAdapter(this);
        idCardImageLayout = (LinearLayout) findViewById(ResIds.IdRes.settle_person_idcard_image_layout);
        personIdCardBlock = (SettleImageUploadBlock) findViewById(ResIds.IdRes.settle_person_and_idcard);
        personIdCardBlock.setImagePreview(imagePicker, idCardImageLayout);
        personIdCardBlock.setImageTitle(getString(ResIds.StringRes.selfsettle_qualification_responder_hold_idcard));
        // Type ids used here: 1 front ID card, 2 back ID card, 3 ID card held by the person, 4
        // front of license, 5 license held by the person.
        personIdCardBlock.setmTypeId(3);
        personIdCardBlock.refreshDefaultImage();
        frontIdCardBlock = (SettleImageUploadBlock) findViewById(ResIds.IdRes.settle_front_idcard);
        frontIdCardBlock.setImagePreview(imagePicker, idCardImageLayout);
        frontIdCardBlock.setImageTitle(getString(ResIds.StringRes.selfsettle_qualification_responder_front_idcard));
        frontIdCardBlock.setmTypeId(1);
        frontIdCardBlock.refreshDefaultImage();
        backIdCardBlock = (SettleImageUploadBlock) findViewById(ResIds.IdRes.settle_opposite_idcard);
        backIdCardBlock.setImagePreview(imagePicker, idCardImageLayout);
        backIdCardBlock.setImageTitle(getString(ResIds.StringRes.selfsettle_qualification_responder_back_idcard));
        backIdCardBlock.setmTypeId(2);
        backIdCardBlock.refreshDefaultImage();

        licenseRadioGroup = (RadioGroup) findViewById(ResIds.IdRes.settle_whether_license);
        hasLicenseLayout = (LinearLayout) findViewById(ResIds.IdRes.settle_has_licenses_layout);
        noLicenseLayout = (LinearLayout) findViewById(ResIds.IdRes.settle_none_license_layout);
        validDateLayout = (RelativeLayout) findViewById(ResIds.IdRes.settle_valid_date_layout);
        personLicenseBlock = (SettleImageUploadBlock) findViewById(ResIds.IdRes.settle_person_and_licenses);
        personLicenseBlock.setImagePreview(imagePicker, hasLicenseLayout);
        personLicenseBlock.setImageTitle(getString(ResIds.StringRes.selfsettle_qualification_responder_hold_license));
        personLicenseBlock.setmTypeId(5);
        personLicenseBlock.refreshDefaultImage();
        frontLicenseBlock = (SettleImageUploadBlock) findViewById(ResIds.IdRes.settle_front_licenses);
        frontLicenseBlock.setImagePreview(imagePicker, hasLicenseLayout);
        frontLicenseBlock.setImageTitle(getString(ResIds.StringRes.selfsettle_qualification_license_front));
        frontLicenseBlock.setmTypeId(4);
        frontLicenseBlock.refreshDefaultImage();

        licenseTitle = (TextView) findViewById(ResIds.IdRes.settle_license_title);
        validTypeTitle = (TextView) findViewById(ResIds.IdRes.settle_licenses_validtype_title);
        licenseNumberEdit = (FoodFormEditText) findViewById(ResIds.IdRes.settle_licenses_number);
        licenseNameEdit = (FoodFormEditText) findViewById(ResIds.IdRes.settle_licenses_name);
        validTypeGroup = (RadioGroup) findViewById(ResIds.IdRes.settle_licenses_validtype);
        validDateText = (TextView) findViewById(ResIds.IdRes.settle_valid_date);

        protocolTitle = (TextView) findViewById(ResIds.IdRes.settle_protocol_title);
        agreeTermsCheckBox = (CheckBox) findViewById(ResIds.IdRes.settle_licenses_agree_terms);
        hasLicenseRadio = (RadioButton) findViewById(ResIds.IdRes.settle_has_license);
        noLicenseRadio = (RadioButton) findViewById(ResIds.IdRes.settle_none_license);
        longTermRadio = (RadioButton) findViewById(ResIds.IdRes.settle_license_long_term_effective);
        validDateRadio = (RadioButton) findViewById(ResIds.IdRes.settle_license_comment_effective);
        licenseTypeGroup = (RadioGroup) findViewById(ResIds.IdRes.settle_license_type);
        personalLicenseRadio = (RadioButton) findViewById(ResIds.IdRes.settle_personal_license);
        enterpriseLicenseRadio = (RadioButton) findViewById(ResIds.IdRes.settle_enterprise_license);
        leftButton = (TextView) findViewById(ResIds.IdRes.settle_left_btn);
        rightButton = (TextView) findViewById(ResIds.IdRes.settle_right_btn);
    }

    /**
     * Sets the defaults before attaching each listener, so these first setChecked calls fire
     * nothing and the model values are written by hand to match them: long term gives valid date 0
     * and valid type 1, and personal license gives type 1. The qualification fetch starts last,
     * once the listeners exist, so fillForm's check calls can run through them.
     */
    @Override
    protected void loadData() {
        setTitleText(getString(ResIds.StringRes.selfsettle_qualification_title));
        // Because this runs before licenseStatusListener is attached, licenseStatus is still -1
        // afterwards; onClick treats that as has-license.
        hasLicenseRadio.setChecked(true);
        licenseRadioGroup.setOnCheckedChangeListener(licenseStatusListener);
        longTermRadio.setChecked(true);
        qualificationInfo.getLicense().setValidDate(0);
        qualificationInfo.getLicense().setValidType(1);
        validTypeGroup.setOnCheckedChangeListener(validTypeListener);
        personalLicenseRadio.setChecked(true);
        qualificationInfo.getLicense().setType(1);
        licenseTypeGroup.setOnCheckedChangeListener(licenseTypeListener);
        validDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the date text as selected while the dialog is open; onWindowFocusChanged
                // clears it when the window gets focus back.
                validDateText.setSelected(true);
                showValidDatePicker();
            }
        });
        // Stores the checkbox as agreed 1 or 0 on the model; validateForm reads the checkbox
        // itself and not this value.
        agreeTermsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    qualificationInfo.getLicense().setAgreed(1);
                } else {
                    qualificationInfo.getLicense().setAgreed(0);
                }
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        infoRequest.load(this, infoRequest.hashCode(), buildInfoCall());
    }

    /**
     * Long term resets the date to 0 with type 1. Switching to a dated validity keeps any date
     * already stored, showing the placeholder text only while no date (0 or less) is set, and sets
     * type 2.
     */
    private RadioGroup.OnCheckedChangeListener validTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == longTermRadio.getId()) {
                validDateLayout.setVisibility(View.GONE);
                qualificationInfo.getLicense().setValidDate(0);
                qualificationInfo.getLicense().setValidType(1);
            } else if (checkedId == validDateRadio.getId()) {
                validDateLayout.setVisibility(View.VISIBLE);
                if (qualificationInfo.getLicense().getValidDate() <= 0) {
                    validDateText.setText(getString(ResIds.StringRes.selfsettle_qualification_licenses_end_valid_date));
                }
                qualificationInfo.getLicense().setValidType(2);
            }
        }
    };

    /**
     * Switches between the license fields and the no-license terms section and records 1 or 0 in
     * licenseStatus for the next save or submit.
     */
    private RadioGroup.OnCheckedChangeListener licenseStatusListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == hasLicenseRadio.getId()) {
                hasLicenseLayout.setVisibility(View.VISIBLE);
                noLicenseLayout.setVisibility(View.GONE);
                licenseStatus = 1;
            } else if (checkedId == noLicenseRadio.getId()) {
                hasLicenseLayout.setVisibility(View.GONE);
                noLicenseLayout.setVisibility(View.VISIBLE);
                licenseStatus = 0;
            }
        }
    };

    /**
     * Personal license is stored as type 1 and enterprise license as type 2; fillForm maps any
     * other stored type to the enterprise radio.
     */
    private RadioGroup.OnCheckedChangeListener licenseTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == personalLicenseRadio.getId()) {
                qualificationInfo.getLicense().setType(1);
            } else if (checkedId == enterpriseLicenseRadio.getId()) {
                qualificationInfo.getLicense().setType(2);
            }
        }
    };

    /**
     * Starts the picker at the stored expiry date, or at the current time when none is stored.
     * Calendar months are zero-based, so the month index is increased by one before it goes to the
     * picker. Picking only updates the shared calendar; nothing is stored until the positive
     * button runs onValidDateSelected, so cancelling leaves the model unchanged.
     */
    private void showValidDatePicker() {
        MTSettleDatePicker datePicker = new MTSettleDatePicker(this);
        if (qualificationInfo.getLicense().getValidDate() == 0) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            calendar.setTime(new Date(qualificationInfo.getLicense().getValidDate()));
        }
        datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        datePicker.setOnDatePickedListener(new MTSettleDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String data) {
                // The picker reports the day as "yyyy-MM-dd" text, which is parsed here back into
                // a Date at midnight of that day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(data);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
            }
        });
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setView(datePicker);
        builder.setTitle(getString(ResIds.StringRes.selfsettle_qualification_valid_select_dialog_title));
        builder.setPositiveButton(getString(ResIds.StringRes.selfsettle_qualification_select_date_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onValidDateSelected();
            }
        });
        builder.setNegativeButton(getString(ResIds.StringRes.selfsettle_qualification_select_date_cancel), null);
        builder.show();
    }

    /**
     * Accepts only a day that is not before the current moment. Because the parsed day is at
     * midnight, choosing today is already earlier than now and shows the invalid-date toast. An
     * accepted day is shown as "yyyy-MM-dd", stored as epoch milliseconds, and clears the error
     * colour that validateForm may have put on the validity title.
     */
    private void onValidDateSelected() {
        Date now = new Date();
        if (calendar.getTime().before(now)) {
            ToastUtils.showToast(SettleQualificationActivity.this,
                    getString(ResIds.StringRes.selfsettle_qualification_select_date_invalid));
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            validDateText.setText(dateFormat.format(calendar.getTime()));
            qualificationInfo.getLicense().setValidDate(calendar.getTime().getTime());
            validTypeTitle.setTextColor(getResources().getColor(ResIds.ColorRes.selfsettle_qualification_title_color));
        }
    }

    /**
     * The parameter shadows the field: values are read from the server copy while widgets and
     * listeners write into the field. Calling check on a radio group fires its listener only when
     * the checked id changes, which is how licenseStatus and the model get updated here.
     */
    private void fillForm(SettleQuslificationInfo qualificationInfo) {
        if (qualificationInfo != null) {
            // The rejection banner appears only when both the title and the detail text are
            // non-empty; otherwise it is hidden.
            if (qualificationInfo.getReject() != null && !TextUtils.isEmpty(qualificationInfo.getReject().getTitle()) && !TextUtils.isEmpty(qualificationInfo.getReject().getReasonDetail())) {
                settleFailTips.setmDescription(qualificationInfo.getReject().getReasonDetail());
                settleFailTips.setTitle(qualificationInfo.getReject().getTitle());
                settleFailTips.setVisibility(View.VISIBLE);
            } else {
                settleFailTips.setVisibility(View.GONE);
            }
            // Once the responder has been verified (1), the name and ID number fields can no
            // longer take focus, so the loaded values can't be edited.
            if (qualificationInfo.getResponder() != null && qualificationInfo.getResponder().getHasVerified() == 1) {
                personNameEdit.getEditText().setFocusable(false);
                cardIdEdit.getEditText().setFocusable(false);
            }
            if (qualificationInfo.getResponder() != null) {
                personNameEdit.setText(qualificationInfo.getResponder().getName());
                cardIdEdit.setText(qualificationInfo.getResponder().getIdCard());
                personIdCardBlock.bindImageData(qualificationInfo.getResponder().getHandholdImage(), imageData);
                frontIdCardBlock.bindImageData(qualificationInfo.getResponder().getFrontImage(), imageData);
                backIdCardBlock.bindImageData(qualificationInfo.getResponder().getBackImage(), imageData);
            }
            if (qualificationInfo.getLicense() == null) {
                licenseRadioGroup.check(hasLicenseRadio.getId());
            }

            // Has-license 1 fills the license fields and images. A stored type of 1 selects
            // personal and any other value selects enterprise, which in turn sets the model type
            // through licenseTypeListener.
            if (qualificationInfo.getLicense() != null && qualificationInfo.getLicense().getHasLicense() == 1) {
                licenseRadioGroup.check(hasLicenseRadio.getId());
                licenseNameEdit.setText(qualificationInfo.getLicense().getName());
                licenseNumberEdit.setText(qualificationInfo.getLicense().getId());
                frontLicenseBlock.bindImageData(qualificationInfo.getLicense().getFrontImage(), imageData);
                personLicenseBlock.bindImageData(qualificationInfo.getLicense().getHandholdImage(), imageData);
                if (qualificationInfo.getLicense().getType() == 1) {
                    licenseTypeGroup.check(personalLicenseRadio.getId());
                } else {
                    licenseTypeGroup.check(enterpriseLicenseRadio.getId());
                }
            }
            // Has-license 0 shows the terms section; the checkbox is only ever ticked here, never
            // unticked, and ticking it sets agreed to 1 through its listener.
            if (qualificationInfo.getLicense() != null && qualificationInfo.getLicense().getHasLicense() == 0) {
                licenseRadioGroup.check(noLicenseRadio.getId());
                if (qualificationInfo.getLicense().getAgreed() == 1) {
                    agreeTermsCheckBox.setChecked(true);
                }
            }

            // Any valid type other than 1, including a missing or 0 value, is shown as a dated
            // validity. Only the date is copied into the field's model directly; setting the dated
            // radio fires validTypeListener, which sets type 2.
            if (qualificationInfo.getLicense() != null && qualificationInfo.getLicense().getValidType() != 1) {
                String dateContent;
                if (qualificationInfo.getLicense().getValidDate() <= 0) {
                    dateContent = getString(ResIds.StringRes.selfsettle_qualification_licenses_end_valid_date);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    dateContent = sdf.format(new Date(qualificationInfo.getLicense().getValidDate()));
                }
                validDateText.setText(dateContent);
                this.qualificationInfo.getLicense().setValidDate(qualificationInfo.getLicense().getValidDate());
                validDateRadio.setChecked(true);
                longTermRadio.setChecked(false);
            } else {
                // If long term is already the checked radio, this check does not fire
                // validTypeListener, so the values written in loadData remain.
                validTypeGroup.check(longTermRadio.getId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // request codes 1-5 are the type ids of the upload blocks
            if (requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4 || requestCode == 5) {
                List<Uri> uriList = data.getParcelableArrayListExtra("result_photos_uri_list");
                if (!uriList.isEmpty()) {
                    photoUri = uriList.get(0);
                    // This new block is replaced in every case of the switch below, since only
                    // codes 1 to 5 reach it.
                    SettleImageUploadBlock settleImageUploadBlock = new SettleImageUploadBlock(this);
                    switch (requestCode) {
                        case 1:
                            settleImageUploadBlock = frontIdCardBlock;
                            break;
                        case 2:
                            settleImageUploadBlock = backIdCardBlock;
                            break;
                        case 3:
                            settleImageUploadBlock = personIdCardBlock;
                            break;
                        case 4:
                            settleImageUploadBlock = frontLicenseBlock;
                            break;
                        case 5:
                            settleImageUploadBlock = personLicenseBlock;
                    }
                    uploadImage(settleImageUploadBlock);
                }
            }
        }
    }

    /**
     * Resolves the returned Uri to a file path, compresses the image and stops without any message
     * if either step gives an empty path. The compressed file is sent as the multipart form field
     * "file", handed to the block, and the block's own loader callbacks then perform the upload
     * and keep the result that onClick later reads.
     */
    private void uploadImage(SettleImageUploadBlock lastImageUploadBlock) {
        if (photoUri != null) {
            String path = ImageFileUtils.getImagePath(SettleQualificationActivity.this, photoUri);
            if (TextUtils.isEmpty(path)) return;
            String compressedPath = ImageFileUtils.compressImage(SettleQualificationActivity.this, path, photoPaths);
            if (TextUtils.isEmpty(compressedPath)) return;
            uploadPart = MultipartBody.Part.createFormData("file", compressedPath,
                    RequestBodyBuilder.build(new File(compressedPath), "multipart/form-data"));

            lastImageUploadBlock.setmUploadImageFile(uploadPart);
            startLoader(lastImageUploadBlock.getImageUploadCallbacks());
        }
    }

    @Override
    public void onClick(View v) {
        uploadImage = frontIdCardBlock.getmSettleUploadImage();
        // Example: if the front card result holds the same name and ID number as the two typed
        // fields, verifiedStatus becomes 1; any mismatch or a missing result gives 0.
        if (uploadImage != null && uploadImage.getName().equals(personNameEdit.getText()) && uploadImage.getIdCardNo().equals(cardIdEdit.getText())) {
            verifiedStatus = 1;
        } else {
            verifiedStatus = 0;
        }
        SettleResponderInfo settleResponderInfo = new SettleResponderInfo(verifiedStatus, personNameEdit.getText(),
                cardIdEdit.getText(), personIdCardBlock.getmSettleUploadImageData(),
                frontIdCardBlock.getmSettleUploadImageData(), backIdCardBlock.getmSettleUploadImageData());
        // The has-license radio is checked in loadData before its listener exists, so
        // licenseStatus can still be -1 here; that default radio means has license, hence 1.
        if (licenseStatus == -1) {
            licenseStatus = 1;
        }
        SettleLicenseInfo settleLicenseInfo = new SettleLicenseInfo(licenseStatus, licenseNameEdit.getText(),
                licenseNumberEdit.getText(), qualificationInfo.getLicense().getValidDate(), qualificationInfo.getLicense().getValidType(),
                personLicenseBlock.getmSettleUploadImageData(), frontLicenseBlock.getmSettleUploadImageData(),
                qualificationInfo.getLicense().getAgreed(), qualificationInfo.getLicense().getType());
        SettleRejectInfo settleRejectInfo = new SettleRejectInfo();
        qualificationInfo.setResponder(settleResponderInfo);
        qualificationInfo.setLicense(settleLicenseInfo);
        qualificationInfo.setReject(settleRejectInfo);

        // The left button saves a draft (isSubmit 0) without validation, and the right button
        // submits (isSubmit 1) only if validateForm passes.
        if (ResIds.IdRes.settle_left_btn == v.getId()) {
            AnalyticsTracker2.logEvent(null,
                    "shc_ preserve",null,
                    "shc_ preserve",
                    null);
            qualificationInfo.setIsSubmit(0);
            submitRequest.load(this, submitRequest.hashCode(), buildSubmitCall());
        } else if (ResIds.IdRes.settle_right_btn == v.getId()) {
            qualificationInfo.setIsSubmit(1);
            if (validateForm(qualificationInfo)) {
                submitRequest.load(this, submitRequest.hashCode(), buildSubmitCall());
            } else {
                ToastUtils.showToast(this,
                        getString(ResIds.StringRes.selfsettle_qualification_unfinish_document));
            }
        }

    }

    /**
     * Drafts always pass. For a submission every field check runs even after one fails, so all
     * missing fields are marked at once; the two exceptions are the terms checkbox and the missing
     * expiry date, which return false straight away and skip any checks still left. Images are
     * checked on the rebuilt model, where a missing image is null.
     */
    private boolean validateForm(SettleQuslificationInfo qualificationInfo) {
        if (qualificationInfo.getIsSubmit() == 0) {
            return true;
        } else {
            boolean validateResult = true;
            if (!personNameEdit.validate()) {
                validateResult = false;
            }
            if (!cardIdEdit.validate()) {
                validateResult = false;
            }
            if (qualificationInfo.getResponder().getHandholdImage() == null) {
                personIdCardBlock.setImageTitleColor(false);
                validateResult = false;
            } else {
                personIdCardBlock.setImageTitleColor(true);
            }
            if (qualificationInfo.getResponder().getFrontImage() == null) {
                frontIdCardBlock.setImageTitleColor(false);
                validateResult = false;
            } else {
                frontIdCardBlock.setImageTitleColor(true);
            }
            if (qualificationInfo.getResponder().getBackImage() == null) {
                backIdCardBlock.setImageTitleColor(false);
                validateResult = false;
            } else {
                backIdCardBlock.setImageTitleColor(true);
            }
            // With no license, only the agreement is required, and the license name, number,
            // images and date are not checked at all.
            if (qualificationInfo.getLicense().getHasLicense() == 0) {
                if (!agreeTermsCheckBox.isChecked()) {
                    protocolTitle.setTextColor(getResources().getColor(ResIds.ColorRes.selfsettle_qualification_error_title_color));
                    return false;
                } else {
                    protocolTitle.setTextColor(getResources().getColor(ResIds.ColorRes.selfsettle_qualification_title_color));
                }
            } else {
                if (!licenseNameEdit.validate()) {
                    validateResult = false;
                }
                if (!licenseNumberEdit.validate()) {
                    validateResult = false;
                }
                if (qualificationInfo.getLicense().getHandholdImage() == null) {
                    personLicenseBlock.setImageTitleColor(false);
                    validateResult = false;
                } else {
                    personLicenseBlock.setImageTitleColor(true);
                }
                if (qualificationInfo.getLicense().getFrontImage() == null) {
                    frontLicenseBlock.setImageTitleColor(false);
                    validateResult = false;
                } else {
                    frontLicenseBlock.setImageTitleColor(true);
                }

                // A dated validity (type 2) whose date is still 0 fails; long-term validity never
                // needs a date.
                if (qualificationInfo.getLicense().getValidType() == 2 && qualificationInfo.getLicense().getValidDate() == 0) {
                    validTypeTitle.setTextColor(getResources().getColor(ResIds.ColorRes.selfsettle_qualification_error_title_color));
                    return false;
                } else {
                    validTypeTitle.setTextColor(getResources().getColor(ResIds.ColorRes.selfsettle_qualification_title_color));
                }
            }
            return validateResult;
        }
    }

    /**
     * Releases the image picker adapter that all five upload blocks were given in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePicker != null) {
            imagePicker.release();
        }
    }

    /**
     * Fills the form from the fetched record and moves the load state to 2, or to 3 with a
     * load-failure message when the fetch fails.
     */
    private NetRequest<SettleQuslificationInfo> infoRequest = new NetRequest<>(new NetCallback<SettleQuslificationInfo>() {
        @Override
        public void onSuccess(SettleQuslificationInfo settleQuslificationInfo) {
            fillForm(settleQuslificationInfo);
            updateLoadState(2, null);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            updateLoadState(3, getString(ResIds.StringRes.selfsettle_qualification_data_load_fail));
        }
    });

    /**
     * The success branch checks isSubmit, which onClick set just before the request: a draft only
     * shows a saved toast while a submission moves on through the page router. Errors show the
     * server's message when it is non-empty, otherwise a generic failure text.
     */
    private NetRequest<SettleSuccessMessage> submitRequest = new NetRequest<>(new NetCallback() {
        @Override
        public void onSuccess(Object o) {
            updateLoadState(2, null);
            if (qualificationInfo.getIsSubmit() == 0) {
                ToastUtils.showToastMessage(SettleQualificationActivity.this,
                        getString(ResIds.StringRes.selfsettle_qualification_commit_success),false);
            } else {
                SelfSettledPageRouterActivity.openFromBack(SettleQualificationActivity.this,false);
            }

        }

        @Override
        public void onError(ApiResponse.Error error) {
            String errorMsg = getString(ResIds.StringRes.selfsettle_qualification_commit_fail);
            updateLoadState(3, errorMsg);
            String toastMsg = errorMsg;
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                toastMsg = error.getMessage();
            }
            ToastUtils.showToastMessage(SettleQualificationActivity.this, toastMsg, false);
        }
    });

    /**
     * Sets the load state to 1 as the call is built, so the state is already loading by the time
     * load is called.
     */
    private Call<ApiResponse<SettleQuslificationInfo>> buildInfoCall() {
        updateLoadState(1, null);
        return ApiClient.getApiService().getSettleQuslificationInfo();
    }

    /**
     * Serialises the whole model with Gson at build time, so it must run after onClick has rebuilt
     * qualificationInfo.
     */
    private Call<ApiResponse<SettleSuccessMessage>> buildSubmitCall() {
        updateLoadState(1, null);
        String neededOrder = new Gson().toJson(qualificationInfo);
        return ApiClient.getApiService().postSettleQuslificationInfo(neededOrder);
    }

    /**
     * The date text is marked selected when its row is tapped, and the dialog takes window focus;
     * when the activity window gets focus back the selection is cleared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            validDateText.setSelected(false);
        } else {
            validDateText.setFocusable(true);
        }
    }

    /**
     * Checks each of the four text fields and hides the keyboard when a touch lands outside the
     * one that has focus. The event is then dispatched as usual, so the tap still reaches whatever
     * it was aimed at.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (personNameEdit.hasFocus()) {
            hideKeyboardIfOutside(ev, personNameEdit);
        }
        if (cardIdEdit.hasFocus()) {
            hideKeyboardIfOutside(ev, cardIdEdit);
        }
        if (licenseNumberEdit.hasFocus()) {
            hideKeyboardIfOutside(ev, licenseNumberEdit);
        }
        if (licenseNameEdit.hasFocus()) {
            hideKeyboardIfOutside(ev, licenseNameEdit);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clearing focus along with hiding the keyboard keeps the field from showing the keyboard
     * again and from passing the hasFocus check on the next touch.
     */
    private void hideKeyboardIfOutside(MotionEvent ev, FoodFormEditText editText) {
        if (isTouchOutside(ev, editText)) {
            KeyboardUtils.hideSoftInput(editText.getEditText());
            editText.getEditText().clearFocus();
        }
    }

    /**
     * Uses strict comparisons against the view's on-screen bounds, so a touch exactly on an edge
     * counts as outside. Example: a view at left 100 with width 200 gives right 300; x 150 is
     * inside, while x 100 and x 300 are outside.
     */
    private boolean isTouchOutside(MotionEvent ev, View view) {
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int left, top, right, bottom;
        left = location[0];
        top = location[1];
        right = left + view.getWidth();
        bottom = top + view.getHeight();

        return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
    }

    /**
     * Runs the default back handling first, then opens the page router with true, whereas a
     * successful submit opens it with false.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SelfSettledPageRouterActivity.openFromBack(this,true);
    }
}
