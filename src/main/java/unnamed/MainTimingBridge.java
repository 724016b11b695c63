/*
 * Lets JavaScript create and cancel timers through two routes: the @JavascriptInterface methods,
 * and the name/callback pairs returned by getFunctionNames and getFunctions for the JS engine
 * bridge. Both routes end in scheduleTimer or deleteTimer. These forward to the one TimerManager
 * captured in the constructor, so timers made from either route share a manager. Each method
 * except logDebug first asks PatchProxy whether a replacement is registered for it and, if so,
 * runs accessDispatch instead of its own body.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.meituan.msc.jse.bridge.JavaCallback;
import com.meituan.msc.jse.bridge.JavaFunctionsInterface;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainTimingBridge implements JavaFunctionsInterface {
    /**
     * Shared by every PatchProxy check in this class; each check passes it along with the call's
     * arguments boxed into objArr.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag;
    public TimerManager timer;

    static {
        com.meituan.android.paladin.a.c(386990493077025915L);
    }

    public MainTimingBridge(com.meituan.msc.modules.engine.AppEngine En) {
        Object[] objArr = new Object[1];
        objArr[0] = En;
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7083038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7083038);
            return;
        }
        // Appends the identity hash in hex, so a hash of 255 gives "MainTimingNativeBridge@ff" and
        // separate bridges usually get distinct tags.
        this.tag = "MainTimingNativeBridge@" + Integer.toHexString(hashCode());
        // Looked up once here and reused by every later call; the lookup must yield non-null for
        // getTimerManager to be reached and construction to finish.
        this.timer = En.Y(TimerModule.class).getTimerManager();
    }

    private void scheduleTimer(int callbackId, int duration, long jsSchedulingTime, boolean repeat) {
        // The boolean travels to the patch dispatcher as a Byte, 1 for true and 0 for false.
        Object[] objArr = {new Integer(callbackId), new Integer(duration), new Long(jsSchedulingTime), new Byte(repeat ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13239131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13239131);
            return;
        }
        logDebug("createTimer, callbackID:", callbackId, ", duration:", duration, ", jsSchedulingTime:", jsSchedulingTime, ", repeat:", repeat);
        // The delay is measured from when JS scheduled the timer, not from now: scheduled at 1000,
        // now 1030, duration 100 gives 1000 - 1030 + 100 = 70 ms left; at now 1200 the result -100
        // is clamped to 0, so an overdue timer gets zero delay. The raw duration is passed on as
        // well, with the repeat flag.
        this.timer.createTimer(callbackId, Math.max(0L, jsSchedulingTime - System.currentTimeMillis() + duration), duration, repeat);
    }

    /**
     * Callable from a WebView; the id goes to the manager without any check in this method that
     * such a timer exists.
     */
    @JavascriptInterface
    public void deleteTimer(int timerId) {
        Object[] objArr = {new Integer(timerId)};
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4551273)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4551273);
            return;
        }
        logDebug("deleteTimer, timerId:", timerId);
        this.timer.deleteTimer(timerId);
    }

    private void logDebug(Object... msg) {
    }

    /**
     * Takes doubles because JS numbers arrive that way; the casts truncate toward zero, so 12.9
     * becomes callback 12 and 99.9 ms becomes 99.
     */
    @JavascriptInterface
    public void createTimer(final double callbackId, final double duration, final double jsSchedulingTime, final boolean repeat) {
        Object[] objArr = {new Double(callbackId), new Double(duration), new Double(jsSchedulingTime), new Byte(repeat ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6243334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6243334);
        } else {
            scheduleTimer((int) callbackId, (int) duration, (long) jsSchedulingTime, repeat);
        }
    }

    /**
     * The names line up by index with the callbacks from getFunctions: entry 0 is the create
     * callback and entry 1 the delete callback.
     */
    @Override
    public String[] getFunctionNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11516952) ? (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11516952) : new String[]{"createTimer", "deleteTimer"};
    }

    @Override
    public JavaCallback[] getFunctions() {
        ChangeQuickRedirect changeQuickRedirect = MainTimingBridge.changeQuickRedirect;
        // A new array of new callback objects is built on every call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8359149) ? (JavaCallback[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8359149) : new JavaCallback[]{new JavaCallback() {
            @Override
            public String invoke(ReadableArray arguments) {
                // Anything other than exactly four arguments, null included, is dropped silently;
                // both paths return null, so JS gets no result either way.
                if (arguments != null && arguments.size() == 4) {
                    // Arguments are read as doubles and cast, so they truncate just as in
                    // createTimer.
                    MainTimingBridge.this.scheduleTimer((int) arguments.getDouble(0), (int) arguments.getDouble(1), (long) arguments.getDouble(2), arguments.getBoolean(3));
                    return null;
                }
                return null;
            }
        }, new JavaCallback() {
            @Override
            public String invoke(ReadableArray arguments) {
                // Needs at least one argument and ignores extras; unlike the create callback, the
                // id is read with getInt.
                if (arguments != null && arguments.size() >= 1) {
                    MainTimingBridge.this.deleteTimer(arguments.getInt(0));
                    return null;
                }
                return null;
            }
        }};
    }
}
