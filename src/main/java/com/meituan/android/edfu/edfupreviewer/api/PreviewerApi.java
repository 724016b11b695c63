/*
 * Reads and writes integer parameters by index, and has a release call.
 */
package com.meituan.android.edfu.edfupreviewer.api;

public interface PreviewerApi {

    void setParam(int index, int value);

    int getParam(int index);

    void release();
}
