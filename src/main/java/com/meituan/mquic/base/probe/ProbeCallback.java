package com.meituan.mquic.base.probe;

/** Told by the native probe engine of the result of one probe task. */
public interface ProbeCallback {

    void onResult(ProbeResult probeResult);
}
