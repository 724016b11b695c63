/*
 * Read access to an account's identifiers, tokens, login type and login state.
 */
package unnamed;

public interface AccountInfo3 {
    String getLoginType();

    String getPushToken();

    String getToken();

    String getUnionId();

    String getUserId();

    boolean isLoggedIn();
}
