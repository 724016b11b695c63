/*
 * Wraps an existing UIManagerModule so that view lookups and the event dispatcher come from this
 * object's own fields, while the other UI operations are passed on to the wrapped instance.
 * Construction takes the delegate, a MscUiImplementation used as the view registry, and either a
 * ready event dispatcher or a list event emitter from which a dispatcher is built. The registry
 * answers U and u, and the stored dispatcher answers getEventDispatcher. The other overrides pass
 * their arguments unchanged to delegate. Each forwarding method first lets PatchProxy take the
 * call when isSupport reports true, and in that case skips the forward.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.list.MSCListEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelegatingUIManagerModule extends UIManagerModule {

    /**
     * Static and shared by all instances; it is passed into each PatchProxy check in this class
     * along with the method's own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The receiver of every forwarded call. It is set in both constructors and never reassigned
     * within this class, though being public it can be replaced from outside.
     */
    public UIManagerModule delegate;
    /**
     * Returned by getEventDispatcher. It can differ from the dispatcher handed to the superclass
     * constructor, which is always the delegate's own dispatcher.
     */
    public com.meituan.msc.uimanager.events.EventDispatcher eventDispatcher;
    /**
     * Source of view lookups in U and the value returned by u. The same object is also passed to
     * the superclass constructor.
     */
    public MscUiImplementation viewRegistry;

    static {
        com.meituan.android.paladin.a.c(-5364041291753569047L);
    }

    /**
     * Keeps the given dispatcher as is. The superclass is built from the delegate's dispatcher and
     * delegate.s(), so delegate is dereferenced before any other code runs, and a null delegate
     * throws a NullPointerException inside the super call.
     */
    public DelegatingUIManagerModule(ReactApplicationContext reactContext,
                                     final MscUiImplementation viewRegistry,
                                     com.meituan.msc.uimanager.events.EventDispatcher eventDispatcher,
                                     UIManagerModule delegate) {
        super(reactContext,
                null,
                viewRegistry,
                delegate.getEventDispatcher(),
                delegate.s());
        // The arguments are packed into an array for the PatchProxy check. When the check reports
        // support, accessDispatch runs instead and the early return leaves all three fields null,
        // so later forwarding calls would fail on a null delegate.
        Object[] objArr = {reactContext, viewRegistry, eventDispatcher, delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10545317)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10545317);
            return;
        }
        this.eventDispatcher = eventDispatcher;
        this.delegate = delegate;
        this.viewRegistry = viewRegistry;
    }

    /**
     * Variant for list views. Rather than accepting a finished dispatcher, it builds one that
     * combines the delegate's dispatcher with the given emitter.
     */
    public DelegatingUIManagerModule(ReactApplicationContext reactContext,
                                     MscUiImplementation viewRegistry,
                                     MSCListEventEmitter eventEmitter,
                                     UIManagerModule delegate) {
        super(reactContext,
                null,
                viewRegistry,
                delegate.getEventDispatcher(),
                delegate.s());
        Object[] objArr = {reactContext, viewRegistry, eventEmitter, delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12834738)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12834738);
            return;
        }
        this.delegate = delegate;
        // This line reads this.delegate, so delegate must be assigned on the line before it;
        // swapping the two lines would throw a NullPointerException. The resulting
        // ListEventDispatcher2 is what getEventDispatcher returns for objects built through this
        // constructor.
        this.eventDispatcher = new ListEventDispatcher2(reactContext, this.delegate.getEventDispatcher(), eventEmitter);
        this.viewRegistry = viewRegistry;

    }

    /**
     * Passes all six arguments to delegate in the same order. The nullable arrays are not checked
     * here, so handling null is left to the delegate.
     */
    @Override
    public void A(int rootViewTag, @Nullable ReadableArray interceptEvents, @Nullable ReadableArray propagationEvents, @Nullable ReadableArray capturePhaseInterceptEvents, @Nullable ReadableArray capturePhasePropagationEvents, @Nullable ReadableArray bindingEvents) {
        // The int is boxed with new Integer so it fits in the Object array given to PatchProxy.
        // The methods below that take int parameters follow the same pattern.
        Object[] objArr = {new Integer(rootViewTag), interceptEvents, propagationEvents, capturePhaseInterceptEvents, capturePhasePropagationEvents, bindingEvents};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9638418)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9638418);
        } else {
            delegate.A(rootViewTag, interceptEvents, propagationEvents, capturePhaseInterceptEvents, capturePhasePropagationEvents, bindingEvents);
        }
    }

    /**
     * Forwards the tag and callback unchanged. Whether and when the callback fires depends on the
     * delegate.
     */
    @Override
    public void B(int reactTag, ViewCommandCallback actionCallback) {
        Object[] objArr = {new Integer(reactTag), actionCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2071652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2071652);
        } else {
            delegate.B(reactTag, actionCallback);
        }
    }

    @Override
    public void C(int tag, ViewCommandCallback actionCallback) {
        Object[] objArr = {new Integer(tag), actionCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13853835)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13853835);
        } else {
            delegate.C(tag, actionCallback);
        }
    }

    /**
     * Both callbacks are forwarded together. Choosing between actionCallback and failureCallback
     * is left entirely to the delegate.
     */
    @Override
    public void D(int tag, int index, ViewCommandCallback actionCallback, ViewCommandCallback failureCallback) {
        Object[] objArr = {new Integer(tag), new Integer(index), actionCallback, failureCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8647591)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8647591);
        } else {
            delegate.D(tag, index, actionCallback, failureCallback);
        }
    }

    @Override
    public void E(int tag, ViewCommandCallback actionCallback, ViewCommandCallback failureCallback) {
        Object[] objArr = {new Integer(tag), actionCallback, failureCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11163191)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11163191);
        } else {
            delegate.E(tag, actionCallback, failureCallback);
        }
    }

    /**
     * A plain forward of the tag; the final modifier on the parameter does not change behaviour.
     */
    @Override
    public void F(final int tag) {
        Object[] objArr = {new Integer(tag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8727918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8727918);
        } else {
            delegate.F(tag);
        }
    }

    @Override
    public void L() {
        // There are no arguments, so an empty array is given to the PatchProxy check.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8049965)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8049965);
        } else {
            delegate.L();
        }
    }

    /**
     * The array, the map and the callback are all handed over as the same objects, without copying
     * or validation.
     */
    @Override
    public void M(ReadableArray viewTags, ReadableMap flexes, ViewCommandCallback callback) {
        Object[] objArr = {viewTags, flexes, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1894779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1894779);
        } else {
            delegate.M(viewTags, flexes, callback);
        }
    }

    @Override
    public void N(ReadableMap heights, ViewCommandCallback callback) {
        Object[] objArr = {heights, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9850345)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9850345);
        } else {
            delegate.N(heights, callback);
        }
    }

    @Override
    public void Q(final int reactTag) {
        Object[] objArr = {new Integer(reactTag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8001461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8001461);
        } else {
            delegate.Q(reactTag);
        }
    }

    @Override
    public void R(final int viewTag) {
        Object[] objArr = {new Integer(viewTag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9838308)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9838308);
        } else {
            delegate.R(viewTag);
        }
    }

    /**
     * The callback is forwarded as given, including null, as the annotation permits.
     */
    @Override
    public void S(@Nullable EventCallback3 eventCallback) {
        Object[] objArr = {eventCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 408060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 408060);
        } else {
            delegate.S(eventCallback);
        }
    }

    /**
     * Both ints are forwarded even though this class reads neither of them.
     */
    @Override
    public void T(final int eventCookie, int noop) {
        Object[] objArr = {new Integer(eventCookie), new Integer(noop)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9048625)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9048625);
        } else {
            delegate.T(eventCookie, noop);
        }
    }

    /**
     * Unlike its neighbours, this looks the view up in viewRegistry rather than asking the
     * delegate, so the result depends on what the registry holds for the tag. When a patch takes
     * the call, its result is cast to View.
     */
    @Override
    public View U(int tag) {
        Object[] objArr = {new Integer(tag)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 710844) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 710844) : viewRegistry.o0(tag);
    }

    @Override
    public void V(int eventCookie, int duration) {
        Object[] objArr = {new Integer(eventCookie), new Integer(duration)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3639298)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3639298);
        } else {
            delegate.V(eventCookie, duration);
        }
    }

    @Override
    public void W(final int reactTag, final ReadableArray tags) {
        Object[] objArr = {new Integer(reactTag), tags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7272169)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7272169);
        } else {
            delegate.W(reactTag, tags);
        }
    }

    @Override
    public void X(final int tag, final boolean preventCaptured) {
        // A boolean cannot be stored in the argument array directly, so it is encoded as a Byte, 1
        // for true and 0 for false; for example, preventCaptured = true is stored as Byte 1.
        Object[] objArr = {new Integer(tag), new Byte(preventCaptured ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11400786)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11400786);
        } else {
            delegate.X(tag, preventCaptured);
        }
    }

    /**
     * Forwards the values array together with both callbacks in the delegate's parameter order:
     * tag, values, action, failure.
     */
    @Override
    public void Z(int tag, ReadableArray values, ViewCommandCallback actionCallback, ViewCommandCallback failureCallback) {
        Object[] objArr = {new Integer(tag), values, actionCallback, failureCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14252116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14252116);
        } else {
            delegate.Z(tag, values, actionCallback, failureCallback);
        }
    }

    /**
     * The nullable array is passed through unchanged alongside the two ints.
     */
    @Override
    public void a(int reactTag, int initLeft, @Nullable ReadableArray cssDiff2) {
        Object[] objArr = {new Integer(reactTag), new Integer(initLeft), cssDiff2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9453937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9453937);
        } else {
            delegate.a(reactTag, initLeft, cssDiff2);
        }
    }

    @Override
    public void b(int rootTag, String tagName, @Nullable ReadableArray rows) {
        Object[] objArr = {new Integer(rootTag), tagName, rows};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8555903)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8555903);
        } else {
            delegate.b(rootTag, tagName, rows);
        }
    }

    /**
     * The string and map are forwarded by reference along with the int.
     */
    @Override
    public void b0(int eventCookie, String uaInfo, ReadableMap uaValue) {
        Object[] objArr = {new Integer(eventCookie), uaInfo, uaValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15235730)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15235730);
        } else {
            delegate.b0(eventCookie, uaInfo, uaValue);
        }
    }

    @Override
    public void c0(int viewTag, int pointerId, ViewCommandCallback actionCallback) {
        Object[] objArr = {new Integer(viewTag), new Integer(pointerId), actionCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8212133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8212133);
        } else {
            delegate.c0(viewTag, pointerId, actionCallback);
        }
    }

    /**
     * The block object is handed straight to the delegate; this class does not run it itself.
     */
    @Override
    public void d(UIBlock2 uiBlock2) {
        Object[] objArr = {uiBlock2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 799803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 799803);
        } else {
            delegate.d(uiBlock2);
        }
    }

    /**
     * Returns viewRegistry with no PatchProxy check, so, unlike the forwarding methods, this
     * accessor cannot be taken over by a patch.
     */
    @Override
    public MscUiImplementation u() {
        return viewRegistry;
    }

    @Override
    public void e(@Nullable EventCallback3 nodeTag) {
        Object[] objArr = {nodeTag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12842318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12842318);
        } else {
            delegate.e(nodeTag);
        }
    }

    @Override
    public void f() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10576680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10576680);
        } else {
            delegate.f();
        }
    }

    /**
     * Forwards five arguments, mixing ints, a string and a map, in the same order they were
     * received.
     */
    @Override
    public void g(int rootViewTag, int requestType, String methodNameOrTagName, int realUrl, ReadableMap connectPos) {
        Object[] objArr = {new Integer(rootViewTag), new Integer(requestType), methodNameOrTagName, new Integer(realUrl), connectPos};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7501989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7501989);
        } else {
            delegate.g(rootViewTag, requestType, methodNameOrTagName, realUrl, connectPos);
        }
    }

    @Override
    public void i() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7115543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7115543);
        } else {
            delegate.i();
        }
    }

    /**
     * The Dynamic value and the nullable array are forwarded without being read here.
     */
    @Override
    public void j(int bindTag, Dynamic uaName, @Nullable ReadableArray bindObjects) {
        Object[] objArr = {new Integer(bindTag), uaName, bindObjects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5635019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5635019);
        } else {
            delegate.j(bindTag, uaName, bindObjects);
        }
    }

    @Override
    public void l(int tag, ReadableArray indexes, ViewCommandCallback actionCallback) {
        Object[] objArr = {new Integer(tag), indexes, actionCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10332452)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10332452);
        } else {
            delegate.l(tag, indexes, actionCallback);
        }
    }

    /**
     * Returns whatever delegate.m returns, which may be null according to the annotation. When a
     * patch takes the call, its result is cast to WritableMap.
     */
    @Override
    @Nullable
    public WritableMap m(@Nullable String objectName) {
        Object[] objArr = {objectName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2284266) ? (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2284266) : delegate.m(objectName);
    }

    /**
     * Returns the delegate's map directly, so callers get the delegate's result, not a copy made
     * here.
     */
    @Override
    public WritableMap o() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14346076) ? (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14346076) : delegate.o();
    }

    /**
     * Returns the field set in the constructor, not the delegate's dispatcher; for the emitter
     * constructor that is the ListEventDispatcher2 wrapper. No PatchProxy check runs here.
     */
    @Override
    public com.meituan.msc.uimanager.events.EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public void updateRootLayoutSpecs(int i, int i2, int i3) {
        // The three ints are boxed for the check, the same way as the other int parameters, and
        // then forwarded as given.
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13893799)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13893799);
        } else {
            delegate.updateRootLayoutSpecs(i, i2, i3);
        }
    }

    /**
     * The last forwarding override; it takes no arguments and passes the call straight to the
     * delegate.
     */
    @Override
    public void y() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5623183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5623183);
        } else {
            delegate.y();
        }
    }
}
