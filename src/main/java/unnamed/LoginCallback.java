package unnamed;

/**
 * The receiver of a login or sign-up result that callers hand to
 * {@link com.dianping.accountservice.AccountService#onLogin(LoginCallback)} and
 * {@link com.dianping.accountservice.AccountService#onSignup(LoginCallback)}; the merchant account
 * service keeps none of them.
 */
public interface LoginCallback {
}
