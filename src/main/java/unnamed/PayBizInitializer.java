/*
 * Performs one-time setup for the business payment module. init runs a fixed sequence that
 * installs logging and user-context providers, registers a JS bridge handler, and hands an
 * environment provider to ReccePlatform. Every provider built here reads from the
 * MTBizPayConfigDelegate that MTBizPayManager returns at setup time, falling back to empty strings
 * wherever the code checks for null. The static initialized flag makes repeat calls do nothing,
 * and initTime records when the first real run began.
 */
package unnamed;

import android.content.Context;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.knbbridge.MTKNBRequestBizPaymentJsHandler;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PayBizInitializer {
    /**
     * Wall-clock millis taken when the first non-patched init starts its setup steps; stays 0
     * until then.
     */
    public static long initTime;

    /**
     * Nothing in this class resets it, so once set, later init calls skip every step.
     */
    public static boolean initialized = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7814840879176624622L);
    }

    public static void init(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patched init replaces the whole body, so neither the setup steps nor the flag update
        // below run on this path.
        if (PatchProxy.isSupport(args, null, redirect, 4847178)) {
            PatchProxy.accessDispatch(args, null, redirect, 4847178);
        } else if (!initialized) {
            // initialized is set only after every step returns, so if one step throws, the next
            // init call repeats the whole sequence from the start.
            initTime = System.currentTimeMillis();
            initLoggers();
            registerJsHandlers();
            prepareHooks();
            finishSetup();
            // Config runs last, so the loggers and user context above are already installed when
            // ReccePlatform.init receives its provider.
            initPayConfig(context);
            initialized = true;
        }
    }

    private static void prepareHooks() {
    }

    private static void initPayConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 229848)) {
            PatchProxy.accessDispatch(args, null, redirect, 229848);
        } else {
            // The delegate is fetched once and captured by the anonymous provider, so a delegate
            // installed in MTBizPayManager later is not seen. A null delegate makes each
            // delegate-backed getter return an empty string.
            final MTBizPayConfigDelegate configDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
            ReccePlatform.init(context, new AppEnvProvider() {

                @Override
                public List<String> getHornConfigList() {
                    // The config list and network type come from HornRecceConfig directly, so they
                    // do not depend on the delegate being present.
                    return com.meituan.android.bizpaysdk.platform.horn.HornRecceConfig.getHornConfigList();
                }

                @Override
                public String getUnionId() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getUnionId() : "";
                }

                @Override
                public String getAppChannel() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getAppChannel() : "";
                }

                @Override
                public String getAppName() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getAppName() : "";
                }

                @Override
                public String getAppVersion() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    // The app version reported here is the delegate's NB app version, matching
                    // what the log source below reports.
                    return delegate != null ? delegate.getNBAppVersion() : "";
                }

                @Override
                public String getCityId() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getCityId() : "";
                }

                @Override
                public String getLatitude() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getLatitude() : "";
                }

                @Override
                public String getLongitude() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getLongitude() : "";
                }

                @Override
                public String getUserId() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getUserId() : "";
                }

                @Override
                public String getUserToken() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getUserToken() : "";
                }

                @Override
                public String getAppFlavor() {
                    MTBizPayConfigDelegate delegate = configDelegate;
                    return delegate != null ? delegate.getAppFlavor() : "";
                }

                @Override
                public String getNetworkType() {
                    return com.meituan.android.bizpaysdk.platform.horn.HornRecceConfig.getNetworkType();
                }
            });
        }
    }

    private static void initLoggers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1903925)) {
            PatchProxy.accessDispatch(args, null, redirect, 1903925);
            return;
        }
        // Same one-time capture as in initPayConfig: both providers built below keep this delegate
        // for their lifetime.
        final MTBizPayConfigDelegate configDelegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        PayConfigHolder.setConfig(new PayLogSource() {

            @Override
            public String getCityId() {
                if (configDelegate != null) {
                    new StringBuilder("third getCityId = ").append(configDelegate.getCityId());
                    return configDelegate.getCityId();
                }
                return "";
            }

            @Override
            public String getUnionId() {
                if (configDelegate != null) {
                    new StringBuilder("third getUnionId = ").append(configDelegate.getUnionId());
                    return configDelegate.getUnionId();
                }
                return "";
            }

            @Override
            public String getWechatKey() {
                if (configDelegate != null) {
                    new StringBuilder("third getWechatKey = ").append(configDelegate.getWechatKey());
                    return configDelegate.getWechatKey();
                }
                return "";
            }

            @Override
            public String getAppVersion() {
                if (configDelegate != null) {
                    new StringBuilder("third getNBAppVersion = ").append(configDelegate.getNBAppVersion()).append(" getAppVersion = ").append(configDelegate.getAppVersion());
                    // Returns the NB app version rather than the delegate's getAppVersion.
                    return configDelegate.getNBAppVersion();
                }
                return "";
            }
        });
        // PayEnvironment receives the delegate's Application object as its Context, not the
        // context passed to init.
        PayEnvironment.init(new UserContext() {

            @Override
            public String getUserId() {
                return configDelegate.getUserId();
            }

            @Override
            public Context getContext() {
                return configDelegate.getApplication();
            }
        });
    }

    private static void registerJsHandlers() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11531981)) {
            PatchProxy.accessDispatch(args, null, redirect, 11531981);
        } else {
            // Registers MTKNBRequestBizPaymentJsHandler under the name pay.bizpay; the second
            // argument is passed through as an opaque string.
            JsHandlerFactory.registerJsHandler("pay.bizpay", "qucWhhgCMaPT4/cjEfOSGu79e0lzwP1UPHAZgNeU1QybrnSfvMpTe21o7ZT80nE2qIfqkXsNvhf4S1MTmltNgA==", MTKNBRequestBizPaymentJsHandler.class);
        }
    }

    private static void finishSetup() {
    }
}
