/*
 * Checked exception for the data-service layer that carries an optional message and adds no fields
 * of its own.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

public class HoraiMapiException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HoraiMapiException() {
    }

    public HoraiMapiException(String message) {
        super(message);
    }
}
