/*
 * Shows a dialog for logging in with a phone number and a voice verification code. `of` removes
 * any existing instance from the owner's FragmentManager and adds a new one carrying the given
 * arguments and owner. onCreateView inflates the layout, creates the lifecycle owner and
 * presenter, and binds the views. The login button builds a MobileLoginInfo from the inputs and
 * the current login mode and passes it to the presenter. onPostSuccess and onPostFailure forward
 * results to the parent owner unless the host activity is gone or no owner is set.
 */
package com.meituan.epassport.component.voice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.controller.extra.LoginModeUtils;
import com.meituan.epassport.core.view.TickerInputText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

public class YodaVoiceFragment extends SimpleDialogFragment<BizApiResponse<User>, Map<String, String>> {
    static {
        com.meituan.android.paladin.b.a("8887b72755f6d5f1b8aca4a4dcb69c43");
    }
    /**
     * Receives the login result; `of` sets it. When it is null the result callbacks dismiss the
     * dialog and toast instead of forwarding.
     */
    private RequestCallback<BizApiResponse<User>> parentOwner;
    private TickerInputText phoneNumInputView;


    /**
     * 手机号登录
     */
    protected Button mobileButton;

    /**
     * 验证码
     */
    protected EditText verificationCode;

    /**
     * 手机号码
     */
    protected EditText phoneNumber;

    /**
     * 国际区号
     */
    protected TextView internCode;

    private SimpleActionBar mToolbar;
    /**
     * Created in init during onCreateView, so it is still null if the view was never built;
     * onPause and onDestroy check for that.
     */
    private YodaVoiceLifecycleOwner yodaVoiceOwner;
    private VoiceLoginPresenter voiceLoginPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_v2_login_voice), container, false);
        init(view);

        ViewUtils.applyThemeBackground((ViewGroup) view.findViewById(R.id.root));
        return view;
    }

    public void setParentOwner(RequestCallback<BizApiResponse<User>> parentOwner) {
        this.parentOwner = parentOwner;
    }

    /**
     * Returns false without throwing when the owner is null or its FragmentManager is destroyed,
     * and returns true once the add has been committed.
     */
    public static boolean of(RequestCallback<BizApiResponse<User>> owner, Bundle bundle)
            throws EpassportException {
        if (owner == null) {
            return false;
        }
        final FragmentManager manager = owner.getOwnerFragmentManager();
        if (manager.isDestroyed()) {
            return false;
        }

        try {
            // Runs queued transactions first so findFragmentByTag also sees an instance added by
            // an earlier commit that has not executed yet.
            manager.executePendingTransactions();
            YodaVoiceFragment existing = (YodaVoiceFragment) manager.findFragmentByTag(YodaVoiceFragment.class.getSimpleName());
            if (existing != null) {
                // Removing the old instance keeps at most one dialog under this tag.
                manager.beginTransaction().remove(existing).commitAllowingStateLoss();
            }
            final YodaVoiceFragment fragment = YodaVoiceFragment.class.newInstance();
            fragment.setArguments(bundle);
            fragment.setParentOwner(owner);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            manager.beginTransaction()
                    .add(fragment, YodaVoiceFragment.class.getSimpleName())
                    .commitAllowingStateLoss();

        } catch (Throwable ex) {
            throw new EpassportException("cannot show SMS verification fragment");
        }

        return true;
    }

    private void init(View view) {
        yodaVoiceOwner = new YodaVoiceLifecycleOwner(this, view);
        voiceLoginPresenter = new VoiceLoginPresenter(this);
        initMobileView(view);
        // Must come after initMobileView, because mToolbar is assigned there and would still be
        // null here otherwise.
        initViewAction();
    }

    private void initViewAction() {
        mToolbar.setLeftImage(v -> {
            // Does nothing once the fragment is detached from its activity.
            if (YodaVoiceFragment.this.getActivity() == null) {
                return;
            }

            // 移除自身fragment
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (yodaVoiceOwner != null) {
            yodaVoiceOwner.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (yodaVoiceOwner != null) {
            yodaVoiceOwner.onDestroy();
        }
    }


    private void initMobileView(View view) {
        mobileButton = (Button) view.findViewById(R.id.mobile_controller_btn);
        internCode = (TextView) view.findViewById(R.id.international_code);
        verificationCode = (EditText) view.findViewById(R.id.sms_code);
        phoneNumber = (EditText) view.findViewById(R.id.phone_number);
        phoneNumInputView = view.findViewById(R.id.container_phone);
        phoneNumInputView.setCountDownButtonText(R.string.epassport_retrieve_voice_code);
        mToolbar = view.findViewById(R.id.weak_action_bar);

        // The international code field is shown only when the mode supports it, and produceMobile
        // applies the same check, so a hidden field is never read.
        internCode.setVisibility(LoginModeUtils.supportsInterCode(mode()) ? View.VISIBLE : View.GONE);
        mobileButton.setOnClickListener(v -> voiceLoginPresenter.execute(produceMobile()));
    }

    public MobileLoginInfo produceMobile() {
        MobileLoginInfo info = new MobileLoginInfo();
        // Part type is 0 when the mode disables it; otherwise it comes from the account params.
        // For example, if the params hold 2 and the mode does not disable part type, 2 is sent.
        int partType = LoginModeUtils.isPartTypeDisabled(mode()) ? 0 : AccountGlobal.INSTANCE.getAccountParams().getPartType();
        if (LoginModeUtils.supportsInterCode(mode())) {
            // The code is parsed from the visible field's text; otherwise the default country code
            // is used.
            info.setInterCode(CountryCodes.parseInterCode(internCode.getText().toString()));
        } else {
            info.setInterCode(CountryCodes.getDefaultInterCode());
        }
        info.setSmsCode(verificationCode.getText().toString());
        info.setMobile(phoneNumber.getText().toString());
        info.setPartType(partType);
        return info;
    }

    @Override
    public int mode() {
        return LoginModeUtils.getLoginMode();
    }

    @Override
    public void onPostSuccess(BizApiResponse<User> response) {
        // Drops the response when the dialog can no longer deliver it.
        if (isMayBeCrashed()) return;
        parentOwner.onPostSuccess(response);
    }

    @Override
    public void onPostFailure(EpassportException exception) {
        if (isMayBeCrashed()) return;
        parentOwner.onPostFailure(exception);
    }

    private boolean isMayBeCrashed() {
        // With no usable activity, the toast uses the application context, and the dialog is not
        // dismissed here.
        if (getActivity() == null || getActivity().isFinishing()) {
            //此时无法正确拿到context,直接吐司
            ToastUtils2.show(AppContextHolder.appContext, ResourceUtils.getString(R.string.epassport_login_failed_retry));
            return true;
        }
        // The activity is alive but no owner is set, so the dialog closes itself and the result is
        // reported only as a failure toast.
        if (parentOwner == null && !getActivity().isFinishing()) {
            //此时无法正确拿到parent,直接退出
            dismissAllowingStateLoss();
            ToastUtils2.show(AppContextHolder.appContext, ResourceUtils.getString(R.string.epassport_login_failed_retry));
            return true;
        }
        return false;
    }
}
