package unnamed;

/**
 * The privacy-checked telecom manager that {@link PrivacyManagerFactory#createResolverProxy} hands
 * out ({@link TelecomProvider}, {@link TelecomHelper}).
 */
public interface CallController {
}
