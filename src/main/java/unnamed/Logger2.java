/*
 * Logging contract: error and info calls, each taking a class, a tag and a message.
 */
package unnamed;

public interface Logger2 {
    void error(Class clazz, String tag, String message);

    void info(Class clazz, String tag, String message);

}
