package com.dianping.accountservice;

import com.dianping.archive.DPObject;

import java.util.List;

import unnamed.LoginCallback;
import unnamed.AccountChangeListener;
import unnamed.Header3;

/**
 * <p>The class that provide the gateway to Account driver.</p>
 */
public interface AccountService {

    /**
     * <p>Sign in to the account driver; the listener hears of a successful login.</p>
     * @param request The login result listener.
     */
    void login(LoginSuccessListener request);

    /**
     * <p>Sign in to the account driver; the listener hears of a successful login.</p>
     * @param request The login result listener.
     * @param headers Additional headers.
     */
    void login(LoginSuccessListener request, List<Header3> headers);

    /**
     * Sign up to the driver.
     * @param request The login result listener.
     */
    void signup(LoginSuccessListener request);

    /**
     * Logout of the driver.
     */
    void logout();

    /**
     * Get the token of the client.
     * @return The string representation of the token.
     */
    String token();

    /**
     * Renew the token.
     * @return The renewed token
     */
    String newToken();

    /**
     * Set the login result listener.
     * @param callback The receiver of login result.
     */
    void onLogin(LoginCallback callback);

    /**
     * Set the login result listener.
     * @param callback The receiver of login result.
     * @param headers Additional headers.
     */
    void onLogin(LoginCallback callback, List<Header3> headers);

    /**
     * Set the sign up result listener.
     * @param callback The receiver of sign up result.
     */
    void onSignup(LoginCallback callback);

    /**
     * Remove the login result callback listener.
     * @param callback The callback bind by {@code onLogin(LoginCallback)} method.
     */
    void onRemoveLoginCallbackListener(LoginCallback callback);

    /**
     * Remove the login result callback listener.
     */
    void removeLoginResultListener();

    /**
     * Go to modifying the password.
     */
    void gotoModifyPassword();

    /**
     * Go to modifying the mobile number.
     */
    void gotoModifyMobile();

    /**
     * Go to binding with a third party.
     */
    void gotoThirdPartyBind();

    /**
     * Add account change listener to the account driver.
     * @param listener The listener to be added.
     */
    void addListener(AccountChangeListener listener);

    /**
     * Remove account change listener from the account driver.
     * @param listener The listener to be removed.
     */
    void removeListener(AccountChangeListener listener);

    /**
     * The {@link DPObject} representation of the registered account.
     * @return The profile of the account.
     */
    DPObject profile();

    /**
     * Update the profile.
     * @param profile user profile.
     */
    void update(DPObject profile);

    /**
     * Get the user's identifier.
     * @return The user's identifier.
     */
    String userIdentifier();
}
