/*
 * Adds payment context to log lines. logEvent extends the caller's pattern with placeholders for
 * trade number, session id, offline flag and SDK version, and appends the matching values after
 * the caller's arguments. If either step returns null, which happens when no request parameters
 * exist for the session or a step throws, the original pattern and arguments are logged instead.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.MTBizPayCommonActivity;
import com.meituan.android.bizpaysdk.utils.AppInfoUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PayLogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The order and count here must match the values array built in recalcArguments, which also
     * copies exactly four entries.
     */
    public static final String[] paramNames = new String[]{"tradeNo","sessionId","isOffline","sdkversion"};

    static {
        com.meituan.android.paladin.a.c(5565728276999343768L);
    }

    /**
     * Example: pattern "pay {0}" with one argument becomes "pay {0},
     * tradeNo={1},sessionId={2},isOffline={3},sdkversion={4}," with five arguments. Any Throwable
     * from building or logging is caught, and the line is then logged again unchanged.
     */
    public static void logEvent(String sessionId, @NonNull String pattern, @Nullable Object... args) {
        if(PatchProxy.isSupport(new Object[]{sessionId, pattern, args}, null, PayLogHelper.changeQuickRedirect, 12757326)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, pattern, args}, null, PayLogHelper.changeQuickRedirect, 12757326);
            return;
        }

        try {
            String fixPatt = buildPattern(pattern, args);
            Object[] fixArgs = PayLogHelper.recalcArguments(sessionId, args);
            if(fixPatt == null || fixArgs == null) {
                MTBizPayLogger.f(pattern, args);
                return;
            }

            MTBizPayLogger.f(fixPatt, fixArgs);
        }catch(Throwable ex) {
            MTBizPayLogger.g("--logToCat:ex={0}", ex);
            MTBizPayLogger.f(pattern, args);
        }

    }

    /**
     * Returns null when the session has no request parameters or anything throws, and logEvent
     * then uses its fallback.
     */
    private static Object[] recalcArguments(String sessionId, @Nullable Object... args) {
        if(PatchProxy.isSupport(new Object[]{sessionId, args}, null, PayLogHelper.changeQuickRedirect, 6657770)) {
            return (Object[])PatchProxy.accessDispatch(new Object[]{sessionId, args}, null, PayLogHelper.changeQuickRedirect, 6657770);
        }

        try {
            HashMap reqParams = MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId);
            if(reqParams == null) {
                return null;
            }

            // The trade number is looked up with the fallback value "unknown".
            String tradeNo = ((String)AppInfoUtils.getOrDefault(reqParams, "trade_no", "unknown"));
            boolean isOffline = MTBizPayCommonActivity.isOfflineFlagSet();
            // TextUtils.isEmpty is also true for null, so a missing session id is logged as an
            // empty string.
            if(TextUtils.isEmpty(sessionId)) {
                sessionId = "";
            }

            // A null or empty args array counts as zero, so the context values then start at index
            // 0.
            int argsLen = (args == null || args.length == 0)?0:args.length;
            Object[] ret = new Object[argsLen + PayLogHelper.paramNames.length];
            Object[] newArgs = new Object[]{tradeNo,sessionId,isOffline,"2.3.2.62"};
            if(argsLen > 0) {
                System.arraycopy(args, 0, ret, 0, argsLen);
            }

            System.arraycopy(newArgs, 0, ret, argsLen, 4);
            return ret;
        }catch(Throwable e) {
            MTBizPayLogger.f("reCalcArguments ex:{0}", new Object[]{e});
            return null;
        }
    }

    /**
     * Placeholder indices start at the caller's argument count, so they point past the caller's
     * own arguments; e.g. with two args the indices run from tradeNo={2} to sdkversion={5}.
     */
    private static String buildPattern(@NonNull String pattern, @Nullable Object... args) {
        if(PatchProxy.isSupport(new Object[]{pattern, args}, null, PayLogHelper.changeQuickRedirect, 3969128)) {
            return (String)PatchProxy.accessDispatch(new Object[]{pattern, args}, null, PayLogHelper.changeQuickRedirect, 3969128);
        }

        try {
            StringBuilder builder = new StringBuilder(pattern);
            builder.append(", ");
            int len = PayLogHelper.paramNames.length;
            int idxBase = 0;
            if(args != null && args.length > 0) {
                idxBase = args.length;
            }

            for(int i = 0;i < len;++i) {
                builder.append(String.format("%s={%d},", PayLogHelper.paramNames[i], Integer.valueOf(i + idxBase)));
            }

            return builder.toString();
        }catch(Throwable ex) {
            MTBizPayLogger.f("reCalcPattern ex:{0}", new Object[]{ex});
            return null;
        }
    }
}
