package com.dianping.sharkpush;

/**
 * Where a push command stands with the server: waiting to be (un)registered, being
 * (un)registered, registered, or failed either way.
 */
public enum Status {
    WAIT_REGISTER,
    REGISTERING,
    REGISTER_SUCCESS,
    REGISTER_FAILED,
    WAIT_UNREGISTER,
    UNREGISTERING,
    UNREGISTER_FAILED
}
