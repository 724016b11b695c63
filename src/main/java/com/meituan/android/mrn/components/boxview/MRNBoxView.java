/*
 * Box view that runs the "hotel_boxview" bundle at version 0.0.1 and wires its React Native host
 * pieces: one replacement React package, a native-module exception handler labelled with that
 * bundle, and a click handler. Clicks whose message is a string open it as a URI in a viewing
 * activity. Click reports and view tracking both go through report, which reads a JSON event
 * description from the message and sends it to the statistics tracker. Most methods first offer
 * the call to PatchProxy and skip their own body when a redirect takes it.
 */
package com.meituan.android.mrn.components.boxview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.mrn.components.boxview.event.IBoxEventHandler;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNNativeModuleCallExceptionHandler;
import com.meituan.android.mrn.module.utils.StatisticUtil;
import com.meituan.android.mrn.shell.MRNReplaceReactPackage;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MRNBoxView extends MBoxView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }

    /**
     * The constructors set both to the empty string, but only when PatchProxy does not take over
     * construction; otherwise they stay null.
     */
    protected String TYPE_MC;
    protected String TYPE_MV;

    /**
     * Always passes true as the flag to the superclass, unlike the two-argument constructor.
     */
    public MRNBoxView(Context context) {
        super(context, true);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        TYPE_MC = "";
        TYPE_MV = "";
    }

    public MRNBoxView(Context context, boolean flag) {
        super(context, flag);
        Object[] objArr = {context, Byte.valueOf(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        TYPE_MC = "";
        TYPE_MV = "";
    }

    @Override
    public IBoxEventHandler getBoxClickHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (IBoxEventHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // A new handler is created on each call and is bound to this view through MRNBoxView.this
        // for reporting.
        return new IBoxEventHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View sender, Object messageObj, Object data) {
                // Only sender and messageObj go into the redirect argument array; this handler
                // never reads data.
                Object[] objArr = {sender, messageObj};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
                    return;
                }
                // Only a String message is treated as a URI; any other type, a null sender or a
                // sender without a context makes the click do nothing, while a URI string starts
                // an ACTION_VIEW activity from the sender's context.
                if (messageObj instanceof String && sender != null && sender.getContext() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) messageObj));
                    sender.getContext().startActivity(intent);
                }
            }

            @Override
            public void onClickReport(final View sender, final Object messageObj) {
                Object[] objArr = {sender, messageObj};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
                    return;
                }
                // Reports with the empty-string key, which matches the click-tracking test in
                // report.
                MRNBoxView.this.report(sender, messageObj, "");
            }
        };
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // A fresh list is built on every call and holds only MRNReplaceReactPackage.
        List<ReactPackage> reactPackages = new ArrayList<>();
        reactPackages.add(new MRNReplaceReactPackage());
        return reactPackages;
    }

    @Override
    public void onViewTrack(View target, Object messageObj) {
        Object[] objArr = {target, messageObj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // Passes the same empty-string key to report that onClickReport uses.
        report(target, messageObj, "");
    }

    @Override
    public NativeModuleCallExceptionHandler getExceptionHandler() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (NativeModuleCallExceptionHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // The instance and bundle exist only to label errors for the handler; both are built fresh
        // on each call from getBundleName and getBundleVersion, so a subclass overriding those
        // changes what the handler carries.
        MRNInstance instance = new MRNInstance();
        instance.currentBundleName = getBundleName();
        MRNBundle bundle = new MRNBundle();
        bundle.name = getBundleName();
        bundle.version = getBundleVersion();
        instance.bundle = bundle;
        return new MRNNativeModuleCallExceptionHandler(instance);
    }

    public void report(View target, Object messageObj, String key) {
        Object[] objArr = {target, messageObj, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        try {
            // getJSONObject throws rather than returning null when the key is missing or does not
            // hold an object; that case, a null messageObj and a message that is not JSON all end
            // in the catch below and are only logged.
            JSONObject obj = new JSONObject(messageObj.toString()).getJSONObject(key);
            if (obj == null || target == null) {
                return;
            }
            // optString returns an empty string for an absent field, so a missing category, name
            // or id still reaches the tracker as an empty string.
            String category = obj.optString("category");
            String eventName = obj.optString("");
            String eventCID = obj.optString("");
            // The nested object is converted to a map of extra values that is passed along with
            // the event.
            Map<String, Object> val = ConversionUtil.convertJSONToMap(obj.optJSONObject(""));
            // The page key comes from the target view's context, so the event is reported under
            // whichever page hosts the view.
            String pageName = AppUtil.generatePageInfoKey(target.getContext());
            // The key decides which tracker receives the event.
            if ("".equals(key)) {
                StatisticUtil.trackMGEClickEvent(category, pageName, eventCID, eventName, val);
            } else if ("".equals(key)) {
                StatisticUtil.trackMGEViewEvent(category, pageName, eventCID, eventName, val);
            }
        } catch (Throwable e) {
            // Any failure in parsing or tracking is caught and logged here, so a malformed message
            // never propagates to the caller.
            FLog.e("", "", e);
        }
    }

    @Override
    public void reportMRNBoxLoadFinished(boolean isSuccess) {
        Object[] objArr = {Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // Adds only the PatchProxy check; the base class does the reporting.
        super.reportMRNBoxLoadFinished(isSuccess);
    }

    /**
     * This fixed name is also copied into the exception handler's instance and bundle.
     */
    @Override
    public String getBundleName() {
        return "hotel_boxview";
    }

    @Override
    public String getBundleVersion() {
        return "0.0.1";
    }

}
