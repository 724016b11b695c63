/*
 * Form block for a business licence: a name field, a number field, an image-upload entry, a
 * personal or enterprise choice, and a long-term or fixed-term validity with a date picker for the
 * expiry. Every choice is written into one SettleLicenseInfo held in licenseInfo. The radio
 * listeners and the date dialog update it as the user acts, and setLicenseInfo swaps in a saved
 * object and redraws the controls from it. getLicenseInfo copies the typed text into that object
 * before returning it. validate checks all parts and colours the labels that fail.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.business.selfsettled.ImageUploadActivity;
import com.sankuai.merchant.business.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.business.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.widget.FormSelectText;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The block must sit in a FragmentActivity, because the image entry casts its context to Activity
 * and the date dialog casts it to FragmentActivity.
 */
public class SettleHaveLicenseBlock extends LinearLayout {
    /**
     * When this is non-null and PatchProxy.isSupport accepts a method's id, the guarded method
     * passes the call to PatchProxy and skips its own body. Otherwise the body runs as written.
     */
    public static ChangeQuickRedirect redirectController;
    RadioButton personalLicenseRadio, enterpriseLicenseRadio, fixedDateRadio, longTermRadio;
    RelativeLayout validDateLayout;
    TextView validDateText;
    private View rootView;

    private TextView nameTips, numberTips;
    private FoodFormEditText nameEdit, numberEdit;
    private FormSelectText licenseImageSelect;
    private RadioGroup licenseTypeGroup, validTypeGroup;
    private TextView validTypeTitle;
    /**
     * The single model this block edits. Listeners always read the field, so they write into
     * whatever object setLicenseInfo last installed. A validDate of 0 means no expiry has been
     * chosen.
     */
    SettleLicenseInfo licenseInfo = new SettleLicenseInfo();

    public SettleHaveLicenseBlock(Context context) {
        super(context);
        initViews();
    }

    public SettleHaveLicenseBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettleHaveLicenseBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout into this view and looks up every child before bindListeners runs. The
     * listeners dereference these views, so the lookups must come first.
     */
    private void initViews() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18510)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18510);
        } else {
            rootView = LayoutInflater.from(getContext()).
                    inflate(com.sankuai.meituan.merchant.R.layout.selfsettle_qualification_has_license_block, this);
            validDateLayout = (RelativeLayout) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_valid_date_layout);
            licenseImageSelect = (FormSelectText) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_license_image);
            licenseImageSelect.setText(getContext().getString(R.string.selfsettle_qualification_upload_image));
            licenseImageSelect.setTextColor(getContext().getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
            validTypeTitle = (TextView) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_validtype_title);
            numberEdit = (FoodFormEditText) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_number);
            nameEdit = (FoodFormEditText) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_name);
            validTypeGroup = (RadioGroup) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_validtype);
            validDateText = (TextView) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_valid_date);
            longTermRadio = (RadioButton) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_license_long_term_effective);
            fixedDateRadio = (RadioButton) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_license_comment_effective);
            licenseTypeGroup = (RadioGroup) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_license_type);
            personalLicenseRadio = (RadioButton) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_personal_license);
            enterpriseLicenseRadio = (RadioButton) rootView.findViewById(com.sankuai.meituan.merchant.R.id.settle_enterprise_license);
            // These two lookups use this rather than rootView. Inflating with this as the attached
            // root makes rootView the block itself, so both search the same tree.
            nameTips = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_name_tips);
            numberTips = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.settle_licenses_number_tips);

            bindListeners();
        }
    }

    /**
     * The order matters: the model defaults are set first, then the listeners are attached, and
     * the final check fires validTypeListener to lay out the date row.
     */
    private void bindListeners() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18511)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18511);
            return;
        }

        // Defaults are set before any listener exists: no expiry date and fixed-term validity.
        licenseInfo.setValidDate(0);
        licenseInfo.setValidType(2); //定期有效
        // Attached before the check at the end of this method, so that check runs this listener
        // instead of passing silently.
        validTypeGroup.setOnCheckedChangeListener(validTypeListener);
        licenseImageSelect.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSelected(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18494)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18494);
                    return;
                }
                AnalyticsTracker.logEvent(null, "create_inteli", null, "click_license_page", null);
                // Opens ImageUploadActivity with the current front image (possibly null) and type
                // id 4. If the intent is null, nothing starts. Otherwise the result comes back to
                // the host Activity's onActivityResult with request code 11.
                Intent intent = ImageUploadActivity.getIntent(getContext(), licenseInfo.getFrontImage(), 4);
                if (intent != null) {
                    IntentHelper.startActivityForResult((Activity) getContext(), intent, 11);
                }
            }
        });
        // Checked before licenseTypeListener is attached, so no callback fires, and the type is
        // set to 1 by hand on the next line.
        personalLicenseRadio.setChecked(true);
        licenseInfo.setType(1);
        licenseTypeGroup.setOnCheckedChangeListener(licenseTypeListener);
        validDateLayout.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18495)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 18495);
                    return;
                }
                showDatePicker();
            }
        });
        // This check runs validTypeListener: the date row becomes visible, the placeholder text
        // appears because validDate is still 0, and validType is set to 2 again.
        validTypeGroup.check(fixedDateRadio.getId()); //默认为定期有效
    }

    /**
     * Keeps validType and the date row in step with the selected radio. Long-term hides the row
     * and clears the stored date. Fixed-term shows the row and writes the placeholder only when no
     * date is stored. Since long-term sets the date to 0, switching long-term and then fixed
     * always brings the placeholder back.
     */
    private RadioGroup.OnCheckedChangeListener validTypeListener = new RadioGroup.OnCheckedChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //有效类型
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18491)) {
                PatchProxy.accessDispatchVoid(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18491);
                return;
            }
            if (checkedId == longTermRadio.getId()) {
                validDateLayout.setVisibility(GONE);
                licenseInfo.setValidDate(0);
                licenseInfo.setValidType(1);  //长期有效
            } else if (checkedId == fixedDateRadio.getId()) {
                validDateLayout.setVisibility(VISIBLE);
                if (licenseInfo.getValidDate() <= 0) {
                    validDateText.setText(getContext().getString(
                            R.string.selfsettle_qualification_licenses_end_valid_date));
                }
                licenseInfo.setValidType(2); //定期有效
            }
        }
    };
    /**
     * Maps the checked radio to the model's type: personal gives 1, enterprise gives 2. Any other
     * id leaves the type unchanged.
     */
    private RadioGroup.OnCheckedChangeListener licenseTypeListener = new RadioGroup.OnCheckedChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //证件类型
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18492)) {
                PatchProxy.accessDispatchVoid(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 18492);
                return;
            }
            if (checkedId == personalLicenseRadio.getId()) {
                licenseInfo.setType(1);
            } else if (checkedId == enterpriseLicenseRadio.getId()) {
                licenseInfo.setType(2);
            }
        }
    };

    /**
     * Opens a modal date dialog starting from the stored expiry. Only the OK button writes
     * anything, and it goes through setValidDate, which may still reject the date.
     */
    public void showDatePicker() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18512)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18512);
            return;
        }

        // Declared final because the OK handler writes the picked day into this same Calendar. The
        // time of day taken here is therefore kept in the result.
        final Calendar calendar = Calendar.getInstance();
        final MTDatePicker datePicker = new MTDatePicker(getContext());
        // A stored date of 0 means none, so the picker starts on today; otherwise it starts on the
        // stored expiry in milliseconds.
        if (licenseInfo.getValidDate() == 0) {
            //默认为当前日期
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            calendar.setTime(new Date(licenseInfo.getValidDate()));
        }
        datePicker.setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Hides the calendar view, so only the date fields are shown.
        datePicker.setCalendarViewShown(false);
        final MTAlertDialog.Builder dialogBuilder = new MTAlertDialog.Builder((FragmentActivity) getContext());
        dialogBuilder.setCustomView(datePicker);
        dialogBuilder.setTitle(getContext().getString(R.string.selfsettle_qualification_valid_select_dialog_title));
        dialogBuilder.setPositiveButton(getContext().getString(R.string.selfsettle_qualification_select_date_ok),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18493)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 18493);
                            return;
                        }
                        // Only year, month and day are copied. For example, opening the dialog at
                        // 10:30 and picking a later day yields that day at 10:30, which is the
                        // instant setValidDate compares.
                        calendar.set(Calendar.YEAR, datePicker.getTempCale().get(Calendar.YEAR));
                        calendar.set(Calendar.MONTH, datePicker.getTempCale().get(Calendar.MONTH));
                        calendar.set(Calendar.DATE, datePicker.getTempCale().get(Calendar.DATE));
                        setValidDate(calendar);
                    }
                });
        // Cancel has no listener, so dismissing the dialog leaves licenseInfo and the shown text
        // unchanged.
        dialogBuilder.setNegativeButton(getContext().getString(R.string.selfsettle_qualification_select_date_cancel), null);
        dialogBuilder.show();
    }

    /**
     * Accepts a chosen expiry. The date text shows it as yyyy-MM-dd and is marked selected, the
     * model stores its epoch milliseconds, and the title's colour is reset to normal. That reset
     * clears any error colour validate set for a missing date.
     */
    public void setValidDate(Calendar calendar) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{calendar}, this, redirectController, false, 18513)) {
            PatchProxy.accessDispatchVoid(new Object[]{calendar}, this, redirectController, false, 18513);
            return;
        }

        // Compared to the millisecond against now. When the dialog opened on today, picking today
        // keeps the opening time, which has already passed at this moment. So only later days get
        // through, and an earlier one shows a toast and changes nothing.
        if (calendar.getTime().before(new Date(System.currentTimeMillis()))) {
            ToastUtils.show(getContext(), getContext().getString(
                    R.string.selfsettle_qualification_select_date_invalid));
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        validDateText.setText(sdf.format(calendar.getTime()));
        validDateText.setSelected(true);
        licenseInfo.setValidDate(calendar.getTime().getTime());
        validTypeTitle.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * Installs saved licence data and redraws every control from it. A null argument is ignored
     * and keeps the current model.
     */
    public void setLicenseInfo(SettleLicenseInfo info) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{info}, this, redirectController, false, 18514)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, redirectController, false, 18514);
            return;
        }
        if (info == null) return;
        // From here on, the listeners and getLicenseInfo read and write the caller's object
        // itself.
        licenseInfo = info;
        nameEdit.setText(info.getName());
        numberEdit.setText(info.getId());
        refreshImageState();
        // Only a type of exactly 1 shows personal; any other value, including 0, shows enterprise.
        if (info.getType() == 1) {
            licenseTypeGroup.check(personalLicenseRadio.getId());
        } else {
            licenseTypeGroup.check(enterpriseLicenseRadio.getId());
        }
        String date = "";
        // Every validType other than 1 is shown as fixed-term. A date of 0 or less shows the
        // placeholder and marks the text selected; a positive date shows in yyyy-MM-dd form and
        // clears the selection.
        if (info.getValidType() != 1) {
            if (info.getValidDate() <= 0) {
                date = getContext().getString(R.string.selfsettle_qualification_licenses_end_valid_date);
                validDateText.setSelected(true);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                date = sdf.format(new Date(info.getValidDate()));
                validDateText.setSelected(false);
            }
            validDateText.setText(date);
            fixedDateRadio.setChecked(true);
            longTermRadio.setChecked(false);
        } else {
            //长期有效
            validTypeGroup.check(longTermRadio.getId());
        }
    }

    /**
     * Records an uploaded image as the licence's front image and updates the entry's text. A null
     * upload changes nothing.
     */
    public void setFrontImage(SettleUploadImageData upload) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{upload}, this, redirectController, false, 18515)) {
            PatchProxy.accessDispatchVoid(new Object[]{upload}, this, redirectController, false, 18515);
            return;
        }
        if (upload == null) return;
        licenseInfo.setFrontImage(upload);
        refreshImageState();
    }

    /**
     * Has two states. With no front image it shows the upload prompt; once one is set it shows the
     * finished text and darkens the label. The value text keeps the same colour in both.
     */
    private void refreshImageState() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18516)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirectController, false, 18516);
            return;
        }

        if (licenseInfo.getFrontImage() == null) {
            licenseImageSelect.setText(getContext().getString(R.string.selfsettle_qualification_upload_image));
            licenseImageSelect.setTextColor(getContext().getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
        } else {
            //上传完成后，标签颜色改为深色
            licenseImageSelect.setLabelColor(getContext().getResources().getColor(R.color.color_333333));
            licenseImageSelect.setText(getContext().getString(R.string.selfsettle_qualification_upload_finish));
            licenseImageSelect.setTextColor(getContext().getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
        }
    }

    /**
     * Runs every check without stopping at the first failure, so each part can show its own state
     * in one pass. The result for the image reads the info argument, while the label colour reads
     * the block's own licenseInfo. The two agree when info is the object from getLicenseInfo().
     */
    public boolean validate(SettleLicenseInfo info) {
        if (redirectController != null && PatchProxy.isSupport(new Object[]{info}, this, redirectController, false, 18517)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, redirectController, false, 18517);
        }

        boolean res = true;
        if (!nameEdit.validate()) {
            res = false;
        }
        if (!numberEdit.validate()) {
            res = false;
        }
        if (info.getFrontImage() == null) {
            res = false;
        }
        // No front image turns the label to the error colour; otherwise the label gets the same
        // colour as the value text.
        if (licenseInfo.getFrontImage() == null) {
            licenseImageSelect.setLabelColor(getContext().getResources().getColor(R.color.color_F76120));
        } else {
            licenseImageSelect.setLabelColor(getContext().getResources().getColor(com.sankuai.merchant.home.R.color.color_20BBA9));
        }
        // Fixed-term with a date of exactly 0 fails and turns the title to the error colour. Every
        // other case restores the normal colour.
        if (info.getValidType() == 2 && info.getValidDate() == 0) {
            res = false;
            validTypeTitle.setTextColor(getResources().getColor(R.color.color_F76120));
        } else {
            validTypeTitle.setTextColor(getResources().getColor(R.color.color_333333));
        }

        return res;
    }

    /**
     * Both getters return the edit views themselves, so callers can change them directly.
     */
    public FoodFormEditText getNumber() {
        return numberEdit;
    }

    public FoodFormEditText getName() {
        return nameEdit;
    }

    /**
     * Writes the current text of both fields into the model, then returns that same object rather
     * than a copy. Typed text reaches the model only through this call.
     */
    public SettleLicenseInfo getLicenseInfo() {
        if (redirectController != null && PatchProxy.isSupport(new Object[0], this, redirectController, false, 18518)) {
            return (SettleLicenseInfo) PatchProxy.accessDispatch(new Object[0], this, redirectController, false, 18518);
        }

        licenseInfo.setName(nameEdit.getText());
        licenseInfo.setId(numberEdit.getText());
        return licenseInfo;
    }

}
