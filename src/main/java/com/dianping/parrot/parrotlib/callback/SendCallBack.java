package com.dianping.parrot.parrotlib.callback;

/**
 * Progress of one message send; the same steps as SendStatusCallback.
 */
public interface SendCallBack extends SendStatusCallback {
}
