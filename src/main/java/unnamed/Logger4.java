/*
 * Logging contract of info, error and debug calls, each taking a category and text.
 */
package unnamed;

/**
 * 日志打印接口
 */

public interface Logger4 {

    public void info(String category, String info);

    public void error(String category, String error);

    public void debug(String category, String message);
}
