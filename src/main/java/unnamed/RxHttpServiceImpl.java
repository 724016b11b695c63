/*
 * Adapts a request executor interface to RxJava. exec only wraps the request, the HTTP service and
 * the delegate executor in an ExecOnSubscribe, and no work starts until something subscribes.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class RxHttpServiceImpl implements RequestExecutor2 {

    public RxDefaultHttpService httpService;
    public RequestExecutor2 delegate;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4879742449661142329L);
    }

    public RxHttpServiceImpl(RxDefaultHttpService rxDefaultHttpService, RequestExecutor2 requestExecutor2) {
        Object[] objArr = {rxDefaultHttpService, requestExecutor2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2210170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2210170);
            return;
        }
        this.httpService = rxDefaultHttpService;
        this.delegate = requestExecutor2;
    }

    @Override
    public Observable<Response> exec(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11454963)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11454963);
        }
        // The fields are read at this call, so reassigning them later affects only later exec
        // calls. With Observable.create, each new subscription invokes ExecOnSubscribe again.
        return Observable.create(new ExecOnSubscribe(request, this.httpService, this.delegate));
    }
}
