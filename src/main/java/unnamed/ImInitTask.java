/*
 * Startup task that sets up the BellKit messaging SDK, and runs only when ApiCacheManager already
 * holds a config. onInit configures the SDK in a fixed order: the debug flag, then init with the
 * app id, API service and plugin list, then an image loader and one translator per message type
 * code. After those come a Picasso translator, a receive interceptor and an unread callback. It
 * then enables local mode and installs a fingerprint provider. If a login token exists, it also
 * binds the session user as the account.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.communication.plugins.card.CardMessageTranslator;
import com.dianping.communication.plugins.knowledge.KnowledgeTranslator;
import com.dianping.communication.plugins.notification.SubscriptionNotificationTranslator;
import com.dianping.communication.plugins.picasso.PicassoMessageTranslator;
import com.dianping.communication.plugins.subscription.SubscriptionMessageTranslator;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.DefaultImageLoader;
import com.dianping.parrot.kit.mvp.translator.ImageMessageTranslator;
import com.dianping.parrot.kit.mvp.translator.StickerTextMessageTranslator;
import com.dianping.parrot.kit.mvp.translator.TextMessageTranslator;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImInitTask extends AbstractStartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1773593524846186560L);
    }

    public ImInitTask() {
        // The name handed to AbstractStartupTask is "CommunicationInitTask", which differs from
        // the class name.
        super("CommunicationInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16125537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16125537);
        }
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImInitTask.changeQuickRedirect;
        // Enabled only while a cached config exists. A null config
        // skips the task.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8653460)
                ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8653460)).booleanValue()
                : ApiCacheManager.getInstance().getConfig() != null;
    }

    @Override
    public void onInit(Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = ImInitTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10627384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10627384);
            return;
        }
        // The static debug flag is copied from the app shell before BellKit.init is called.
        BellKit.isDebug = AppShellGlobal.isDebug();
        // The app id is turned into a string by concatenating it with "". Each register call maps
        // a numeric message type to the translator that handles it. One translator can serve
        // several codes: TextMessageTranslator serves 0, 36 and 37, and KnowledgeTranslator serves
        // 28 and 31.
        BellKit.init("" + AppShellGlobal.getAppId(), "2", application, AppShellGlobal.getApiService(), "DPMerchantChat", "ImChatUpdate", "ImMsgReadUpdate", "DzimStateSync", null, PluginInfoRegistry.plugins)
                .setImageLoader(new DefaultImageLoader())
                .register(0, TextMessageTranslator.getInstance())
                .register(1, CardMessageTranslator.getInstance())
                .register(2, ImageMessageTranslator.getInstance())
                .register(5, StickerTextMessageTranslator.getInstance())
                .register(17, SubscriptionMessageTranslator.getInstance())
                .register(18, SubscriptionNotificationTranslator.getInstance())
                .register(28, KnowledgeTranslator.getInstance())
                .register(31, KnowledgeTranslator.getInstance())
                .register(32, PicassoMessageTranslator.getInstance())
                .register(36, TextMessageTranslator.getInstance())
                .register(37, TextMessageTranslator.getInstance())
                .picassoTranslator(PicassoMessageTranslator.getInstance())
                .receiveInterceptor(TipInterceptor.getInstance())
                .setUnReadMessageCallBack(ShopMessageReceiver.INSTANCE);
        BellKit.getInstance().setLocal(true);
        // The fingerprint is not computed here. The anonymous helper calls FingerprintHelper with
        // the "IM" tag every time getFingerprint is invoked.
        BellKit.getInstance().setCXHelper(new CxHelper() {
            @Override
            public String getFingerprint() {
                return FingerprintHelper.getFingerprint(application, "IM");
            }
        });
        // With an empty or null login token, this task leaves the account id and device identity
        // unset.
        if (!TextUtils.isEmpty(AppShellGlobal.getLoginToken())) {
            BellKit.getInstance().setAccountId(AppShellGlobal.getSessionUserId());
            // The device identity is the session user id followed directly by the IMEI, with no
            // separator; for example, user 42 and IMEI 8600 give "428600".
            BellKit.getInstance().setAccountDeviceiDentify(AppShellGlobal.getSessionUserId() + DeviceInfo3.getImei(application));
        }
    }
}
