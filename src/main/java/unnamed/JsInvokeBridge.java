package unnamed;

/**
 * Lets script call a native method by class and method name, with its arguments as a string; the
 * result comes back as a string.
 */
public interface JsInvokeBridge {
    String invoke(String className, String methodName, String args);
}
