/*
 * Shows a transparent screen that asks for the Wi-Fi password of the current point of interest and
 * uploads it. Only a "local" start inflates the layout and binds text from the resource held by
 * ResourceManager. A "dynamic" start leaves the activity open without a layout, and any other
 * start closes it. Submitting needs at least 8 characters and the agreement ticked; the password
 * is then encrypted and reported on a background executor, and the screen closes when the report
 * callback arrives. Each action and failure goes through trackEvent, which adds the shared static
 * poiId and the user id.
 */
package com.meituan.android.pin.bosswifi.submit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinHelper;
import com.meituan.android.pin.BackgroundExecutor;
import com.meituan.android.pin.bosswifi.adaptor.ActivityEventManager;
import com.meituan.android.pin.bosswifi.provider.PinProviderManager;
import com.meituan.android.pin.bosswifi.submit.report.PoiBizReporter;
import com.meituan.android.pin.bosswifi.submit.resource.ResourceManager;
import com.meituan.android.pin.bosswifi.submit.resource.ResourceModel;
import com.meituan.android.pin.bosswifi.tracker.EventTracker2;
import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.android.pin.bosswifi.utils.TTEUtils;
import com.meituan.android.pin.bosswifi.utils.UserIdUtils;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class WifiSubmitActivity extends AppCompatActivity {
    public String startFrom = null;
    /**
     * The field is static, so it outlives instances: a later screen whose provider has no value
     * keeps the id set by an earlier one, and the static trackEvent reads it.
     */
    public static String poiId;

    public WifiSubmitActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing intent behaves like an unknown start source and closes the screen below.
        startFrom = intent == null ? null : intent.getStringExtra("start_from");

        if ("local".equals(startFrom)) {

            // A failure in inflation or view binding is tracked and closes the screen instead of
            // crashing it.
            try {

                setContentView(PaladinHelper.resolve(R.layout.bwi_activity_transparent_home));

                this.setupViews();

            } catch (Exception e) {

                trackEvent("exception_close", e);
                this.finish();

            }

        } else {

            // A "dynamic" start is left running with no content view set here.
            if (!"dynamic".equals(startFrom)) {
                this.finish();
            }

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Listeners are notified after the default back handling has run.
        ActivityEventManager.dispatchSubmitBack();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Only the "local" path used ResourceManager, so only it resets the showing flag and
        // releases the manager.
        if ("local".equals(startFrom)) {
            ResourceManager.isShowing = false;
            ResourceManager.getInstance().release();
        }

    }

    private void setupViews() {

        ResourceModel resource = ResourceManager.getInstance().getResource();

        // If the resource, its data or its detail is missing, all binding is skipped and the
        // screen closes with a tracked exception.
        if (!(resource == null || resource.data == null || resource.data.detail == null)) {

            trackSimpleEvent("expose");

            final ResourceModel.ResourceDetail detail = resource.data.detail;

            findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    trackSimpleEvent("click_blank_close");
                    WifiSubmitActivity.this.finish();

                }
            });

            // An empty listener makes the card consume its own taps, so touches inside it do not
            // reach the root listener above, which closes the screen.
            findViewById(R.id.cl_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });

            TextView title = (TextView) this.findViewById(R.id.tv_title);
            final ImageView close = (ImageView) this.findViewById(R.id.iv_close);
            TextView tips = (TextView) this.findViewById(R.id.tv_content);
            EditText bwpassword = (EditText) this.findViewById(R.id.et_input);
            TextView uploadwifi = (TextView) this.findViewById(R.id.tv_button);
            final ImageView checkicon = (ImageView) this.findViewById(R.id.iv_arrow);
            TextView checktip = (TextView) this.findViewById(R.id.tv_arrow);
            Map<String, Object> poiInfo = PinProviderManager.getInstance().getPoiProvider().getPoiInfo();
            // poiId is overwritten only when the provider returns a non-null value for the key;
            // otherwise the earlier static value stays.
            if (poiInfo != null && poiInfo.containsKey("") && poiInfo.get("") != null) {
                poiId = String.valueOf(poiInfo.get(""));

            }

            // var keeps the anonymous class type, which lets the upload handler below read its
            // checked field directly.
            final var checkListener = new View.OnClickListener() {

                // This starts true, so the agreement counts as accepted until the user taps to
                // untick it; each tap flips it and swaps the icon.
                public boolean checked = true;

                @Override
                public void onClick(View view) {

                    this.checked = !this.checked;
                    checkicon.setImageResource(PaladinHelper.resolve(this.checked ? R.drawable.bwi_icon_tran_home_check : R.drawable.bwi_icon_tran_home_uncheck));

                }

            };
            checkicon.setOnClickListener(checkListener);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    trackSimpleEvent("click_x_close");
                    WifiSubmitActivity.this.finish();

                }
            });

            uploadwifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String password;

                    if (bwpassword.getText() == null) {
                        password = "";
                    } else {
                        password = bwpassword.getText().toString();
                    }

                    // A null Editable is treated as an empty password, which fails this check. For
                    // example, a 7-character entry only logs a warning, and nothing is sent.
                    if (password.length() < 8) {
                        LogUtils.warn("wsi_submit", "\u5bc6\u7801\u957f\u5ea6\u4e0d\u591f");
                    } else if (!checkListener.checked) {
                        LogUtils.warn("wsi_submit", "\u672a\u540c\u610f\u534f\u8bae");
                    } else {
                        // Encryption and the report run off the main thread.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {

                                try {

                                    PoiBizReporter.report(TTEUtils.encryptAndBase64EncodeStr(password),
                                            new PoiBizReporter.ReportCallback() {
                                                @Override
                                                public void onResult(int resultCode, @Nullable Throwable e) {
                                                    LogUtils.info("wsi_submit", "PoiBizReporter result code=" + resultCode);
                                                    // The user may have closed the screen before the
                                                    // result arrived, so finish is called only on an
                                                    // activity that is still live.
                                                    if (!WifiSubmitActivity.this.isFinishing() && !WifiSubmitActivity.this.isDestroyed()) {
                                                        WifiSubmitActivity.this.finish();
                                                    }
                                                    if (resultCode == 0) {
                                                        trackSimpleEvent("submit_success");
                                                    } else {
                                                        trackEvent("submit_failure", e);
                                                    }
                                                }
                                            });
                                } catch (Throwable e) {
                                    trackEvent("submit_error", e);
                                }

                                // This runs after report returns or throws, so every accepted
                                // submit logs a click whether or not the report succeeds.
                                trackSimpleEvent("click_submit");
                            }
                        });
                    }
                }
            });
            title.setText(detail.title);
            tips.setText(detail.content);
            uploadwifi.setText(detail.buttonText);
            checktip.setText(detail.checkTip);
            // LinkMovementMethod lets the link spans receive taps, and a zero highlight colour
            // hides the tap highlight.
            checktip.setMovementMethod(LinkMovementMethod.getInstance());
            checktip.setHighlightColor(0);
            // This replaces the plain checkTip text set just above with the HTML version.
            checktip.setText(buildClickableHtml(detail.checkTipHtml));

        } else {

            trackEvent("exception_close", new IllegalArgumentException("resource invalid"));
            this.finish();

        }

    }

    private static SpannableStringBuilder buildClickableHtml(String html) {

        Spanned htmlString;
        // From Android N on, the overload with flags is used, where the one-argument form is
        // deprecated; flag 0 is legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlString = Html.fromHtml(html, 0);
        } else {
            htmlString = Html.fromHtml(html);
        }

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlString);
        URLSpan[] urlSpans = strBuilder.getSpans(0, strBuilder.length(), URLSpan.class);

        // Each link is replaced over the same start and end by a span that records a click_url
        // event before opening the URL.
        for (URLSpan span : urlSpans) {

            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            strBuilder.removeSpan(span);
            strBuilder.setSpan(new BottomSubmitClickSpan(span.getURL()), start, end, 33);

        }

        return strBuilder;

    }

    private static void trackSimpleEvent(String event) {
        trackEvent(event, null);
    }

    private static void trackEvent(String event, @Nullable Throwable e) {

        // Every failure, including building the map or reading the user id, is swallowed, so
        // tracking cannot break the screen.
        try {

            Map<String, Object> events = new HashMap<>();
            events.put("", event);
            events.put("", poiId);
            events.put("userid", UserIdUtils.getUserId());
            // Exceptions add their message and class name; simple events send only the event, the
            // poi id and the user id.
            if (e != null) {
                events.put("exp_msg", e.getMessage());
                events.put("", e.getClass().getName());
            }

            EventTracker2.track("", events);
        } catch (Throwable e1) {
        }

    }

    public static final class BottomSubmitClickSpan extends URLSpan {

        public BottomSubmitClickSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {

            trackSimpleEvent("click_url");
            // The default URLSpan handling opens the URL after the event is tracked.
            super.onClick(widget);

        }
    }
}
