/*
 * Shows a phone-number and SMS-code login form with a country-code picker. onViewCreated looks up
 * the views, sends the send-code button's clicks to a SendSmsListener with the current interCode
 * and the typed number, and builds a popup list anchored under the mobile field. Picking an item
 * changes interCode and the label, and the popup's show and dismiss callbacks flip the arrow icon.
 * Host code reads the inputs through the getters and calls startCount to begin the button's
 * countdown.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;

@Deprecated
public class EPassportMobileLoginFragment extends BaseFragment {

    private EditText mMobileEt, mSMSCodeEt;
    private CountdownButton mCountdownButton;
    private SendSmsListener mOnSmsListener;
    private TextView mInterCode;
    private View mInterCodeContainer;
    private ImageView mInterCodeArrowIv;
    private int interCode;

    private PopupListWindow mPopupListWindowManager;

    /**
     * The default lets getInterCode return a code before any view exists, and keeps one if
     * initInterCodePop returns early.
     */
    public EPassportMobileLoginFragment() {
        this.interCode = CountryCodes.getDefaultCode();
    }

    public static EPassportMobileLoginFragment instance() {
        return new EPassportMobileLoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.epassport_fragment_mobile_login, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMobileEt = (EditText) view.findViewById(R.id.phone_number);
        mSMSCodeEt = (EditText) view.findViewById(R.id.sms_code);
        mCountdownButton = (CountdownButton) view.findViewById(R.id.button_getCode);
        // The listener is read at click time, so one set after the view is created still receives
        // clicks; with none set, a click does nothing here.
        mCountdownButton.setOnClickListener(v -> {
            if (mOnSmsListener != null) {
                mOnSmsListener.onSendSmsClick(getInterCode(), getMobile());
            }

        });
        // Re-enabling the button once the countdown ends lets the user ask for another code.
        mCountdownButton.setCompletionListener(() -> {
            // enable button
            mCountdownButton.setButtonEnabled();
        });

        // international code
        mInterCodeContainer = view.findViewById(R.id.inter_code_container);
        mInterCodeContainer.setOnClickListener((v -> {
            showInterCodePop();
        }));
        mInterCodeArrowIv = (ImageView) view.findViewById(R.id.inter_code_arrow);
        mInterCode = (TextView) view.findViewById(R.id.international_code);
        // This must run after mInterCode and mInterCodeArrowIv are assigned, because it writes the
        // label at once and its callbacks change the arrow icon.
        initInterCodePop(view.findViewById(R.id.mobile_container));
    }

    private void initInterCodePop(View anchorView) {
        // On an invalid activity no popup is created, so showInterCodePop does nothing and
        // interCode keeps its constructor default.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // An existing window is reused when the view is created again, but the listener and
        // binding below are set each time so they point at the current views.
        if (mPopupListWindowManager == null) {
            mPopupListWindowManager = new PopupListWindow<>(getActivity());
        }

        mPopupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            @Override
            public void onShow() {
                mInterCodeArrowIv.setImageResource(R.drawable.epassport_ic_arrow_up);
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem item) {
                // Null items are ignored. A code of 1 shows as "+1" and becomes interCode.
                if (item != null && item.getText() != null) {
                    interCode = CountryCodes.getCountryCode(item.getText());
                    mInterCode.setText(String.format(Locale.getDefault(), "+%d", interCode));
                }
            }

            @Override
            public void onDismiss() {
                mInterCodeArrowIv.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });
        mPopupListWindowManager.bind(anchorView, PopupListAdapter.buildItems(CountryCodes.countryList, true), R.layout.epassport_poplist_item);

        // Sync the label and interCode with the picker's current selection.
        mInterCode.setText(CountryCodes.getDisplayText(mPopupListWindowManager.getSelectedText()));
        // This replaces the constructor default, so getInterCode follows the popup's selection
        // from here on.
        interCode = CountryCodes.getCountryCode(mPopupListWindowManager.getSelectedText());
    }

    private void showInterCodePop() {
        if (mPopupListWindowManager != null) {
            mPopupListWindowManager.show(true);
        }
    }

    public int getInterCode() {
        return interCode;
    }

    public String getMobile() {
        return ViewUtils.getTextString((TextView) mMobileEt);
    }

    public String getSmsCode() {
        return ViewUtils.getTextString((TextView) mSMSCodeEt);
    }

    public void setOnSmsListener(SendSmsListener mOnSmsListener) {
        this.mOnSmsListener = mOnSmsListener;
    }

    /**
     * The null check makes a call before onViewCreated harmless: no countdown starts.
     */
    public void startCount() {
        // countdown
        if (mCountdownButton != null) {
            mCountdownButton.startCountdown();
        }
    }

}
