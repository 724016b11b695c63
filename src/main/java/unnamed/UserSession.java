/*
 * Holds per-user session context as one lazily created instance. Most user fields are Observables
 * taken from the shared RxEventBus by key name, so readers subscribe to values published through
 * that bus. location is a separate PublishSubject that is not tied to the bus. The union id comes
 * on demand from a pluggable UnionIdProvider, and getStoredValue reads values kept in the bus's
 * bundle.
 */
package unnamed;

import android.location.Location;
import unnamed.UserSession.UnionIdProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 用于提供一些用户session背景信息
 */
public class UserSession {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Observable<Long> userId;
    public String userName;
    public Observable<String> userIdentifier;
    public Observable<String> token;
    public Observable<Long> cityId;
    public Observable<Integer> networkStatus;
    /**
     * Set to "0" by the constructor.
     */
    public String sourceType;
    @Deprecated
    public double latitude;
    @Deprecated
    public double longitude;
    /**
     * userName, latitude, longitude, locationTime and loginState are not assigned anywhere in this
     * class.
     */
    public long locationTime;
    public Observable<String> dpId;
    public int loginState;
    public Observable<String> pushToken;

    @Deprecated
    public Observable<Location> location;
    /**
     * The RxEventBus singleton; getStoredValue and every bus-backed stream field come from it.
     */
    public RxEventBus store;
    /**
     * Assigned from outside; while it is null, getUnionId returns null.
     */
    public UnionIdProvider unionIdProvider;

    static {
        com.meituan.android.paladin.a.c(5451692891102586111L);
    }

    /**
     * 获取unionID
     *
     * @return 返回用户的unionId
     */
    public String getUnionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15645376)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15645376);
        }
        UnionIdProvider provider = unionIdProvider;
        if (provider != null) {
            return provider.getUnionID();
        } else {
            return null;
        }
    }

    /**
     * 从store中获取key对应的值
     *
     * @param key 键值
     * @return 对应的value
     */

    public synchronized Object getStoredValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11531917)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11531917);
        }
        // Reads the bus's bundle value for key while holding this session's lock.
        return store.getBundleValue(key);
    }

    public UserSession() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11458662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11458662);
            return;
        }
        sourceType = "0";
        store = RxEventBus.getInstance();
        cityId = store.getSubject("cityId");
        userId = store.getSubject("userId");
        userIdentifier = store.getSubject("userIdentifier");
        networkStatus = store.getSubject("networkStatus");
        // Unlike the other streams, location is a new PublishSubject. It keeps no earlier value
        // for new subscribers and is not shared through the bus.
        location = PublishSubject.create();
        token = store.getSubject("token");
        // The bus key is "dpID" with a capital ID, which differs from the field name.
        dpId = store.getSubject("dpID");
        pushToken = store.getSubject("pushToken");
    }

    /**
     * Returns the holder's instance. The JVM initializes the nested holder class only on first
     * access, so the instance is created lazily and thread-safely without explicit locking.
     */
    public static final UserSession getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 363154)) {
            return (UserSession) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 363154);
        }
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final UserSession INSTANCE = new UserSession();

        public static UserSession getInstance() {
            return INSTANCE;
        }
    }

    public interface UnionIdProvider {
        String getUnionID();
    }
}
