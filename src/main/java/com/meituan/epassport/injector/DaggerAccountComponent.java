/*
 * Wires a Dagger component that supplies one EPassportApi to account presenters, dialogs and the
 * SDK object through member injection. A Builder takes a required ContextModule and an optional
 * RestfulApiModule. build() passes itself to the constructor, whose initialize step links memoized
 * providers from Context to OkHttpClient to Retrofit to EPassportApi and then creates one
 * MembersInjector per injectable type. Each inject overload hands its argument to the matching
 * injector, and several of those are no-op injectors that set nothing. Most members first ask
 * PatchProxy whether changeQuickRedirect holds a replacement and, when it does, let accessDispatch
 * run it instead of the body.
 */
package com.meituan.epassport.injector;

import android.content.Context;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.component.SMSVerificationPresenter;
import com.meituan.epassport.component.PasswordPresenter;
import com.meituan.epassport.component.voice.VoiceLoginPresenter;
import com.meituan.epassport.component.voice.YodaVoiceLifecycleOwner;
import com.meituan.epassport.core.error.PicCaptchaDialogFragment;
import com.meituan.epassport.core.presenter.AbsAccountPresenter;
import com.meituan.epassport.core.presenter.AbsAccountPresenter_MembersInjector;
import com.meituan.epassport.core.presenter.V2LoginAccountPresenter;
import com.meituan.epassport.core.presenter.V2LoginAccountPresenter_MembersInjector;
import com.meituan.epassport.core.presenter.V2LoginMobilePresenter;
import com.meituan.epassport.core.presenter.V2LoginMobilePresenter_MembersInjector;
import com.meituan.epassport.core.presenter.V2SendSMSPresenter;
import com.meituan.epassport.core.presenter.V2SendSMSPresenter_MembersInjector;
import com.meituan.epassport.core.presenter.V2VerificationMobilePresenter;
import com.meituan.epassport.core.presenter.V2VerificationMobilePresenter_MembersInjector;
import com.meituan.epassport.core.presenter.V2VerificationSMSPresenter;
import com.meituan.epassport.core.presenter.V2VerificationSMSPresenter_MembersInjector;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.dialog.CaptchaDialogFragment;
import com.meituan.epassport.dialog.CaptchaDialogFragment_MembersInjector;
import com.meituan.epassport.modules.addAccount.AddAccountPresenter;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter_MembersInjector;
import com.meituan.epassport.modules.bindphone.presenter.RebindPhonePresenter_MembersInjector;
import com.meituan.epassport.modules.bindphone.presenter.RebindPhonePresenter;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter;
import com.meituan.epassport.modules.login.presenter.AccountLoginPresenter_MembersInjector;
import com.meituan.epassport.modules.login.presenter.LoginPresenter;
import com.meituan.epassport.modules.login.presenter.LoginPresenter_MembersInjector;
import com.meituan.epassport.modules.login.presenter.MobileLoginPresenter_MembersInjector;
import com.meituan.epassport.modules.login.presenter.MobileLoginPresenter;
import com.meituan.epassport.modules.login.presenter.SmsVerifyPresenter;
import com.meituan.epassport.modules.login.presenter.SmsVerifyPresenter_MembersInjector;
import com.meituan.epassport.modules.password.presenter.FindPassWordPresenter_MembersInjector;
import com.meituan.epassport.modules.password.presenter.FindPassWordPresenter;
import com.meituan.epassport.modules.reset.account.ChangeAccountPresenter_MembersInjector;
import com.meituan.epassport.modules.reset.account.ChangeAccountPresenter;
import com.meituan.epassport.modules.reset.password.ChangePwdPresenter_MembersInjector;
import com.meituan.epassport.modules.reset.password.ChangePwdPresenter;
import com.meituan.epassport.modules.signup.presenter.SignUpPresenter_MembersInjector;
import com.meituan.epassport.modules.signup.presenter.SignUpPresenter;
import com.meituan.epassport.network.RestfulApiModule_ProvideAccApiServiceFactory;
import com.meituan.epassport.network.RestfulApiModule_ProvideOkHttpClientFactory;
import com.meituan.epassport.network.RestfulApiModule;
import com.meituan.epassport.network.RestfulApiModule_ProvideRestAdapterFactory;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * Single component that wires account-related presenters, dialogs and the SDK entry point to one
 * shared EPassportApi (the module's AccApiService). Each instance builds its own Context,
 * OkHttpClient, Retrofit and EPassportApi chain, so two components built from two builds never
 * share these objects.
 */
public final class DaggerAccountComponent implements AccountComponent {
    /**
     * Read by the PatchProxy calls in the outer class, both the static and the instance ones. This
     * class only reads it, so its value is set from outside. The Builder has its own field of the
     * same name, so a patch found through one field does not reach the other class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Stays false when the static initializer is dispatched to a patch
    private static boolean $assertionsOff;

    /**
     * Injectors hold the EPassportApi provider, not a service instance, so nothing is created
     * until the first inject call that needs it.
     */
    private MembersInjector<AbsAccountPresenter> absAccountPresenterMembersInjector;
    /**
     * initialize also builds a second AccountLoginPresenter injector and stores it in the
     * AddAccountPresenter field below, so this type's injector logic serves two inject overloads.
     */
    private MembersInjector<AccountLoginPresenter> accountLoginPresenterMembersInjector;
    /**
     * The ? super wildcard is what lets an AccountLoginPresenter injector sit here. That compiles
     * only because AddAccountPresenter is a subtype of AccountLoginPresenter. The injector then
     * fills the members it knows on AccountLoginPresenter and its supertypes.
     */
    private MembersInjector<? super AddAccountPresenter> addAccountPresenterMembersInjector;
    private MembersInjector<BindPhonePresenter> bindPhonePresenterMembersInjector;
    private MembersInjector<CaptchaDialogFragment> captchaDialogFragmentMembersInjector;
    private MembersInjector<ChangeAccountPresenter> changeAccountPresenterMembersInjector;
    private MembersInjector<ChangePwdPresenter> changePwdPresenterMembersInjector;
    private MembersInjector<EPassportSDK> ePassportSDKMembersInjector;
    private MembersInjector<FindPassWordPresenter> findPassWordPresenterMembersInjector;
    private MembersInjector<MobileLoginPresenter> mobileLoginPresenterMembersInjector;
    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;
    /**
     * Assigned a no-op injector in initialize, so inject(PicCaptchaDialogFragment) leaves the
     * fragment unchanged.
     */
    private MembersInjector<PicCaptchaDialogFragment> picCaptchaDialogFragmentMembersInjector;
    /**
     * The one value every real injector in this component reads. Its first get() pulls the
     * Retrofit, OkHttpClient and Context providers in turn, and later calls return the cached
     * instance.
     */
    private Provider<EPassportApi> provideAccApiServiceProvider;
    /**
     * Feeds only the OkHttpClient factory; no injector reads the Context directly.
     */
    private Provider<Context> provideContextProvider;
    /**
     * Memoized, so the Retrofit provider gets the same OkHttpClient on every call within one
     * component.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    /**
     * Memoized Retrofit instance, read only by the EPassportApi factory.
     */
    private Provider<Retrofit> provideRestAdapterProvider;
    private MembersInjector<RebindPhonePresenter> rebindPhonePresenterMembersInjector;
    /**
     * Holds a no-op injector, like the password, voice login and voice lifecycle owner fields
     * below, so those types get nothing from this component.
     */
    private MembersInjector<SMSVerificationPresenter> sMSVerificationPresenterMembersInjector;
    private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;
    private MembersInjector<SmsVerifyPresenter> smsVerifyPresenterMembersInjector;
    private MembersInjector<V2LoginAccountPresenter> v2LoginAccountPresenterMembersInjector;
    private MembersInjector<V2LoginMobilePresenter> v2LoginMobilePresenterMembersInjector;
    private MembersInjector<V2SendSMSPresenter> v2SendSMSPresenterMembersInjector;
    private MembersInjector<V2VerificationMobilePresenter> v2VerificationMobilePresenterMembersInjector;
    private MembersInjector<V2VerificationSMSPresenter> v2VerificationSMSPresenterMembersInjector;
    private MembersInjector<PasswordPresenter> passwordPresenterMembersInjector;
    private MembersInjector<VoiceLoginPresenter> voiceLoginPresenterMembersInjector;
    private MembersInjector<YodaVoiceLifecycleOwner> yodaVoiceLifecycleOwnerMembersInjector;

    /**
     * Builder.build() uses this constructor and passes null for the marker. Java requires
     * this(builder) to come first, so the whole initialize chain has already run before the patch
     * check below. A patch registered here therefore runs in addition to that setup, not in its
     * place.
     */
    public DaggerAccountComponent(Builder builder, DaggerAccountComponent$1 marker) {
        this(builder);
        if (PatchProxy.isSupport(new Object[]{builder, marker}, this, changeQuickRedirect, false, "29f883b6b3f846bc9cd97d312f2bf711", 4611686018427387904L, new Class[]{Builder.class, DaggerAccountComponent$1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder, marker}, this, changeQuickRedirect, false, "29f883b6b3f846bc9cd97d312f2bf711", new Class[]{Builder.class, DaggerAccountComponent$1.class}, Void.TYPE);
        }
    }

    /**
     * Does the real setup. When a patch is registered for it, the patch runs and this returns
     * before initialize, so no provider or injector field is set here.
     */
    public DaggerAccountComponent(Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "8654d457774e1c0911cefee9c7ad9520", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "8654d457774e1c0911cefee9c7ad9520", new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        // The flag is true only when assertions were off for this class at load time. The null
        // check therefore fires only with assertions on, or when a patched static initializer left
        // the flag false. For example, under -ea the flag is false and a null builder throws
        // AssertionError. With assertions off, a null builder reaches initialize and fails with
        // NullPointerException at the first builder.contextModule read.
        if (!$assertionsOff && builder == null) {
            throw new AssertionError();
        } else {
            // The only caller of initialize, so the provider chain is set up once per instance.
            initialize(builder);
        }
    }

    /**
     * Returns a new Builder on each call, passing a null marker to the marker constructor, unless
     * a static patch supplies the Builder instead.
     */
    public static Builder builder() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "62c1e54974c6d534577cbd9cda30115d", 4611686018427387904L, new Class[0], Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "62c1e54974c6d534577cbd9cda30115d", new Class[0], Builder.class) : new Builder(null);
    }

    /**
     * Order matters: each provider is passed into the next factory. Moving a line above the one it
     * reads would hand a null provider to that factory. The chain is Context, then OkHttpClient,
     * then Retrofit, then EPassportApi, and every injector comes last.
     */
    private void initialize(Builder builder) {
        // If a patch takes this call, none of the assignments below run, and every provider and
        // injector field stays null unless that patch fills it.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "5effc85312acd38950bc934f574b4f38", 4611686018427387904L, new Class[]{Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "5effc85312acd38950bc934f574b4f38", new Class[]{Builder.class}, Void.TYPE);
            return;
        }
        // DoubleCheck wraps each factory so its value is built on the first get() and then cached
        // for this component. It locks, so concurrent first calls still yield one instance.
        this.provideContextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));
        // Reads the Context provider, which is why that line must come first. The module stored in
        // the Builder, default or caller-supplied, is the one whose method builds the client.
        this.provideOkHttpClientProvider = DoubleCheck.provider(RestfulApiModule_ProvideOkHttpClientFactory.create(builder.restfulApiModule, this.provideContextProvider));
        // Receives the OkHttpClient provider rather than a client, so no client has been built at
        // this point.
        this.provideRestAdapterProvider = DoubleCheck.provider(RestfulApiModule_ProvideRestAdapterFactory.create(builder.restfulApiModule, this.provideOkHttpClientProvider));
        // Every injector below receives this same provider, so all injected objects from one
        // component talk through one EPassportApi.
        this.provideAccApiServiceProvider = DoubleCheck.provider(RestfulApiModule_ProvideAccApiServiceFactory.create(builder.restfulApiModule, this.provideRestAdapterProvider));
        // Worked trace: the first inject of a CaptchaDialogFragment calls get() on the
        // EPassportApi provider, which asks Retrofit, which asks OkHttpClient, which asks Context.
        // Each DoubleCheck then keeps its value, so a later inject of a SignUpPresenter reuses
        // that EPassportApi without rebuilding anything.
        this.captchaDialogFragmentMembersInjector = CaptchaDialogFragment_MembersInjector.create(this.provideAccApiServiceProvider);
        // The injector lines from here on read only the EPassportApi provider, so their order
        // among themselves can change without effect.
        this.picCaptchaDialogFragmentMembersInjector = MembersInjectors.<PicCaptchaDialogFragment>noOp();
        this.findPassWordPresenterMembersInjector = FindPassWordPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        // Fully qualified because EPassportSDK_MembersInjector is not imported. It fills the SDK
        // object from the same provider the presenters use.
        this.ePassportSDKMembersInjector = com.meituan.epassport.EPassportSDK_MembersInjector.create(this.provideAccApiServiceProvider);
        this.bindPhonePresenterMembersInjector = BindPhonePresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.rebindPhonePresenterMembersInjector = RebindPhonePresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.changeAccountPresenterMembersInjector = ChangeAccountPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.changePwdPresenterMembersInjector = ChangePwdPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.signUpPresenterMembersInjector = SignUpPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.accountLoginPresenterMembersInjector = AccountLoginPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.mobileLoginPresenterMembersInjector = MobileLoginPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.loginPresenterMembersInjector = LoginPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.smsVerifyPresenterMembersInjector = SmsVerifyPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        // This line uses the AccountLoginPresenter injector for the AddAccountPresenter field, as
        // the field's wildcard type permits.
        this.addAccountPresenterMembersInjector = AccountLoginPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.v2LoginAccountPresenterMembersInjector = V2LoginAccountPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        // Overloads are chosen by the static type at the call site. A subclass instance held in an
        // AbsAccountPresenter variable therefore goes through this injector and gets only what it
        // sets.
        this.absAccountPresenterMembersInjector = AbsAccountPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.v2LoginMobilePresenterMembersInjector = V2LoginMobilePresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.v2SendSMSPresenterMembersInjector = V2SendSMSPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        // No-op injector, as are the PasswordPresenter, YodaVoiceLifecycleOwner and
        // VoiceLoginPresenter ones below; each of those types still has its own inject overload.
        this.sMSVerificationPresenterMembersInjector = MembersInjectors.<SMSVerificationPresenter>noOp();
        this.v2VerificationSMSPresenterMembersInjector = V2VerificationSMSPresenter_MembersInjector.create(this.provideAccApiServiceProvider);
        this.passwordPresenterMembersInjector = MembersInjectors.<PasswordPresenter>noOp();
        this.yodaVoiceLifecycleOwnerMembersInjector = MembersInjectors.<YodaVoiceLifecycleOwner>noOp();
        this.voiceLoginPresenterMembersInjector = MembersInjectors.<VoiceLoginPresenter>noOp();
        // Last assignment; once initialize returns, every provider and injector field of this
        // class holds a value.
        this.v2VerificationMobilePresenterMembersInjector = V2VerificationMobilePresenter_MembersInjector.create(this.provideAccApiServiceProvider);
    }

    /**
     * Each guarded overload follows this shape. If PatchProxy reports a patch for the method,
     * accessDispatch handles the argument and the injector is skipped; otherwise the field's
     * injector sets the members.
     */
    @Override
    public void inject(CaptchaDialogFragment captchaDialogFragment) {
        if (PatchProxy.isSupport(new Object[]{captchaDialogFragment}, this, changeQuickRedirect, false, "3290bdeb87ad4345cc981360ccb48f25", 4611686018427387904L, new Class[]{CaptchaDialogFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{captchaDialogFragment}, this, changeQuickRedirect, false, "3290bdeb87ad4345cc981360ccb48f25", new Class[]{CaptchaDialogFragment.class}, Void.TYPE);
        } else {
            this.captchaDialogFragmentMembersInjector.injectMembers(captchaDialogFragment);
        }
    }

    /**
     * Runs the no-op injector, so the fragment passes through unchanged and the network chain is
     * not touched.
     */
    @Override
    public void inject(PicCaptchaDialogFragment picCaptchaDialogFragment) {
        if (PatchProxy.isSupport(new Object[]{picCaptchaDialogFragment}, this, changeQuickRedirect, false, "1feff210d1fbb617f12f16b0bb859d85", 4611686018427387904L, new Class[]{PicCaptchaDialogFragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picCaptchaDialogFragment}, this, changeQuickRedirect, false, "1feff210d1fbb617f12f16b0bb859d85", new Class[]{PicCaptchaDialogFragment.class}, Void.TYPE);
        } else {
            this.picCaptchaDialogFragmentMembersInjector.injectMembers(picCaptchaDialogFragment);
        }
    }

    /**
     * BindResumeDialog has no injector field. The no-op injector is fetched from MembersInjectors
     * on each call, with the same effect of setting nothing.
     */
    @Override
    public void inject(BindResumeDialog bindResumeDialog) {
        if (PatchProxy.isSupport(new Object[]{bindResumeDialog}, this, changeQuickRedirect, false, "f90d378adcbb58b8f68c192f9a531d91", 4611686018427387904L, new Class[]{BindResumeDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindResumeDialog}, this, changeQuickRedirect, false, "f90d378adcbb58b8f68c192f9a531d91", new Class[]{BindResumeDialog.class}, Void.TYPE);
        } else {
            MembersInjectors.noOp().injectMembers(bindResumeDialog);
        }
    }

    /**
     * The injector was built with only the EPassportApi provider, so whatever it sets on the
     * presenter comes from that shared instance.
     */
    @Override
    public void inject(FindPassWordPresenter findPassWordPresenter) {
        if (PatchProxy.isSupport(new Object[]{findPassWordPresenter}, this, changeQuickRedirect, false, "4d7bc910c85ac137451b8b1a77c7bb26", 4611686018427387904L, new Class[]{FindPassWordPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{findPassWordPresenter}, this, changeQuickRedirect, false, "4d7bc910c85ac137451b8b1a77c7bb26", new Class[]{FindPassWordPresenter.class}, Void.TYPE);
        } else {
            this.findPassWordPresenterMembersInjector.injectMembers(findPassWordPresenter);
        }
    }

    /**
     * The SDK object gets the same EPassportApi as the presenters, so it shares the component's
     * one Retrofit and OkHttpClient.
     */
    @Override
    public void inject(EPassportSDK ePassportSDK) {
        if (PatchProxy.isSupport(new Object[]{ePassportSDK}, this, changeQuickRedirect, false, "ee0690c9680601e191196a636caff87e", 4611686018427387904L, new Class[]{EPassportSDK.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ePassportSDK}, this, changeQuickRedirect, false, "ee0690c9680601e191196a636caff87e", new Class[]{EPassportSDK.class}, Void.TYPE);
        } else {
            this.ePassportSDKMembersInjector.injectMembers(ePassportSDK);
        }
    }

    /**
     * BindPhonePresenter and RebindPhonePresenter have separate injectors, but both draw from one
     * provider, so within a component they receive the same EPassportApi instance.
     */
    @Override
    public void inject(BindPhonePresenter bindPhonePresenter) {
        if (PatchProxy.isSupport(new Object[]{bindPhonePresenter}, this, changeQuickRedirect, false, "7947df81aacaa725060c73f43f54d23f", 4611686018427387904L, new Class[]{BindPhonePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindPhonePresenter}, this, changeQuickRedirect, false, "7947df81aacaa725060c73f43f54d23f", new Class[]{BindPhonePresenter.class}, Void.TYPE);
        } else {
            this.bindPhonePresenterMembersInjector.injectMembers(bindPhonePresenter);
        }
    }

    @Override
    public void inject(RebindPhonePresenter rebindPhonePresenter) {
        if (PatchProxy.isSupport(new Object[]{rebindPhonePresenter}, this, changeQuickRedirect, false, "a3b2f29ef4036031b67718356e2c9979", 4611686018427387904L, new Class[]{RebindPhonePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rebindPhonePresenter}, this, changeQuickRedirect, false, "a3b2f29ef4036031b67718356e2c9979", new Class[]{RebindPhonePresenter.class}, Void.TYPE);
        } else {
            this.rebindPhonePresenterMembersInjector.injectMembers(rebindPhonePresenter);
        }
    }

    /**
     * Like the other real injections, this builds the provider chain if no earlier inject call has
     * done so.
     */
    @Override
    public void inject(ChangeAccountPresenter changeAccountPresenter) {
        if (PatchProxy.isSupport(new Object[]{changeAccountPresenter}, this, changeQuickRedirect, false, "4edf8d13873472cdbef483c9214ae835", 4611686018427387904L, new Class[]{ChangeAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changeAccountPresenter}, this, changeQuickRedirect, false, "4edf8d13873472cdbef483c9214ae835", new Class[]{ChangeAccountPresenter.class}, Void.TYPE);
        } else {
            this.changeAccountPresenterMembersInjector.injectMembers(changeAccountPresenter);
        }
    }

    @Override
    public void inject(ChangePwdPresenter changePwdPresenter) {
        if (PatchProxy.isSupport(new Object[]{changePwdPresenter}, this, changeQuickRedirect, false, "0a74ab9ba4da4081770d0ac607dc67e6", 4611686018427387904L, new Class[]{ChangePwdPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{changePwdPresenter}, this, changeQuickRedirect, false, "0a74ab9ba4da4081770d0ac607dc67e6", new Class[]{ChangePwdPresenter.class}, Void.TYPE);
        } else {
            this.changePwdPresenterMembersInjector.injectMembers(changePwdPresenter);
        }
    }

    @Override
    public void inject(SignUpPresenter signUpPresenter) {
        if (PatchProxy.isSupport(new Object[]{signUpPresenter}, this, changeQuickRedirect, false, "7ecf9bb837d7b5a859a62b596f106686", 4611686018427387904L, new Class[]{SignUpPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{signUpPresenter}, this, changeQuickRedirect, false, "7ecf9bb837d7b5a859a62b596f106686", new Class[]{SignUpPresenter.class}, Void.TYPE);
        } else {
            this.signUpPresenterMembersInjector.injectMembers(signUpPresenter);
        }
    }

    @Override
    public void inject(AccountLoginPresenter accountLoginPresenter) {
        if (PatchProxy.isSupport(new Object[]{accountLoginPresenter}, this, changeQuickRedirect, false, "e122085f7f307298e7aaf1bd9b57d7fa", 4611686018427387904L, new Class[]{AccountLoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountLoginPresenter}, this, changeQuickRedirect, false, "e122085f7f307298e7aaf1bd9b57d7fa", new Class[]{AccountLoginPresenter.class}, Void.TYPE);
        } else {
            this.accountLoginPresenterMembersInjector.injectMembers(accountLoginPresenter);
        }
    }

    /**
     * This overload has no patch guard, unlike its neighbours, so it always runs the
     * LoginPresenter injector and no patch can redirect it.
     */
    @Override
    public void inject(LoginPresenter loginPresenter) {
        this.loginPresenterMembersInjector.injectMembers(loginPresenter);
    }

    /**
     * MobileLoginPresenter and V2LoginMobilePresenter use distinct injectors; the argument's
     * static type at the call site alone decides which one runs.
     */
    @Override
    public void inject(MobileLoginPresenter mobileLoginPresenter) {
        if (PatchProxy.isSupport(new Object[]{mobileLoginPresenter}, this, changeQuickRedirect, false, "9d2a653dcadcd240d0a71e381963bdfb", 4611686018427387904L, new Class[]{MobileLoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileLoginPresenter}, this, changeQuickRedirect, false, "9d2a653dcadcd240d0a71e381963bdfb", new Class[]{MobileLoginPresenter.class}, Void.TYPE);
        } else {
            this.mobileLoginPresenterMembersInjector.injectMembers(mobileLoginPresenter);
        }
    }

    @Override
    public void inject(SmsVerifyPresenter smsVerifyPresenter) {
        if (PatchProxy.isSupport(new Object[]{smsVerifyPresenter}, this, changeQuickRedirect, false, "a28096eaad808ec75c51902b1faab377", 4611686018427387904L, new Class[]{SmsVerifyPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsVerifyPresenter}, this, changeQuickRedirect, false, "a28096eaad808ec75c51902b1faab377", new Class[]{SmsVerifyPresenter.class}, Void.TYPE);
        } else {
            this.smsVerifyPresenterMembersInjector.injectMembers(smsVerifyPresenter);
        }
    }

    /**
     * The AccountLoginPresenter injector stored in the wildcard field does the work for this
     * overload.
     */
    @Override
    public void inject(AddAccountPresenter addAccountPresenter) {
        if (PatchProxy.isSupport(new Object[]{addAccountPresenter}, this, changeQuickRedirect, false, "695f5cbb6f61b9daf0317b24e6e86d1d", 4611686018427387904L, new Class[]{AddAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addAccountPresenter}, this, changeQuickRedirect, false, "695f5cbb6f61b9daf0317b24e6e86d1d", new Class[]{AddAccountPresenter.class}, Void.TYPE);
        } else {
            this.addAccountPresenterMembersInjector.injectMembers(addAccountPresenter);
        }
    }

    @Override
    public void inject(V2LoginAccountPresenter v2LoginAccountPresenter) {
        if (PatchProxy.isSupport(new Object[]{v2LoginAccountPresenter}, this, changeQuickRedirect, false, "9a97c9bc07f07730a7268faeef4b6b5c", 4611686018427387904L, new Class[]{V2LoginAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v2LoginAccountPresenter}, this, changeQuickRedirect, false, "9a97c9bc07f07730a7268faeef4b6b5c", new Class[]{V2LoginAccountPresenter.class}, Void.TYPE);
        } else {
            this.v2LoginAccountPresenterMembersInjector.injectMembers(v2LoginAccountPresenter);
        }
    }

    /**
     * Injects through the abstract base type's injector, whatever the runtime class of the
     * argument.
     */
    @Override
    public void inject(AbsAccountPresenter absAccountPresenter) {
        if (PatchProxy.isSupport(new Object[]{absAccountPresenter}, this, changeQuickRedirect, false, "961d6c05570b0629c676f9d5dc0cf552", 4611686018427387904L, new Class[]{AbsAccountPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{absAccountPresenter}, this, changeQuickRedirect, false, "961d6c05570b0629c676f9d5dc0cf552", new Class[]{AbsAccountPresenter.class}, Void.TYPE);
        } else {
            this.absAccountPresenterMembersInjector.injectMembers(absAccountPresenter);
        }
    }

    @Override
    public void inject(V2LoginMobilePresenter v2LoginMobilePresenter) {
        if (PatchProxy.isSupport(new Object[]{v2LoginMobilePresenter}, this, changeQuickRedirect, false, "ece11ae3a6a4db6f381635d8e1512525", 4611686018427387904L, new Class[]{V2LoginMobilePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v2LoginMobilePresenter}, this, changeQuickRedirect, false, "ece11ae3a6a4db6f381635d8e1512525", new Class[]{V2LoginMobilePresenter.class}, Void.TYPE);
        } else {
            this.v2LoginMobilePresenterMembersInjector.injectMembers(v2LoginMobilePresenter);
        }
    }

    @Override
    public void inject(V2SendSMSPresenter v2SendSMSPresenter) {
        if (PatchProxy.isSupport(new Object[]{v2SendSMSPresenter}, this, changeQuickRedirect, false, "25a34a753085eec4c9446b3d984c164f", 4611686018427387904L, new Class[]{V2SendSMSPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v2SendSMSPresenter}, this, changeQuickRedirect, false, "25a34a753085eec4c9446b3d984c164f", new Class[]{V2SendSMSPresenter.class}, Void.TYPE);
        } else {
            this.v2SendSMSPresenterMembersInjector.injectMembers(v2SendSMSPresenter);
        }
    }

    /**
     * Apart from the PatchProxy check, a call here does nothing, because the injector is a no-op.
     */
    @Override
    public void inject(SMSVerificationPresenter sMSVerificationPresenter) {
        if (PatchProxy.isSupport(new Object[]{sMSVerificationPresenter}, this, changeQuickRedirect, false, "6edb02cbb2a54f7ed5f89bbd883da951", 4611686018427387904L, new Class[]{SMSVerificationPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sMSVerificationPresenter}, this, changeQuickRedirect, false, "6edb02cbb2a54f7ed5f89bbd883da951", new Class[]{SMSVerificationPresenter.class}, Void.TYPE);
        } else {
            this.sMSVerificationPresenterMembersInjector.injectMembers(sMSVerificationPresenter);
        }
    }

    @Override
    public void inject(V2VerificationSMSPresenter v2VerificationSMSPresenter) {
        if (PatchProxy.isSupport(new Object[]{v2VerificationSMSPresenter}, this, changeQuickRedirect, false, "e50ef564e760e804efeac0db2825d6ae", 4611686018427387904L, new Class[]{V2VerificationSMSPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v2VerificationSMSPresenter}, this, changeQuickRedirect, false, "e50ef564e760e804efeac0db2825d6ae", new Class[]{V2VerificationSMSPresenter.class}, Void.TYPE);
        } else {
            this.v2VerificationSMSPresenterMembersInjector.injectMembers(v2VerificationSMSPresenter);
        }
    }

    /**
     * A presenter passed here gets no EPassportApi from this component, and the call does not
     * create the provider chain either.
     */
    @Override
    public void inject(PasswordPresenter passwordPresenter) {
        if (PatchProxy.isSupport(new Object[]{passwordPresenter}, this, changeQuickRedirect, false, "9b41447610d47108784266f092511243", 4611686018427387904L, new Class[]{PasswordPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passwordPresenter}, this, changeQuickRedirect, false, "9b41447610d47108784266f092511243", new Class[]{PasswordPresenter.class}, Void.TYPE);
        } else {
            this.passwordPresenterMembersInjector.injectMembers(passwordPresenter);
        }
    }

    /**
     * Passing only this type never builds the network chain, since its injector reads no provider.
     */
    @Override
    public void inject(YodaVoiceLifecycleOwner yodaVoiceLifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{yodaVoiceLifecycleOwner}, this, changeQuickRedirect, false, "821748a4635cd4feb6b838bee2d2dc11", 4611686018427387904L, new Class[]{YodaVoiceLifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{yodaVoiceLifecycleOwner}, this, changeQuickRedirect, false, "821748a4635cd4feb6b838bee2d2dc11", new Class[]{YodaVoiceLifecycleOwner.class}, Void.TYPE);
        } else {
            this.yodaVoiceLifecycleOwnerMembersInjector.injectMembers(yodaVoiceLifecycleOwner);
        }
    }

    @Override
    public void inject(VoiceLoginPresenter voiceLoginPresenter) {
        if (PatchProxy.isSupport(new Object[]{voiceLoginPresenter}, this, changeQuickRedirect, false, "2a669d9939ac7b3afe348517800facfe", 4611686018427387904L, new Class[]{VoiceLoginPresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voiceLoginPresenter}, this, changeQuickRedirect, false, "2a669d9939ac7b3afe348517800facfe", new Class[]{VoiceLoginPresenter.class}, Void.TYPE);
        } else {
            this.voiceLoginPresenterMembersInjector.injectMembers(voiceLoginPresenter);
        }
    }

    /**
     * Its injector reads the same memoized EPassportApi, so after any other real inject it
     * receives the cached instance rather than a new one.
     */
    @Override
    public void inject(V2VerificationMobilePresenter v2VerificationMobilePresenter) {
        if (PatchProxy.isSupport(new Object[]{v2VerificationMobilePresenter}, this, changeQuickRedirect, false, "a8c95bbc91b674830a907f745bb92d5b", 4611686018427387904L, new Class[]{V2VerificationMobilePresenter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v2VerificationMobilePresenter}, this, changeQuickRedirect, false, "a8c95bbc91b674830a907f745bb92d5b", new Class[]{V2VerificationMobilePresenter.class}, Void.TYPE);
        } else {
            this.v2VerificationMobilePresenterMembersInjector.injectMembers(v2VerificationMobilePresenter);
        }
    }

    /**
     * Holds only module references. The component reads them while it is being constructed, so
     * setting a module after build() leaves an existing component unchanged, though a later
     * build() sees the new module.
     */
    public static final class Builder {
        /**
         * Separate from the outer class's field of the same name; patches for Builder methods are
         * looked up here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Required: build() throws if this is still null.
         */
        private ContextModule contextModule;
        /**
         * Optional: when it is unset, build() creates a default module.
         */
        private RestfulApiModule restfulApiModule;

        /**
         * DaggerAccountComponent.builder() calls this with a null marker. this() runs first, so
         * the patch check here comes after the no-arg constructor's own check and cannot skip it.
         */
        public Builder(DaggerAccountComponent$1 marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "2aee9a8e889fdffbc682a45f4274b1fa", 4611686018427387904L, new Class[]{DaggerAccountComponent$1.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "2aee9a8e889fdffbc682a45f4274b1fa", new Class[]{DaggerAccountComponent$1.class}, Void.TYPE);
            }
        }

        /**
         * Leaves both modules null; contextModule must be set before build().
         */
        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28a0b00b470c60fcdaf1f1be2e97184e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28a0b00b470c60fcdaf1f1be2e97184e", new Class[0], Void.TYPE);
            }
        }

        /**
         * Steps run in this order: patch check, required-module check, default for the optional
         * module, then construction. Each call yields a new component with its own DoubleCheck
         * providers, built from the module objects this builder holds at that moment.
         */
        public AccountComponent build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "068adf5dcf43ef02b58d83cf5b1f73dd", 4611686018427387904L, new Class[0], AccountComponent.class)) {
                return (AccountComponent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "068adf5dcf43ef02b58d83cf5b1f73dd", new Class[0], AccountComponent.class);
            }
            if (this.contextModule == null) {
                // Example: calling build() without contextModule(...) throws
                // IllegalStateException. Its message is the canonical name of ContextModule
                // followed by " must be set".
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (this.restfulApiModule == null) {
                // The default module is stored on the builder, so later build() calls reuse this
                // same RestfulApiModule object.
                this.restfulApiModule = new RestfulApiModule();
            }
            // Passes null as the marker. The component's initialize has read this builder's
            // modules before build() returns.
            return new DaggerAccountComponent(this, null);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
         * here rather than at build(). Calling this again replaces the earlier module.
         */
        public Builder contextModule(ContextModule contextModule) {
            if (PatchProxy.isSupport(new Object[]{contextModule}, this, changeQuickRedirect, false, "7e9ecabb13121756965bd792a9e675be", 4611686018427387904L, new Class[]{ContextModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{contextModule}, this, changeQuickRedirect, false, "7e9ecabb13121756965bd792a9e675be", new Class[]{ContextModule.class}, Builder.class);
            }
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * Same null rule as contextModule; a module given here replaces the default that build()
         * would otherwise create.
         */
        public Builder restfulApiModule(RestfulApiModule restfulApiModule) {
            if (PatchProxy.isSupport(new Object[]{restfulApiModule}, this, changeQuickRedirect, false, "d8a2779b3dd0ca3e958805f3aa5dca6c", 4611686018427387904L, new Class[]{RestfulApiModule.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{restfulApiModule}, this, changeQuickRedirect, false, "d8a2779b3dd0ca3e958805f3aa5dca6c", new Class[]{RestfulApiModule.class}, Builder.class);
            }
            this.restfulApiModule = Preconditions.checkNotNull(restfulApiModule);
            return this;
        }
    }

    static {
        // Starts as true so that, when assertions are off, the flag ends true and the constructor
        // skips its null check.
        boolean off = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c978362f878e822fcc9816ea44107919", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c978362f878e822fcc9816ea44107919", new Class[0], Void.TYPE);
        } else {
            // desiredAssertionStatus gives the assertion setting for this class at initialization,
            // for example true under -ea; only then is the flag cleared.
            if (DaggerAccountComponent.class.desiredAssertionStatus()) {
                off = false;
            }
            $assertionsOff = off;
        }
    }
}
