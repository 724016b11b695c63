package com.meituan.msi.bean;

import com.google.gson.JsonObject;
import com.meituan.msi.api.IError;

import unnamed.MsiContext;
import unnamed.MsiContext2;

/**
 * The call context the extendable MSI APIs take (obfuscated name kept as its callers use it): a(message,
 * error) answers with an error, a(data) with a result; a_5 records how the call was served.
 */
public class b extends MsiContext {
    /** How the call was served. */
    public final Stage a_5 = new Stage();

    public b(MsiContext2.Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public b(MsiContext2 other) {
        super(other);
    }

    public void a(String message, IError error) {
        onError(message, error);
    }

    public void a(Object data) {
        onSuccess(data);
    }

    /** Whether a host implementation (an extension) served the call. */
    public static class Stage {
        private volatile boolean extend;

        public void setIsExtend(boolean extend) {
            this.extend = extend;
        }

        public boolean isExtend() {
            return extend;
        }
    }
}
