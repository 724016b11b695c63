/*
 * Chooses and builds the concrete presenter for account login, mobile login and SMS sending from
 * the mode reported by the supplied RequestCallback. Each produce method asks LoginModeUtils
 * whether that mode is a verification mode and, if so, returns the verification variant. Every
 * other mode gets the login variant, including a mode that isLoginMode does not recognize.
 */
package com.meituan.epassport.core.presenter;

import android.support.annotation.NonNull;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.controller.extra.LoginModeUtils;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LoginPresenterFactory {

    /**
     * Builds cls through its public constructor whose single parameter is declared exactly as
     * RequestCallback, so a constructor taking a subtype would not be found. Generic type
     * arguments are erased, so the callback's result type is not checked here. Every reflective
     * failure is rethrown unchecked with cls in the message, including an exception thrown inside
     * the constructor.
     */
    public static <U> U create(@NonNull Class<U> cls, RequestCallback<?> requestCallback) {
        try {
            Constructor<U> constructor = cls.getConstructor(RequestCallback.class);
            return constructor.newInstance(requestCallback);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }

    public static AbsAccountPresenter produceAccountPresenter(RequestCallback<?> requestCallback) {
        if (LoginModeUtils.isVerificationMode(requestCallback.mode())) {
            return create(V2VerificationAccountPresenter.class, requestCallback);
        }
        LoginModeUtils.isLoginMode(requestCallback.mode());
        return create(V2LoginAccountPresenter.class, requestCallback);
    }

    public static AbsMobilePresenter produceMobilePresenter(RequestCallback<?> requestCallback) {
        if (LoginModeUtils.isVerificationMode(requestCallback.mode())) {
            return create(V2VerificationMobilePresenter.class, requestCallback);
        }
        LoginModeUtils.isLoginMode(requestCallback.mode());
        return create(V2LoginMobilePresenter.class, requestCallback);
    }

    /**
     * Built with new rather than through create because these constructors take a second argument;
     * both variants receive the same code type 2.
     */
    public static AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> produceSendSMSPresenter(RequestCallback<SendSmsResult> requestCallback) {
        if (LoginModeUtils.isVerificationMode(requestCallback.mode())) {
            return new V2VerificationSMSPresenter(requestCallback, 2);
        }
        LoginModeUtils.isLoginMode(requestCallback.mode());
        return new V2SendSMSPresenter(requestCallback, 2);
    }
}
