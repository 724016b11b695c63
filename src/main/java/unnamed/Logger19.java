/*
 * A logging contract taking a tag, calling method and message; warn adds a recursive flag, and
 * error also accepts a Throwable.
 */
package unnamed;

public interface Logger19 {

    void verbose(String tag, String method, String msg);

    void debug(String tag, String method, String msg);

    void info(String tag, String method, String msg);

    void warn(String tag, String method, String msg, boolean recursive);

    void error(String tag, String method, String msg);

    void error(String tag, String method, Throwable throwable);

}
