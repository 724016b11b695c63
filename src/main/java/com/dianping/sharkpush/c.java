package com.dianping.sharkpush;

/**
 * Shark push callbacks (the maker's push SDK keeps them under this short name).
 */
public class c {

    /**
     * Receives the pushes of one registered command, or the error that ended it.
     */
    public interface a {
        void onReceive(String cmd, byte[] data);

        void onError(String cmd, int code, String msg);
    }
}
