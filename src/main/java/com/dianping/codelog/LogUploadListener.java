/*
 * Deprecated callback that receives the collected logs as a list of strings.
 */
package com.dianping.codelog;

import java.util.List;

@Deprecated
public interface LogUploadListener {
    void onLogsCollected(List<String> logs);
}
