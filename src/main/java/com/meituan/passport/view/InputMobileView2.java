/*
 * Lays out a country button, a country-code label and a phone-number field, and turns them into a
 * Mobile value. The constructor inflates the layout, installs a forwarding text watcher and calls
 * restoreState, which picks the country name, code and number and passes them to refreshViews.
 * refreshViews looks up a PhoneController by the numeric country code. That controller formats the
 * number, supplies the watcher the forwarder delegates to, and sets the minimum length that the
 * field's enable check uses. getParam and openCountrySelector both strip spaces from the field
 * into phoneNumber, so the formatting never reaches the returned number.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.cipstorage.n;
import com.meituan.passport.PhoneControllerFactory;
import com.meituan.passport.clickaction.ParamProvider;
import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.passport.module.ModuleCallback;
import com.meituan.passport.module.ModuleCallbackHost;
import com.meituan.passport.pojo.Mobile;
import com.meituan.passport.sso.SsoCodec;
import com.meituan.passport.utils.StorageUtils;
import com.meituan.passport.utils.ViewUtils;
import com.sankuai.meituan.merchant.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class InputMobileView2 extends RelativeLayout implements
        ParamProvider<Mobile>, ModuleCallbackHost {

    /**
     * Digits-only copy of the field content, updated from the field by saveState and
     * openCountrySelector and fed back through the controller's format in refreshViews.
     */
    public String phoneNumber = "";
    private String countryName;

    private String countryCode;
    private TextButton countryButton;
    private TextView countryCodeView;
    private PassportEditText mobileInput;

    private PhoneController phoneController;
    private boolean resetDefault = false;
    private boolean rememberMobile = false;
    private n storage;
    /**
     * Watcher for the current country, replaced on each refreshViews; the anonymous listener below
     * forwards to whatever this holds, so switching country never has to remove a listener from
     * the field.
     */
    private TextWatcher textWatcher;

    public InputMobileView2(Context context) {
        this(context, null, 0);
    }

    public InputMobileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputMobileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storage = n.a(context, "homepage_passport", 2);
        StorageUtils.init(context, "homepage_passport", "passport");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.passport_input_mobile2, this, true);
        mobileInput = (PassportEditText) view.findViewById(R.id.passport_mobile_phone);
        countryCodeView = (TextView) view.findViewById(R.id.passport_country_code);
        countryButton = (TextButton) view.findViewById(R.id.passport_country);
        PassportClearTextView passportClearTextView = (PassportClearTextView) view.findViewById(R.id.passport_mobile_delete);
        passportClearTextView.setControlerView(mobileInput);
        // forwards to the formatting watcher of the currently selected country
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
        countryButton.setTextColor(ViewUtils.getThemeColor(getContext(), android.R.attr.textColorLink));
        // The keyboard for the number field is shown before the click action opens the country
        // selector.
        countryButton.setBeforeClickActionListener(this::showKeyboard);
        countryButton.setClickAction(this::onCountryClick);
        restoreState();
        // Registered after restoreState, so phoneController already exists when the field first
        // checks its length.
        mobileInput.setEnableControler(this::isLengthValid);
    }

    /**
     * Counts characters after removing the spaces the formatter inserts, so "123 4567" counts as
     * 7, and reports invalid only when that is below the controller's minimum; no upper bound is
     * checked here.
     */
    private boolean isLengthValid(Editable editable) {
        int length = editable.toString().replace(" ", "").length();
        boolean valid = true;
        if (phoneController.getMinLength() > length) {
            valid = false;
        }
        return valid;
    }

    public void showKeyboard(View view) {
        ViewUtils.showKeyboard(getContext(), mobileInput);
    }

    public void onCountryClick(View view) {
        openCountrySelector();
    }

    /**
     * Keys are the host context's class name plus "_country", "_code" or "_mobile", the same keys
     * saveState uses; without rememberMobile the default-country strings are used and phoneNumber
     * keeps its current value.
     */
    private void restoreState() {
        if (rememberMobile) {
            countryName = storage.b(getContext().getClass().getName() + "_country", getContext().getResources().getString(R.string.passport_default_country));
            countryCode = storage.b(getContext().getClass().getName() + "_code", getContext().getResources().getString(R.string.passport_default_country_code));
            phoneNumber = SsoCodec.decode(storage.b(getContext().getClass().getName() + "_mobile", ""));
        } else {
            countryName = getContext().getResources().getString(R.string.passport_default_country);
            countryCode = getContext().getResources().getString(R.string.passport_default_country_code);
        }

        // falls back to the default country and clears the number
        if (resetDefault) {
            if (!TextUtils.equals(countryName, getContext().getResources().getString(R.string.passport_default_country))) {
                phoneNumber = "";
                countryName = getContext().getResources().getString(R.string.passport_default_country);
                countryCode = getContext().getResources().getString(R.string.passport_default_country_code);
            }
        }
        refreshViews();
    }

    private void saveState() {

        // Spaces added by the formatter are stripped before the number is stored or returned.
        phoneNumber = mobileInput.getText().toString().replace(" ", "");

        if (rememberMobile) {
            // The number goes through SsoCodec.encode, matching the decode in restoreState.
            storage.a(getContext().getClass().getName() + "_mobile", SsoCodec.encode(phoneNumber));
            storage.a(getContext().getClass().getName() + "_country", countryName);
            storage.a(getContext().getClass().getName() + "_code", countryCode);
        }
    }

    public void refreshViews() {
        // countryCode must be digits with an optional '+', so "+44" gives 44; anything else makes
        // parseInt throw NumberFormatException.
        int countryCodeInt = Integer.parseInt(countryCode.replace("+", ""));
        // country name
        countryButton.setText(countryName);
        countryCodeView.setText(countryCode);

        phoneController = PhoneControllerFactory.getInstance().getController(countryCodeInt);

        // Text is set before the new watcher is assigned, so the previous country's watcher, still
        // held in textWatcher, sees this change.
        mobileInput.setText(phoneController.format(phoneNumber));
        textWatcher = phoneController.createTextWatcher(mobileInput);


        mobileInput.requestFocus();
        // Puts the cursor after the last character.
        mobileInput.setSelection(mobileInput.length());
    }

    private void openCountrySelector() {
        // Captures the unformatted number before leaving, so a later refreshViews reformats the
        // digits rather than the old formatted text.
        phoneNumber = mobileInput.getText().toString().replace(" ", "");
        Intent intent = new Intent(getContext(), SelectCountryCodeActivity.class);
        // The "mark" extra passes this view's class name to SelectCountryCodeActivity.
        intent.putExtra("mark", getClass().getName());
        getContext().startActivity(intent);
    }

    @Override
    public Mobile getParam() {
        // saveState runs first so phoneNumber reflects the field rather than a value left over
        // from restoreState.
        saveState();
        Mobile mobile = new Mobile();
        // The '+' is dropped, so "+44" is returned as "44".
        mobile.countryCode = countryCode.replace("+", "");
        mobile.number = phoneNumber;
        return mobile;
    }

    @Override
    public void setModuleCallback(ModuleCallback callback) {
        mobileInput.setModuleCallback(callback);
    }
}
