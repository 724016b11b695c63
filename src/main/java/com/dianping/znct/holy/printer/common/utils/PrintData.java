/*
 * Holds one shared PrintData, created when the class loads and returned by getIntance, whose
 * public fields carry print configuration, callbacks, state and a MAC address.
 */
package com.dianping.znct.holy.printer.common.utils;

import com.dianping.znct.holy.printer.common.listener.PrintCallback;

public class PrintData {
    private static PrintData data;
    static {
        data = new PrintData();
    }
    public PrintConfig mConfig;
    public PrintCallback mConnectCallbackList;
    public PrintCallback mDisconnectCallbackList;
    public int mState;
    public String PRINT_STATE_CHANGED_ACTION;
    public String mMacAddress;
    /**
     * Starts with a default PrintConfig, null callbacks, state 0 and empty strings.
     */
    public PrintData() {
        mConfig = new PrintConfig();
        mConnectCallbackList = null;
        mDisconnectCallbackList = null;
        mState = 0;
        PRINT_STATE_CHANGED_ACTION = "";
        mMacAddress = "";
    }
    public static PrintData getIntance(){
        return  data;
    }
}
