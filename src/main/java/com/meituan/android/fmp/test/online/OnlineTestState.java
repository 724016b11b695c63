/*
 * Lazily created shared holder for an online test's page list and start time; getInstance builds
 * it on the first call.
 */
package com.meituan.android.fmp.test.online;

import java.util.LinkedList;
import java.util.List;

public final class OnlineTestState {
    private static OnlineTestState instance;

    private List<String> pages; 
    private long startTime;
    
    public OnlineTestState() {
        pages = new LinkedList<String>();
    }

    /**
     * Later calls return that same instance without locking.
     */
    public static OnlineTestState getInstance() {
        if (instance == null) {
            instance = new OnlineTestState();      
        }
        return instance;
    }
    
    public void setStartTime(long time) {
        startTime = time;
    }        

}
