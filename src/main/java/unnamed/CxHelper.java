package unnamed;

/**
 * A {@link DataProvider} whose key is the device fingerprint: the app only says how to compute
 * the fingerprint, and every {@link #get()} asks for it afresh.
 */
public abstract class CxHelper implements DataProvider {

    public abstract String getFingerprint();

    @Override
    public String get() {
        return getFingerprint();
    }
}
