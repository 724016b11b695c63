/*
 * Catches any Exception thrown while Lottie draws a frame, so it does not propagate, and reports
 * the first one per view. onDraw hands the failure to reportException, which builds string tags
 * from the host activity and from setTags, then sends a metric and the stack trace to Sniffer on a
 * background thread.
 */
package com.sankuai.rn.component.lottie;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.MetricsReporter;

public class MRNSafeLottieAnimationView extends LottieAnimationView {

    /**
     * Set on the calling thread as soon as the task is queued, so later failures return early even
     * before the background report has run.
     */
    public boolean hasReported;
    public ReadableMap tags;

    static {
        Paladin.record(-879726244749000429L);
    }

    public MRNSafeLottieAnimationView(Context context) {
        super(context);
    }

    public MRNSafeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRNSafeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Reports the first draw failure of this view in the background; later failures are ignored.
    private void reportException(final Exception e) {
        if (hasReported || e == null) {
            return;
        }
        ExecutorService executor = Jarvis.newSingleThreadExecutor("mrn_lottie_sniffer");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> tags = new HashMap();
                    // pageName is added only when the view's context directly wraps an Activity as
                    // its base context.
                    if (getContext() instanceof ContextWrapper) {
                        Context context = ((ContextWrapper) getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            tags.put("pageName", ((Activity) context).getClass().getName());
                        }
                    }
                    // Copied after pageName, so a pageName key in the supplied tags replaces the
                    // activity name; String.valueOf turns a null value into the text "null".
                    if (MRNSafeLottieAnimationView.this.tags != null) {
                        Iterator<Map.Entry<String, Object>> iterator = MRNSafeLottieAnimationView.this.tags.getEntryIterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            tags.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    MetricsReporter.reportSingle(getContext(), "MRNLottieException", 1f, tags);

                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    // A missing or empty biz or bundleName falls back to MRNLottie, e.g. tags
                    // {biz: ""} gives category MRNLottie.
                    Sniffer.smell(TextUtils.isEmpty(tags.get("biz")) ? "MRNLottie" : tags.get("biz"),
                            TextUtils.isEmpty(tags.get("bundleName")) ? "MRNLottie" : tags.get("bundleName"),
                            "MRNLottieException",
                            "mrn lottie draw exception",
                            stringWriter.toString());
                } catch (Exception e) {
                    //ignore
                }
            }
        });
        // The queued task still runs; shutdown only stops further submissions and lets the thread
        // end afterwards.
        executor.shutdown();

        this.hasReported = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Errors are not caught, only Exceptions, and a caught one leaves that frame partly or
        // wholly undrawn.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            reportException(e);
        }
    }

    public void setTags(ReadableMap tags) {
        this.tags = tags;
    }
}
