/*
 * Supplies two checked exception types that extend IOException, so they pass through code already
 * declaring or catching IOException while staying distinguishable by type. Each offers
 * IOException's four constructors and forwards its arguments unchanged.
 */
package com.sankuai.meituan.common.net;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class DpMonitorUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class MtOutOfMemoryException extends IOException {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MtOutOfMemoryException() {
        }

        public MtOutOfMemoryException(String message) {
            super(message);
        }

        /**
         * With a non-null cause, Throwable takes the cause's toString() as the message.
         */
        public MtOutOfMemoryException(Throwable cause) {
            super(cause);
        }

        public MtOutOfMemoryException(String detailMessage, Throwable cause) {
            super(detailMessage, cause);
        }
    }

    public static class MtOtherException extends IOException {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MtOtherException() {
        }

        public MtOtherException(String message) {
            super(message);
        }

        public MtOtherException(Throwable cause) {
            super(cause);
        }

        public MtOtherException(String detailMessage, Throwable cause) {
            super(detailMessage, cause);
        }
    }

    static {
        b.a("a8ceccf5248673bc9e6b58d3f680d2b2");
    }
}
