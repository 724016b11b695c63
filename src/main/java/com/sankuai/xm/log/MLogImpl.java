package com.sankuai.xm.log;

/**
 * The log as an object, for modules that hold a logger rather than call MLog's static methods;
 * every entry goes to MLog under the given tag.
 */
public class MLogImpl {
    private static final MLogImpl INSTANCE = new MLogImpl();

    public static MLogImpl getInstance() {
        return INSTANCE;
    }

    private MLogImpl() {
    }

    public void v(String tag, String format, Object... args) {
        MLog.v(tag, format, args);
    }

    public void d(String tag, String format, Object... args) {
        MLog.d(tag, format, args);
    }

    public void i(String tag, String format, Object... args) {
        MLog.i(tag, format, args);
    }

    public void w(String tag, String format, Object... args) {
        MLog.w(tag, format, args);
    }

    public void e(String tag, String format, Object... args) {
        MLog.e(tag, format, args);
    }

    public void e(String tag, Throwable tr) {
        MLog.e(tag, tr);
    }

    public void e(String tag, Throwable tr, String format, Object... args) {
        MLog.e(tag, tr, format, args);
    }
}
