package com.dianping.sharkpush;

/**
 * Told each time the push tunnel's status changes, with the new status.
 */
public interface onStatusChangeListener {
    void onStatusChange(int status);
}
