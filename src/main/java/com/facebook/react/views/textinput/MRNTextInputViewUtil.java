/*
 * Keeps an EditText's text in step with a list of TextInputAttributedModel runs and draws image
 * runs as CenterImageSpan objects. updateAllAttributedModel finds the leading runs that still
 * match the current text and images, rewrites only the text after them, and calls setImageSpan for
 * each later run. setImageSpan first puts a blank placeholder span over the run, then starts an
 * image load. When the load callback delivers a resource, setLoadedImageSpan attaches it only if
 * the placeholder is still at that range with the same image source.
 */
package com.facebook.react.views.textinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;

import com.facebook.common.logging.FLog;
import com.facebook.react.DrawableHelper;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.image.ImageSource;
import com.meituan.android.paladin.a;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;
import com.squareup.picasso.i;

import java.util.List;

import unnamed.IntPairCallback;
import unnamed.LoadedResource;

public class MRNTextInputViewUtil {

    private static final String TAG = "MRNTextInputViewUtil";
    /**
     * In sp, converted to pixels for the current display in getDefaultLineHeight.
     */
    private static final int DEFAULT_TEXT_SIZE = 14;

    static {
        a.c(2039327357365357358L);
    }

    // Rounds to the nearest integer using 24-bit fixed point
    private static int round(float value) {
        // Scales by 2^24, adds 2^23 (one half) and shifts back, so halves round up: 2.5 gives
        // (41943040 + 8388608) >> 24 = 3, and -2.5 gives -2 because the shift floors.
        return (int) ((long) (value * 1.6777216E07F) + 8388608L >> 24);
    }

    static int getDefaultLineHeight() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(PixelUtil.toPixelFromSP(DEFAULT_TEXT_SIZE));
        // getFontMetricsInt(null) returns the font's recommended line spacing as an int, so the
        // float and rounding keep that whole number.
        float fontHeight = textPaint.getFontMetricsInt(null) * 1.0f;
        return round(fontHeight);
    }

    static CenterImageSpan getImageSpan(Editable editable, int start, int end) {
        if (editable == null) {
            return null;
        }

        CenterImageSpan[] spans = editable.getSpans(start, end, CenterImageSpan.class);
        if (spans != null && spans.length > 0) {
            // Only the last overlapping span is returned, since the loop exits on its first pass.
            for (int i = spans.length - 1; i >= 0; i--) {
                return spans[i];
            }
        }
        return null;
    }

    private static void loadImage(Context context, final ImageSource imageSource, e target) {

        if (imageSource != null) {
            i request = null;
            final Uri sourceUri = imageSource.getSourceUri();

            // Sources are tried in a fixed order: the isDioImage case, then any URI, then a
            // positive resource id, then raw bytes. A resource id is used only when getSourceUri
            // is null, and if nothing applies no request is built and target gets no callback.
            if (imageSource.isDioImage()) {
                request = DrawableHelper.getRequestFromDioFile(context, imageSource.getSourceUri());
            } else if (sourceUri != null) {
                request = Picasso.L0(context).v0(sourceUri);
            } else if (imageSource.isResource() && imageSource.getResourceId() > 0) {
                request = Picasso.L0(context).t0(imageSource.getResourceId());
            } else if (imageSource.getImageBytes() != null) {
                request = Picasso.L0(context).y0(imageSource.getImageBytes());
            } else {
                FLog.i(TAG, "loadImage: null " + imageSource.getResourceId());
            }

            if (request != null) {
                // 设置占位图
                if (imageSource.getPlaceHolderDrawableId() != 0) {
                    request.j0(imageSource.getPlaceHolderDrawableId());
                }

                // 设置加载出错的图
                if (imageSource.getErrorDrawableId() != 0) {
                    request.D(imageSource.getErrorDrawableId());
                }

                // 设置指定的图片尺寸
                if(imageSource.getWidth()!=0 && imageSource.getHeight()!=0) {
                    // Applied only when both sizes are nonzero; adding 0.5 before the cast rounds
                    // positive values, so 20.4 gives 20 and 20.6 gives 21.
                    request.g0((int) (imageSource.getWidth() + 0.5), (int) (imageSource.getHeight() + 0.5));
                }

                request.A(DiskCacheStrategy.SOURCE);
                request.W(target);
            }
        }
    }

    /**
     * 该方法里默认设置空白bitmap占位
     */
    static void setImageSpan(Context context, final Editable spannableText, final ImageSource imageSource, final int start, final int end) {
        // Text runs reach here from updateAllAttributedModel with a null ImageSource, so this
        // check is also how they get no span.
        if (spannableText == null || imageSource == null) {
            FLog.i(TAG, "setImageSpan, spannableText or imageSource is null.");
            return;
        }

        // Only the bounds against the text length are checked; start is not compared with end.
        if (start < 0 || end > spannableText.length()) {
            FLog.i(TAG, "setImageSpan, start: " + start + ", end: " + end + ", length: " + spannableText.length() + ", text: " + spannableText.toString());
            return;
        }

        // 先 设置空白bitmap占位
        setPlaceHolderImageSpan(spannableText, imageSource, start, end);

        // 再做加载
        loadImage(context, imageSource, new e() {

            // The loaded image only goes in through setLoadedImageSpan, which needs the
            // placeholder set above on exactly start..end, so without it, or after an edit moves
            // or replaces it, the result is dropped.
            @Override
            public void getSize(@NonNull IntPairCallback callback) {
                // Positive width and height from the source are reported truncated to ints;
                // otherwise the superclass decides.
                if (imageSource.getWidth() > 0 && imageSource.getHeight() > 0) {
                    callback.onChanged((int)imageSource.getWidth(), (int)imageSource.getHeight());
                } else {
                    super.getSize(callback);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                new StringBuilder().append("onLoadFailed:").append(e.getMessage());
            }

            @Override
            public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from) {
                // Truncated source size, the same bounds the placeholder drawable was given.
                resource.setBounds(0, 0, (int)imageSource.getWidth(), (int)imageSource.getHeight());
                CenterImageSpan imageSpan = new CenterImageSpan(resource, 2, imageSource);
                setLoadedImageSpan(spannableText, imageSpan, start, end);
            }
        });
    }

    private static boolean setLoadedImageSpan(@NonNull Editable spannableText, @NonNull CenterImageSpan loadedImageSpan, int start, int end) {
        // Checks the last CenterImageSpan overlapping the range, the same choice getImageSpan
        // makes.
        CenterImageSpan[] spans = spannableText.getSpans(start, end, CenterImageSpan.class);
        if (spans != null && spans.length > 0) {
            CenterImageSpan span = spans[spans.length - 1];

            // All three must hold: the span is a placeholder, imageSourceChanged finds its source
            // unchanged, and it still sits at exactly start..end. Returns true only when the
            // loaded span is attached.
            if (span != null && span.isPlaceHolder() && !imageSourceChanged(span.getImageSource(), loadedImageSpan.getImageSource())
                    && !spanLocationChanged(spannableText, span, start, end)) {
                FLog.d(TAG, "setLoadedImageSpan 默认Span校验通过，开始设置！" + loadedImageSpan.getImageSource().getOriginalSource() + "=> " + loadedImageSpan.getImageSource().getWidth() + "*" + loadedImageSpan.getImageSource().getHeight());
                spannableText.setSpan(loadedImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            } else {
                FLog.d(TAG, "setLoadedImageSpan 默认Span校验失败(该位置ImageSpan已发生改变)，跳过设置！" + loadedImageSpan.getImageSource().getOriginalSource() + "=> " + loadedImageSpan.getImageSource().getWidth() + "*" + loadedImageSpan.getImageSource().getHeight());
            }
        } else {
            FLog.d(TAG, "setLoadedImageSpan 默认Span校验失败(该位置已不存在ImageSpan)，跳过设置！" + loadedImageSpan.getImageSource().getOriginalSource() + "=> " + loadedImageSpan.getImageSource().getWidth() + "*" + loadedImageSpan.getImageSource().getHeight());
        }
        return false;
    }

    private static void setPlaceHolderImageSpan(@NonNull Editable spannableText, @NonNull ImageSource imageSource, int start, int end) {
        // A 1x1 bitmap suffices because the drawable takes its bounds from the source's width and
        // height.
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        BitmapDrawable drawable = new BitmapDrawable(b);
        drawable.setBounds(0, 0, (int)imageSource.getWidth(), (int) imageSource.getHeight());
        FLog.d(TAG, "setPlaceHolderImageSpan 默认Span开始设置！" + imageSource.getOriginalSource() + "=> " + imageSource.getWidth() + "*" + imageSource.getHeight());
        // Unlike the span built in onResourceReady, this one passes an extra true;
        // setLoadedImageSpan accepts only a range whose last span reports isPlaceHolder.
        CenterImageSpan placeHolderImageSpan = new CenterImageSpan(drawable, 2, imageSource, true);
        spannableText.setSpan(placeHolderImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    static boolean imageSourceChanged(ImageSource source1, ImageSource source2) {
        // Either source null, or the same instance, counts as unchanged; otherwise a different
        // original source string, width or height counts as changed, e.g. the same URI at 20x20
        // versus 24x20 returns true.
        if (source1 == null || source2 == null) {
            return false;
        }
        if (source1 == source2) {
            return false;
        }
        if (!source1.getOriginalSource().equals(source2.getOriginalSource())
                || source1.getWidth() != source2.getWidth() || source1.getHeight() != source2.getHeight()) {
            return true;
        }
        return false;
    }

    private static boolean spanLocationChanged(@NonNull Editable spannableText, CenterImageSpan span, int start, int end) {
        if (span == null) {
            return true;
        }
        // Android returns -1 for a span no longer attached to the text, so a removed span reads as
        // moved.
        int spanStart = spannableText.getSpanStart(span);
        int spanEnd = spannableText.getSpanEnd(span);
        FLog.d(TAG, "spanLocationChanged pre span:" + spanStart + "=>" + spanEnd + ", now span:" + start + "=>" + end);
        return spanStart != start || spanEnd != end;
    }

    // Keeps the unchanged leading part, rewrites the rest and re-applies image spans after it
    static void updateAllAttributedModel(EditText editText, List<TextInputAttributedModel> attributedModelList) {
        // A null or empty list leaves the text untouched.
        if (editText == null || attributedModelList == null || attributedModelList.size() <= 0) {
            return;
        }

        Editable editable = editText.getText();
        String originalText = (editable != null ? editable.toString() : "");
        StringBuilder newText = new StringBuilder();
        boolean textChanged = false;
        int start = 0;
        for (TextInputAttributedModel model : attributedModelList) {
            if (model == null) {
                continue;
            }
            String text = model.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            int oldTextIndex = originalText.indexOf(text, start);
            CenterImageSpan preSpan = getImageSpan(editable, start, text.length() + start);
            ImageSource preImageSource = (preSpan != null ? preSpan.getImageSource() : null);
            // start advances only while every run so far matches in text and image; the first
            // mismatch latches textChanged and freezes start at that run boundary. Example: old
            // text "hello world", runs "hello" and " there": "hello" matches at 0 so start becomes
            // 5, then " there" is not found from 5, so start stays 5.
            if (!textChanged && oldTextIndex == start && !imageSourceChanged(preImageSource, model.getImageSource())) {
                start += text.length();
            } else {
                textChanged = true;
            }

            // Every non-empty run is appended whether or not it matched, so finalStr is the full
            // new text.
            newText.append(text);
        }
        String finalStr = newText.toString();
        // Identical joined text with every run's image unchanged returns here without touching
        // spans.
        if (!textChanged && finalStr.equals(originalText)) {
            return;
        }
        int originalLength = originalText.length();
        if (editable == null) {
            // originalText was empty here, so the first run failed to match and start is 0, making
            // the whole text new.
            editText.setText(finalStr);
            editable = editText.getText();
        } else {
            // Only the tail from start is replaced, so spans on the kept prefix stay; in the
            // example 5..11 is deleted and " there" appended.
            editable.delete(start, originalLength);
            editable.append(finalStr.substring(start));
        }
        int spanStart = 0;
        int length = 0;
        for (TextInputAttributedModel model : attributedModelList) {
            if (model == null) {
                continue;
            }
            String text = model.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            length += text.length();
            // Run ends are cumulative, and since start lies on a run boundary, each run ending
            // after it begins at or after it. In the example "hello" ends at 5 and is skipped,
            // while " there" gets 5..11.
            if (length > start) {
                setImageSpan(editText.getContext(), editable, model.getImageSource(), spanStart, length);
            }
            spanStart = length;
        }
    }

    private MRNTextInputViewUtil() {
    }
}
