/*
 * Declares reporting calls for activity, CAT info, named events with data maps, inbound and
 * outbound traffic counts, and an immediate report.
 */
package com.sankuai.xm.extend;

import com.sankuai.xm.monitor.cat.CATInfo;

import java.util.Map;

public interface IDataReporter {

    void reportActive(String actEvent);

    void reportCat(CATInfo catInfo);

    void reportEvent(String event, Map<String, Object> reportData);

    void reportEventWithThread(String event, Map<String, Object> reportData);

    void reportNow();

    void reportLcTrafficStaticsEvent(long in, long out);

}
