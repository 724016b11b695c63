/*
 * Declares reporting of download and upload traffic figures, active users, named events with
 * parameter maps in two variants, CATInfo records, and an argument-free reportNow.
 */
package com.sankuai.xm.base.service;

import com.sankuai.xm.monitor.cat.CATInfo;

import java.util.Map;

public interface IDataReporter {
    public void reportLcTrafficStaticsEvent(long download, long upload);

    public void reportActive(String userid);

    public void reportEvent(String eventName, Map<String, Object> params);

    public void reportEventWithThread(String eventName, Map<String, Object> params);

    public void reportCat(CATInfo catInfo);

    void reportNow();
}
