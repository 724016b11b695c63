/*
 * Turns emotion codes in text into image spans. The constructors take a list of Emotion groups,
 * either given directly or parsed from an XML resource. They flatten the items of type-1 groups
 * into a name-to-drawable-id map and compile one regex alternation of all the names. The public
 * process methods copy the text into a SpannableStringBuilder and run the private scanner, which
 * attaches a SmileyImageSpan to each match. addSmileySpans runs the same scan only to learn where
 * a cursor should move so it does not sit inside an emotion. When the map is empty the pattern is
 * null and text comes back unchanged.
 */
package com.sankuai.xm.imui.common.processors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.common.entity.Emotion;
import com.sankuai.xm.imui.common.util.ResourcesUtils;
import com.sankuai.xm.imui.common.view.SmileyImageSpan;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionProcessor implements IEmotionProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    public List<Emotion> mEmotions;
    public Map<String, Integer> mEmotionMap;
    public Pattern mPattern;

    static {
        Paladin.record(-171487577574876899L);
    }

    /**
     * Parses the emotion list from the XML resource and hands it to the list constructor, which
     * does all of the setup.
     */
    public EmotionProcessor(Context context, int xmlRes) {
        this(context, ResourcesUtils.parserEmotion(context, ResourcesUtils.getXmlRes(context, xmlRes, 0)));
        Object[] objArr = {context, new Integer(xmlRes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5460427)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5460427);
        }
    }

    public EmotionProcessor(Context context, List<Emotion> emotions) {
        Object[] objArr = {context, emotions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10347487)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10347487);
            return;
        }
        // The application context is kept and is only used to look up drawables for matched names.
        this.mContext = context.getApplicationContext();
        this.mEmotions = emotions;
        this.mEmotionMap = buildEmotionMap(emotions);
        // The map must be built first, because its key set is the input to the pattern.
        this.mPattern = buildPattern(this.mEmotionMap.keySet());
    }

    private Map<String, Integer> buildEmotionMap(List<Emotion> emotions) {
        Object[] objArr = {emotions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4284513)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4284513);
        }
        // A null or empty list gives an immutable empty map, which leads to a null pattern.
        if (CollectionUtils.isEmpty(emotions)) {
            return Collections.emptyMap();
        }
        Map<String, Integer> maps = new LinkedHashMap<>();
        for (Emotion emotion : emotions) {
            // Only groups of type 1 contribute, and null groups are skipped. Insertion order is
            // kept, and an item name seen twice keeps the icon of the later item.
            if (emotion != null && emotion.type == 1) {
                for (Emotion.EmotionItem emotionItem : emotion.items) {
                    maps.put(emotionItem.name, emotionItem.icon);
                }
            }
        }
        return maps;
    }

    private Pattern buildPattern(Set<String> keys) {
        Object[] objArr = {keys};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3233907)) {
            return (Pattern) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3233907);
        } else if (CollectionUtils.isEmpty(keys)) {
            return null;
        } else {
            // Builds one capturing group of quoted alternatives, so regex characters in names
            // match literally: keys [smile] and [cry] give the group \Q[smile]\E|\Q[cry]\E in
            // parentheses. The capacity is only an initial size estimate.
            StringBuilder patternString = new StringBuilder((keys.size() + 1) * 6);
            patternString.append('(');
            // Alternatives are tried in the map's insertion order, so when one name is a prefix of
            // a later name, the earlier name wins at that position.
            for (String s : keys) {
                if (s != null) {
                    patternString.append(Pattern.quote(s));
                    patternString.append('|');
                }
            }
            // Each key leaves a trailing '|', and the last one is swapped for ')'. If every key
            // was null there is no '|', and the pattern becomes (), which matches the empty
            // string.
            if (patternString.indexOf("|") != -1) {
                patternString.replace(patternString.length() - 1, patternString.length(), ")");
            } else {
                patternString.append(')');
            }
            return Pattern.compile(patternString.toString());
        }
    }

    @Override // com.sankuai.xm.imui.common.processors.IEmotionProcessor
    public CharSequence process(CharSequence text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // An image size of 0 leaves each drawable's bounds untouched.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7114544) ? (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7114544) : process(text, 0);
    }

    @Override // com.sankuai.xm.imui.common.processors.IEmotionProcessor
    public CharSequence process(CharSequence source, int imgSize) {
        Object[] objArr = {source, new Integer(imgSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12545067)) {
            return (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12545067);
        }
        Pattern pattern = this.mPattern;
        // A null pattern means no type-1 emotions were loaded; the original object is returned,
        // not a copy.
        if (pattern == null) {
            return source;
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(source);
        process(spannableBuilder, imgSize, 0);
        return spannableBuilder;
    }

    private int process(SpannableStringBuilder text, int imgSize, int cursor) {
        Object[] objArr = {text, new Integer(imgSize), new Integer(cursor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14677548)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14677548)).intValue();
        } else if (this.mPattern == null || this.mEmotionMap.size() <= 0) {
            return cursor;
        } else {
            // The matcher runs on a String snapshot. Setting spans does not change the characters,
            // so match offsets stay valid for the builder.
            Matcher m = this.mPattern.matcher(text.toString());
            while (m.find()) {
                Integer resId = this.mEmotionMap.get(m.group());
                if (resId == null) {
                    continue;
                }
                Drawable drawable = this.mContext.getResources().getDrawable(resId.intValue());
                // Bounds are set only for a positive size; otherwise the drawable keeps whatever
                // bounds it already has.
                if (imgSize > 0) {
                    drawable.setBounds(0, 0, imgSize, imgSize);
                }
                SmileyImageSpan imageSpan = new SmileyImageSpan(drawable, 2);
                // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so the span spans exactly the matched name
                // plus anything inserted at its end.
                text.setSpan(imageSpan, m.start(), m.end(), 33);
                // keep the cursor out of an emotion span
                if (cursor > 0) {
                    // With a positive cursor, the scan stops at the first match that reaches the
                    // cursor. A match covering it (start <= cursor < end) returns its start:
                    // cursor 5 inside a match at 3..9 gives 3. A match starting past the cursor
                    // returns the cursor unchanged. Later matches get no span. With cursor 0,
                    // every match is spanned and 0 comes back.
                    if (m.start() <= cursor && m.end() > cursor) {
                        return m.start();
                    } else if (m.start() > cursor) {
                        return cursor;
                    }
                }
            }
            return cursor;
        }
    }

    @Override // com.sankuai.xm.imui.common.processors.IEmotionProcessor
    public int addSmileySpans(CharSequence text, int cursor) {
        Object[] objArr = {text, new Integer(cursor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Spans go onto a new builder made from text, not onto text itself; the caller gets back
        // only the adjusted cursor.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14807151) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14807151)).intValue() : process(new SpannableStringBuilder(text), 0, cursor);
    }

    @Override // com.sankuai.xm.imui.common.processors.IEmotionProcessor
    public List<Emotion> getEmotions() {
        return this.mEmotions;
    }
}
