/*
 * Builds a service for fetching A/B test strategies over HTTP and shares one instance of it across
 * callers. getInstance creates the client on the first call only, so any builder passed on later
 * calls is ignored. The constructor asks ABTestRetrofitFactory for a Retrofit and creates the
 * service from it. fetchStrategies then sends the request to one of two service endpoints,
 * depending on whether arena mode is on. Each method first checks for a registered patch; if there
 * is one, the call goes to the patch and the body is skipped.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.ABTestService;
import com.sankuai.meituan.abtestv2.mode.ABTestResponseBody;
import com.sankuai.meituan.abtestv2.utils.ABTestUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

//AB测试client
public class ABTestClient {

    static {
        Paladin.register(4495146322495311489L);
    }

    /**
     * Declared volatile so that a thread taking the unlocked read in getInstance sees a fully
     * constructed client, never a partly built one.
     */
    public static volatile ABTestClient instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the factory returns no Retrofit. In that case fetchStrategies returns null
     * instead of a call.
     */
    public ABTestService service;

    public ABTestClient(HttpClient.Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = ABTestClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6985797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6985797);
            return;
        }
        Retrofit retrofit = null;
        try {
            retrofit = ABTestRetrofitFactory.createRetrofit(builder, "http://apimobile.example/abtest/", null);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        }
        // A null Retrofit is tolerated rather than thrown on. The client is still built, but with
        // no service.
        if (retrofit != null) {
            this.service = retrofit.create(ABTestService.class);
        }
    }

    //获取单例
    public static ABTestClient getInstance(HttpClient.Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect = ABTestClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9557819)) {
            return (ABTestClient) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9557819);
        }
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating a client.
        if (instance == null) {
            synchronized (ABTestClient.class) {
                if (instance == null) {
                    instance = new ABTestClient(builder);
                }
            }
        }
        return instance;
    }

    //获取ABTest策略
    public Call<ABTestResponseBody> fetchStrategies(String appKey, String unionId, String devId, String channel, String userAttributes) {
        Object[] objArr = {appKey, unionId, devId, channel, userAttributes};
        ChangeQuickRedirect changeQuickRedirect = ABTestClient.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2565513)) {
            return (Call) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2565513);
        }
        ABTestService aBTestService = this.service;
        // Callers must handle a null return here; it is distinct from a call that later fails.
        if (aBTestService == null) {
            return null;
        }
        // The arena endpoint receives no user attributes and always gets a false flag. The client
        // endpoint receives the attributes. Both pass devId before unionId, which is the reverse
        // of this method's own parameter order.
        if (ABTestUtils.isArenaMode()) {
            return aBTestService.getStrategiesFromArena("android", appKey, devId, unionId, channel, false);
        }
        return aBTestService.getStrategiesByClient("android", appKey, devId, unionId, channel, userAttributes);
    }
}
