/*
 * Turns clicks and exposures from box-rendered content into navigation, an activity result, or
 * analytics events. The click handler opens mc as a URL through an ACTION_VIEW intent when it can;
 * otherwise it reads data as JSON, sets the result on the held activity and finishes it. Click
 * reports and exposure tracks both go through report, which runs on a background task, picks the
 * "mc" or "mv" section and forwards its fields to the delegate from MRNBoxDelegateManager.
 * setActivity has to be called before a click for the result-closing path to run.
 */
package com.meituan.android.mrn.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.mrn.components.boxview.MBoxViewBase;
import com.meituan.android.mrn.components.boxview.delegate.MRNBoxDelegateManager;
import com.meituan.android.mrn.components.boxview.event.IBoxEventHandler;
import com.meituan.android.mrn.components.boxview.report.StepTrack;
import com.meituan.android.mrn.components.boxview.transformer.IBoxTransformer;
import com.meituan.android.mrn.components.boxview.util.MDomNodeUtil;
import com.meituan.android.mrn.utils.thread.ThreadUtils;
import com.meituan.android.paladin.a;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class MRNBoxView extends MBoxViewBase {
    /**
     * Held weakly so the view does not keep the page alive; when null or cleared, result-closing
     * clicks do nothing.
     */
    public WeakReference<Activity> activityRef;
    public IBoxEventHandler boxEventHandler;
    /**
     * Used both as the JSON key read from click data and as the intent extra key.
     */
    public String RESULT_CODE = "resultCode";
    /**
     * Each names the section read from report data and selects which tracking call is made.
     */
    public String TYPE_MC = "mc", TYPE_MV = "mv";

    static {
        a.c(1373838512119136899L);
    }

    public MRNBoxView(Context context) {
        super(context);
    }

    public MRNBoxView(Context context, boolean asyncRender, StepTrack stepTrack) {
        super(context, asyncRender, stepTrack);
    }

    @Override
    public IBoxEventHandler getBoxClickHandler() {
        // Built once and cached, so repeated calls return the same handler instance.
        if (boxEventHandler == null) {
            boxEventHandler = new IBoxEventHandler() {
                @Override
                public void onClick(View view, Object mc, Object data) {
                    Activity activity = activityRef == null ? null : activityRef.get();
                    // Any non-null mc takes the navigation branch, even when data is also present.
                    String url = mc == null ? null : mc.toString();
                    String resultData = data == null ? null : data.toString();
                    // 有链接时跳转,否则带结果关闭页面
                    if (url != null && view != null && view.getContext() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            view.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            FLog.e("[MRNBoxView@onClick] ", "e: ", e);
                        }
                    } else if (resultData != null && activity != null) {
                        try {
                            JSONObject result = new JSONObject(resultData);
                            String extraData = result.optString("resultData");
                            // A missing resultCode gives 0, which equals Activity.RESULT_CANCELED.
                            int resultCode = result.optInt(RESULT_CODE, 0);
                            Intent intent = new Intent();
                            intent.putExtra("resultData", extraData);
                            intent.putExtra(RESULT_CODE, resultCode);
                            activity.setResult(resultCode, intent);
                        } catch (Throwable e) {
                            FLog.e("[MRNBoxView@report] ", "e: ", e);
                        } finally {
                            // In finally so the page closes even when parsing fails, in which case
                            // no result is set.
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onClickReport(View view, Object data) {
                    // Click reports read the "mc" section of the data.
                    report(view, data, TYPE_MC);
                }
            };
        }

        return boxEventHandler;
    }

    @Override
    public IBoxTransformer getTransformer() {
        return null;
    }

    @Override
    public void onViewTrack(View view, Object data) {
        // Exposure reports read the "mv" section of the data.
        report(view, data, TYPE_MV);
    }

    public void report(View view, Object data, String tagName) {
        // Null data returns before any work is scheduled.
        if (data == null) {
            return;
        }
        // Parsing and tracking run through ThreadUtils.submit; every error is logged and swallowed
        // there.
        ThreadUtils.submit(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data.toString());
                // getJSONObject throws when the section is missing, so the catch below ends the
                // report with no event.
                jsonObject = jsonObject.getJSONObject(tagName);
                if (jsonObject == null || view == null) {
                    return;
                }
                String category = jsonObject.optString("category");
                String cid = jsonObject.optString("cid");
                String bid = jsonObject.optString("bid");
                Map<String, Object> val_lab = MDomNodeUtil.convertJSONToMap(jsonObject.optJSONObject("val_lab"));
                // The page key comes from the view's context.
                String sourcePageName = MRNBoxDelegateManager.getInstance().getDelegate().generatePageInfoKey(view.getContext());
                if (TYPE_MC.equals(tagName)) {
                    MRNBoxDelegateManager.getInstance().getDelegate().trackMGEClickEvent(category, sourcePageName, bid, cid, val_lab);
                } else if (TYPE_MV.equals(tagName)) {
                    MRNBoxDelegateManager.getInstance().getDelegate().trackMGEViewEvent(category, sourcePageName, bid, cid, val_lab);
                }
            } catch (Throwable e) {
                FLog.e("[MRNBoxView@report] ", "e: ", e);
            }
        });
    }

    public void setActivity(Activity activity) {
        // Passing null clears the held activity.
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public NativeModuleCallExceptionHandler getExceptionHandler() {
        // The handler is looked up by the bundle name and version kept in the base class.
        return MRNBoxDelegateManager.getInstance().getDelegate().getExceptionHandler(getBundleName(), getBundleVersion());
    }
}
