/*
 * A skeleton-screen text element: a RelativeLayout holding one auto-shrinking TextView, styled
 * from the Skeleton.Item params map (color, bold, size, align, delay, interval, clickable). The
 * texts come from the "content" param, unless the page URL carries an "eh_<key>" query parameter,
 * which replaces them. After an optional delay the view is added and startCycle either fades in
 * the first text or starts a Timer that rotates the texts with fade-out/fade-in pairs on the main
 * thread. Detaching cancels the rotation and reattaching restarts it, while clicks record per-key
 * counts on the page and may open a debounced deep link.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.sankuai.ehcore.module.core.EHActivityHelper;
import com.sankuai.ehcore.tools.EHReporter;
import com.sankuai.ehcore.tools.EHState;
import com.sankuai.ehcore.util.AppUtil;
import com.sankuai.ehcore.util.ColorUtil;
import com.sankuai.ehcore.util.ConfigValues;
import com.sankuai.ehcore.util.DeviceUtils;
import com.sankuai.ehcore.util.ParamDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 文字
 */
public class SKTText extends RelativeLayout implements View.OnClickListener {

    private TextView textView;
    private JsonArray texts;
    /**
     * Alignment codes read from the "align" param: 1 pins left, 2 pins right, and any other value
     * centers.
     */
    private int alignLeft = 1;
    private int alignRight = 2;
    private int alignCenter = 3;
    private Skeleton.Item config;
    private int defaultDuration = 1000;
    // 动画
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;


    /**
     * Time of the last opened link, used for the 1000 ms debounce in handleClick.
     */
    private long lastJumpTime;
    /**
     * Cumulative taps on this view, written under config.key into the page's "clickEvents" map.
     */
    private int clickCount;
    /**
     * Non-null only while a rotation is running; cycleStopped marks that a detach cancelled it, so
     * onAttachedToWindow knows to restart.
     */
    private Timer timer;
    private boolean cycleStopped;

    public SKTText(Context context, Skeleton.Item config) {
        super(context);
        this.config = config;
        // Default text list, which parseContentTexts may replace entirely.
        this.texts = ConfigValues.getArray(this.config.params.get("content"));
        setup();
    }

    private void setup() {
        config.bind(this);

        // scheduleDisplay needs both the text view and the final text list, so it runs last.
        createTextView();
        parseContentTexts();
        scheduleDisplay();
    }

    private void createTextView() {
        textView = new AutoSizeTextView(getContext());
        applyLayoutParams();

        textView.setTextColor(
                ColorUtil.parseColor(
                        ConfigValues.getString(config.params.get("color"), ""),
                        Color.BLACK));
        textView.getPaint().setFakeBoldText(ConfigValues.getBoolean(config.params.get("bold"), false));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // TextView.setTextSize(float) treats the value as sp.
        textView.setTextSize(getTextSize());

        // Only the presence of the "clickable" entry matters here; its "uri" member is read on
        // click.
        if (config.params.get("clickable") != null) {
            textView.setOnClickListener(this);
        }
    }

    private void applyLayoutParams() {
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(CENTER_VERTICAL);
        int align = ConfigValues.getInt(config.params.get("align"), alignLeft);

        if (align == alignLeft) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else if (align == alignRight) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            // Covers 3 and also any unexpected value such as 0.
            params.addRule(CENTER_IN_PARENT);
        }

        textView.setLayoutParams(params);
    }

    private void parseContentTexts() {
        // An override needs both a page URL and an item key to build the query name.
        if (TextUtils.isEmpty(config.page.url) || TextUtils.isEmpty(config.key)) {
            return;
        }
        String eh_key = "eh_" + config.key;
        Uri uri = Uri.parse(config.page.url);
        // Example: with key "title" and a URL containing eh_title=a|b, this returns "a|b". The
        // escaped split then yields ["a","b"], each passed through ParamDecoder.decode. A trailing
        // "|" adds no empty entry, because String.split drops trailing empty strings.
        String cc_content = uri.getQueryParameter(eh_key);
        if (TextUtils.isEmpty(cc_content)) {
            return;
        }
        String[] contents = cc_content.split("\\|");
        JsonArray ja = new JsonArray();
        for (int i = 0; contents != null && i < contents.length; i++) {
            ja.add(ParamDecoder.decode(contents[i]));
        }
        texts = ja;

    }

    private void scheduleDisplay() {
        // Delay is in milliseconds; with 0 the text view is added synchronously inside the
        // constructor.
        int delay = ConfigValues.getInt(config.params.get("delay"), 0);

        if (delay > 0) {
            postDelayed(() -> {
                addView(textView);
                startCycle();
            }, delay);
        } else {
            addView(textView);
            startCycle();
        }
    }

    private void startCycle() {

        // Animators are rebuilt on each start, so a restart after reattach gets fresh instances
        // targeting textView.
        initAnimators();

        int interval = ConfigValues.getInt(config.params.get("interval"), 0);

        // With no texts, the view stays empty and no timer is created.
        if (texts.size() <= 0)
            return;

        // Rotation needs both a positive interval and at least two texts; otherwise the first text
        // is faded in once.
        if (interval > 0 && texts.size() > 1) {
            timer = new Timer();
            java.util.TimerTask task = new java.util.TimerTask() {
                // Per-task counter, so a restart begins again at the first text; with 3 texts the
                // ticks show 0,1,2,0,1…
                int index;

                @Override
                public void run() {
                    // Timer runs on its own thread, so only the text lookup happens here and every
                    // view change is posted to the main looper.
                    String text = ConfigValues.getString(texts.get(index++ % texts.size()), "");
                    mainHandler.post(
                            () -> {
                                // 如果是空，则直接取缓存的content
                                if (TextUtils.isEmpty(textView.getText().toString())) {
                                    textView.setText(text);
                                    // First tick: the view is still empty, so the text is set and
                                    // faded in without a fade-out.
                                    fadeInAnimator.start();
                                } else {
                                    fadeOutAnimator.start();

                                    // The previous tick's listener is removed so each fade-out
                                    // triggers exactly one swap. Adding it after start() still
                                    // works because the end callback arrives on a later
                                    // main-thread frame.
                                    fadeOutAnimator.removeAllListeners();
                                    fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            fadeInAnimator.start();
                                            // The swap happens as the fade-in begins at alpha 0,
                                            // so the old text never reappears.
                                            textView.setText(text);
                                        }
                                    });
                                }
                            });
                }
            };

            // Initial delay 0 shows the first text immediately, then one text every interval ms.
            timer.schedule(task, 0, interval);
        } else {
            textView.setText(ConfigValues.getString(texts.get(0), ""));
            fadeInAnimator.start();
        }
    }

    /**
     * Field initializers run before the constructor body, so the handler exists when setup()
     * starts the cycle.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts a rotation that onDetachedFromWindow cancelled; a single static text is
        // left as is.
        if (cycleStopped) {
            cycleStopped = false;
            startCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            cycleStopped = true;
        }
    }

    private float getTextSize() {
        int size = ConfigValues.getInt(config.params.get("size"), 300);
        // Width is capped at 768 px. Example: default size 300 on a 1080 px screen gives
        // 768/7.5*300/1000 = 30.72, rounded to 31; on a 720 px screen it gives 96*0.3 = 28.8,
        // rounded to 29.
        return (float) Math.round((Math.min(DeviceUtils.getScreenWidth(), 768) / 7.5 * size / 1000));
    }

    public int getFontHeight() {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());  //设置字体大小
        Paint.FontMetrics fm = paint.getFontMetrics();  //获取字体度量
        // Measured from top to descent, then rounded up and padded by 2 px.
        float fontHeight = fm.descent - fm.top;  //计算字体高度
        return ((int) Math.ceil(fontHeight) + 2);
    }

    @Override
    public void onClick(View view) {
        clickCount++;
        try {
            if (config.params.get("clickable") != null) {
                Map<String, Integer> clickEvents;
                try {
                    // A stored value that is not a Map makes the cast throw, and the inner catch
                    // then starts a fresh map. The count for this key overwrites any earlier one.
                    clickEvents = config.page.get("clickEvents") != null ? (Map<String, Integer>) config.page.get("clickEvents") : new HashMap<>();
                } catch (Exception e) {
                    clickEvents = new HashMap<>();
                }
                clickEvents.put(config.key, clickCount);
                config.page.put("clickEvents", clickEvents);

                handleClick();
            }
        } catch (Exception e) {
            EHReporter.logException(e);
        }
    }

    private void handleClick() {
        String platform = AppUtil.getPackageName();

        // Links open only when running inside one of two specific host packages.
        if (!"com.sankuai.meituan".equals(platform) && !"com.sankuai.ehwebviewdemo".equals(platform)) {
            return;
        }
        String uriStr = ConfigValues.getString(ConfigValues.getMember(config.params.get("clickable"), "uri"), "");

        // Non-hierarchical URIs, such as ones without "//" after the scheme, are rejected.
        if (TextUtils.isEmpty(uriStr) || !Uri.parse(uriStr).isHierarchical()) {
            return;
        }

        // 重复的不跳
        if (uriStr.startsWith("imeituan://www.meituan.com/web")) {
            // Taps within one second of the last jump are ignored; only URIs with this fixed web
            // prefix are opened at all.
            if (System.currentTimeMillis() - lastJumpTime > 1000) {
                openUri(Uri.parse(uriStr));
                lastJumpTime = System.currentTimeMillis();
            }
        }
    }

    private void openUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no activity can handle the URI, nothing is started or reported.
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            return;
        }

        // Restricting the intent to this app's package keeps the jump in-app.
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("ehJumpExtras", getEHState().extras);

        getContext().startActivity(intent);

        reportJump(uri.toString());
    }

    private EHState getEHState() {
        if (getContext() instanceof Activity) {
            return EHActivityHelper.getState((Activity) getContext());
        }
        // Outside an Activity context, a fresh state object stands in, so extras and timings come
        // from an empty state.
        return new EHState();
    }

    private void reportJump(String uri) {
        EHReporter.report(
                "",
                "eh_report",
                new EHReporter.ReportParams()
                        .put("name", "eh.report")
                        .put("event", "ehJump")
                        .put("jumpUri", uri)
                        .putAll(EHReporter.stateParams(getEHState()))
                        .build(),
                getEHState().getTime("at_eh_open"));
    }

    /**
     * Replaces any earlier animators; the rotation callbacks always use the current pair.
     */
    public void initAnimators() {
        // 初始化淡入动画
        fadeInAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeOutAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeInAnimator.setDuration(300);
        fadeOutAnimator.setDuration(300);
        fadeInAnimator.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Shrinks its font until one line's ascent-to-descent height fits inside the view's height
     * minus vertical padding.
     */
    public class AutoSizeTextView extends AppCompatTextView {

        private float minTextSize = 8;
        private Paint paint;

        public AutoSizeTextView(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            paint = new TextPaint();
            // A separate copy for measuring, so trial sizes do not touch the view's own paint.
            paint.set(this.getPaint());
        }

        @Override
        public void onTextChanged(final CharSequence text, final int start,
                                  final int lengthBefore, final int lengthAfter) {
            // Before layout the height is 0, and resizeText skips the resize.
            resizeText(text.toString(), getHeight());
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (h != oldh) {
                resizeText(getText().toString(), h);
            }
        }

        private void resizeText(String text, int height) {
            if (height <= 0) {
                return;
            }
            height = height - this.getPaddingTop() - this.getPaddingBottom();
            float tmpTextSize = this.getTextSize();
            paint.setTextSize(tmpTextSize);
            // Example: with 40 px of usable height and a 50 px font, the size drops 1 px per step
            // until the line fits, but never below 8 px.
            while ((paint.descent() - paint.ascent()) > height) {
                tmpTextSize -= 1;
                if (tmpTextSize <= this.minTextSize) {
                    tmpTextSize = this.minTextSize;
                    break;
                }
                paint.setTextSize(tmpTextSize);
            }
            // setTextSize expects sp, so the pixel size is divided by scaledDensity; for example,
            // 30 px at density 3.0 becomes 10 sp.
            this.setTextSize(pxToSp(this.getContext(), tmpTextSize));
        }

        /**
         * 转换像素为sp
         */
        public float pxToSp(Context context, float pxValue) {
            float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return pxValue / fontScale;
        }
    }
}
