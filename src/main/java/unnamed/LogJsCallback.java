/*
 * A script-callable function named "log" that, in debug mode, takes the first argument passed from
 * JavaScript and hands its text to writeLog on the main thread. invoke turns a JS object into JSON
 * text and any other value into its string form, releases the JS value, then posts the write and
 * returns null to the script.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.v8jse.JSArray;
import com.meituan.v8jse.JSObject;
import com.meituan.v8jse.JSValue;
import com.meituan.v8jse.JavaCallback;
import com.sankuai.waimai.mach.Mach;

public class LogJsCallback implements JavaCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(78965136430961787L);
    }

    private void writeLog(String data) {
        ChangeQuickRedirect changeQuickRedirect = LogJsCallback.changeQuickRedirect;
        Object[] objArr = {data};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9133054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9133054);
            return;
        }
        MachEnvironment.getInstance().getDevSettings();
        throw null;
    }

    @Override
    public JSValue invoke(JSObject jsObject, JSArray jsArray) {
        ChangeQuickRedirect changeQuickRedirect = LogJsCallback.changeQuickRedirect;
        Object[] objArr = {jsObject, jsArray};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5053391)) {
            return (JSValue) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5053391);
        }
        // Outside debug mode the arguments are ignored and nothing is posted.
        if (MachEnvironment.getInstance().isDebugMode()) {
            if (jsArray != null && jsArray.length() > 0) {
                JSValue msg = jsArray.get(0);
                if (msg != null) {
                    final String data;
                    if (msg instanceof JSObject) {
                        data = ((JSObject) msg).toJson();
                    } else {
                        data = msg.toString();
                    }
                    // The text is taken before close and the Runnable captures only that string,
                    // so the JS value is never touched after its release.
                    msg.close();
                    // writeLog runs later on the main thread, after invoke has already returned.
                    Mach.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            writeLog(data);
                        }
                    });
                }
            }
        }
        return null;
    }

    public String getName() {
        ChangeQuickRedirect changeQuickRedirect = LogJsCallback.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1826733)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1826733);
        }
        return "log";
    }
}
