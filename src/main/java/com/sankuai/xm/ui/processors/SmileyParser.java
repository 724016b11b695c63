/*
 * Turns smiley text codes inside a message into inline images. The constructor loads two parallel
 * resource arrays, one of codes and one of drawable IDs, and pairs them by index into a lookup
 * map. It also compiles one alternation regex from the quoted codes; the map and the regex are
 * built once and reused by every later call. The span methods scan text with that regex, look up
 * each match in the map and cover it with an ImageSpan sized to a fixed dimension. getInstance
 * hands out one shared instance, created with the application context.
 */
package com.sankuai.xm.ui.processors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.smiley.SmileyManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {
    /**
     * When PatchProxy.isSupport reports a redirect for a method, the call goes to accessDispatch
     * and the method's own body is skipped; every method here starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily on the first getInstance call; nothing in this class clears it.
     */
    private static SmileyParser sInstance;

    private Context mContext;
    /**
     * Smiley codes; the code at index i belongs to the icon at mSmileyIcons[i].
     */
    private String[] mSmileyTexts;
    /**
     * Drawable resource IDs, holding 0 for any entry that is not a resource reference.
     */
    private int[] mSmileyIcons;
    /**
     * Code-to-drawable lookup; for a duplicate code, the icon of its last occurrence wins because
     * put overwrites.
     */
    private HashMap<String, Integer> mSmileyToRes;
    private Pattern mPattern;


    /**
     * Starts as the library's own array and is replaced by the constructor when the manager
     * supplies both custom arrays.
     */
    public static int DEFAULT_SMILEY_TEXTS;

    public static int DEFAULT_SMILEY_ICONS;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "024ae79d3060c1a99f180ff5f1f40816", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "024ae79d3060c1a99f180ff5f1f40816", new Class[0], Void.TYPE);
        } else {
            DEFAULT_SMILEY_TEXTS = R.array.xmui_default_smiley_texts;
            DEFAULT_SMILEY_ICONS = R.array.xmui_default_smiley_icons;
        }
    }

    public SmileyParser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "038b95498bac9459810a1ac81c6bdf66", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "038b95498bac9459810a1ac81c6bdf66", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = context;
        // Custom arrays replace the defaults only when both IDs are non-zero, so codes and icons
        // always come from the same set.
        int smileyTexts = SmileyManager.getInstance().getSmallSmileyTextResId();
        int smileyIcons = SmileyManager.getInstance().getSmallSmileyIconResId();
        if(smileyTexts != 0 && smileyIcons != 0){
            DEFAULT_SMILEY_TEXTS = smileyTexts;
            DEFAULT_SMILEY_ICONS = smileyIcons;
        }
        mSmileyTexts = mContext.getResources().getStringArray(DEFAULT_SMILEY_TEXTS);
        // A TypedArray is needed to read resource IDs; getResourceId(i, 0) leaves 0 for entries
        // that are not references.
        TypedArray ar = context.getResources().obtainTypedArray(DEFAULT_SMILEY_ICONS);
        final int N = ar.length();
        mSmileyIcons = new int[N];
        for (int i = 0; i < N; i++) {
            mSmileyIcons[i] = ar.getResourceId(i, 0);
        }
        // The IDs are already copied into mSmileyIcons, so the TypedArray can be released here.
        ar.recycle();

        // Both builders read mSmileyTexts and mSmileyIcons, so they must run after the arrays are
        // filled.
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();
    }

    public static SmileyParser getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "205f0ad6b0d032e69aac8c15e78d0617", 4611686018427387904L, new Class[]{Context.class}, SmileyParser.class)) {
            return (SmileyParser) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "205f0ad6b0d032e69aac8c15e78d0617", new Class[]{Context.class}, SmileyParser.class);
        }
        // The first caller's context picks the resource set, and later calls ignore theirs; the
        // application context keeps the static field from holding an activity.
        if (null == sInstance) {
            sInstance = new SmileyParser(context.getApplicationContext());
        }
        return sInstance;
    }

    private HashMap<String, Integer> buildSmileyToRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5998e9eaf66c7d7acab8a7e248cdd2d3", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5998e9eaf66c7d7acab8a7e248cdd2d3", new Class[0], HashMap.class);
        }
        // Codes and icons are paired by index, so arrays of different lengths would misalign them;
        // construction fails instead.
        if (mSmileyIcons.length != mSmileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        HashMap<String, Integer> smileyToRes =
                new HashMap<String, Integer>(mSmileyTexts.length);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], mSmileyIcons[i]);
        }

        return smileyToRes;
    }

    private Pattern buildPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad3b6b32d7278b38bbcc8e41110a1d87", 4611686018427387904L, new Class[0], Pattern.class)) {
            return (Pattern) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad3b6b32d7278b38bbcc8e41110a1d87", new Class[0], Pattern.class);
        }
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);

        // Build a regex that looks like (:-)|:-(|...)，正则表达式模板

        patternString.append('(');
        for (String s : mSmileyTexts) {
            // Pattern.quote makes characters such as '(' or ')' literal, so ':-)' matches itself.
            // Alternatives are tried in array order, so an earlier code that is a prefix of a
            // later one wins at the same position.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the trailing '|' for ')'. With no codes the result is '()', which matches the
        // empty string; addSmileySpans(CharSequence) returns early for an empty map in that case.
        if(patternString.indexOf("|") != -1){
            patternString.replace(patternString.length() - 1, patternString.length(), ")");
        }else{
            patternString.append(')');
        }

        return Pattern.compile(patternString.toString());
    }

    /**
     * Returns the input unchanged when no smileys are loaded. Otherwise it returns a copy with one
     * image span per known match: for 'hi :-)', where ':-)' is known, the span covers indexes 3 to
     * 6.
     */
    public CharSequence addSmileySpans(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2a5052cf5825419648b8f3d46ab3cabd", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2a5052cf5825419648b8f3d46ab3cabd", new Class[]{CharSequence.class}, CharSequence.class);
        }
        if (mSmileyToRes == null || mSmileyToRes.isEmpty()) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matcher = mPattern.matcher(text);// 文本用正则表达式模板匹配
        while (matcher.find()) {
            Integer resId = mSmileyToRes.get(matcher.group());//找到相应的图片，会hash表中查找，如果找不到就跳过这一次循环
            if (resId != null) {
                Drawable imageBitmap = mContext.getResources().getDrawable(resId.intValue());
                // Every image is bounded to the same square, so all smileys render at one size
                // whatever their intrinsic dimensions.
                int imageSize =
                        mContext.getResources().getDimensionPixelSize(R.dimen.chat_smiley_bound);
                imageBitmap
                        .setBounds(0, 0, imageSize, imageSize);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code out of the
                // image span.
                builder.setSpan(new ImageSpan(imageBitmap), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为了绘制，需要一个DynamicDrawableSpan
            }

        }
        return builder;
    }

    /**
     * Scans like addSmileySpans(CharSequence) but returns a cursor position. Example: for 'ab:-)c'
     * with cursor 4, the match 2–5 covers 4, so 2 is returned, moving a cursor inside a code to
     * the code's start.
     */
    public int addSmileySpans(CharSequence text, int cursor) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(cursor)}, this, changeQuickRedirect, false, "18851b21e3e733aafb498547965a8a1f", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text, new Integer(cursor)}, this, changeQuickRedirect, false, "18851b21e3e733aafb498547965a8a1f", new Class[]{CharSequence.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);// 文本用正则表达式模板匹配
        while (matcher.find()) {
            Integer resId = mSmileyToRes.get(matcher.group());//找到相应的图片，会hash表中查找，如果找不到就跳过这一次循环
            if (resId != null) {
                Drawable imageBitmap = mContext.getResources().getDrawable(resId.intValue());
                int imageSize =
                        mContext.getResources().getDimensionPixelSize(R.dimen.chat_smiley_bound);
                imageBitmap
                        .setBounds(0, 0, imageSize, imageSize);
                builder.setSpan(new ImageSpan(imageBitmap), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为了绘制，需要一个DynamicDrawableSpan

                if (matcher.start() <= cursor && matcher.end() > cursor) {
                    return matcher.start();
                } else if (matcher.start() > cursor) {
                    // Matches arrive in increasing order, so once one starts past the cursor, no
                    // later match can cover it.
                    return cursor;
                }
            }
        }

        return cursor;
    }

    /**
     * Returns the held array itself. The map and regex were built from it at construction, so
     * later edits to it do not change parsing.
     */
    public String[] getSmileyTexts() {
        return mSmileyTexts;
    }

    public int[] getSmileyIcons() {
        return mSmileyIcons;
    }
}
