/*
 * Wraps two credential fetches in timed providers: a per-app signature string from a
 * RequestHandler, and an STS model from a MssStsSource. Each factory first lets a PatchProxy
 * redirect supply the provider. Otherwise it returns an anonymous provider that logs the start and
 * end of the fetch and measures how long it took. It reports that duration through UploadReporter
 * under the business name and turns any exception into an empty result instead of throwing.
 */
package unnamed;

import com.meituan.android.mss.MssCoreConfig;
import com.meituan.android.mss.MssSTSModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthProviders {
    /**
     * Patch hook shared by both factories; when PatchProxy reports support for a method id, the
     * dispatched object is returned in place of the provider built below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3164101224056275737L);
    }

    public interface SignProvider {
        String get(String appId);
    }

    public static SignProvider createSignAuth(RequestHandler handler, String bizName) {
        Object[] args = {handler, bizName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 740610)) {
            return (SignProvider) PatchProxy.accessDispatch(args, null, redirect, 740610);
        }
        return new SignProvider() {
            @Override
            public String get(String appId) {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    MssLogger.logWarning("SignUtils", "get sign auth start");
                    String request = handler.request(appId);
                    // timeoutLimit is multiplied by 1000 to compare with the elapsed milliseconds;
                    // with a limit of 10, a 9500 ms fetch is reported and a 12000 ms fetch is not.
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    // only report durations below the configured limit
                    if (currentTimeMillis > 0 && elapsed < MssCoreConfig.timeoutLimit * 1000) {
                        UploadReporter.reportAuthTime(bizName, "signAuth", elapsed);
                    }
                    MssLogger.logWarning("SignUtils", "get sign auth end");
                    return request;
                } catch (Exception e) {
                    MssLogger.logWarning("SignUtils", e.toString());
                    // Any exception, including one thrown by the reporter inside the try, yields
                    // an empty signature instead of propagating to the caller.
                    return "";
                }
            }
        };
    }

    public interface StsProvider {
        MssSTSModel get();
    }

    public static StsProvider createStsAuth(MssStsSource source, String bizName) {
        Object[] args = {source, bizName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13999026)) {
            return (StsProvider) PatchProxy.accessDispatch(args, null, redirect, 13999026);
        }
        return new StsProvider() {
            @Override
            public MssSTSModel get() {
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    MssLogger.logWarning("SignUtils", "get sts auth start");
                    MssSTSModel request = source.request();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    // only report durations below the configured limit
                    if (currentTimeMillis > 0 && elapsed < MssCoreConfig.timeoutLimit * 1000) {
                        UploadReporter.reportAuthTime(bizName, "stsAuth", elapsed);
                    }
                    MssLogger.logWarning("SignUtils", "get sts auth end");
                    return request;
                } catch (Exception e) {
                    MssLogger.logWarning("SignUtils", e.toString());
                    // On failure the caller gets a model built from three empty strings, not null.
                    return new MssSTSModel("", "", "");
                }
            }
        };
    }
}
