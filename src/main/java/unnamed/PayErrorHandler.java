/*
 * Shows pay errors to the user. A null activity or exception is ignored, and a non-PayException
 * gets a generic load-later toast. A PayException is shown by level: a dialog for levels 2 and 3,
 * otherwise a toast with its message and error code. isLevelFiveError lets callers test for level
 * 5 separately, because showPayError handles level 5 like any other level.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.sankuai.meituan.merchant.R;

/**
 * 收银台统一异常处理
 */
public final class PayErrorHandler {

    static {
        com.meituan.android.paladin.a.c(-40418170130596158L);
    }

    /**
     * 统一异常处理方法
     * level = 1 Toast message
     * level = 2,3 Dialog message (works same)
     * other Toast message
     */
    @MTPaySuppressFBWarnings("DB_DUPLICATE_SWITCH_CLAUSES")
    public static void showPayError(Activity context, Exception e) {
        // Returns silently, so callers may pass either value as null.
        if (context == null || e == null) {
            return;
        }

        if (!(e instanceof PayException)) {
            ToastUtils.b(context, context.getString(R.string.paybase__error_msg_load_later));
            return;
        }

        PayException payException = (PayException) e;
        switch (payException.getLevel()) {
            case 1:
                ToastUtils.c(context, payException.getMessage(), payException.getErrorCodeStr());
                break;
            case 2:
            case 3:
                // e and payException are the same object, so the dialog shows the same message a
                // toast would.
                new PayDialog.Builder(context).setMessage(e.getMessage()).setErrorCode(payException.getErrorCodeStr()).build().show();
                break;
            default:
                ToastUtils.c(context, payException.getMessage(), payException.getErrorCodeStr());
                break;
        }
    }

    /**
     * 异常是否为 level = 5 的 PayException
     */
    public static boolean isLevelFiveError(Exception e) {
        // instanceof is false for null, so a null exception gives false.
        if (e instanceof PayException && ((PayException) e).getLevel() == 5) {
            return true;
        }
        return false;
    }
}
