/*
 * Holds the platform SubscriptionManager, fetched once at construction from the appContext kept by
 * the VoiceCallContext parent; readers of subscriptionManager must allow for null when that
 * context was null or the lookup threw.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.SubscriptionManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscriptionHelper2 extends VoiceCallContext implements AccountSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SubscriptionManager subscriptionManager;

    static {
        com.meituan.android.paladin.a.c(-6925433095832725726L);
    }

    /**
     * SubscriptionManager needs API 22 (LOLLIPOP_MR1).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public SubscriptionHelper2(Context context, String str) {
        super(context, str);
        Object[] args = {context, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11342902)) {
            PatchProxy.accessDispatch(args, this, redirect, 11342902);
        } else if (this.appContext != null) {
            try {
                // The string equals Context.TELEPHONY_SUBSCRIPTION_SERVICE; any exception is
                // swallowed and leaves the field null.
                this.subscriptionManager = (SubscriptionManager) this.appContext.getSystemService
                        ("telephony_subscription_service");
            } catch (Exception e) {
            }
        }
    }
}
