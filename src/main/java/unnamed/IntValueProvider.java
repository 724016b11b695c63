package unnamed;

/**
 * Supplies one int on demand; AppConfig5 reads the verification server type from it on each call.
 */
public interface IntValueProvider {
    int getValue();
}
