/*
 * Exposes the fields of a login attempt through getters only, with the login type as an int.
 */
package unnamed;

public interface LoginCredentials {
    String getLoginToken();

    int getLoginType();

    String getPhoneNumber();

    String getSecret();

    String getSmsCode();

    String getUserId();
}
