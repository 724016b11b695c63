/*
 * Starts activities from intents or URL strings after rewriting their data Uri to the dpmer
 * scheme. openUrl wraps a non-empty string in a VIEW intent and hands it to launchIntent. Unless
 * the context is a MerchantActivity, launchIntent first rewrites the intent with normalizeIntent
 * and passes it through IntentInterceptor2, then starts it. When no activity matches,
 * MerchantAppOpener receives the intent's scheme, and any other exception is only logged.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.base.activity.MerchantActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(384206842336378730L);
    }

    /**
     * 将scheme是http和https的重定向到dpmer://web，dpmerchant scheme改为dpmer
     */
    public static void normalizeIntent(final Context context, final Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = IntentLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6238907)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6238907);
            return;
        }
        if (intent != null) {
            try {
                Uri data = intent.getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    if (!TextUtils.isEmpty(scheme)) {
                        if (scheme.startsWith("http")) {
                            intent.setData(Uri.parse("dpmer://web"));
                            intent.putExtra("url", data.toString());
                        } else if ("dpmerchant".equals(scheme)) {
                            intent.setData(Uri.parse(data.toString().replace("dpmerchant://", "dpmer://")));
                        }

                        // The check reads the possibly rewritten intent, so both rewritten cases
                        // and intents that already used dpmer are limited to this app's package
                        // when they are resolved.
                        if ("dpmer".equals(intent.getScheme())) {
                            intent.setPackage(context.getPackageName());
                        }
                    }
                }
                // Logs the resulting intent as an intent-scheme URI, and this also happens when
                // the intent has no data. Exceptions raised while rewriting are logged and
                // swallowed.
                Logger20.logInfo(intent.toUri(Intent.URI_INTENT_SCHEME));
            } catch (Exception e) {
                Logger20.logError(e.getLocalizedMessage());
            }
        }
    }

    public static void launchIntent(final Context context, final Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = IntentLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15334437)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15334437);
            return;
        }
        if (intent != null) {
            try {
                //如果不是MerchantActivity，则先处理intent再启动
                if (!(context instanceof MerchantActivity)) {
                    normalizeIntent(context, intent);
                    IntentInterceptor2.intercept(context, intent);
                }
                context.startActivity(intent);
            } catch (final ActivityNotFoundException ignored) {
                final MerchantAppOpener merchantAppOpener = new MerchantAppOpener();
                merchantAppOpener.openMerchantApp(intent.getScheme(), context);
            } catch (Exception e) {
                Logger20.logError(e.toString());
            }
        }
    }

    public static void openUrl(final Context context, final String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = IntentLauncher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9373226)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9373226);
        } else if (!TextUtils.isEmpty(str)) {
            launchIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(str)));
        }
    }
}
