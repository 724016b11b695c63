/*
 * Supplies the default factory, which wraps each listener in a tagged callback that forwards every
 * event unchanged.
 */
package com.android.scancenter.scan.statistics;

import com.android.scancenter.scan.callback.ScanListener;

public class DefaultScanCallbackFactory implements ScanCallbackFactory {

    @Override
    public DelegatingScanCallback createCallback(String tag, ScanListener listener) {
        return new TaggedScanCallback(listener, tag);
    }
}
