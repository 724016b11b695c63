/*
 * Receives one object, an array of objects, or an error message.
 */
package com.dianping.communication.callback;

import com.dianping.archive.DPObject;

public interface BusinessCallback {
    void result(DPObject object);

    void result(DPObject[] objects);

    void error(String message);
}
