/*
 * Network interceptor that sends each request through a limiter, with one instance cached per tag.
 * getInstance keeps the instances in a concurrent map and maps a null or empty tag to the default
 * tag "netlimiter". Each instance builds a count limiter and a rate limiter for its tag and passes
 * both to a.c, whose result becomes its limiter. intercept hands the chain and the request to that
 * limiter; if the limiter throws an IOException, the request goes to chain.a instead.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public class NetLimiterInterceptor implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseInterceptor2 limiter;
    /**
     * Shared by every tag; the key is the tag passed to getInstance.
     */
    public static final Map<String, NetLimiterInterceptor> instances;

    static {
        com.meituan.android.paladin.a.c(-7373113797464640796L);
        instances = new ConcurrentHashMap<>();
    }

    public NetLimiterInterceptor(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12648435)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12648435);
            return;
        }
        CountLimitInterceptor countLimitInterceptor = new CountLimitInterceptor();
        countLimitInterceptor.b(tag);
        RateLimitInterceptor2 rateLimitInterceptor = new RateLimitInterceptor2();
        rateLimitInterceptor.b(tag);
        this.limiter = com.sankuai.netlimiter.utils.a.c(new BaseInterceptor2[]{countLimitInterceptor, rateLimitInterceptor});
    }

    public static NetLimiterInterceptor getInstance(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7270120)) {
            return (NetLimiterInterceptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7270120);
        }
        // A null or empty tag is retried as "netlimiter", so getInstance(null), getInstance("")
        // and getInstance("netlimiter") all return the same instance.
        if (TextUtils.isEmpty(tag)) {
            tag = "netlimiter";
            return getInstance(tag);
        }
        // The first read takes no lock; the second read under the class lock makes sure two
        // threads asking for the same new tag create only one instance.
        NetLimiterInterceptor instance = instances.get(tag);
        if (instance == null) {
            synchronized (NetLimiterInterceptor.class) {
                instance = instances.get(tag);
                if (instance == null) {
                    instance = new NetLimiterInterceptor(tag);
                    instances.put(tag, instance);
                }
            }
        }
        return instance;
    }

    @Override // com.dianping.nvnetwork.RxInterceptor
    public Observable<Response> intercept(RxInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15393395)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15393395);
        }
        Request request = chain.request();
        try {
            return this.limiter.d(chain, request);
        } catch (IOException unused) {
            return chain.a(request);
        }
    }
}
