/*
 * Concrete wrapper with no behaviour of its own; it only stores the tag and forwards events to its
 * listener.
 */
package com.android.scancenter.scan.statistics;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanListener;

public class TaggedScanCallback extends DelegatingScanCallback {

    public TaggedScanCallback(@NonNull ScanListener delegate,
                              @NonNull String tag) {
        super(delegate, tag);
    }
}
