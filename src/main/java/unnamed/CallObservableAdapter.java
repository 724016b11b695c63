/*
 * Turns a retrofit2 Call into an RxJava value: the call is wrapped in a CallOnSubscribe,
 * optionally decorated, turned into an Observable, optionally moved onto a scheduler, and
 * converted to a Single or Completable on request. All settings are fixed by the constructor in
 * public fields that adapt reads on each call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.adapter.rxjava.CallOnSubscribe;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;

public final class CallObservableAdapter implements com.sankuai.meituan.retrofit2.CallAdapter<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isCompletable;
    public boolean isDebounced;
    public boolean isSingle;
    public boolean isThrottled;
    /**
     * Returned unchanged by responseType().
     */
    public Type responseType;
    /**
     * When null, adapt applies no subscribeOn.
     */
    public Scheduler scheduler;

    private static final class CompletableHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CompletableHelper() {
        }

        /**
         * Every method in these files first offers its arguments to PatchProxy, and when it
         * reports support, the dispatched result replaces the normal body.
         */
        public static Object toCompletable(Observable<?> observable) {
            Object[] objArr = {observable};
            ChangeQuickRedirect changeQuickRedirect = CompletableHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10265958)) {
                return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10265958);
            }
            return observable.toCompletable();
        }
    }

    private static final class SingleHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SingleHelper() {
        }

        public static Object toSingle(Observable<?> observable) {
            Object[] objArr = {observable};
            ChangeQuickRedirect changeQuickRedirect = SingleHelper.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 630429)) {
                return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 630429);
            }
            return observable.toSingle();
        }
    }

    /**
     * Each boolean is boxed as a Byte of 1 or 0 so it can sit in the Object[] argument array
     * handed to PatchProxy.
     */
    public CallObservableAdapter(Type type, Scheduler scheduler, boolean isThrottled2, boolean isDebounced2, boolean isSingle2, boolean isCompletable2) {
        Object[] objArr = {type, scheduler, new Byte(isThrottled2 ? (byte) 1 : (byte) 0), new Byte(isDebounced2 ? (byte) 1 : (byte) 0), new Byte(isSingle2 ? (byte) 1 : (byte) 0), new Byte(isCompletable2 ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CallObservableAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15308876)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15308876);
            // Returning here leaves every field unset, so a dispatched constructor must supply the
            // state itself.
            return;
        }
        this.responseType = type;
        this.scheduler = scheduler;
        this.isThrottled = isThrottled2;
        this.isDebounced = isDebounced2;
        this.isSingle = isSingle2;
        this.isCompletable = isCompletable2;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override // com.sankuai.meituan.retrofit2.CallAdapter
    public Object adapt(Call<Object> call) {
        Object[] objArr = {call};
        ChangeQuickRedirect changeQuickRedirect = CallObservableAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11595701)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11595701);
        }
        Observable.OnSubscribe callonSubscribe = new CallOnSubscribe<>(call);
        // isThrottled wins over isDebounced, so when both are set only the
        // RetrofitResponseSubscribe wrapper is applied.
        if (this.isThrottled) {
            callonSubscribe = new RetrofitResponseSubscribe<>(callonSubscribe);
        } else if (this.isDebounced) {
            callonSubscribe = new ResponseUnwrapOnSubscribe<>(callonSubscribe);
        }
        Observable create = Observable.create(callonSubscribe);
        // obj follows create so that the default return is the Observable after any subscribeOn.
        Object obj = create;
        Scheduler scheduler2 = this.scheduler;
        if (scheduler2 != null) {
            create = create.subscribeOn(scheduler2);
            obj = create;
        }
        // isSingle is checked before isCompletable, so a Single is returned when both are true;
        // with neither set the plain Observable comes back.
        if (this.isSingle) {
            return SingleHelper.toSingle(create);
        }
        return this.isCompletable ? CompletableHelper.toCompletable(create) : obj;
    }
}
