package unnamed;

/**
 * The outcome of an SSO login dialog (SSOFragment): the SSO id when the login went through, or
 * onFinish when it ended without one.
 */
public interface StatusListener3 {
  void onResult(String ssoId);
  void onFinish();
}
