/*
 * Base for listener wrappers: each callback event is passed straight to the wrapped listener, and
 * the tag is only stored here for subclasses to read.
 */
package com.android.scancenter.scan.statistics;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanListener;
import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

public abstract class DelegatingScanCallback implements ScanListener {
    @NonNull
    protected final ScanListener delegate;

    @NonNull
    protected final String tag;

    public DelegatingScanCallback(@NonNull ScanListener delegate,
                                  @NonNull String tag) {
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public void onReceivedResult(@NonNull BleDevice device) {
        delegate.onReceivedResult(device);
    }

    @Override
    public void onFailed(Exception e) {
        delegate.onFailed(e);
    }

    @Override
    public void onFinish(List<BleDevice> results) {
        delegate.onFinish(results);
    }

    @Override
    public void onStart(boolean success) {
        delegate.onStart(success);
    }

    @Override
    public void onThreadReceivedResult(@NonNull BleDevice device) {
        delegate.onThreadReceivedResult(device);
    }

    /**
     * Exposes the wrapped listener so callers can reach the original one behind a wrapper.
     */
    @NonNull
    public ScanListener getDelegate() {
        return delegate;
    }
}
