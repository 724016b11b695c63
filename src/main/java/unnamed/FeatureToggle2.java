/*
 * Exposes one shared instance through a nested holder class, whose static field is built the first
 * time the holder is touched, and answers isSupported by reading the enabled flag of
 * MApiSdkConfig's shared instance. Both getInstance and isSupported first ask PatchProxy whether a
 * redirect is installed in changeQuickRedirect and, if it is, return the dispatched value instead
 * of running their own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class FeatureToggle2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-902767667856257601L);
    }

    private static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call that is not redirected.
         */
        public static final FeatureToggle2 INSTANCE = new FeatureToggle2();

        public SingletonHolder() {
        }

        public static FeatureToggle2 getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static FeatureToggle2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5699098)) {
            return (FeatureToggle2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5699098);
        }
        return SingletonHolder.getInstance();
    }

    public FeatureToggle2() {
    }

    public void init() {
    }

    public boolean isSupported() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12565768)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12565768)).booleanValue();
        }
        return MApiSdkConfig.getInstance().getEnabled();
    }
}
