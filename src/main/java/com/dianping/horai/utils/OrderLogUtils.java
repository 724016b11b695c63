/*
 * Logs one short event line through NovaCodeLog inside a Runnable handed to IdleHandler.handle. A
 * call-number event records which call-number mode is configured, and an outside-origin event
 * records the source string it was given; any other type logs nothing.
 */
package com.dianping.horai.utils;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ConfigManager;

public class OrderLogUtils {
    public static final int TYPE_CALL_NUMBER = 1;
    public static final int TYPE_FROM_OUT = 2;

    public static void printOrder(int type, String source) {
        IdleHandler.handle(new Runnable() {
            @Override
            public void run() {
                // Any exception from the config lookup or the logging is caught and dropped, so it
                // does not escape the Runnable.
                try {
                    if (type == TYPE_CALL_NUMBER) {
                        // Quick mode is logged as "1" and every other mode as "2".
                        String strCallNumber = ConfigManager.INSTANCE.getCallnumMode() == CommonConstants.Companion.getCALLNUM_QUICK_MODE() ? "1" : "2";
                        NovaCodeLog.e(OrderLogUtils.class, "call=" + strCallNumber, HoraiInitApp.getInstance().getContainer());
                    }
                    if (type == TYPE_FROM_OUT) {
                        NovaCodeLog.e(OrderLogUtils.class, "out=" + source, HoraiInitApp.getInstance().getContainer());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

}
