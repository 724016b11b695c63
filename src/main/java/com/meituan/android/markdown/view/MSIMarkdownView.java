/*
 * Shows rendered markdown in a vertical layout, either all at once or streamed out one batch of
 * characters at a time. appendContent and setContent keep the raw markdown in content and its
 * rendered form in fullText. renderContent then either styles the whole of fullText into the
 * TextView, or starts the FrameTicker, whose Choreographer callback runs renderNextChunk at most
 * once per batchInterval until renderedLength reaches fullText's length. In FADE_IN mode the
 * newest characters get falling alpha, and with allowLongTextOpt the stream is split across extra
 * TextViews at the right edges of IntPair spans, kept sorted in boundaries. Height changes and
 * completion are reported through the registered callbacks.
 */
package com.meituan.android.markdown.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Choreographer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.markdown.internal.stream.StreamRenderAnimationType;
import com.meituan.android.markdown.theme.MarkdownTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import unnamed.AlphaColorSpan;
import unnamed.IntCallback;
import unnamed.IntPair;
import unnamed.LinkDestination;
import unnamed.MarkdownRenderer;
import unnamed.MarkdownStreamRenderer;
import unnamed.RenderFinishCallback;
import unnamed.SpanUtils2;
import unnamed.TextRenderer;

public class MSIMarkdownView extends LinearLayout implements MarkdownStreamRenderer {
    static {
        com.meituan.android.paladin.a.c(2295772468724554412L);
    }

    // 当前渲染的 TextView
    public TextView textView;

    /**
     * NONE styles everything in one pass; any other value streams through the ticker.
     */
    public StreamRenderAnimationType animationType = StreamRenderAnimationType.NONE;

    /**
     * Read on every tick, so a change applies from the next batch; with the defaults at most about
     * 10 characters per 100 ms appear.
     */
    public int batchSize = 10;
    public int batchInterval = 100;
    public int bottomPaddingDp = 8;
    public float layoutWidth = 1;
    public float density = 1;
    public String tag = "MSIMarkdownView";
    /**
     * Built with the view, so construction must happen on a thread with a Looper, as
     * Choreographer.getInstance requires.
     */
    public FrameTicker frameTicker = new FrameTicker();
    public boolean initialized = false;
    /**
     * Starts true so the first startRender starts the ticker; while false, further startRender
     * calls only move renderedLength.
     */
    public boolean renderFinished = true;
    /**
     * The height callback fires only when the new layout height differs from this one.
     */
    public int lastHeight = 0;
    public IntCallback heightChangeCallback;
    public SpannableStringBuilder fullText = new SpannableStringBuilder();

    public Runnable renderTask;
    public TextRenderer textRenderer;
    public SpannableStringBuilder visibleText = new SpannableStringBuilder();
    public SpannableStringBuilder fadingText = new SpannableStringBuilder();
    /**
     * Count of fullText characters already revealed; each tick resumes from here.
     */
    public int renderedLength;
    public int fadeStart;
    public String content;
    public RenderFinishCallback renderFinishCallback;

    /**
     * Only filled when allowLongTextOpt is set, in the same order the views are added to the
     * layout.
     */
    public List<TextView> textViews = new ArrayList<>();

    //渐渐变出的窗口大小
    public int fadeWindow = 10;

    //最新一个数据区的所在位置, 需要通过对base的记录, 动态改变这个base
    public int fadeBase = 0;

    //最新一个结构化数据所占的区域
    public int lastBoundary = 0;

    //结构化数据的右边界列表, 通过判断右边界在结构化数据出现的时候决定是否切换 TextView
    public List<Integer> boundaries = new ArrayList<>();

    // 下发的配置项
    public Boolean allowFontScaling = null;
    public Boolean allowInnerTextView = null;
    public Boolean allowLongTextOpt = null;
    public MSIMarkdownView(Context context, float layoutWidth, float density, JSONObject config) {
        super(context);
        try {
            // Missing keys give true, true and false. A null config or a non-boolean value throws;
            // the catch keeps any flag already read and defaults the rest the same way.
            allowFontScaling = !config.has("allow_font_scaling") || config.getBoolean("allow_font_scaling");
            allowInnerTextView = !config.has("allow_inner_textview") || config.getBoolean("allow_inner_textview");
            allowLongTextOpt = config.has("allow_long_long_text_opt") && config.getBoolean("allow_long_long_text_opt");

        } catch (Exception e) {
            allowFontScaling = allowFontScaling == null ? true : allowFontScaling;
            allowInnerTextView = allowInnerTextView == null ? true : allowInnerTextView;
            allowLongTextOpt = allowLongTextOpt == null ? false : allowLongTextOpt;
        }
        // Runs after the flags are read, because setup uses allowInnerTextView, allowLongTextOpt
        // and allowFontScaling.
        setup(layoutWidth, density);
    }

    /**
     * 长文本优化:
     * 创建新的 TextView, 加入列表并添加到布局中
     */
    private TextView createTextView() {
        TextView textView;
        if(allowInnerTextView){
            textView = new MarkdownInternalTextView(getContext());
        } else {
            textView = new TextView(getContext());
        }

        textView.setIncludeFontPadding(false);

        // Like the first TextView created in setup, these get LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);

        // Listed before being added, so textViews matches the child order and reset can remove
        // every view but the current one.
        textViews.add(textView);
        addView(textView);

        return textView;
    }
    private void setup(float layoutWidth, float density) {
        // Makes repeated calls no-ops, so only one first TextView and one renderer are ever made.
        if (initialized) {
            return;
        }
        renderTask = () -> this.renderNextChunk();
        setClipToPadding(false);
        this.layoutWidth = layoutWidth;
        this.density = density;
        if(allowInnerTextView) {
            textView = new MarkdownInternalTextView(getContext());
        } else {
            textView = new TextView(getContext());
        }
        textView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Bottom padding in pixels, e.g. density 2 and the default 8 dp give 16 px.
        setPadding(0, 0, 0, (int) (this.density * bottomPaddingDp));
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        setOrientation(LinearLayout.VERTICAL);

        addView(textView);

        // 初次使用的textview加入列表中
        if(allowLongTextOpt) {
            // The first view is listed only under the long-text option, the only mode that reads
            // the list.
            textViews.add(textView);
        }

        textRenderer = new MarkdownRenderer(getContext(), layoutWidth, density, allowFontScaling);
        initialized = true;
    }

    private void notifyComplete() {
        if (renderFinishCallback != null) {
            renderFinishCallback.onComplete();
        }
    }

    private void updateHeight() {
        // Measures only the current TextView; with no layout built yet it retries every 20 ms
        // until one exists.
        if (textView.getLayout() != null) {
            int h = textView.getLayout().getHeight();
            if (h != lastHeight) {
                lastHeight = h;
                if (heightChangeCallback != null) {
                    heightChangeCallback.onChanged(h);
                }
            }
        } else {
            textView.postDelayed(() -> updateHeight(), 20);
        }
    }

    /**
     * Each call reveals up to batchSize more characters, or, once all are shown, drops the fade,
     * stops the ticker and reports completion.
     */
    private void renderNextChunk() {
        if (renderedLength < fullText.length()) {
            // E.g. fullText length 25, renderedLength 20, batchSize 10: next is 5.
            int next = Math.min(fullText.length() - renderedLength, batchSize);

            //是否创建一个新的textview存放接下来的渐进式文本
            boolean needNewText = false;
            if (animationType == StreamRenderAnimationType.FADE_IN) {
                if(allowLongTextOpt){
                    // Length the visible text would reach after this batch, searched against the
                    // sorted boundaries.
                    int temp = visibleText.length() + next;

                    //binary search
                    int pos = SpanUtils2.lowerBound(boundaries, 0, boundaries.size()-1, temp);
                    // When the search gives a new position above zero, the batch is cut to end
                    // exactly at boundaries[pos-1], e.g. visible length 40 and a boundary of 45
                    // make next 5, so the block finishes in the current view; lastBoundary keeps
                    // the same position from splitting twice.
                    if(pos > 0 && pos != lastBoundary){
                        next = boundaries.get(pos-1) - visibleText.length();
                        lastBoundary = pos;
                        needNewText = true;
                    }
                }
                // A fresh prefix copy each tick, so spans added below never reach fullText.
                visibleText = new SpannableStringBuilder(fullText.subSequence(0, renderedLength + next));

                //准备一个新的textview
                if(allowLongTextOpt && needNewText){
                    //之前的textview停止动画
                    this.fadingText = new SpannableStringBuilder(visibleText);
                    // The outgoing view gets its final slice, from fadeBase to the boundary,
                    // without the alpha spans, so its fade ends fully opaque.
                    this.textRenderer.applySpanStyles(this.textView , (Spanned) this.fadingText.subSequence(fadeBase, visibleText.length()), true);

                    //更新进渐渐文本 base
                    textView = createTextView();
                    // The new TextView shows text from fadeBase on; the earlier views keep
                    // everything before the boundary. The character at the boundary is the newline
                    // that ends the block, which the new TextView's own line replaces.
                    fadeBase = visibleText.length() + 1;
                } else {
                    fadingText = new SpannableStringBuilder(visibleText);
                    // E.g. length 50, fadeStart 40 and fadeWindow 10 give fadeLen 10 and startFade
                    // 40; fewer new characters shrink the window.
                    int fadeLen = Math.min(fadingText.length() - fadeStart, fadeWindow);

                    int startFade = fadingText.length() - fadeLen;

                    for (int i = startFade; i < fadingText.length(); i++) {

                        char c = fadingText.charAt(i);
                        // Surrogate halves are skipped so no alpha span splits a code point; those
                        // characters stay opaque.
                        if (Character.isHighSurrogate(c) || Character.isLowSurrogate(c)) {
                            continue;
                        }
                        // Alpha falls across the window: with fadeLen 10 the first character gets
                        // 255 and the last 25.
                        AlphaColorSpan span = new AlphaColorSpan((int) (255f / fadeLen * (fadeLen - i + startFade)));

                        fadingText.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The next window starts where this one did, so fading reaches back at most
                    // fadeWindow characters.
                    fadeStart = startFade;
                    if(allowLongTextOpt){
                        // Under the long-text option the current view only holds text from
                        // fadeBase on.
                        this.textRenderer.applySpanStyles(this.textView,  (Spanned) fadingText.subSequence(fadeBase, fadingText.length()), true);
                    } else {
                        this.textRenderer.applySpanStyles(this.textView, fadingText, false);
                    }
                }
            } else {
                visibleText = new SpannableStringBuilder(fullText.subSequence(0, renderedLength + next));
                this.textRenderer.applySpanStyles(this.textView, visibleText, false);
            }
            updateHeight();
            requestLayout();
            // Advanced after styling, since the styling above uses the old value to build the
            // prefix.
            renderedLength += next;

        } else {
            // 动画完成时，确保持续显示已渲染的文本
            if(animationType == StreamRenderAnimationType.FADE_IN){
                // fadingText is rebuilt from visibleText with no alpha spans, so the final text is
                // fully opaque.
                if(allowLongTextOpt){
                    fadingText = new SpannableStringBuilder(visibleText.subSequence(fadeBase, visibleText.length()));
                    this.textRenderer.applySpanStyles(this.textView, (Spanned) fadingText, true);
                } else {
                    fadingText = new SpannableStringBuilder(visibleText);
                    this.textRenderer.applySpanStyles(this.textView, fadingText, false);
                }
            }
            // stop clears running, so the ticker callback that is running this method does not
            // post itself again.
            frameTicker.stop();
            renderFinished = true;
            notifyComplete();
        }
    }

    @Override
    public void finalize() {
        if (textRenderer instanceof MarkdownRenderer) {
            ((MarkdownRenderer) textRenderer).release();
        }
    }

    @Override
    public void setLinkClickListener(LinkDestination listener) {
        if (textRenderer != null) {
            textRenderer.setListener(listener);
        }
    }

    @Override
    public void setHeightChangeCallback(IntCallback callback) {
        this.heightChangeCallback = callback;
    }

    @Override
    public void setRenderFinishCallback(RenderFinishCallback callback) {
        this.renderFinishCallback = callback;
    }

    @Override
    public void setStreamAnimationType(StreamRenderAnimationType type) {
        this.animationType = type;
    }

    @Override
    public void setStreamRenderSingleBatchSize(int size) {
        this.batchSize = size;
    }

    @Override
    public void setStreamRenderSingleBatchInterval(int intervalMs) {
        // Passed to the ticker only when startRender begins from an idle state, so a change
        // mid-stream waits for the next start.
        this.batchInterval = intervalMs;
    }

    private void startRender() {
        // Clamps the resume point to at most one before the end, e.g. length 30 and renderedLength
        // 30 give 29; empty text gives 0. fadeStart matches so the fade starts at the resume
        // point.
        this.fadeStart = this.renderedLength = Math.min(
            Math.max(fullText.length() - 1, 0), renderedLength);

        if (renderFinished) {
            renderFinished = false;
            frameTicker.setFrameIntervalMs(batchInterval);
            frameTicker.start();
        }
    }

    @Override
    public boolean appendContent(CharSequence newContent) {
        // The whole accumulated markdown is rendered again each time, while renderedLength is kept
        // so streaming resumes where it was.
        content = (content == null ? "" : content) + newContent;

        fullText = new SpannableStringBuilder();
        fullText.append(this.textRenderer.render(content));

        renderContent();
        return true;
    }

    @Override
    public boolean isRenderFinished() {
        return renderFinished;
    }

    @Override
    public boolean stopRender() {
        // Replaces the half-faded text with the plain visible prefix; unlike natural completion,
        // no finish callback fires.
        if(animationType == StreamRenderAnimationType.FADE_IN){
            this.textRenderer.applySpanStyles(this.textView, visibleText, false);
        }
        frameTicker.stop();
        renderFinished = true;
        return true;
    }

    @Override
    public boolean renderContent() {
        // render full rich text
        if (animationType != StreamRenderAnimationType.NONE) {

            //计算boundaries
            boundaries = new ArrayList<>();
            // Right ends of every IntPair span, duplicates kept, sorted ascending for the binary
            // search in renderNextChunk.
            for (IntPair span : fullText.getSpans(0, fullText.length(), IntPair.class)) {
                boundaries.add(span.second);
            }
            Collections.sort(boundaries);

            //开始渲染
            startRender();

        } else {
            // Without animation the whole text is shown at once and completion is reported
            // immediately.
            this.textRenderer.applySpanStyles(this.textView, fullText, false);
            renderFinished = true;

            updateHeight();
            requestLayout();
            notifyComplete();
        }
        return true;
    }

    /**
     * Paces rendering by display frames: doFrame runs renderTask when enough time has passed since
     * its last run, and posts itself again while running.
     */
    private class FrameTicker {
        public boolean running = false;
        public Choreographer choreographer;
        public int frameIntervalMs;
        public Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            private long lastFrameTime = 0;
            @Override
            public void doFrame(long frameTimeNanos) {
                // The first frame always runs; at 100 ms and roughly 16.7 ms frames, a batch lands
                // about every sixth frame.
                if (lastFrameTime == 0 || frameTimeNanos - lastFrameTime >= frameIntervalMs * 1_000_000L) {
                    lastFrameTime = frameTimeNanos;
                    renderTask.run();
                }

                if (running) {
                    choreographer.postFrameCallback(this);
                }
            }
        };

        public FrameTicker() {
            choreographer = Choreographer.getInstance();
        }

        public void start() {
            this.running = true;
            choreographer.postFrameCallback(frameCallback);
        }

        public void stop() {
            this.running = false;
            // Removes a callback already posted, so no further frame runs after stop.
            choreographer.removeFrameCallback(frameCallback);
        }

        public void setFrameIntervalMs(int intervalMs) {
            this.frameIntervalMs = intervalMs;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The renderer reports whether its measurement parameters changed; only then is the text
        // re-styled, using the copy that matches the current mode.
        boolean paramUpdated = this.textRenderer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialized && paramUpdated) {
            if (animationType == StreamRenderAnimationType.FADE_IN) {
                if(!allowLongTextOpt) {
                    this.textRenderer.applySpanStyles(this.textView, fadingText, false);
                }
            } else if (animationType == StreamRenderAnimationType.SINGLE) {
                this.textRenderer.applySpanStyles(this.textView, visibleText, false);
            } else {
                this.textRenderer.applySpanStyles(this.textView, fullText, false);
            }

        }
        // Called last so measurement sees the re-styled text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void reset() {
        frameTicker.stop();
        renderFinished = true;
        renderedLength = 0;

        fadeBase = 0;
        lastBoundary = 0;
        fadeStart = 0;

        fullText = new SpannableStringBuilder();
        visibleText = new SpannableStringBuilder();
        fadingText = new SpannableStringBuilder();

        //重置文本框
        if(allowLongTextOpt) {
            for(int i=0; i<textViews.size(); i++){
                TextView temp = textViews.get(i);
                // The current view, the newest one created, stays and becomes the list's only
                // entry.
                if(temp != textView){
                    removeView(temp);
                }
            }
            textViews.clear();
            textViews.add(textView);
        }

        // Clears the remaining view by styling it with the now empty text.
        this.textRenderer.applySpanStyles(this.textView, fullText, allowLongTextOpt);
    }

    @Override
    public void setBottomPaddingDp(int dp) {
        this.bottomPaddingDp = dp;
        // Pads this layout, as setup does. E.g. density 3 and 8 dp give
        // 24 px.
        setPadding(0, 0, 0, (int) (density * dp));
        requestLayout();
    }

    /**
     * Only stores the new text and resumes position; renderContent must be called to show it.
     */
    @Override
    public void setContent(CharSequence chars) {
        if (chars == null) {
            chars = "";
        }
        Spanned spanned = this.textRenderer.render(chars.toString());
        if (spanned == null) {
            spanned = new SpannableStringBuilder();
        }

        //验证是否可以续接上文的文本进行渐进式输出
        renderedLength = Math.min(spanned.length(), renderedLength);
        while (renderedLength > 0) {
            if(fullText.length() < renderedLength || spanned.length() < renderedLength
                    || !TextUtils.equals(fullText.subSequence(0, renderedLength), spanned.subSequence(0, renderedLength))) {
                renderedLength--;
            } else {
                break;
            }
        }
        if(allowLongTextOpt && animationType == StreamRenderAnimationType.FADE_IN){
            //renderedLength 为 0 或者新文本不再续接之前的文本时重置
            if(renderedLength == 0 || !spanned.toString().startsWith(fullText.toString())){
                reset();
            }

            this.content = chars.toString();
            fullText = new SpannableStringBuilder(spanned);

            //更新boundaries
            boundaries = new ArrayList<>();
            for (IntPair span : fullText.getSpans(0, fullText.length(), IntPair.class)) {
                boundaries.add(span.second);
            }
            Collections.sort(boundaries);
        } else {
            this.content = chars.toString();
            fullText = new SpannableStringBuilder(spanned);
        }
    }

    @Override
    public void setCustomMarkdownTheme(MarkdownTheme theme) {
        this.textRenderer.setTheme(theme);
    }
}
