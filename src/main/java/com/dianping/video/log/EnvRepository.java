package com.dianping.video.log;

/**
 * The video module's log entry: lines go to the process-wide CodeLogManager.
 */
public class EnvRepository {

    private static volatile EnvRepository instance;

    public static EnvRepository getInstance() {
        if (instance == null) {
            synchronized (EnvRepository.class) {
                if (instance == null) {
                    instance = new EnvRepository();
                }
            }
        }
        return instance;
    }

    public void log(Class clazz, String tag, String msg) {
        CodeLogManager.getInstance().logError(clazz, tag, msg);
    }
}
