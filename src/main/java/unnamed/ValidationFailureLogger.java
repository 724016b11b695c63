/*
 * Writes one warning log line for a failed voucher validation, joining the API name, the
 * parameters and the third argument under "ErrorInfo".
 */
package unnamed;

import com.dianping.networklog.Logan;

public class ValidationFailureLogger {

    static {
        com.meituan.android.paladin.a.c(-2271627126350707641L);
    }

    public static void logFailure(String type, String values, String date) {
        Logan.w("验券失败:API_Name:" + type + " Parameters:" + values + " ErrorInfo:" + date, 3);
    }

}
