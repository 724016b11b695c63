/*
 * Passes log writing, export, flushing and settings to one NetworkLogService chosen in the
 * constructor. The choice depends on LoganConfig's sub-process limit flag and on whether Logan's
 * context is the main process. It holds for the object's lifetime unless the public logger field
 * is reassigned.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.dianping.networklog.Logan;
import com.dianping.networklog.d_2;

import java.io.File;
import java.util.List;

/**
 * Logan 的逻辑处理类
 */
public class NetworkLogFacade {
    public NetworkLogService logger;

    public NetworkLogFacade() {
        // With the limit on, the main process gets LoganFileManager2 and any other process
        // SubFileManager. With it off, d_2 is used in every process.
        if (LoganConfig.getSubProcessLimitEnabled()) {
            if (KeyProvider.isMainProcess(Logan.getContext())) {
                logger = new LoganFileManager2();
            } else {
                logger = new SubFileManager();
            }
        } else {
            logger = new d_2();
        }
    }

    public int writeLog(int logType, int logCount, String content, long localEventTime, long serverEventTime, String extParams, long mid, int curPageType, String url, long workId) {

        // Returns the int result of insertLogWithType unchanged.
        return logger.insertLogWithType(logType, logCount, content, localEventTime, serverEventTime, extParams, mid, curPageType, url, workId);
    }

    public int writeLogRecord(int logType, String content, long localEventTime, long serverEventTime, String extParams, long mid, int curPageType, String url, long workId) {
        return logger.insertLog(logType, content, localEventTime, serverEventTime, extParams, mid, curPageType, url, workId);
    }

    /**
     * 输出日志
     * 返回数据格式：Pair<文件列表，元数据>
     * 文件列表：List<File> 格式
     */
    public Pair<List<File>, List<com.dianping.networklog.h.a>> exportLogs(String page) {
        return logger.queryLogs(page);
    }

    public void init(Context context) {
        // With a null context the logger's init is never called.
        if (context == null) {
            return;
        }
        logger.init(context);
    }

    public boolean isEnabled() {
        return logger.isEnabled();
    }

    public String getLogPath() {
        // Returns the value of the logger's getUuid().
        return logger.getUuid();
    }

    public void setUserId(String uid) {

        // Stored through setLogDir, and getUserId reads it back through getLogDir.
        logger.setLogDir(uid);
    }

    public String getUserId() {

        return logger.getLogDir();
    }

    public void flush() {
        logger.flush();
    }

}
