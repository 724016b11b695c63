/*
 * Supplies the integer that ReporterConfig.toMap stores under the "ec" key.
 */
package com.dianping.video.monitor;

public interface MonitorCode {

    int getCode();
}
