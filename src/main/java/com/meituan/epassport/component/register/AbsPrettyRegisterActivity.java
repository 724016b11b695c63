/*
 * Runs a phone-number sign-up screen. The user picks a country code from a popup list, enters a
 * phone number, requests an SMS code, types that code and a password of at most 16 characters, and
 * submits. Click listeners read the text fields and call the MobileSignUpPresenter. The presenter
 * answers through the SignUpView callbacks: countdownMsgCode, signUpSuccess, signUpFailure and
 * handleThrowable. Subclasses decide what the policy and privacy links do and how success and
 * failure are handled. Keyboard visibility events hide or show the two heading texts.
 */
package com.meituan.epassport.component.register;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.extra.InputExtras;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.PrettyPasswordInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.modules.signup.presenter.MobileSignUpPresenter;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.List;

/**
 * Abstract sign-up activity that is also its presenter's view and its own keyboard listener.
 * Nearly every method first asks PatchProxy.isSupport, passing changeQuickRedirect and the
 * arguments, whether a replacement is registered. When one is, the method hands the call to
 * PatchProxy.accessDispatch and returns, or returns the value it gives, and the body below never
 * runs.
 */
@Deprecated
public abstract class AbsPrettyRegisterActivity extends BaseActivity implements SignUpContract.SignUpView, KeyboardVisibilityHelper.KeyboardVisibilityListener{
    /**
     * Shared by all instances and passed to every PatchProxy check in this class, including those
     * in the anonymous listeners and spans.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView registerText;
    private TextView registerHint;
    private EditText smsCode;
    private PrettyPasswordInputText password;
    private EditText phoneNumber;
    private CountdownButton countdownButton;
    private ImageView imageBack;
    private TextView countryCode;
    private Button registerButton;
    private ImageView imageArrow;
    private ViewGroup registerParent;
    private ViewGroup registerCountryGroup;

    /**
     * Holds the agreement sentence, whose two ranges are tappable links built in initProtocolHint.
     */
    private TextView protocolHint;

    /**
     * Created in onCreate after the views, and released in onDestroy. The click listeners use it
     * only when a click arrives.
     */
    private MobileSignUpPresenter signUpPresenter;
    /**
     * Country-code popup, built during initView and shown when the country row is tapped.
     */
    private PopupListWindow popupListWindowManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onCreate(savedInstanceState);

        // initView must run first, because it looks up every view field and builds the popup that
        // the listeners in initViewAction use.
        initView();

        signUpPresenter = createPresenter();
        initViewAction();
        // Runs last so that the heading views it toggles already exist.
        initKeyboardAction();
    }

    @Override
    public void onDestroy() {
        // This method has no PatchProxy check. The presenter is released after the superclass
        // teardown, and the null check covers the case where onCreate returned early before
        // creating it.
        super.onDestroy();
        if (signUpPresenter != null) {
            signUpPresenter.onDestroy();
        }
    }
    
    private void initView() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Requested before setContentView, because window features have to be set before content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_pretty_activity_signup));
        registerText = (TextView) findViewById(R.id.register_text_hint);
        registerHint = (TextView) findViewById(R.id.register_small_text_hint);

        smsCode = (EditText) findViewById(R.id.sms_code);
        password = (PrettyPasswordInputText) findViewById(R.id.password);
        phoneNumber = (EditText) findViewById(R.id.register_phone_input);
        countdownButton = (CountdownButton) findViewById(R.id.button_getCode);
        imageBack = (ImageView) findViewById(R.id.register_toolbar_back);
        countryCode = (TextView) findViewById(R.id.register_country_code);
        registerButton = (Button) findViewById(R.id.account_controller_btn);
        imageArrow = (ImageView) findViewById(R.id.inter_code_arrow);
        registerParent = (ViewGroup) findViewById(R.id.mobile_container);
        registerCountryGroup = (ViewGroup) findViewById(R.id.inter_code_container);
        protocolHint = (TextView) findViewById(R.id.protocol_confirm);
        
        // 设置返回图标
        int m = ThemeConfig.getBackIconRes();
        // A zero resource id means the theme gives no icon, so the layout's own back image stays.
        if (m != 0) {
            imageBack.setImageResource(m);
        }
        
        // Needs countryCode already found, because it writes the initial code into that view.
        initPopupWindow();
        initProtocolHint();

        //限制密码长度
        InputExtras.setMaxLength(password, 16);
    }

    private void initViewAction() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        final AbsPrettyRegisterActivity activity = this;
        // When the countdown finishes, the SMS button becomes clickable again. The lambdas run
        // their PatchProxy checks against the captured activity.
        countdownButton.setCompletionListener(() -> {
            if(PatchProxy.isSupport(new Object[0], activity, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], activity, changeQuickRedirect, false, "");
                return;
            }
            activity.countdownButton.setButtonEnabled();
        });
        countdownButton.setOnClickListener(v -> {
            if(PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "");
                return;
            }
            String phone = activity.phoneNumber.getText().toString();
            // The SMS request goes out only when ViewUtils.isTextValid accepts the phone field.
            // Otherwise the click does nothing.
            if (activity.phoneNumberEnabled()) {
                // drop the leading character of the shown country code
                activity.signUpPresenter.sendSmsCode(phone, activity.countryCode.getText().toString().substring(1));
            }
        });
        registerButton.setOnClickListener(v -> {
            if(PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "");
                return;
            }
            String userName = activity.phoneNumber.getText().toString();
            String code = activity.smsCode.getText().toString();
            String pwd = activity.password.getText().toString();
            String phoneCode = activity.countryCode.getText().toString();
            // Despite its name, isEmpty returns true only when all four values are non-empty, so
            // sign-up runs only with complete input. Because of that check, phoneCode has at least
            // one character before substring(1) drops its first one. For example, "+86" is sent as
            // "86".
            if (activity.isEmpty(userName, code, pwd, phoneCode)) {
                EventTracker.onClick("", "", "");
                activity.signUpPresenter.signUp(phoneCode.substring(1), userName, code, pwd);
            }
        });
        imageBack.setOnClickListener(v -> {
            if(PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "");
                return;
            }
            EventTracker.onClick("", "", "");
            activity.finish();
        });
        registerCountryGroup.setOnClickListener(v -> {
            if(PatchProxy.isSupport(new Object[]{v}, activity, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, activity, changeQuickRedirect, false, "");
                return;
            }
            // Opens the country list. Its show and dismiss callbacks flip the arrow icon.
            activity.popupListWindowManager.show(true);
        });

    }

    private void initProtocolHint() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The span offsets below are fixed character positions in this resource string, so the
        // string must be at least 22 characters long, or setSpan throws.
        String hint = getResources().getString(R.string.epassport_pretty_protocol_hint);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(hint);
        // Policy link: a tap calls the subclass's onPolicyClick.
        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "");
                    return;
                }
                onPolicyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if(PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "");
                    return;
                }
                // Keeps the default link styling, then removes the underline and any shadow, so
                // only the colour spans mark the link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Privacy link, styled the same way as the policy link. A tap calls onPrivacyClick.
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "");
                    return;
                }
                onPrivacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if(PatchProxy.isSupport(new Object[]{ds}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{ds}, this, changeQuickRedirect, false, "");
                    return;
                }
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // The policy span covers characters 7 to 14 and the privacy span covers 16 to 21, because
        // end offsets are exclusive. Character 15 between them is not clickable.
        stringBuilder.setSpan(policy, 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(privacy, 16, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both links share the theme's link colour. Each range gets its own ForegroundColorSpan
        // object, because one span instance can be attached to only one range.
        int color = ContextCompat.getColor(this, ThemeConfig.getLinkColorRes());
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(color);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color);
        BackgroundColorSpan bgcolor = new BackgroundColorSpan(getResources().getColor(android.R.color.transparent));
        // Gives only the policy range a transparent background span. The privacy range gets none.
        stringBuilder.setSpan(bgcolor, 7,15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(colorSpan1, 7, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(colorSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        protocolHint.setText(stringBuilder);
        // Without LinkMovementMethod, touches never reach the ClickableSpan onClick handlers.
        protocolHint.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a selection colour.
        protocolHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private void initPopupWindow() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The country names are wrapped into popup items, with false passed to buildItems as its
        // second argument.
        final String[] countries = CountryCodes.COUNTRIES;

        popupListWindowManager = new PopupListWindow(this);

        List<PopupListAdapter.PopupListItem> items = PopupListAdapter.buildItems(Arrays.asList
                (countries), false);
        
        // The listener's PatchProxy checks use the anonymous listener as their target, while the
        // view fields come from the enclosing activity.
        popupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            @Override
            public void onShow() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    return;
                }
                imageArrow.setImageResource(com.meituan.android.paladin.b.a(R.drawable.epassport_ic_arrow_up));
            }

            @Override
            public void onDismiss() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                    return;
                }
                imageArrow.setImageResource(com.meituan.android.paladin.b.a(R.drawable.epassport_ic_arrow_down));
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem model) {
                if(PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "");
                    return;
                }
                // A null selection is ignored and the current code stays unchanged.
                if (model == null) return;
                // The selected country's text is turned into the code shown in countryCode, which
                // both click listeners later read.
                countryCode.setText(toNumber(model.getText()));
            }
        });


        // After the list is bound under the mobile container, the popup's current selection
        // decides the code shown at start, so the field is filled before any tap.
        popupListWindowManager.bind(registerParent, items, com.meituan.android.paladin.b.a(R.layout.epassport_poplist_item));
        countryCode.setText(toNumber(popupListWindowManager.getSelectedText()));

    }

    private void initKeyboardAction() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper();
        // The helper watches this activity and reports changes to onVisibilityChanged.
        keyboardVisibilityHelper.bindActivity((Activity) this);
        keyboardVisibilityHelper.setVisibilityListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this);
    }

    /**
     * Public and non-final, so a subclass can supply its own presenter. onCreate stores whatever
     * this returns.
     */
    public MobileSignUpPresenter createPresenter() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (MobileSignUpPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } 
        return new MobileSignUpPresenter(this, ApiProvider.provideApi());
    }

    @Override
    public void showNextPager() {
    }

    @Override
    public void countdownMsgCode() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        countdownButton.startCountdown();
        if (smsCode != null && !smsCode.isFocused()) {
            smsCode.requestFocus();
        }
    }

    @Override
    public void signUpSuccess(User user) {
        if(PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "");
            return;
        }
        // The user is stored before the subclass's onSuccess runs.
        UserStorage.save(this, user);
        onSuccess(user);
    }

    @Override
    public void signUpFailure(Throwable throwable) {
        if(PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
            return;
        }
        onFailure(throwable);
    }

    /**
     * Used only for the SMS button. The sign-up button checks only that fields are non-empty.
     */
    private boolean phoneNumberEnabled() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } 
        return ViewUtils.isTextValid(phoneNumber);
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        if(PatchProxy.isSupport(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // While the keyboard is open, both headings are GONE rather than INVISIBLE, so they give
        // up their layout space and the form can move up.
        registerHint.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        registerText.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    // Returns true only if every value is non-empty.
    private boolean isEmpty(String... pairs) {
        if(PatchProxy.isSupport(new Object[]{pairs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pairs}, this, changeQuickRedirect, false, "");
        } 
        for (String pair : pairs) {
            if (pair == null || TextUtils.isEmpty(pair)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        if(PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "");
            return;
        }
        // Error display is left to BizErrorHelper, with this activity as the context.
        BizErrorHelper.handleThrowable(this, throwable);
    }

    private String toNumber(String text) {
        if(PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "");
        } 
        // Turns a popup item's text into the code string shown in countryCode.
        return CountryCodes.toCountryCode(text);
    }

    @Override
    public void onStart() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStart();
        // Page tracking starts once the activity is visible and stops in onStop, so each start is
        // paired with a stop.
        EventTracker.trackPageStart("", "");
    }

    @Override
    public void onStop() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop("", "");
    }

    /**
     * Subclass hook run when the policy link in the agreement text is tapped.
     */
    public abstract void onPolicyClick();

    /**
     * Subclass hook run when the privacy link is tapped.
     */
    public abstract void onPrivacyClick();

    /**
     * Called after the user has been saved by UserStorage.
     */
    public abstract void onSuccess(User user);

    /**
     * Receives the failure passed to signUpFailure.
     */
    public abstract void onFailure(Throwable e);
}
