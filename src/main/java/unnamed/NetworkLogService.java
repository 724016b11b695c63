/*
 * Contract for a log store: set up with init, write single entries with thread, process, priority,
 * tag and sequence details, flush them, get or set the log directory, and query by a string.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.util.List;

public interface NetworkLogService {
   void flush();

   String getLogDir();

   String getUuid();

   int insertLog(int type, String content, long localTime, long threadId, String threadName, long processId, int priority, String tag, long sequence);

   int insertLogWithType(int category, int type, String content, long localTime, long threadId, String threadName, long processId, int priority, String tag, long sequence);

   void init(Context context);

   boolean isEnabled();

   Pair<List<File>, List<com.dianping.networklog.h.a>> queryLogs(String query);

   void setLogDir(String dir);
}
