/*
 * Holds a process-wide singleton that runs the KNB web setup once and keeps the callbacks passed
 * to it. init returns early when context or webEnvironment is null, without setting the flag, so a
 * later call with valid arguments can still initialize. Otherwise it sets the flag and stores the
 * callbacks. It then runs, in order, the KNB web manager, MerchantKnbInitializer, Titans, merchant
 * JS handler registration and the optional eh core step. getSettings, getListener and getAppConfig
 * read what init stored and return null before it has run.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.merchant.h5.MerchantBridgeInit;
import com.sankuai.titans.base.Titans;

/**
 * MSC KNB环境的封装<br>
 *     <p>通过调用init初始化knb web;</p><br>
 */
public class KnbEnvironment {
public static ChangeQuickRedirect changeQuickRedirect;
static {
com.meituan.android.paladin.a.c(-8790506620854527355L);
}

public KnbHostCallback appConfig;
public TaskRunner3 listener;
/**
 * Becomes true on the first init with non-null context and webEnvironment, and is never reset.
 */
public boolean initialized;
public JSBPerformerProvider environment;

/**
 * 静态内部类持有单例，首次调用getInstance()时加载
 */
private static class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final KnbEnvironment instance = new KnbEnvironment();
}

/**
 * 通过getInstance()获取单例<br>
 */
public static KnbEnvironment getInstance() {
    return KnbEnvironment.InstanceHolder.instance;
}

public KnbEnvironment() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = KnbEnvironment.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12719845)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12719845);
        return;
    }
    initialized = false;
    environment = null;
}

/**
 * 初始化KNB<br>
 * @param context android应用程序上下文
 */
public void init(Context context,
                 @NonNull final JSBPerformerProvider jsPerformerProvider,
                 final WebEnvironment webEnvironment,
                 com.sankuai.ehcore.a.b ehCoreConfig,
                 @NonNull KnbHostCallback appConfig,
                 TaskRunner3 listener) {
    Object[] args = new Object[]{context, jsPerformerProvider, webEnvironment, ehCoreConfig, appConfig, listener};
    ChangeQuickRedirect changeQuickRedirect = KnbEnvironment.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12392305)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12392305);
        return;
    }

    // Only these two are null-checked; jsPerformerProvider and appConfig are required non-null,
    // and jsPerformerProvider is dereferenced in initKnbWeb.
    if (webEnvironment == null || context == null) {
        LogUtils8.debug("KNBEnvironment cannot be null");
        return;
    }
    if (initialized) {
        return;
    }
    // The flag is set before any setup step, so if a later step throws, further init calls return
    // here and do not retry.
    initialized = true;

    this.appConfig = appConfig;
    this.listener = listener;
    this.environment = jsPerformerProvider;
    initKnbWeb(context, jsPerformerProvider, webEnvironment);
    MerchantKnbInitializer.initKnb(context, false);
    Titans.init(context, new AppTitansAdaptor(context));
    MerchantBridgeInit.getInstance().registerJsHandler();
    initEhCore(context, ehCoreConfig);
}

public HostConfig2 getSettings() {
    Object[] args = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = KnbEnvironment.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14101469)) {
        return (HostConfig2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14101469);
    }
    if(environment != null){
        // The performer factory comes from the provider stored by init.
        return environment.getPerformerFactory();
    }
    return null;
}

public TaskRunner3 getListener() {
    return listener;
}

public KnbHostCallback getAppConfig() {
    return appConfig;
}

private void initKnbWeb(
        Context context,
        @NonNull JSBPerformerProvider jsPerformerProvider,
        final WebEnvironment webEnvironment) {
    Object[] args = new Object[]{context, jsPerformerProvider, webEnvironment};
    ChangeQuickRedirect changeQuickRedirect = KnbEnvironment.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2994589)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2994589);
        return;
    }

    // The WeChat app id is written to the static field before KNBWebManager.init runs.
    KNBWebManager.WXAppId = WeixinConfig.getWeixinAppId(context);
    KNBWebManager.init(
            context,
            new WhiteListProvider(),
            new KNBWebManager.ISetting() {  //KNB配置信息
                @Override
                public boolean isDebug() {
                    // Read from webEnvironment on each call, so the value is not fixed at init
                    // time.
                    return webEnvironment.isDebug();
                }

                @Override
                public int getWebTimeout() {
                    // Fixed at 25000 milliseconds.
                    return 25000; //WEB超时时间
                }
            },
            jsPerformerProvider.getJsbPerformer(),
            webEnvironment.getAppId(),
            webEnvironment.getEnvType(),
            webEnvironment);
}

private void initEhCore(Context context, com.sankuai.ehcore.a.b ehCoreConfig) {
    Object[] args = new Object[]{context, ehCoreConfig};
    ChangeQuickRedirect changeQuickRedirect = KnbEnvironment.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2754222)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2754222);
        return;
    }

    // The eh core config is optional; null skips this step.
    if (ehCoreConfig != null) {
        com.sankuai.ehcore.a.d(context, ehCoreConfig);
    }
}

}
