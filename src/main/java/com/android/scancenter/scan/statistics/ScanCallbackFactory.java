/*
 * Contract for building a tag-carrying wrapper around a scan listener.
 */
package com.android.scancenter.scan.statistics;

import com.android.scancenter.scan.callback.ScanListener;

public interface ScanCallbackFactory {
    DelegatingScanCallback createCallback(String tag, ScanListener listener);
}
