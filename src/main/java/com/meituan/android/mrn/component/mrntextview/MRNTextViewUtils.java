/*
 * Turns marker syntax in a React Native TextView's text into inline images and tappable ranges,
 * adds custom menus to the text-selection action bar, and sends selection, menu, tap and per-line
 * layout events to JavaScript through RCTEventEmitter. processRichText either builds the clickable
 * spans at once or, when some image marker maps to a path, stores the builder in shared fields and
 * starts one async load per image. After the last load reports back, finishImageProcessing applies
 * the clickable spans, sets the text and posts the layout event. The selection and action-mode
 * parts share the config objects and the custom ActionMode.Callback, which has to be reinstalled
 * after selection is turned off.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.facebook.react.DrawableHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.image.ImageSource;
import com.facebook.react.views.textinput.CenterImageSpan;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewConfig.ActionModeConfig;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewConfig.ClickableTextConfig;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewConfig.CustomMenuItem;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewConfig.RichTextConfig;
import com.meituan.android.mrn.component.mrntextview.MrnRichTextSpan.ClickableTextSpan;
import com.meituan.android.paladin.Paladin;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;
import com.squareup.picasso.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.IntPairCallback;
import unnamed.LoadedResource;

/**
 * One helper is built per TextView; every feature reads the config objects held here, and the
 * apply methods swap them.
 */
public class MRNTextViewUtils {

    public static final String TAG = "MRNTextViewUtils";

    /**
     * Name of the event that dispatchOnRichTextLayoutEvent sends with one entry of metrics per
     * laid-out line.
     */
    public static final String EVENT_RICH_TEXT_LAYOUT = "topRichTextLayout";

    static {
        Paladin.record(-6211034706366205087L);
    }

    /**
     * Accepts only http or https (in any case), then a host that does not start with '/', '$',
     * '.', '?' or '#', and no whitespace anywhere; any other path goes to the local-file loader in
     * loadImage.
     */
    public static final String URL_REGEX = "^(https?)://[^\\s/$.?#].[^\\s]*$";
    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX, Pattern.CASE_INSENSITIVE);

    public TextView mTextView;
    public Context mContext;

    /**
     * -1 means no custom highlight has been applied, so onSelectionChanged leaves the TextView's
     * color alone.
     */
    public int mCustomHighlightColor = -1;

    public MRNTextViewConfig.ActionModeConfig mActionModeConfig;

    public MRNTextViewConfig.RichTextConfig mRichTextConfig;
    public MRNTextViewConfig.TextSelectionConfig mTextSelectionConfig;

    public ActionMode.Callback mCustomActionModeCallback;

    /**
     * Shared state for one async image pass: the builder that waits for its images, how many loads
     * were started and how many have reported back.
     */
    public boolean mIsProcessingImages = false;
    public SpannableStringBuilder mPendingSpannable = null;
    public int mTotalImagesToLoad = 0;
    public int mImagesLoaded = 0;

    public ReactContext mReactContext;

    /**
     * Once set, posted layout runnables return without dispatching.
     */
    public boolean mHasPostTextLayoutEvent = false;

    public ActionModeEventListener mActionModeEventListener;
    public RichTextEventListener mRichTextEventListener;

    /**
     * Needs a TextView whose context is a ReactContext, because events go through that context;
     * otherwise all fields stay null, including the configs, and most methods log and return
     * early.
     */
    public MRNTextViewUtils(TextView textView) {
        if (textView == null || textView.getContext() == null || !(textView.getContext() instanceof ReactContext)) {
            FLog.i(TAG, "init, textView is null");
            mTextView = null;
            mContext = null;
            mReactContext = null;
            return;
        }
        this.mTextView = textView;
        this.mContext = this.mTextView.getContext();
        this.mRichTextConfig = new MRNTextViewConfig.RichTextConfig();
        this.mReactContext = (ReactContext) mTextView.getContext();
        this.mTextSelectionConfig = new MRNTextViewConfig.TextSelectionConfig();
        this.mActionModeConfig = new MRNTextViewConfig.ActionModeConfig();
    }

    public ActionModeConfig getActionModeConfig() {
        return mActionModeConfig;
    }

    public RichTextConfig getRichTextConfig() {
        return mRichTextConfig;
    }

    public boolean isRichTextEnabled() {
        return mRichTextConfig != null && mRichTextConfig.enabled;
    }

    /**
     * A null argument resets to a default config instead of keeping the old one.
     */
    public void applyConfig(RichTextConfig richTextConfig) {
        if (richTextConfig == null) {
            richTextConfig = new RichTextConfig();
        }
        mRichTextConfig = richTextConfig;
    }

    public interface RichTextEventListener {
        void onClickableTextPress(String text, String clickData);
    }

    /**
     * Span of one regex match and its first group; processImageMarkers rewrites start and end as
     * earlier markers shrink the text.
     */
    private static class MatchResult {
        public MatchResult(int start, int end, String content) {
            this.start = start;
            this.end = end;
            this.content = content;
        }

        public int start;
        public int end;
        public String content;
    }

    /**
     * Returns the styled builder for immediate display, except when an image marker resolves to a
     * path. In that case it returns the unchanged text, and the styled builder reaches the
     * TextView later through setText in finishImageProcessing.
     */
    public CharSequence processRichText(CharSequence text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (hasImageMarkers(spannableStringBuilder)) {
            mIsProcessingImages = true;
            mPendingSpannable = spannableStringBuilder;
            mTotalImagesToLoad = 0;
            mImagesLoaded = 0;
            // The counters are reset before loading starts so that callbacks for this builder
            // count from zero.
            processImageMarkers(spannableStringBuilder);

            return text;
        }
        processClickableMarkers(spannableStringBuilder);
        dispatchOnRichTextLayoutEvent();
        return spannableStringBuilder;
    }

    /**
     * Returns true at the first marker whose key maps to a non-empty path in imageMap. Markers
     * with unknown keys, a null map or an invalid pattern give false, which sends the text down
     * the clickable-only route.
     */
    private boolean hasImageMarkers(SpannableStringBuilder spannableStringBuilder) {
        if (mRichTextConfig == null || spannableStringBuilder == null) {
            FLog.i(TAG, "hasImageMarkers call, null check fail");
            return false;
        }

        String text = spannableStringBuilder.toString();
        // Default marker is square brackets around a key, for example "[smile]" with group 1
        // "smile"; a custom imgPattern must also capture the key in group 1.
        String regex = (mRichTextConfig != null && !TextUtils.isEmpty(mRichTextConfig.imgPattern))
                ? mRichTextConfig.imgPattern 
                : "\\[([^\\]]+)\\]";

        try {
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher != null && matcher.find()) {
                if (matcher.groupCount() >= 1) {
                    String key = matcher.group(1);
                    String imagePath = mRichTextConfig.imageMap != null 
                            ? mRichTextConfig.imageMap.get(key) 
                            : "";
                    if (!TextUtils.isEmpty(imagePath)) {
                        return true;
                    }
                }
            }
        } catch (java.util.regex.PatternSyntaxException e) {
            FLog.e(TAG, "hasImageMarkers: Invalid regex pattern: " + regex);
        }
        return false;
    }

    /**
     * Replaces each marker whose inner text matches a configured clickable entry with that bare
     * text and tags it with a ClickableTextSpan. Markers with no matching config stay in the text,
     * braces included.
     */
    private void processClickableMarkers(SpannableStringBuilder spannableStringBuilder) {
        if (mRichTextConfig == null || spannableStringBuilder == null) {
            FLog.i(TAG, "processClickableMarkers call, null check fail");
            return;
        }

        String text = spannableStringBuilder.toString();

        // The pattern comes from a static on the view manager, so it is shared by every text view;
        // the default matches triple braces such as "{{{Buy}}}".
        String regex = (!TextUtils.isEmpty(MRNTextViewManager.mClickableTextRegex))
                ? MRNTextViewManager.mClickableTextRegex 
                : "\\{\\{\\{([^}]+)\\}\\}\\}";

        Pattern pattern;
        try {
            pattern = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            FLog.e(TAG, "processClickableMarkers: Invalid regex pattern: " + regex);
            return;
        }

        Matcher matcher = pattern.matcher(text);
        // All matches are collected before editing, because the matcher works on a String snapshot
        // that goes stale once the builder changes.
        List<MatchResult> matches = new ArrayList<>();
        while (matcher != null && matcher.find()) {
            if (matcher.groupCount() >= 1) {
                String content = matcher.group(1);
                matches.add(new MatchResult(matcher.start(), matcher.end(), content));
            }
        }

        // Working from the last match backwards keeps the offsets of earlier matches valid: in
        // "a{{{Buy}}}b" the match 1..10 becomes "Buy", giving "aBuyb" with the span at 1..4.
        for (int i = matches.size() - 1; i >= 0; i--) {
            MatchResult result = matches.get(i);
            if (result == null) continue;

            String content = result.content;

            ClickableTextConfig config = findClickableConfig(content);
            if (config == null) {
                continue;
            }

            spannableStringBuilder.replace(result.start, result.end, content);

            MrnRichTextSpan.ClickableTextSpan clickableTextSpan = new MrnRichTextSpan.ClickableTextSpan(config);
            int spanStart = result.start;
            int spanEnd = spanStart + content.length();
            spannableStringBuilder.setSpan(clickableTextSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        processClickableSpans(spannableStringBuilder);
    }

    /**
     * Swaps each ClickableTextSpan for a ClickableSpan that uses the same range and config; this
     * needs the marker pass to have run on the same builder first.
     */
    private void processClickableSpans(SpannableStringBuilder finalText) {
        if (finalText == null || mTextView == null) {
            FLog.i(TAG, "processClickableSpans call, null check fail");
            return;
        }

        MrnRichTextSpan.ClickableTextSpan[] spans = finalText.getSpans(0, finalText.length(),
                MrnRichTextSpan.ClickableTextSpan.class);
        for (final ClickableTextSpan span : spans) {
            int start = finalText.getSpanStart(span);
            int end = finalText.getSpanEnd(span);
            final ClickableTextConfig config = span.getConfig();
            if (config != null) {
                // The range is captured when the span is converted, and onClick reads the clicked
                // text from this builder, not from the TextView.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (finalText != null && start >= 0 && end <= finalText.length() && start < end) {
                            CharSequence clickedSubSequence = finalText.subSequence(start, end);
                            if (clickedSubSequence != null) {
                                String clickedText = clickedSubSequence.toString();
                                triggerClickableTextPress(clickedText, config.clickData);
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null && config != null) {
                            // Paints the range in the config's color and turns off the underline
                            // that ClickableSpan draws by default.
                            ds.setColor(config.highlightColor);
                            ds.setUnderlineText(false);
                        }
                    }
                };
                finalText.removeSpan(span);
                finalText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod sends touches to ClickableSpans; without it, taps on the ranges do
        // nothing.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void triggerClickableTextPress(String text, String clickData) {
        RichTextEventListener eventListener = mRichTextEventListener;
        if (eventListener != null) {
            eventListener.onClickableTextPress(text, clickData);
        }
    }

    /**
     * Exact, case-sensitive match on the marker's inner text; the first config found wins when
     * entries repeat.
     */
    private ClickableTextConfig findClickableConfig(String text) {
        if (mRichTextConfig == null) {
            return null;
        }

        for (ClickableTextConfig config : mRichTextConfig.clickableConfigs) {
            if (config.text != null && config.text.equals(text)) {
                return config;
            }
        }
        return null;
    }

    /**
     * The first pass collapses every resolvable marker to one space carrying a placeholder span
     * sized like the final image. The second pass starts one load per marker; each load writes its
     * drawable over its placeholder and reports to onImageLoadComplete. Every early exit calls
     * finishImageProcessing, so the pending text is still shown.
     */
    private void processImageMarkers(SpannableStringBuilder spannableStringBuilder) {
        if (mRichTextConfig == null || spannableStringBuilder == null || mContext == null) {
            FLog.i(TAG, "processImageMarkers: null check failed");
            finishImageProcessing();
            return;
        }
        String text = spannableStringBuilder.toString();

        String regex = (mRichTextConfig != null && !TextUtils.isEmpty(mRichTextConfig.imgPattern))
                ? mRichTextConfig.imgPattern 
                : "\\[([^\\]]+)\\]";

        Pattern pattern;
        try {
            pattern = Pattern.compile(regex);
        } catch (java.util.regex.PatternSyntaxException e) {
            FLog.e(TAG, "processImageMarkers: Invalid regex pattern: " + regex);
            finishImageProcessing();
            return;
        }

        Matcher matcher = pattern.matcher(text);

        List<MatchResult> matches = new ArrayList<>();
        while (matcher != null && matcher.find()) {
            if (matcher.groupCount() >= 1) {
                String content = matcher.group(1);
                matches.add(new MatchResult(matcher.start(), matcher.end(), content));
            }
        }

        // Counts only markers whose key resolves; this is the total that onImageLoadComplete waits
        // for.
        mTotalImagesToLoad = 0;
        for (int i = matches.size() - 1; i >= 0; i--) {
            MatchResult result = matches.get(i);
            if (result == null) continue;
            String key = result.content;
            String imagePath = mRichTextConfig.imageMap != null ? mRichTextConfig.imageMap.get(key) : "";

            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }

            mTotalImagesToLoad++;

            int originalLength = result.end - result.start;

            // A new placeholder per marker, because each span keeps its own drawable and its own
            // key and path.
            Drawable placeholder = createPlaceholderDrawable();
            MrnRichTextSpan.PlaceholderImageSpan placeholderSpan =
                    new MrnRichTextSpan.PlaceholderImageSpan(placeholder, DynamicDrawableSpan.ALIGN_BASELINE, key, imagePath);

            // One space replaces the whole marker, so each image takes one character in the final
            // text.
            spannableStringBuilder.replace(result.start, result.end, " ");

            result.end = result.start + 1;

            // The marker collapsed to a single character, so shift the matches after it
            for (int j = matches.size() - 1; j > i; j--) {
                MatchResult laterResult = matches.get(j);
                if (laterResult != null) {
                    // The later match was already collapsed to one character and now moves left by
                    // the length removed, less one: with "[smile]" at 3..10 (length 7), a match
                    // that started at 20 moves to 14.
                    laterResult.start = laterResult.start - originalLength + 1;
                    laterResult.end = laterResult.start + 1;
                }
            }

            int imageEnd = result.start + 1;
            spannableStringBuilder.setSpan(placeholderSpan, result.start, imageEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Second pass over the same list, now holding post-collapse positions, so loads start only
        // after every placeholder is in place.
        mImagesLoaded = 0;
        boolean hasImagesToLoad = false;

        for (int i = matches.size() - 1; i >= 0; i--) {
            MatchResult match = matches.get(i);
            if (match == null) continue;
            String key = match.content;
            String imagePath = mRichTextConfig.imageMap != null ? mRichTextConfig.imageMap.get(key) : "";

            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }

            hasImagesToLoad = true;
            final MatchResult finalMatch = match;
            final SpannableStringBuilder finalSpannableStringBuilder = spannableStringBuilder;

            // The target keeps its own MatchResult and builder, so each result is written to its
            // own placeholder, even when loads finish in any order.
            loadImage(mContext, imagePath, new e() {
                @Override
                public void getSize(IntPairCallback sizeReady) {
                    FLog.i(TAG, "RichTextProcessor: getSize");
                    // When both configured sizes are positive, they are reported as the target
                    // size; otherwise the parent's sizing is used.
                    if (mRichTextConfig != null && mRichTextConfig.imageWidth > 0 && mRichTextConfig.imageHeight > 0) {
                        if (sizeReady != null) {
                            sizeReady.onChanged(mRichTextConfig.imageWidth, mRichTextConfig.imageHeight);
                            return;
                        }
                    }
                    super.getSize(sizeReady);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {
                    super.onLoadFailed(e, drawable);
                    FLog.e(TAG, "RichTextProcessor: loadImage Fail ");
                    // Failed or finished loads count only when they belong to the builder still
                    // pending, so callbacks from an earlier processRichText call do not end the
                    // current pass.
                    if (finalSpannableStringBuilder == mPendingSpannable) {
                        onImageLoadComplete();
                    }
                }

                @Override
                public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from) {
                    super.onResourceReady(resource, from);
                    FLog.i(TAG, "RichTextProcessor: onResourceReady call ");
                    // The drawable is swapped in before the count is raised, so the last load is
                    // in the text when finishImageProcessing sets it.
                    updateImageSpan(resource, finalSpannableStringBuilder, finalMatch);
                    if (finalSpannableStringBuilder == mPendingSpannable) {
                        onImageLoadComplete();
                    }
                }
            });
        }

        // If every marker failed to resolve, nothing will call back, so the pass is ended here.
        if (!hasImagesToLoad) {
            finishImageProcessing();
        }
    }

    /**
     * Successes and failures count alike; with three loads started, the third callback of either
     * kind ends the pass.
     */
    private void onImageLoadComplete() {
        mImagesLoaded++;

        FLog.i(TAG, "Image load complete " + mImagesLoaded + "/" + mTotalImagesToLoad);

        if (mImagesLoaded >= mTotalImagesToLoad) {
            finishImageProcessing();
        }
    }

    /**
     * Runs after the image pass: clickable markers are processed on the same builder, which is
     * then set on the view, and the field is cleared so late callbacks fail the identity check
     * above.
     */
    private void finishImageProcessing() {
        FLog.i(TAG, "All images processed, updating TextView");
        mIsProcessingImages = false;

        if (mPendingSpannable != null) {
            processClickableMarkers(mPendingSpannable);

            if (mTextView != null) {
                mTextView.setText(mPendingSpannable);
            }
            mPendingSpannable = null;
        }

        dispatchOnRichTextLayoutEvent();
    }

    /**
     * Replaces the placeholder at the match's single character with a span of the loaded drawable.
     * It does nothing if that character no longer carries a placeholder image span.
     */
    private void updateImageSpan(Drawable resource, final SpannableStringBuilder finalSpannableStringBuilder, final MatchResult finalMatch) {
        if (resource == null || finalMatch == null || finalSpannableStringBuilder == null) {
            return;
        }

        if (mRichTextConfig != null) {
            // Uses the same dp size as the placeholder, so the line does not reflow when the image
            // arrives; without a config it falls back to 50 by 50 pixels.
            resource.setBounds(0, 0, dp2px(mRichTextConfig.imageWidth), dp2px(mRichTextConfig.imageHeight));
        } else {
            resource.setBounds(0, 0, 50, 50);
        }

        // The new span keeps the marker key with an empty path, so getTextWithOriginalMarkers can
        // still rebuild "[key]" from it.
        MrnRichTextSpan.PlaceholderImageSpan span = new MrnRichTextSpan.PlaceholderImageSpan(resource, DynamicDrawableSpan.ALIGN_BASELINE, finalMatch.content, "");

        if (finalMatch.start >= 0 && finalMatch.end <= finalSpannableStringBuilder.length()) {
            if (!isPlaceHolderImageSpan(finalSpannableStringBuilder, finalMatch.start, finalMatch.end)) {
                FLog.i(TAG, "Position has been modified, skip image update");
                return;
            }

            try {
                // Only one placeholder is removed, which leaves a single image span on that
                // character.
                ImageSpan[] oldSpans = finalSpannableStringBuilder.getSpans(finalMatch.start, finalMatch.start + 1, ImageSpan.class);
                for (ImageSpan oldSpan : oldSpans) {
                    if (oldSpan instanceof MrnRichTextSpan.PlaceholderImageSpan) {
                        finalSpannableStringBuilder.removeSpan(oldSpan);
                        break;
                    }
                }

                finalSpannableStringBuilder.setSpan(span, finalMatch.start, finalMatch.start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } catch (IndexOutOfBoundsException e) {
                FLog.e(TAG, "Index out of bounds when updating image span: " + e.getMessage());
            }
        } else {
            FLog.i(TAG, "Invalid span position, start: " + finalMatch.start + ", end: " + finalMatch.end + ", length: " + finalSpannableStringBuilder.length());
        }
    }

    /**
     * Looks only at the last ImageSpan returned for the range; an earlier placeholder under a
     * newer non-placeholder span gives false.
     */
    private boolean isPlaceHolderImageSpan(SpannableStringBuilder finalSpannableStringBuilder, int start, int end) {
        ImageSpan[] imageSpans = finalSpannableStringBuilder.getSpans(start, end, ImageSpan.class);
        if (imageSpans == null || imageSpans.length <= 0) {
            return  false;
        }
        return  imageSpans[imageSpans.length - 1] instanceof MrnRichTextSpan.PlaceholderImageSpan;
    }

    /**
     * A path matching URL_PATTERN is loaded over the network; anything else is passed to
     * DrawableHelper as a URI. An empty path, or a loader that returns no request, starts nothing
     * and never calls the target.
     */
    public void loadImage(final Context context, final String imagePath, final e controlledTarget) {
        FLog.i(TAG, "loadImage: imagePath is : " + imagePath);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        boolean isUrl = false;
        Matcher matcher = URL_PATTERN.matcher(imagePath);
        if (matcher != null && matcher.matches()) {
            isUrl = true;
        }

        Uri uri = Uri.parse(imagePath);
        i requestCreator = null;
        if (isUrl) {
            FLog.i(TAG, "loadImage by http");
            requestCreator = Picasso.L0(context).v0(uri);
        } else {
            requestCreator = DrawableHelper.getRequestFromDioFile(context, uri);
        }
        if (requestCreator == null) {
            return;
        }
        // Caches the source data on disk, then starts the request with the given target receiving
        // the callbacks.
        requestCreator.A(DiskCacheStrategy.SOURCE);
        requestCreator.W(controlledTarget);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, truncated to
     * 26. It returns 0 when display metrics are missing.
     */
    private int dp2px(float dpValue) {
        if (mContext == null || mContext.getResources() == null || mContext.getResources().getDisplayMetrics() == null) {
            return 0;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * A 1x1 bitmap is enough, because the span's width and height come from the bounds set below,
     * not from the bitmap.
     */
    private Drawable createPlaceholderDrawable() {
        Bitmap bitmap = android.graphics.Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);

        if (mRichTextConfig != null) {
            drawable.setBounds(0, 0, dp2px(mRichTextConfig.imageWidth), dp2px(mRichTextConfig.imageHeight));
        } else {
            drawable.setBounds(0, 0, 50, 50);
        }

        return drawable;
    }

    public interface ActionModeEventListener {
        void onMenuItemClick(String action, String selectedText);
    }

    /**
     * Needs a TextView. It builds the shared callback once and keeps it for later configs; with no
     * custom items, it removes both the callback from the view and the stored copy.
     */
    public void applyConfig(ActionModeConfig config) {
        if (mTextView == null){
            FLog.e(TAG, "applyConfig, actionModeConfig, null check faied");
            return;
        }

        if (config == null) {
            config = new ActionModeConfig();
        }

        mActionModeConfig = config;

        if (mActionModeConfig.hasCustomMenuItems()) {
            if (mCustomActionModeCallback == null) {
                mCustomActionModeCallback = createCustomActionModeCallback();
            }
            // Installed through post, so it runs on the UI thread after the work already queued
            // there.
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextView != null) {
                        mTextView.setCustomSelectionActionModeCallback(mCustomActionModeCallback);
                    }
                }
            });
        } else {
            mTextView.setCustomSelectionActionModeCallback(null);
            mCustomActionModeCallback = null;
        }
    }

    private ActionMode.Callback createCustomActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The menu is built only while the current config still has custom items; the
                // callback reads mActionModeConfig on each event, not the config from when it was
                // created.
                if (mActionModeConfig != null && mActionModeConfig.hasCustomMenuItems()) {
                    boolean result = setupCustomMenu(mode, menu);
                    FLog.i(TAG, "ActionModeManager: setupCustomMenu result: " + result);
                    return result;
                } else {
                    FLog.i(TAG, "ActionModeManager: No custom menu items, using system default");
                    return false;
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                if (mActionModeConfig != null && mActionModeConfig.hasCustomMenuItems()) {
                    boolean containsSystemItems = containsSystemMenuItems(menu);
                    // Rebuilds when the platform added items after creation: the item count
                    // differs from the configured count, or a known system title is present.
                    boolean needsUpdate = menu == null || menu.size() != mActionModeConfig.getMenuItemCount() || containsSystemItems;

                    if (needsUpdate) {
                        if (containsSystemItems) {
                            // System items are hidden now and again one frame later, to catch
                            // items added after this prepare call.
                            hideSystemMenuItems(menu);

                            if (mTextView != null) {
                                mTextView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideSystemMenuItems(menu);
                                    }
                                });
                            }

                            return true;
                        } else {
                            return setupCustomMenu(mode, menu);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Matches by title, not by id, so two custom items with the same title resolve to
                // the first one.
                if (mActionModeConfig.menuItems != null) {
                    for (CustomMenuItem customItem : mActionModeConfig.menuItems) {
                        if (customItem != null && customItem.title != null && item != null && customItem.title.equals(item.getTitle())) {
                            handleCustomMenuItemClick(customItem);
                            if (mode != null) {
                                mode.finish();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
    }

    /**
     * Empties the menu, then adds the configured items in order with ids starting at 1000. The id
     * range is what isOurCustomMenuItem checks, so ids and titles must stay in step with it.
     */
    private boolean setupCustomMenu(ActionMode mode, Menu menu) {
        FLog.i(TAG, " ActionModeManager: setupCustomMenu called, adding");

        clearAllMenuItems(menu);

        if (mActionModeConfig.menuItems != null) {
            for (int i = 0; i < mActionModeConfig.menuItems.size(); i++) {
                final CustomMenuItem item = mActionModeConfig.menuItems.get(i);
                final int itemId = 1000 + i;

                MenuItem menuItem = null;
                if (menu != null && item != null) {
                    // Each item also gets its own click listener, which handles the click and
                    // finishes the mode as onActionItemClicked does.
                    menuItem = menu.add(0, itemId, i, item.title);
                }

                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

                    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem clickedItem) {
                            FLog.i(TAG, "ActionModeManager: Custom menu item clicked: " + item.title);
                            handleCustomMenuItemClick(item);
                            if (mode != null) {
                                mode.finish();
                            }
                            return true;
                        }
                    });
                }
            }
        }

        // onItemsChanged is looked up only on the menu's own class, through reflection; if the
        // method is missing or the menu is null, the exception is logged and the items still
        // stand.
        try {
            java.lang.reflect.Method method = menu.getClass().getDeclaredMethod("onItemsChanged", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (Exception e) {
            FLog.e(TAG, "ActionModeManager: Failed to force menu refresh");
        }

        return true;
    }

    /**
     * The listener gets the item's action and the selection with image markers put back; with no
     * selection or an error, the text is an empty string.
     */
    private void handleCustomMenuItemClick(CustomMenuItem item) {
        if (item == null || mTextView == null) return;

        String selectedText = "";
        try {
            int start = mTextView.getSelectionStart();
            int end = mTextView.getSelectionEnd();
            CharSequence text = mTextView.getText();

            if (text != null && start >= 0 && end <= text.length() && start < end) {
                selectedText = getTextWithOriginalMarkers(text, start, end).toString();
            }
        } catch (Exception e) {
            FLog.e(TAG, " ActionModeManager: Failed to get selected text");
        }

        if (mActionModeEventListener != null) {
            mActionModeEventListener.onMenuItemClick(item.action, selectedText.toString());
        }
    }

    /**
     * For a SpannableString, walks the range one character at a time and writes "[key]" wherever a
     * placeholder span starts, so "hi ␣!" with key "smile" at 3 becomes "hi [smile]!". Other text
     * is cut plainly, and any exception returns the whole text.
     */
    private CharSequence getTextWithOriginalMarkers(CharSequence text, int start, int end) {
        try {
            if (text instanceof SpannableString) {
                SpannableString spannableText = (SpannableString) text;
                SpannableStringBuilder builder = new SpannableStringBuilder();

                if (end > spannableText.length() || start < 0) {
                    return text;
                }

                for (int i = start; i < end;i++) {
                    MrnRichTextSpan.PlaceholderImageSpan[] imageSpans = spannableText.getSpans(i, i + 1, MrnRichTextSpan.PlaceholderImageSpan.class);

                    if (imageSpans.length > 0 && spannableText.getSpanStart(imageSpans[0]) == i) {
                        MrnRichTextSpan.PlaceholderImageSpan imageSpan = imageSpans[0];
                        String imageKey = imageSpan.getImageKey();
                        // The brackets are fixed here, whatever imgPattern the config used to find
                        // the marker.
                        String marker = "[" + imageKey + "]";
                        builder.append(marker);
                    } else {
                        builder.append(spannableText.charAt(i));
                    }
                }

                return builder;
            } else {
                return text.subSequence(start, end);
            }
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Compares trimmed titles, ignoring case, against common Chinese and English labels for system
     * selection actions. Items that pass the custom-item check do not count, so a custom item
     * titled "Copy" is kept.
     */
    private boolean containsSystemMenuItems(Menu menu) {
        if (menu == null) return false;

        String[] systemMenuItems = {
                "全选", "Select all", "SELECT ALL",
                "搜索", "Search", "SEARCH", "Web search",
                "翻译", "Translate", "TRANSLATE",
                "朗读", "Read aloud", "READ ALOUD", "Speak",
                "分享", "Share", "SHARE",
                "复制", "Copy", "COPY",
                "粘贴", "Paste", "PASTE",
                "剪切", "Cut", "CUT",
                "更多", "More", "MORE"
        };

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null && item.getTitle() != null) {
                String title = item.getTitle().toString().trim();

                for (String systemItem : systemMenuItems) {
                    if (title != null && (title.equals(systemItem) || title.equalsIgnoreCase(systemItem))) {
                        if (!isOurCustomMenuItem(item, title)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides and disables every item that is not one of ours, rather than removing it, so the
     * platform's own copy of the menu stays valid.
     */
    private void hideSystemMenuItems(Menu menu) {
        if (menu == null) return;

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                String title = item.getTitle() != null ? item.getTitle().toString().trim() : "";

                if (isOurCustomMenuItem(item, title)) {
                    item.setVisible(true);
                    item.setEnabled(true);
                } else {
                    item.setVisible(false);
                    item.setEnabled(false);
                }
            }
        }
    }

    /**
     * Clears the menu in three layers: clear(), then removeGroup for the platform action ids and
     * for group ids -10 to 19, then removal of leftover items one by one. Every failure is logged,
     * never thrown.
     */
    private void clearAllMenuItems(Menu menu) {
        if (menu == null) {
            FLog.i(TAG, "ActionModeManager: Starting menu clear, menu  is null");
            return;
        }

        try {
            FLog.i(TAG, "ActionModeManager: Starting menu clear, initial size");

            menu.clear();

            try {
                menu.removeGroup(android.R.id.selectAll);
                menu.removeGroup(android.R.id.cut);
                menu.removeGroup(android.R.id.copy);
                menu.removeGroup(android.R.id.paste);

                for (int i = 0; i < 20; i++) {
                    menu.removeGroup(i);
                }

                for (int i = -10; i < 0; i++) {
                    menu.removeGroup(i);
                }
            } catch (Exception e) {
                FLog.e(TAG, "ActionModeManager: Failed to remove some menu groups");
            }

            int remainingItems = 0;
            // Capped at 50 removals, so a menu whose size does not shrink cannot loop forever.
            while (menu.size() > 0 && remainingItems < 50) {
                try {
                    MenuItem item = menu.getItem(0);
                    if (item != null) {
                        menu.removeItem(item.getItemId());
                        remainingItems++;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    FLog.e(TAG, " ActionModeManager: Failed to remove residual menu item");
                    break;
                }
            }
        } catch (Exception e) {
            FLog.e(TAG, " ActionModeManager: Failed to clear menu completely");
        }
    }

    /**
     * Needs both a title equal to a configured title and an id in the range that setupCustomMenu
     * gives out: with three items, ids 1000 to 1002.
     */
    private boolean isOurCustomMenuItem(MenuItem item, String title) {
        int itemId = item.getItemId();

        if (mActionModeConfig.menuItems != null) {
            for (CustomMenuItem customItem : mActionModeConfig.menuItems) {
                if (customItem != null && customItem.title != null && customItem.title.equals(title)) {
                    if (itemId >= 1000 && itemId < 1000 + mActionModeConfig.menuItems.size()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reinstalls the callback that already exists, for instance after setSelectionEnabled(false)
     * cleared it; it never creates one.
     */
    public void ensureActionModeCallback() {
        if (mTextView == null) {
            FLog.e(TAG, "ensureActionModeCallback, null check faied");
            return;
        }

        if (mActionModeConfig != null && mActionModeConfig.hasCustomMenuItems()) {
            if (mCustomActionModeCallback != null) {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextView != null) {
                            mTextView.setCustomSelectionActionModeCallback(mCustomActionModeCallback);
                        }
                    }
                });
            }
        }
    }

    public void setEventListener(ActionModeEventListener listener) {
        this.mActionModeEventListener = listener;
    }

    public void setEventListener(RichTextEventListener listener) {
        this.mRichTextEventListener = listener;
    }

    /**
     * Builds a centered placeholder span from a 1x1 bitmap, whose bounds take the image source's
     * width and height truncated to whole pixels.
     */
    private static void setPlaceHolderImageSpan(@NonNull Editable text, @NonNull ImageSource source, int start, int end) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(android.graphics.Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        bitmapDrawable.setBounds(0, 0, (int) source.getWidth(), (int) source.getHeight());
        FLog.i(TAG, "setPlaceHolderImageSpan 默认Span开始设置！" + source.getOriginalSource() + "=> " + source.getWidth() + "*" + source.getHeight());
        CenterImageSpan imageSpan = new CenterImageSpan(bitmapDrawable, 2, source, true);
        text.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public MRNTextViewConfig.TextSelectionConfig getTextSelectionConfig() {
        return mTextSelectionConfig;
    }

    public boolean isSelectionEnabled() {
        return mTextSelectionConfig != null && mTextSelectionConfig.enabled;
    }

    /**
     * Enables or disables selection first, then applies the color; -1 means keep the current
     * highlight color.
     */
    public void applyConfig(MRNTextViewConfig.TextSelectionConfig textSelectionConfig) {
        if (textSelectionConfig == null) {
            textSelectionConfig = new MRNTextViewConfig.TextSelectionConfig();
        }

        mTextSelectionConfig = textSelectionConfig;

        setSelectionEnabled(textSelectionConfig.enabled);

        if (textSelectionConfig.highlightColor != -1) {
            setHighlightColor(textSelectionConfig.highlightColor);
        }
    }


    public void setHighlightColor(int color) {
        if (mTextView == null || mTextSelectionConfig == null) {
            FLog.e(TAG, "setHighlightColor,  null check fail");
            return;
        }

        mTextSelectionConfig.highlightColor = color;

        // The stored value is the config's processed color, and onSelectionChanged reapplies it.
        mCustomHighlightColor = mTextSelectionConfig.getProcessedHighlightColor();

        mTextView.setHighlightColor(mCustomHighlightColor);

        // Redraws only if a selection is on screen; otherwise the new color shows on the next
        // selection.
        if (mTextView.hasSelection()) {
            mTextView.invalidate();
        }
    }

    /**
     * Plain substring of the selection: image placeholders come back as single characters, unlike
     * the marker-restoring path used for menu clicks. It needs start < end, and an empty selection
     * gives "".
     */
    public String getSelectedText() {
        if (mTextView == null){
            FLog.e(TAG, "getSelectedText,  null check fail");
            return "";
        }
        String selectedText = "";
        try {
            int start = mTextView.getSelectionStart();
            int end = mTextView.getSelectionEnd();
            CharSequence text = mTextView.getText();

            if (text != null && start >= 0 && end <= text.length() && start < end) {
                selectedText = text.subSequence(start, end).toString();
            }
        } catch (Exception e) {
            FLog.e(TAG, "TextSelectionHandler: Failed to get selected text: " + e.getMessage());
        }
        return selectedText;
    }

    /**
     * True only for a non-empty forward range.
     */
    public boolean hasSelection() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        return start >= 0 && end > start;
    }

    /**
     * Enabling makes the view selectable, long-clickable and focusable; on API 25 and up it also
     * stops focus from asking ancestors to scroll it into view.
     */
    public void setSelectionEnabled(boolean enabled) {
        if (mTextView == null || mTextSelectionConfig == null) {
            FLog.e(TAG, "setSelectionEnabled,  null check fail");
            return;
        }

        mTextSelectionConfig.enabled = enabled;

        if (enabled) {
            mTextView.setTextIsSelectable(true);
            mTextView.setLongClickable(true);
            mTextView.setFocusable(true);
            mTextView.setFocusableInTouchMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                mTextView.setRevealOnFocusHint(false);
            }
        } else {
            mTextView.setTextIsSelectable(false);
            mTextView.setLongClickable(false);
            // Disabling also drops the custom action-mode callback, so it must be reinstalled
            // through applyConfig or ensureActionModeCallback.
            mTextView.setOnLongClickListener(null);
            mTextView.setCustomSelectionActionModeCallback(null);
        }
    }

    public void onSelectionChanged(int start, int end) {
        if (mTextView == null || mTextSelectionConfig == null) {
            FLog.e(TAG, "onSelectionChanged,  null check fail");
            return;
        }

        // Posted so the custom color is set again after the platform's selection handling in the
        // current pass.
        if (mTextSelectionConfig.enabled && mCustomHighlightColor != -1) {
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextView != null) {
                        mTextView.setHighlightColor(mCustomHighlightColor);
                    }
                }
            });
        }
    }

    /**
     * Reads the view directly, with no null check, unlike most other methods here.
     */
    public int getSelectionStart() {
        return mTextView.getSelectionStart();
    }

    public int getSelectionEnd() {
        return mTextView.getSelectionEnd();
    }

    /**
     * Sent to JavaScript as an "onTextSelection" event for this view's id; failures are logged,
     * not thrown.
     */
    public void dispatchTextSelectionEvent(int start, int end, String selectedText) {
        if (mReactContext == null || mTextView == null) {
            FLog.e(TAG, "EventDispatcher,dispatchTextSelectionEvent  null check fail");
            return;
        }

        try {
            WritableMap eventData = Arguments.createMap();
            eventData.putInt("start", start);
            eventData.putInt("end", end);
            eventData.putString("selectedText", selectedText);

            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    mTextView.getId(),
                    "onTextSelection",
                    eventData
            );
        } catch (Exception e) {
            FLog.e(TAG, "EventDispatcher: Failed to dispatch text selection event ");
        }
    }

    /**
     * Sends the chosen menu action and its text as "topBubbleMenuAction".
     */
    public void dispatchBubbleMenuAction(String action, String selectedText) {
        if (mReactContext == null || mTextView == null) {
            FLog.e(TAG, "EventDispatcher,dispatchBubbleMenuAction  null check fail");
            return;
        }

        try {
            WritableMap eventData = Arguments.createMap();
            eventData.putString("action", action);
            eventData.putString("selectedText", selectedText);

            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    mTextView.getId(),
                    "topBubbleMenuAction",
                    eventData
            );
        } catch (Exception e) {
            FLog.e(TAG, "EventDispatcher: Failed to dispatch bubble menu action");
        }
    }

    public void dispatchClickableTextPress(String text, String clickData) {
        if (mReactContext == null || mTextView == null) {
            FLog.e(TAG, "EventDispatcher,dispatchClickableTextPress  null check fail");
            return;
        }

        try {
            WritableMap eventData = Arguments.createMap();
            eventData.putString("text", text);

            // clickData is left out of the event when it is null or empty, so JavaScript sees no
            // key rather than an empty string.
            if (clickData != null && !clickData.isEmpty()) {
                eventData.putString("clickData", clickData);
            }

            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    mTextView.getId(),
                    "topClickableTextPress",
                    eventData
            );
        } catch (Exception e) {
            FLog.e(TAG, "EventDispatcher: Failed to dispatch clickable text press ");
        }
    }

    /**
     * Events are keyed by view id, so a view without an id cannot receive them; a null view throws
     * inside the try and gives false.
     */
    public boolean canDispatchEvents() {
        try {
            return mReactContext != null && mTextView.getId() != View.NO_ID;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posted so that the TextView has a Layout for the new text; if the layout or paint is still
     * missing when the runnable runs, nothing is sent.
     */
    private void dispatchOnRichTextLayoutEvent() {
        FLog.i(TAG, "dispatchOnRichTextLayoutEvent() start");

        if (mTextView == null) {
            return;
        }

        if (mReactContext == null) {
            return;
        }

        try {
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextView == null) {
                        return;
                    }

                    final Layout layout = mTextView.getLayout();
                    if (layout == null) {
                        return;
                    }

                    final android.text.TextPaint paint = mTextView.getPaint();
                    if (paint == null) {
                        return;
                    }

                    if (mHasPostTextLayoutEvent) {
                        return;
                    }
                    mHasPostTextLayoutEvent = true;

                    final android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
                    // The same font metrics are used for every line; ascent is negative above the
                    // baseline, so with an ascent of -30 px at density 3 the reported ascender is
                    // 10.
                    final float ascender = -fm.ascent;
                    final android.graphics.Rect capBounds = new android.graphics.Rect();
                    // Cap height is measured from the ink bounds of "H", whose top is negative
                    // above the baseline.
                    paint.getTextBounds("H", 0, 1, capBounds);
                    final float capHeight = -capBounds.top;
                    final float descender = fm.descent;

                    com.facebook.react.bridge.WritableArray lineInfoArray = com.facebook.react.bridge.Arguments.createArray();
                    // Each line gives its text range, width, left edge, top and height, all
                    // converted from pixels to dp.
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        float height = layout.getLineBottom(i) - layout.getLineTop(i);
                        String text = layout.getText().subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
                        float width = layout.getLineWidth(i);
                        float x = layout.getLineLeft(i);
                        float y = layout.getLineTop(i);

                        com.facebook.react.bridge.WritableMap lineInfo = com.facebook.react.bridge.Arguments.createMap();
                        lineInfo.putDouble("ascender", px2dp(ascender));
                        lineInfo.putDouble("capHeight", px2dp(capHeight));
                        lineInfo.putDouble("descender", px2dp(descender));
                        lineInfo.putDouble("height", px2dp(height));
                        lineInfo.putString("text", text);
                        lineInfo.putDouble("width", px2dp(width));
                        lineInfo.putDouble("x", px2dp(x));
                        lineInfo.putDouble("y", px2dp(y));
                        lineInfoArray.pushMap(lineInfo);
                    }

                    com.facebook.react.bridge.WritableMap params = com.facebook.react.bridge.Arguments.createMap();
                    params.putArray("lines", lineInfoArray);

                    mReactContext.getJSModule(com.facebook.react.uimanager.events.RCTEventEmitter.class)
                            .receiveEvent(mTextView.getId(), EVENT_RICH_TEXT_LAYOUT, params);

                    FLog.i(TAG, "real dispatchOnRichTextLayoutEvent()");
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Divides pixels by density despite the parameter name: 60 px at density 3 gives 20. It
     * returns 0 without display metrics.
     */
    public float px2dp(float dpValue) {
        if (mContext == null || mContext.getResources() == null || mContext.getResources().getDisplayMetrics() == null) {
            return 0;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return dpValue / scale;
    }
    public void cleanup() { }
}
