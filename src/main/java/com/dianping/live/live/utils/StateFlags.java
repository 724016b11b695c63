/*
 * Holds a global mutable enabled flag, true by default, and a listener interface.
 */
package com.dianping.live.live.utils;

public abstract class StateFlags {



    public static Boolean enabled = true;


    public interface StateListener {

        void onError(int errorCode);
        void onResult(int result);
    }
}
