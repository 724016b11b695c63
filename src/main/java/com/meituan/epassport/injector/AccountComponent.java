/*
 * Declares the Dagger graph that the account SDK's presenters, dialogs and entry class draw their
 * dependencies from, built from ContextModule and RestfulApiModule. Dagger generates
 * DaggerAccountComponent from it, which InjectManager builds once, and each inject method fills
 * the @Inject members of its argument. ComponentReflectionInjector reads these methods by
 * reflection and picks one by the argument's runtime class, so a new injectable type needs a
 * method here whose parameter is that exact type.
 */
package com.meituan.epassport.injector;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.component.voice.VoiceLoginPresenter;
import com.meituan.epassport.component.voice.YodaVoiceLifecycleOwner;
import com.meituan.epassport.component.SMSVerificationPresenter;
import com.meituan.epassport.component.PasswordPresenter;
import com.meituan.epassport.core.error.PicCaptchaDialogFragment;
import com.meituan.epassport.core.presenter.AbsAccountPresenter;
import com.meituan.epassport.core.presenter.V2LoginAccountPresenter;
import com.meituan.epassport.core.presenter.V2LoginMobilePresenter;
import com.meituan.epassport.core.presenter.V2SendSMSPresenter;
import com.meituan.epassport.core.presenter.V2VerificationMobilePresenter;
import com.meituan.epassport.core.presenter.V2VerificationSMSPresenter;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.modules.addAccount.AddAccountPresenter;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter;
import com.meituan.epassport.modules.bindphone.presenter.RebindPhonePresenter;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter;
import com.meituan.epassport.modules.login.presenter.LoginPresenter;
import com.meituan.epassport.modules.login.presenter.MobileLoginPresenter;
import com.meituan.epassport.modules.login.presenter.SmsVerifyPresenter;
import com.meituan.epassport.modules.password.presenter.FindPassWordPresenter;
import com.meituan.epassport.modules.reset.account.ChangeAccountPresenter;
import com.meituan.epassport.modules.reset.password.ChangePwdPresenter;
import com.meituan.epassport.modules.signup.presenter.SignUpPresenter;
import com.meituan.epassport.network.RestfulApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ContextModule.class, RestfulApiModule.class})
public interface AccountComponent {

    // Dagger members injection works on the declared parameter type: a subclass passed here gets
    // only the fields declared in this type and its supertypes, not its own.
    void inject(EPassportSDK presenter);

    void inject(SMSVerificationPresenter presenter);

    void inject(PasswordPresenter presenter);

    void inject(VoiceLoginPresenter presenter);

    void inject(YodaVoiceLifecycleOwner presenter);

    void inject(PicCaptchaDialogFragment presenter);

    // An object whose exact class has no method here but which extends AbsAccountPresenter reaches
    // this method through ComponentReflectionInjector's superclass walk.
    void inject(AbsAccountPresenter presenter);

    void inject(V2LoginAccountPresenter presenter);

    void inject(V2LoginMobilePresenter presenter);

    void inject(V2SendSMSPresenter presenter);

    void inject(V2VerificationMobilePresenter presenter);

    void inject(V2VerificationSMSPresenter presenter);

    void inject(BindResumeDialog dialog);

    void inject(CaptchaDialogFragment dialog);

    void inject(AddAccountPresenter presenter);

    void inject(BindPhonePresenter presenter);

    void inject(RebindPhonePresenter presenter);

    void inject(AccountLoginPresenter presenter);

    void inject(LoginPresenter presenter);

    void inject(MobileLoginPresenter presenter);

    void inject(SmsVerifyPresenter presenter);

    void inject(FindPassWordPresenter presenter);

    void inject(ChangeAccountPresenter presenter);

    void inject(ChangePwdPresenter presenter);

    void inject(SignUpPresenter presenter);

}
