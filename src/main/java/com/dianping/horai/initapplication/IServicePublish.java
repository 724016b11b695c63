/*
 * Interface declaring two no-argument void methods for implementers to provide; no behaviour is
 * defined here.
 */
package com.dianping.horai.initapplication;

public interface IServicePublish {
    /**
     * 开启一直上报
     */
    void startBeatHeartNotify();


    void beatHeartOnce();


}
