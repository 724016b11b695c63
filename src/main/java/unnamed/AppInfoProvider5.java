package unnamed;

import com.sankuai.meituan.multiprocess.ipc.Processor;

/**
 * Gives the multi-process container the handler that the main process runs for IPC requests
 * that no other handler answers; null when the app has none.
 */
public interface AppInfoProvider5 {
    Processor getDefaultMainProcessEventHandler();
}
