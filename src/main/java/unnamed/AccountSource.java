package unnamed;

/**
 * The privacy-checked subscription manager that {@link PrivacyManagerFactory#createAccountManager}
 * hands out ({@link SubscriptionHelper2}).
 */
public interface AccountSource {
}
