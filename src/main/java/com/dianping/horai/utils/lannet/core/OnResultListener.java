/*
 * Result callback taking an int code, 0 for success and 1 for failure, plus text.
 */
package com.dianping.horai.utils.lannet.core;

public interface OnResultListener {
    int RESULT_SUCCESS = 0;
    int Result_FAIL = 1;

    void onResult(int code, String msg);

}
