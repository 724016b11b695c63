/*
 * A form block for entering a business license. It inflates a layout with number, name and
 * legal-person inputs, an image upload slot and a choice between long-term and dated validity, and
 * mirrors those choices into a SettleLicenseInfo model that it holds. Uploading an image starts a
 * server lookup of the license code from that image. The returned code, or a number the user types
 * and then leaves, is length-checked and used to query the full license details, which are filled
 * in directly or after a confirmation dialog when they clash with what the user typed. Callers
 * seed the form with setLicenseInfo, check it with isValid and read it back with getLicenseInfo,
 * while an owner set through setOnClickableListener is told when each license request starts and
 * finishes.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;
import com.sankuai.merchant.selfsettled.block.SettleHaveLicenseBlock.ClickableListener;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;
import com.sankuai.merchant.selfsettled.R;
import com.sankuai.merchant.selfsettled.api.SettleApi;
import com.sankuai.merchant.selfsettled.data.LicenseCode;
import com.sankuai.merchant.selfsettled.data.LicenseInfo;
import com.sankuai.merchant.selfsettled.data.SettleLicenseInfo;
import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;
import com.sankuai.merchant.selfsettled.utils.ContextUtils;
import com.sankuai.merchant.selfsettled.view.FoodFormEditText;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SettleHaveLicenseBlock extends LinearLayout {

    /**
     * Static redirect slot handed to every PatchProxy guard in the outer class's methods; each
     * anonymous inner class below declares its own slot for its own guards.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView validTypeTitle;
    private FoodFormEditText numberInput;
    private FoodFormEditText nameInput;
    private FoodFormEditText legalInput;
    private SettleImageUploadBlock imageUploadBlock;
    /**
     * Shown only while the dated option is selected, so the user can tap it to pick an end date.
     */
    public RelativeLayout validDateLayout;
    private RadioGroup validTypeGroup;
    /**
     * Shows either the end-date prompt string or a yyyy-MM-dd date, and its selected state is
     * toggled alongside the text.
     */
    public TextView validDateText;
    public TextView validTipsText;
    public RadioButton longTermRadio;
    public RadioButton dateRadio;
    /**
     * Owner told when license requests start and finish. It stays null until
     * setOnClickableListener is called, and queryLicenseInfo skips the calls while it is null.
     */
    public ClickableListener clickableListener;
    /**
     * Model that the form writes into: validType 1 means long-term and 2 means dated, and
     * validDate is epoch milliseconds with 0 meaning none. setLicenseInfo replaces this reference
     * with the caller's object, so later edits land in that same object.
     */
    public SettleLicenseInfo licenseInfo;
    private TextView imageInfoState;
    public View validDivider;
    /**
     * Holds the license detail fields. refreshImageLayout hides it while no front image is set,
     * and both identify callbacks show it.
     */
    private LinearLayout licenseInfoLayout;

    /**
     * Keeps validType and validDate in step with the radio group. Choosing long-term clears the
     * date. Choosing dated keeps any stored date and only swaps in the prompt text when none is
     * stored. For example, after a date is picked, switching to long-term sets it to 0, and
     * switching back then shows the prompt.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // When a patch redirect is registered for this method, the arguments are passed to
            // PatchProxy.accessDispatch and the original body is skipped. Most methods in this
            // file open with the same guard.
            if (PatchProxy.isSupport(new Object[]{radioGroup, new Integer(i)}, this, patchRedirect, false, "cd10f57dad21450dec6ddd641138dbb2", 4611686018427387904L, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{radioGroup, new Integer(i)}, this, patchRedirect, false, "cd10f57dad21450dec6ddd641138dbb2", new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            } else if (i == longTermRadio.getId()) {
                validDateLayout.setVisibility(View.GONE);
                // Clearing the date here means isValid never sees a stale date under long-term
                // validity.
                licenseInfo.setValidDate(0L);
                licenseInfo.setValidType(1);
                validTipsText.setVisibility(View.VISIBLE);
                validDivider.setVisibility(View.GONE);
            } else if (i == dateRadio.getId()) {
                validDateLayout.setVisibility(View.VISIBLE);
                validTipsText.setVisibility(View.GONE);
                validDivider.setVisibility(View.VISIBLE);
                // Only an empty or negative stored date resets the text, so an earlier valid pick
                // stays visible when the user returns to the dated option.
                if (licenseInfo.getValidDate() <= 0) {
                    validDateText.setText(getResources().getString(R.string.settle_qualification_licenses_end_valid_date));
                }
                licenseInfo.setValidType(2);
            }
        }
    };

    /**
     * Constructor for creating the block from code.
     */
    public SettleHaveLicenseBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b435fcab187e63f26159c36083dc6b5c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b435fcab187e63f26159c36083dc6b5c", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The model must exist before initViews, because bindListeners writes defaults into it
            // and the first radio check fires checkedListener, which also writes to it.
            licenseInfo = new SettleLicenseInfo();
            initViews();
        }
    }

    public SettleHaveLicenseBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "e40390922cb65c4684156f65dd83a796", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "e40390922cb65c4684156f65dd83a796", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            licenseInfo = new SettleLicenseInfo();
            initViews();
        }
    }

    /**
     * The two constructors used from XML follow the same order: model first, then views.
     */
    public SettleHaveLicenseBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "bb4f4be88a385b0342844032c86e4f7f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "bb4f4be88a385b0342844032c86e4f7f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            licenseInfo = new SettleLicenseInfo();
            initViews();
        }
    }

    /**
     * Looks up every child view, wires the image-identify flow, and then calls bindListeners,
     * which needs all of these views to be non-null.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9902143ae459aefb0edc0622394477b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9902143ae459aefb0edc0622394477b7", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this block as the parent attaches the layout's children to it, so the
        // returned root is this block, and the lookups below search its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.selfsettle_qualification_has_license_block, this);
        validDateLayout = (RelativeLayout) root.findViewById(R.id.settle_valid_date_layout);
        licenseInfoLayout = (LinearLayout) root.findViewById(R.id.settle_license_info_layout);
        imageInfoState = (TextView) root.findViewById(R.id.identify_image_info_state);
        imageUploadBlock = (SettleImageUploadBlock) root.findViewById(R.id.self_settle_image_upload);
        imageUploadBlock.setTypeId(4);
        // The upload block passes a string to onIdentify, and that string is sent as-is to
        // getLicenseCode. The result is a LicenseCode on success or an ApiResponse.Error on
        // failure.
        imageUploadBlock.setIdentifyListener(new SettleImageUploadBlock.IdentifyListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onIdentify(String str) {
                if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "b3e60e55d95cf9ccd6a96e72c356ba34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "b3e60e55d95cf9ccd6a96e72c356ba34", new Class[]{String.class}, Void.TYPE);
                } else {
                    // Loading starts here, and both callbacks below end it with onLoadFinished, so
                    // the owner's loading state is always closed whichever way the request ends.
                    clickableListener.onLoadStarted();
                    new ApiRequest.Builder((FragmentActivity) ContextUtils.getActivity(getContext())).request(SettleApi.getInstance().getLicenseCode(str)).onSuccess(new ApiRequest.SuccessCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void getSuccessData(Object obj) {
                            if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "517dccee8524cddc802aaca153715029", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "517dccee8524cddc802aaca153715029", new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            clickableListener.onLoadFinished();
                            // The detail fields are revealed even when nothing was recognised, so
                            // the user can still type them in by hand.
                            licenseInfoLayout.setVisibility(View.VISIBLE);
                            // A null body leaves the number field and the state text as they were.
                            if (obj != null) {
                                imageInfoState.setVisibility(View.GONE);
                                // checkNumberInput decides whether to fill the number, query
                                // directly, or ask before replacing a different typed number.
                                checkNumberInput(((LicenseCode) obj).getCode());
                            }
                        }
                    }).onError(new ApiRequest.ErrorCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void getErrorData(ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "d053398ccf42e0772082a91e85be2322", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "d053398ccf42e0772082a91e85be2322", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                                return;
                            }
                            clickableListener.onLoadFinished();
                            licenseInfoLayout.setVisibility(View.VISIBLE);
                            // The state text is hidden first, so the message shows only for the
                            // single error case below; any other error leaves it hidden.
                            imageInfoState.setVisibility(View.GONE);
                            // Only error code 13008 with a non-empty message has its message shown
                            // under the image and reported as a view event.
                            if (error != null && error.getCode() == 13008 && !TextUtils.isEmpty(error.getMessage())) {
                                imageInfoState.setVisibility(View.VISIBLE);
                                imageInfoState.setText(error.getMessage());
                                HashMap hashMap = new HashMap();
                                hashMap.put("text", error.getMessage());
                                AnalyticsTracker.trackView("merchant", this, "b_zoh7spoy", hashMap, "c_yq57dx1j", imageUploadBlock);
                            }
                        }
                    }).start();
                }
            }
        });
        // These lookups must finish before bindListeners, which attaches listeners to them.
        validTypeTitle = (TextView) root.findViewById(R.id.settle_licenses_validtype_title);
        numberInput = (FoodFormEditText) root.findViewById(R.id.settle_licenses_number);
        nameInput = (FoodFormEditText) root.findViewById(R.id.settle_licenses_name);
        legalInput = (FoodFormEditText) root.findViewById(R.id.settle_licenses_legal);
        validTypeGroup = (RadioGroup) root.findViewById(R.id.settle_licenses_validtype);
        validDateText = (TextView) root.findViewById(R.id.settle_valid_date);
        validTipsText = (TextView) root.findViewById(R.id.settle_valid_tips);
        longTermRadio = (RadioButton) root.findViewById(R.id.settle_license_long_term_effective);
        dateRadio = (RadioButton) root.findViewById(R.id.settle_license_comment_effective);
        validDivider = root.findViewById(R.id.valid_divider);
        bindListeners();
    }

    /**
     * Attaches input, statistics and validity listeners. The order at the end matters: defaults go
     * into the model, the group listener is attached, and only then is the initial option checked.
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "209404b54f64e7c51d65a9f8c3463fac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "209404b54f64e7c51d65a9f8c3463fac", new Class[0], Void.TYPE);
            return;
        }
        // The add button opens an example dialog. getContext() is cast straight to
        // FragmentActivity here, so the block must be created with that activity as its context.
        imageUploadBlock.setAddListener(new SettleImageUploadBlock.AddListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAddClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9e283d43c85e9c6221e37ebb9af2e030", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9e283d43c85e9c6221e37ebb9af2e030", new Class[0], Void.TYPE);
                } else {
                    ImageExampleDialog.newInstance(4, 1).show(((FragmentActivity) getContext()).getSupportFragmentManager(), "ImageExampleDialog");
                }
            }
        });
        // When focus leaves the number field, a non-empty value is checked and then queried. For
        // example, a 16-character number shows the error toast and sends no request.
        numberInput.setOnEditTextFocusChangeListener(new FoodFormEditText.EditTextFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusLost() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa7dcee13024d7b381f6b8422113bde3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa7dcee13024d7b381f6b8422113bde3", new Class[0], Void.TYPE);
                    return;
                }
                // Spaces are stripped before checking, so "AB 12" is treated as "AB12".
                String number = numberInput.getText().replaceAll(" ", "");
                if (!TextUtils.isEmpty(number)) {
                    if (isValidLicenseNumber(number)) {
                        // queryLicenseInfo reads the field again and strips spaces itself, so the
                        // stripped value is not passed on.
                        queryLicenseInfo();
                    } else {
                        ToastUtils2.show(getContext(), (int) R.string.settle_license_num_error);
                    }
                }
            }
        });
        // Each text field reports its own label through trackTextEvent when its statistics
        // callback fires.
        nameInput.setStatisticsListener(new FoodFormEditText.StatisticsListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStatistics() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "92c937f5402e6baa9a4a5b91409eebb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "92c937f5402e6baa9a4a5b91409eebb9", new Class[0], Void.TYPE);
                } else {
                    trackTextEvent(nameInput.getTextLabel(), nameInput);
                }
            }
        });
        numberInput.setStatisticsListener(new FoodFormEditText.StatisticsListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStatistics() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "49921226d27cb7ac980f5a426a0a43b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "49921226d27cb7ac980f5a426a0a43b9", new Class[0], Void.TYPE);
                } else {
                    trackTextEvent(numberInput.getTextLabel(), numberInput);
                }
            }
        });
        legalInput.setStatisticsListener(new FoodFormEditText.StatisticsListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStatistics() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8d7398bd8e973b098ec401f167632de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8d7398bd8e973b098ec401f167632de", new Class[0], Void.TYPE);
                } else {
                    trackTextEvent(legalInput.getTextLabel(), legalInput);
                }
            }
        });
        // Defaults are written directly because RadioGroup.check below does nothing if the layout
        // already has long-term checked, and in that case the listener would not set them.
        licenseInfo.setValidDate(0L);
        licenseInfo.setValidType(1);
        // The listener has to be attached before the check below, so the initial selection also
        // hides the date row and shows the tips text.
        validTypeGroup.setOnCheckedChangeListener(this.checkedListener);
        // Tapping the date row opens the picker again to change an already chosen date.
        validDateLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "b6423e6602d4d06542f7603f6870cdf0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "b6423e6602d4d06542f7603f6870cdf0", new Class[]{View.class}, Void.TYPE);
                } else {
                    showDatePicker();
                }
            }
        });
        // This click listener runs in addition to the group listener, so picking the dated option
        // opens the picker at once, and tapping it again while it is already checked reopens the
        // picker.
        dateRadio.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a308cc3c9ad76b7d886717e9c091e72b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a308cc3c9ad76b7d886717e9c091e72b", new Class[]{View.class}, Void.TYPE);
                } else {
                    showDatePicker();
                }
            }
        });
        // Long-term is the starting state: date row hidden, tips shown and divider hidden.
        validTypeGroup.check(longTermRadio.getId());
    }

    public void setOnClickableListener(ClickableListener listener) {
        clickableListener = listener;
    }

    /**
     * Queries license details for the number field's current text. Whitespace-only text such as "
     * " passes the first check but is empty after stripping, so no request is sent and no loading
     * callback fires.
     */
    public void queryLicenseInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d9840eaa15f497e220ff1ce18f86783", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d9840eaa15f497e220ff1ce18f86783", new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(numberInput.getText())) {
            String number = numberInput.getText().replaceAll(" ", "");
            if (!TextUtils.isEmpty(number)) {
                if (clickableListener != null) {
                    clickableListener.onLoadStarted();
                }
                // The request is built on the activity found from this block's context and cast to
                // FragmentActivity.
                new ApiRequest.Builder((FragmentActivity) ContextUtils.getActivity(getContext())).request(SettleApi.getInstance().getLicenseInfo(number)).onSuccess(new ApiRequest.SuccessCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void getSuccessData(Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, "0f730c56cf301eafcf87712daccf2347", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, "0f730c56cf301eafcf87712daccf2347", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        if (clickableListener != null) {
                            clickableListener.onLoadFinished();
                        }
                        // The response is cast to LicenseInfo, and checkAndApplyLicense ignores a
                        // null result.
                        checkAndApplyLicense((LicenseInfo) obj);
                    }
                }).onError(new ApiRequest.ErrorCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "9e5ce7997bd041b334889cc95433d37a", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "9e5ce7997bd041b334889cc95433d37a", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        } else if (clickableListener != null) {
                            clickableListener.onLoadFinished();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Opens a date dialog starting at the stored end date, or at today when none is stored. Only
     * the positive button reaches onDateSelected.
     */
    public void showDatePicker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe86d36b83e384beeebca09a7978b1c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe86d36b83e384beeebca09a7978b1c5", new Class[0], Void.TYPE);
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        final MTDatePicker datePicker = new MTDatePicker(getContext());
        if (licenseInfo.getValidDate() == 0) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            calendar.setTime(new Date(licenseInfo.getValidDate()));
        }
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (counted from 0) and DAY_OF_MONTH.
        datePicker.setDate(calendar.get(1), calendar.get(2), calendar.get(5));
        datePicker.setHeaderVisible(false);
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) ContextUtils.getActivity(getContext()));
        builder.setCustomView(datePicker);
        builder.setTitle(getResources().getString(R.string.settle_qualification_valid_select_dialog_title));
        builder.setPositiveButton(getResources().getString(R.string.settle_qualification_select_date_ok), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "c8920eadce4bbcfda4511e71c3a3a15b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "c8920eadce4bbcfda4511e71c3a3a15b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Only year, month and day are copied from the picker, so the time of day stays as
                // it was when the dialog opened, taken either from the clock or from the stored
                // date.
                calendar.set(1, datePicker.getTempCale().get(1));
                calendar.set(2, datePicker.getTempCale().get(2));
                calendar.set(5, datePicker.getTempCale().get(5));
                onDateSelected(calendar);
            }
        });
        // Cancel only closes the dialog, and the model and text stay unchanged.
        builder.setNegativeButton(getResources().getString(R.string.settle_qualification_select_date_cancel), (DialogInterface.OnClickListener) null);
        builder.showWithBackStack(false);
    }

    /**
     * Rejects any moment before now and otherwise stores and shows the date. Because the time of
     * day comes from when the dialog opened, choosing today is normally rejected: opened at 10:00
     * and confirmed at 10:01, the value is today at 10:00, which is before now.
     */
    public void onDateSelected(Calendar calendar) {
        if (PatchProxy.isSupport(new Object[]{calendar}, this, patchRedirect, false, "62fd819ab9eaaa36047d2a74f5f0fbbb", 4611686018427387904L, new Class[]{Calendar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{calendar}, this, patchRedirect, false, "62fd819ab9eaaa36047d2a74f5f0fbbb", new Class[]{Calendar.class}, Void.TYPE);
        } else if (calendar.getTime().before(new Date())) {
            ToastUtils2.show(getContext(), getResources().getString(R.string.settle_qualification_select_date_invalid));
        } else {
            validDateText.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            validDateText.setSelected(true);
            // The value is stored as epoch milliseconds, which showDatePicker later reads back to
            // start the picker.
            licenseInfo.setValidDate(calendar.getTime().getTime());
            // The title goes back to the same normal color that isValid uses when the date rule
            // passes.
            validTypeTitle.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Reports whether the looked-up info differs from what the form shows. Typed name or
     * legal-person text that differs counts first. After that, the validity choice is compared
     * with the info's validType and, for dated validity, the shown text is compared with the
     * info's date formatted as yyyy-MM-dd.
     */
    private boolean isLicenseChanged(LicenseInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "5aa07ca11a871520e54d3df528de276e", 4611686018427387904L, new Class[]{LicenseInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "5aa07ca11a871520e54d3df528de276e", new Class[]{LicenseInfo.class}, Boolean.TYPE)).booleanValue();
        } else if ((!TextUtils.isEmpty(nameInput.getText()) && !nameInput.getText().equals(info.getName())) || (!TextUtils.isEmpty(legalInput.getText()) && !legalInput.getText().equals(info.getLegalPersonName()))) {
            return true;
        } else {
            // If long-term is checked but the info is not long-term, the method returns true.
            // Otherwise it is true only when dated is checked and either the info is long-term or
            // the non-empty date text differs, so long-term against long-term gives false.
            if (!longTermRadio.isChecked() || info.getValidType() == 1) {
                return dateRadio.isChecked() && (info.getValidType() == 1 || (!TextUtils.isEmpty(validDateText.getText()) && !validDateText.getText().equals(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(info.getValidDate())))));
            }
            return true;
        }
    }

    // Fills the form directly unless the user already typed a name or legal person that differs; then asks first.
    private void checkAndApplyLicense(final LicenseInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "38e04316510b17ee9b195496d9bffa42", 4611686018427387904L, new Class[]{LicenseInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "38e04316510b17ee9b195496d9bffa42", new Class[]{LicenseInfo.class}, Void.TYPE);
        } else if (info != null) {
            // For each of name and legal person, a field needs the prompt only when the user's
            // text is non-empty and the lookup value is empty or different. When both user fields
            // are empty, the info is filled at once.
            if ((!TextUtils.isEmpty(nameInput.getText()) && (TextUtils.isEmpty(nameInput.getText()) || TextUtils.isEmpty(info.getName()) || !nameInput.getText().equals(info.getName()))) || (!TextUtils.isEmpty(legalInput.getText()) && (TextUtils.isEmpty(legalInput.getText()) || TextUtils.isEmpty(info.getLegalPersonName()) || !legalInput.getText().equals(info.getLegalPersonName())))) {
                // When isLicenseChanged returns false, nothing is filled and no dialog is shown.
                if (isLicenseChanged(info)) {
                    MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) ContextUtils.getActivity(getContext()));
                    builder.setTitle(R.string.settle_dialog_title);
                    builder.setMessage(getResources().getString(R.string.settle_license_info_dialog_text));
                    builder.setPositiveButton(getResources().getString(R.string.settle_dialog_reset_button), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "222e914b1709b99a759a9f29c487dd5f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "222e914b1709b99a759a9f29c487dd5f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // The reset button records a click and then overwrites the form with
                            // the lookup result. The negative button below leaves the form as it
                            // is.
                            HashMap hashMap = new HashMap();
                            hashMap.put("type", "执照信息");
                            AnalyticsTracker.trackClick("merchant", getContext(), "b_8ba8gosz", hashMap, "c_yq57dx1j", (View) null);
                            fillLicenseInfo(info);
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.settle_dialog_nureset_button), (DialogInterface.OnClickListener) null);
                    // The dialog is reported as a view once it is shown, using the same type label
                    // as the click.
                    MTAlertDialog dialog = builder.showWithBackStack(false);
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", "执照信息");
                    AnalyticsTracker.trackView("merchant", getContext(), "b_xrsptd3w", hashMap, "c_yq57dx1j", dialog.getView());
                }
            } else {
                fillLicenseInfo(info);
            }
        }
    }

    /**
     * Copies name, code and legal person into the fields, then sets the validity option. The
     * lookup's date is stored only when it is in the future; otherwise an existing future date is
     * kept, or the prompt is shown.
     */
    private void fillLicenseInfo(LicenseInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "c612f5110f1ffeac63776a275d337da4", 4611686018427387904L, new Class[]{LicenseInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "c612f5110f1ffeac63776a275d337da4", new Class[]{LicenseInfo.class}, Void.TYPE);
        } else if (info != null) {
            nameInput.setText(info.getName());
            numberInput.setText(info.getCode());
            legalInput.setText(info.getLegalPersonName());
            // Checking long-term fires the group listener, which clears the stored date. Returning
            // here skips the date text.
            if (info.getValidType() == 1) {
                validTypeGroup.check(longTermRadio.getId());
                return;
            }
            String str = "";
            // Example: with a past lookup date and a stored date next month, the stored date is
            // shown. If both dates are past or 0, the prompt is shown instead.
            if (info.getValidDate() <= 0 || new Date(info.getValidDate()).before(new Date())) {
                if (licenseInfo.getValidDate() <= 0 || new Date(licenseInfo.getValidDate()).before(new Date())) {
                    str = getResources().getString(R.string.settle_qualification_licenses_end_valid_date);
                    validDateText.setSelected(true);
                } else {
                    str = new SimpleDateFormat("yyyy-MM-dd").format(new Date(licenseInfo.getValidDate()));
                    validDateText.setSelected(true);
                }
            } else {
                str = new SimpleDateFormat("yyyy-MM-dd").format(new Date(info.getValidDate()));
                validDateText.setSelected(false);
                // Only a future lookup date replaces the model's date.
                licenseInfo.setValidDate(info.getValidDate());
            }
            // dateRadio is checked before the text is set because the group listener may put the
            // prompt into validDateText; setting str afterwards makes sure the chosen text is what
            // shows. The listener also sets validType to 2.
            dateRadio.setChecked(true);
            longTermRadio.setChecked(false);
            validDateText.setText(str);
        }
    }

    /**
     * Loads a saved license into the form and adopts the given object as the model. A null
     * argument is ignored.
     */
    public void setLicenseInfo(SettleLicenseInfo settleLicenseInfo) {
        if (PatchProxy.isSupport(new Object[]{settleLicenseInfo}, this, patchRedirect, false, "c108edc02e0f4a604180fc0d497a6349", 4611686018427387904L, new Class[]{SettleLicenseInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settleLicenseInfo}, this, patchRedirect, false, "c108edc02e0f4a604180fc0d497a6349", new Class[]{SettleLicenseInfo.class}, Void.TYPE);
        } else if (settleLicenseInfo != null) {
            licenseInfo = settleLicenseInfo;
            nameInput.setText(settleLicenseInfo.getName());
            // The number comes from the id field, which getLicenseInfo writes back with spaces
            // removed.
            numberInput.setText(settleLicenseInfo.getId());
            legalInput.setText(settleLicenseInfo.getLegalPersonName());
            // When a front image exists, it is handed to the upload block and the detail fields
            // are revealed.
            if (settleLicenseInfo.getFrontImage() != null) {
                imageUploadBlock.setUploadData(settleLicenseInfo.getFrontImage(), null);
                refreshImageLayout();
            }
            // Any validType other than 1 is shown as dated, with a date of 0 or less showing the
            // prompt.
            if (settleLicenseInfo.getValidType() != 1) {
                String str = "";
                if (settleLicenseInfo.getValidDate() <= 0) {
                    str = getResources().getString(R.string.settle_qualification_licenses_end_valid_date);
                    validDateText.setSelected(true);
                } else {
                    str = new SimpleDateFormat("yyyy-MM-dd").format(new Date(settleLicenseInfo.getValidDate()));
                    validDateText.setSelected(false);
                }
                validDateText.setText(str);
                // This check may fire the group listener after the text is set. The listener only
                // writes the prompt when the stored date is 0 or less, which is the same text
                // already set, so the shown value holds.
                dateRadio.setChecked(true);
                longTermRadio.setChecked(false);
                return;
            }
            // Long-term is checked through the group so the listener can update the row
            // visibility.
            validTypeGroup.check(longTermRadio.getId());
        }
    }

    /**
     * Stores an uploaded front image in the model and reveals the detail fields. A null argument
     * changes nothing.
     */
    public void setFrontImage(SettleUploadImageData settleUploadImageData) {
        if (PatchProxy.isSupport(new Object[]{settleUploadImageData}, this, patchRedirect, false, "2d3dad683be20c0853c2bc6997d39108", 4611686018427387904L, new Class[]{SettleUploadImageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{settleUploadImageData}, this, patchRedirect, false, "2d3dad683be20c0853c2bc6997d39108", new Class[]{SettleUploadImageData.class}, Void.TYPE);
        } else if (settleUploadImageData != null) {
            licenseInfo.setFrontImage(settleUploadImageData);
            refreshImageLayout();
        }
    }

    /**
     * Shows the license detail fields only while the model has a front image.
     */
    private void refreshImageLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "017f93b530dba456e7af74ada1aeacf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "017f93b530dba456e7af74ada1aeacf8", new Class[0], Void.TYPE);
        } else if (licenseInfo.getFrontImage() == null) {
            licenseInfoLayout.setVisibility(View.GONE);
        } else {
            licenseInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the form and marks errors: the three text fields, a front image on the given info,
     * and a date whenever dated validity is chosen.
     */
    public boolean isValid(SettleLicenseInfo settleLicenseInfo) {
        if (PatchProxy.isSupport(new Object[]{settleLicenseInfo}, this, patchRedirect, false, "2f0f676d6e3576fc8f0b9657fe320561", 4611686018427387904L, new Class[]{SettleLicenseInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{settleLicenseInfo}, this, patchRedirect, false, "2f0f676d6e3576fc8f0b9657fe320561", new Class[]{SettleLicenseInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // Every field is checked so that each one can mark its own error.
        boolean nameValid = nameInput.validateInput();
        // Each validateInput call is the left operand, so it always runs, and its result is
        // combined with the previous one. For example, an invalid name makes all later results
        // false even when number and legal person pass.
        boolean numberValid = numberInput.validateInput() && nameValid;
        boolean legalValid = legalInput.validateInput() && numberValid;
        boolean allValid = settleLicenseInfo.getFrontImage() != null && legalValid;
        // The red tip color is applied only when the block's own model has no front image.
        if (licenseInfo.getFrontImage() == null) {
            imageUploadBlock.setTipsTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6161));
        }
        // Dated validity with a date of 0 turns the title red and fails, whatever the other fields
        // hold. Any other combination resets the title color and returns the combined result.
        if (settleLicenseInfo.getValidType() != 2 || settleLicenseInfo.getValidDate() != 0) {
            validTypeTitle.setTextColor(getResources().getColor(R.color.color_333333));
            return allValid;
        }
        validTypeTitle.setTextColor(getResources().getColor(R.color.color_FF6161));
        return false;
    }

    public boolean isLegalValid() {
        // Delegates to the legal-person field's own validity check without touching the other
        // fields.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "13715aec5bb3e9ec2485dd17f62f228c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "13715aec5bb3e9ec2485dd17f62f228c", new Class[0], Boolean.TYPE)).booleanValue() : legalInput.isInputValid();
    }

    public boolean isLegalFilled() {
        // Delegates to the legal-person field to report whether anything was entered.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "619f365993b072e86c5da70a2393f565", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "619f365993b072e86c5da70a2393f565", new Class[0], Boolean.TYPE)).booleanValue() : legalInput.hasInput();
    }

    public FoodFormEditText getNumber() {
        return numberInput;
    }

    public FoodFormEditText getName() {
        return nameInput;
    }

    public SettleImageUploadBlock getImageUploadBlock() {
        return imageUploadBlock;
    }

    /**
     * Copies the current field text and upload data into the model and returns that same object.
     * validType and validDate are not read here because the listeners and onDateSelected keep them
     * current.
     */
    public SettleLicenseInfo getLicenseInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16e2be7b7e812db2766b0c4c084accbd", 4611686018427387904L, new Class[0], SettleLicenseInfo.class)) {
            return (SettleLicenseInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16e2be7b7e812db2766b0c4c084accbd", new Class[0], SettleLicenseInfo.class);
        }
        licenseInfo.setName(nameInput.getText());
        // Spaces are removed from the number, matching what is sent in queryLicenseInfo.
        licenseInfo.setId(numberInput.getText().replaceAll(" ", ""));
        licenseInfo.setLegalPersonName(legalInput.getText());
        licenseInfo.setFrontImage(imageUploadBlock.getUploadImageData());
        return licenseInfo;
    }

    // Accepts a 15-character number, or an 18-character one starting with 91, 92 or 93.
    public boolean isValidLicenseNumber(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "dc69481927a08862288e409026d41861", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "dc69481927a08862288e409026d41861", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Examples: any 15-character string passes, an 18-character string starting with "92"
        // passes, and an 18-character string starting with "12" fails. Only length and prefix are
        // checked, not the characters.
        if (str.length() == 15 || (str.length() == 18 && (str.startsWith("91") || str.startsWith("92") || str.startsWith("93")))) {
            return true;
        }
        return false;
    }

    /**
     * Decides what to do with a code recognised from the image, and then refreshes the image
     * layout from the model in every case.
     */
    private void checkNumberInput(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "3ee45435e8e50af4e2ac129539fda572", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "3ee45435e8e50af4e2ac129539fda572", new Class[]{String.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(str)) {
                // With an empty number field, the code is written in straight away and either
                // queried or rejected with a toast, and no dialog is shown.
                if (TextUtils.isEmpty(numberInput.getText())) {
                    numberInput.setText(str);
                    if (isValidLicenseNumber(str)) {
                        queryLicenseInfo();
                    } else {
                        ToastUtils2.show(getContext(), (int) R.string.settle_license_num_error);
                    }
                } else if (str.equals(numberInput.getText().replaceAll(" ", ""))) {
                    queryLicenseInfo();
                } else {
                    // A different typed number leads to a dialog asking before it is replaced, and
                    // that dialog is reported as a view.
                    MTAlertDialog dialog = createNumberDialog(str);
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", "执照号");
                    AnalyticsTracker.trackView("merchant", this, "b_xrsptd3w", hashMap, "c_yq57dx1j", dialog.getView());
                }
            }
            // setFrontImage ignores null, so the layout is refreshed only when the model already
            // holds a front image.
            setFrontImage(licenseInfo.getFrontImage());
        }
    }

    /**
     * Builds and shows the dialog asking whether to replace the typed number with the recognised
     * one, and returns it so the caller can report it.
     */
    private MTAlertDialog createNumberDialog(final String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, "f6d7326a173dcc278d409b85f6d98cbb", 4611686018427387904L, new Class[]{String.class}, MTAlertDialog.class)) {
            return (MTAlertDialog) PatchProxy.accessDispatch(new Object[]{str}, this, patchRedirect, false, "f6d7326a173dcc278d409b85f6d98cbb", new Class[]{String.class}, MTAlertDialog.class);
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) ContextUtils.getActivity(getContext()));
        builder.setTitle(R.string.settle_dialog_title);
        builder.setMessage(getResources().getString(R.string.settle_license_dialog_text));
        builder.setPositiveButton(getResources().getString(R.string.settle_dialog_reset_button), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "62b05197fbd0d9d95c5be8eb9ba408c6", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "62b05197fbd0d9d95c5be8eb9ba408c6", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("type", "执照号");
                AnalyticsTracker.trackClick("merchant", this, "b_8ba8gosz", hashMap, "c_yq57dx1j", (View) null);
                // The recognised number is written in before it is checked, so an invalid one
                // stays in the field and the toast explains the problem.
                numberInput.setText(str);
                if (isValidLicenseNumber(str)) {
                    queryLicenseInfo();
                } else {
                    ToastUtils2.show(getContext(), (int) R.string.settle_license_num_error);
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.settle_dialog_nureset_button), (DialogInterface.OnClickListener) null);
        return builder.showWithBackStack(false);
    }

    /**
     * Records a click event that carries the field's label under the "text" key, together with the
     * field's view.
     */
    private void trackTextEvent(String str, View view) {
        if (PatchProxy.isSupport(new Object[]{str, view}, this, patchRedirect, false, "d3df3dd9c3170f31b2cbf71ee2914126", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, view}, this, patchRedirect, false, "d3df3dd9c3170f31b2cbf71ee2914126", new Class[]{String.class, View.class}, Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("text", str);
        AnalyticsTracker.trackClick("merchant", this, "b_xtagmwtv", hashMap, "c_yq57dx1j", view);
    }

    /**
     * Implemented by the owner to hear when a license request starts and when it finishes, whether
     * it succeeded or failed.
     */
    public interface ClickableListener {
        void onLoadFinished();

        void onLoadStarted();
    }
}
