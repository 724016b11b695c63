package unnamed;

/**
 * A host that runs a module's script: native code calls the script's methods through it.
 */
public interface JsBridgeHost {
    void callMethod(String methodName, Object... params);
}
