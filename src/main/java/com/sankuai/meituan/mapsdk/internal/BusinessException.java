/*
 * Carries a numeric error code and a reason; being an IOException, it can travel through I/O paths
 * and be unpacked as a cause by toMTMapException.
 */
package com.sankuai.meituan.mapsdk.internal;

import java.io.IOException;

public class BusinessException extends IOException {
    public int code;
    public String reason;

    public BusinessException(int code, String reason) {
        super(reason);

        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return this.code;
    }

    public String getReason() {
        return this.reason;
    }
}
