/*
 * Reads the values named in the "keys" array from the UserSession store and returns them as one
 * JSON object, timing each call with a MetricsTracker. Ordinary keys are filled synchronously by
 * buildResult. The special key "cx" is skipped there and filled instead by getFingerprint, which
 * calls the bridge's fingerPrint on an IO thread and delivers the result on the main thread. The
 * request succeeds and the tracker reports exactly once, either immediately or inside the
 * fingerprint callback.
 */
package com.dianping.picassomodule.module;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.shield.monitor.ShieldSpeedStep;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.DestinationBuilder;
import unnamed.JsCallback4;
import unnamed.MetricsTracker;
import unnamed.PageHost;
import unnamed.PicassoTagUtils;
import unnamed.UserSession;

@PCSBModule(name = "moduleMainBoard", stringify = true)
public class PMMainBoardModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-198047444651697594L);
    }

    @PCSBMethod
    public void get(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMMainBoardModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 11927539)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 11927539);
            return;
        }
        // The tracker starts before any lookup, so the reported step covers building the result
        // and, when "cx" is requested, the fingerprint wait.
        final MetricsTracker metricsTracker = MetricsTracker.obtain("", 2).start();
        if (pageHost instanceof DestinationBuilder) {
            metricsTracker.setPage(PicassoTagUtils.getGaNameWithSpecific(((DestinationBuilder) pageHost).getPageName(), "getMainBoard"));
        }
        JSONArray keyArray = args.optJSONArray("keys");
        // useStringNumber defaults to false; when true, numeric values become strings, so 42 is
        // returned as "42".
        final JSONObject result = buildResult(pageHost, keyArray, args.optBoolean("useStringNumber", false), metricsTracker);
        if (containCX(keyArray)) {
            // result already holds the other keys at this point; the callback adds "cx" and only
            // then sends success, so the caller waits for the fingerprint.
            getFingerprint(pageHost, new Action1<String>() {
                @Override
                public void call(String cx) {
                    try {
                        result.put("cx", cx);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    request.success(result);
                    metricsTracker.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).report();
                }
            });
            // Returning here keeps success and the report from being sent a second time on the
            // synchronous path below.
            return;
        }
        request.success(result);
        metricsTracker.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).report();
    }

    private static boolean containCX(JSONArray keyArray) {
        ChangeQuickRedirect changeQuickRedirect = PMMainBoardModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{keyArray}, (Object) null, changeQuickRedirect, 13937668)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyArray}, (Object) null, changeQuickRedirect, 13937668)).booleanValue();
        } else if (keyArray == null) {
            return false;
        } else {
            for (int i = 0; i < keyArray.length(); i++) {
                // optString turns non-string entries into their text form, so only an entry whose
                // text is exactly "cx" matches.
                if ("cx".equals(keyArray.optString(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    private static void getFingerprint(PageHost pageHost, Action1<String> action1) {
        ChangeQuickRedirect changeQuickRedirect = PMMainBoardModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, action1}, (Object) null, changeQuickRedirect, 2387224)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, action1}, (Object) null, changeQuickRedirect, 2387224);
        } else {
            // Wrapping the host in Observable.just lets the fingerprint call run on
            // Schedulers.io() while action1 runs on the main thread.
            Observable.just(pageHost).map(new Func1<PageHost, String>() {
                @Override
                public String call(PageHost pageHost) {
                    return ((DestinationBuilder) pageHost).getBridge().fingerPrint();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // On error the action still runs, with null, so the request is answered even
                    // without a fingerprint; putting null removes the "cx" key from the result.
                    action1.call(null);
                }
            });
        }
    }

    private static JSONObject buildResult(PageHost pageHost, JSONArray keyArray, boolean useStringNumber, MetricsTracker tracker) {
        ChangeQuickRedirect changeQuickRedirect = PMMainBoardModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, keyArray, Byte.valueOf(useStringNumber ? (byte) 1 : 0), tracker}, (Object) null, changeQuickRedirect, 8263504)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{pageHost, keyArray, Byte.valueOf(useStringNumber ? (byte) 1 : 0), tracker}, (Object) null, changeQuickRedirect, 8263504);
        }
        JSONObject result = new JSONObject();
        // Without "keys" the result is an empty object and no "keys" extra is added to the
        // tracker.
        if (keyArray == null) {
            return result;
        }
        StringBuilder keys = new StringBuilder();
        try {
            for (int i = 0; i < keyArray.length(); i++) {
                String key = keyArray.optString(i);
                keys.append(key);
                // keys collects every requested name, "cx" included, as a comma list for the
                // tracker; for example ["a","cx"] gives "a,cx," before the trailing comma is
                // trimmed.
                keys.append(",");
                if (!"cx".equals(key)) {
                    Object value = UserSession.getInstance().getStoredValue(key);
                    if (useStringNumber && (value instanceof Number)) {
                        value = String.valueOf((Number) value);
                    }
                    // A null stored value makes put drop the key, so entries with no value are
                    // simply missing from the result.
                    result.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // Any other failure still records the names read so far before rethrowing; the name is
            // appended before its lookup, so the last one listed is the lookup that failed.
            if (keys.length() > 0) {
                keys.setLength(keys.length() - 1);
            }
            tracker.addExtra("keys", keys.toString());
            throw th;
        }
        // Trims the trailing comma, so "a,cx," becomes "a,cx".
        if (keys.length() > 0) {
            keys.setLength(keys.length() - 1);
        }
        tracker.addExtra("keys", keys.toString());
        return result;
    }
}
