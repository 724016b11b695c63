/*
 * Callbacks for each scan stage: entry, user exit, permission start and end, parsing, and success.
 */
package com.google.zxing.client.android;

public interface ScanStatusObserver {
    void scanActivityEnter();
    void scanActivityUserExit();
    void scanPermissionBegin();
    void scanPermissionEnd();
    void scanParseBegin();
    void scanSuccess();
}
