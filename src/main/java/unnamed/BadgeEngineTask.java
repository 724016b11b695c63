/*
 * Registers the badge engine at application start and reports whether it is ready. execute hands
 * BadgeEngine a producer whose callbacks read identifiers from the environment, account and
 * statistics singletons, together with a Strategy whose log level and strict mode follow the debug
 * flag. isBadgeReady then checks BadgeEngine's static sAppCtx and sId fields through FieldChecker.
 * Subclasses supply createCustomizedProvider, and each customizedInfo call wraps its result in a
 * list. Each method first asks PatchProxy whether a redirect exists for its numeric id; if one
 * does, the call is dispatched there and the body is skipped.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.common.badge.BadgeEngine;
import com.meituan.android.common.badge.BadgeProducer;
import com.meituan.android.common.badge.CustomizedProvider;
import com.meituan.android.common.badge.Strategy;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustApkHashUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BadgeEngineTask extends BaseLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isBadgeReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1271194)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1271194);
        }
        // Builds two rules on BadgeEngine's static fields: sAppCtx is checked against the
        // application held by ApplicationHolder, and sId must pass the predicate below. check2
        // combines both rules into the single readiness answer.
        return FieldChecker.create().addFieldRule(BadgeEngine.class, "sAppCtx", ApplicationHolder.getApplication())
                .addFieldRule(BadgeEngine.class, "sId", new Predicate<String>() {
                    @Override
                    public boolean check(final String object) {
                        // An id that is null or "" counts as not ready, because TextUtils.isEmpty
                        // is true for both.
                        return !TextUtils.isEmpty(object);
                    }
                }).check2();
    }

    @Override
    public void execute(final Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 6072745)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 6072745);
            return;
        }
        // Each execute call registers a fresh anonymous producer, so the cachedOneId below lives
        // only as long as that producer instance.
        BadgeEngine.register(application, new BadgeProducer() {

            // Filled only by the OneIdHandler callback; it stays null until an id has been
            // delivered.
            private String cachedOneId;

            @Override
            public List<CustomizedProvider> customizedInfo() {
                CustomizedProvider customizedProvider = createCustomizedProvider();
                List<CustomizedProvider> customizedProviders = new ArrayList<>();
                // A null provider from the subclass yields an empty list rather than a list
                // holding null.
                if (customizedProvider != null) {
                    customizedProviders.add(customizedProvider);
                }
                return customizedProviders;
            }

            @Override
            public String oneId() {

                // Once a non-empty id is cached, later calls skip the handler entirely.
                if (!TextUtils.isEmpty(cachedOneId)) {
                    return cachedOneId;
                }

                OneIdHandler oneIdHandler = OneIdHandler.getInstance(application);
                oneIdHandler.init();

                // If the callback runs before getOneId returns, the fresh id is returned at once.
                // If it runs later, this call returns the old cachedOneId (null on first use) and
                // the next call returns the cached value.
                oneIdHandler.getOneId(new IOneIdCallback() {
                    @Override
                    public void call(String oneId) {
                        cachedOneId = oneId;
                    }
                });
                return cachedOneId;
            }

            @Override
            public String pushToken() {
                return AppConfig12.getPushToken(application);
            }

            @Override
            public String dxId() {
                // dxId and posSN both hand null to the engine.
                return null;
            }

            @Override
            public String appHash() {
                return RobustApkHashUtils.readRobustApkHash(application);
            }

            @Override
            public String dpId() {
                // dpId and uuId both return the same DttEnv uuid.
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public String uuId() {
                return DttEnv.getInstance().getUuId();
            }

            @Override
            public String unionId() {
                return Statistics.getUnionId();
            }

            @Override
            public String userId() {
                return DttAccount.getInstance().getLoginUserId();
            }

            @Override
            public String accountPhone() {
                return DttAccount.getInstance().getLoginPhone();
            }

            @Override
            public String channel() {
                return DttEnv.getInstance().getChannel();
            }

            @Override
            public String posSN() {
                return null;
            }

            @Override
            public String cityId() {
                return DttAccount.getInstance().getMtCityId();
            }
        }, new Strategy.Builder()
                // debug builds log at level 1, others at level 3
                .logLevel(DttEnv.getInstance().isApkDebug() ? 1 : 3)
                .strictMode(DttEnv.getInstance().isApkDebug())
                .build());
    }

    public BadgeEngineTask() {
        // The loader name given to BaseLoader; Java requires the super call to come first, so the
        // PatchProxy check can only run after the name is set.
        super("BadgeEngineAsyncTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 832144)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 832144);
        }
    }

    /**
     * create customizedProvider.
     */
    public abstract CustomizedProvider createCustomizedProvider();

}
