/*
 * Unchecked exception that carries only a caller-supplied message; because it extends
 * RuntimeException, methods that throw it need not declare it.
 */
package com.dianping.video.videofilter.transcoder.format;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class OutputFormatUnavailableException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("be648110ca5bf25e543f0901c8eb693a");
    }

    public OutputFormatUnavailableException(String exceptionMsg) {
        super(exceptionMsg);
    }
}
