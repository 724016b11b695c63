package unnamed;

/**
 * Where the image and video libraries write their code logs: e for errors, i for information,
 * each naming the class that writes and, optionally, a path or method.
 */
public interface CodeLogger {
    void e(Class selfClass, String message);

    void i(Class selfClass, String message);

    void e(Class selfClass, String message, String path);

    void i(Class selfClass, String message, String path);

    void print(String message, String path);
}
