/*
 * Notified with a process name and an extra string when a remote process dies or lives.
 */
package com.sankuai.meituan.multiprocess.process;

public interface RemoteProcessListener {
    void onRemoteProcessDied(String processName, String extra);

    void onRemoteProcessLived(String processName, String extra);
}
