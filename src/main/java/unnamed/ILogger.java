package unnamed;

/**
 * Where EPassportLogger sends each line: a debug build prints through LogPrinter2, a release build
 * through EpassportPrinter (Logan).
 */
public interface ILogger {
    void print(String content);
}
