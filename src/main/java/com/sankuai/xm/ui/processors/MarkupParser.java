/*
 * Turns message text into styled text by running it through a fixed chain of processors: a
 * LinkProcessor first, then an emotion processor shared through ProcessorManager. getInstance
 * keeps one lazily built parser, and its constructor builds the chain once from the first Context
 * passed in. When ProcessorManager has no emotion processor yet, one is built from
 * buildCompatEmotions, which reads icon and text arrays from resources and pairs them into a
 * small-smiley group and a big-smiley group. setLinkColor and setHasUnderLine reach the link
 * processor by its fixed position at index 0.
 */
package com.sankuai.xm.ui.processors;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.entity.Emotion;
import com.sankuai.xm.imui.common.processors.EmotionProcessor;
import com.sankuai.xm.imui.common.processors.LinkProcessor;
import com.sankuai.xm.ui.processors.Processor;
import com.sankuai.xm.imui.common.processors.ProcessorManager;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.smiley.SmileyManager;

import java.util.ArrayList;
import java.util.List;

public class MarkupParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MarkupParser";
    /**
     * Created on the first getInstance call and only assigned while still null, so it is never
     * replaced afterwards.
     */
    private static MarkupParser markupParser;
    /**
     * Order matters here. parse applies the list front to back, and index 0 must stay the
     * LinkProcessor because the setters cast it by position.
     */
    private List<Processor> processors;

    public MarkupParser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3705880091e8612e16283c5030409f08", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3705880091e8612e16283c5030409f08", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Links are processed before emotions, so the emotion processor receives the text returned
        // by the link step.
        this.processors = new ArrayList();
        this.processors.add(new LinkProcessor());
        this.processors.add(getEmotionProcessor(context));
    }

    public static MarkupParser getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "afaa2ec87c310f2890f8d7d6da32bc31", 4611686018427387904L, new Class[]{Context.class}, MarkupParser.class)) {
            return (MarkupParser) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "afaa2ec87c310f2890f8d7d6da32bc31", new Class[]{Context.class}, MarkupParser.class);
        }
        // Later calls return the first instance and ignore their Context, so only the first
        // Context decides which resources the emotion data comes from.
        if (markupParser == null) {
            markupParser = new MarkupParser(context);
        }
        return markupParser;
    }

    /**
     * Casts the first processor to LinkProcessor; if another processor were placed at index 0,
     * this cast would throw ClassCastException.
     */
    public void setLinkColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "7415d07ba6c02fbdcdaafde17f02a17e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, "7415d07ba6c02fbdcdaafde17f02a17e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            ((LinkProcessor) this.processors.get(0)).setLinkColor(color);
        }
    }

    /**
     * Like setLinkColor, this relies on index 0 holding the LinkProcessor.
     */
    public void setHasUnderLine(boolean hasUnderLine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasUnderLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4b441e3454c034583bc374fce898b0f1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasUnderLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4b441e3454c034583bc374fce898b0f1", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ((LinkProcessor) this.processors.get(0)).setHasUnderLine(hasUnderLine);
        }
    }

    public CharSequence parse(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "1767f0cdf79088e1665788f831c47392", 4611686018427387904L, new Class[]{CharSequence.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "1767f0cdf79088e1665788f831c47392", new Class[]{CharSequence.class}, CharSequence.class);
        }
        // Null input yields an empty string rather than null. Non-null text is fed through each
        // processor in turn, with each one taking the previous one's output.
        if (text == null) {
            text = "";
        } else {
            for (Processor processor : this.processors) {
                text = processor.process(text);
            }
        }
        return text;
    }

    private Processor getEmotionProcessor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a2edefc0e6078b462d04dda798513b0d", 4611686018427387904L, new Class[]{Context.class}, Processor.class)) {
            return (Processor) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a2edefc0e6078b462d04dda798513b0d", new Class[]{Context.class}, Processor.class);
        }
        // Reuses an emotion processor already registered with ProcessorManager. Only when none is
        // there does it build the emotion list and register the new processor, so later callers
        // get that same instance back.
        Processor emotionProcessor = ProcessorManager.getInstance().getEmotionProcessor();
        if (emotionProcessor == null) {
            EmotionProcessor newEmotionProcessor = new EmotionProcessor(context, buildCompatEmotions(context));
            ProcessorManager.getInstance().setEmotionProcessor(newEmotionProcessor);
            return newEmotionProcessor;
        }
        return emotionProcessor;
    }

    /**
     * Builds at most two emotion groups: type 1 small smileys shown without names, and type 2 big
     * smileys named 小团. For each array, a resource id of 0 from SmileyManager means none was set,
     * so a default array is looked up by name in the app package. A group is added only when both
     * its icons and texts load and have equal length. For example, 20 icons with 19 texts drops
     * that group, and the returned list may be empty.
     */
    public static ArrayList<Emotion> buildCompatEmotions(Context context) {
        String[] bigSymbolArr = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0b84164cb33a2d14bc7f387bf34da52f", 4611686018427387904L, new Class[]{Context.class}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0b84164cb33a2d14bc7f387bf34da52f", new Class[]{Context.class}, ArrayList.class);
        }
        // Capacity 2 matches the most groups this method can add.
        ArrayList<Emotion> arrayList = new ArrayList(2);
        int[] smallSymbolIconArr = null;
        String[] smallSymbolArr;
        try {
            int symbolId;
            int smallIconResId = SmileyManager.getInstance().getSmallSmileyIconResId();
            if (smallIconResId == 0) {
                smallIconResId = getArrIdByName(context, "xmui_default_smiley_icons");
            }
            smallSymbolIconArr = getDrawableIdArr(context, smallIconResId);
            symbolId = SmileyManager.getInstance().getSmallSmileyTextResId();
            if (symbolId == 0) {
                symbolId = getArrIdByName(context, "xmui_default_smiley_texts");
            }
            smallSymbolArr = context.getResources().getStringArray(symbolId);
        } catch (Resources.NotFoundException e) {
            // A missing resource drops only the small group: it is logged and reported, and the
            // big group below is still tried.
            MLog.e(TAG, e);
            ExceptionStatisticsContext.reportDaily("imkit", "MarkupParser::buildCompatEmotions small", e);
            smallSymbolArr = null;
        }
        // Icons and texts are paired by index, so their lengths must match; a mismatch skips the
        // group instead of reading past the shorter array.
        if (!(smallSymbolIconArr == null || smallSymbolArr == null || smallSymbolIconArr.length != smallSymbolArr.length)) {
            Emotion emotion = new Emotion();
            emotion.showName = false;
            emotion.type = 1;
            emotion.icon = R.drawable.xmui_ic_smileys_tab_emoji_checked;
            for (int i = 0; i < smallSymbolIconArr.length; i++) {
                emotion.addItem(smallSymbolIconArr[i], smallSymbolArr[i]);
            }
            arrayList.add(emotion);
        }
        int[] bigSymbolIconArr = null;
        int emotionRes;
        try {
            // emotionRes is reused three times: first for the icon array id, then for the text
            // array id, then as the loop index below.
            emotionRes = SmileyManager.getInstance().getBigSmileyIconResId();
            if (emotionRes == 0) {
                emotionRes = getArrIdByName(context, "xmui_xiaotuan_smiley_icons");
            }
            bigSymbolIconArr = getDrawableIdArr(context, emotionRes);
            emotionRes = SmileyManager.getInstance().getBigSmileyTextResId();
            if (emotionRes == 0) {
                emotionRes = getArrIdByName(context, "xmui_xiaotuan_smiley_texts");
            }
            bigSymbolArr = context.getResources().getStringArray(emotionRes);
        } catch (Resources.NotFoundException e2) {
            // As with the small group, the failure is logged and reported. The array that did not
            // load stays null, so the check below skips the big group.
            MLog.e(TAG, e2);
            ExceptionStatisticsContext.reportDaily("imkit", "MarkupParser::buildCompatEmotions big", e2);
        }
        if (!(bigSymbolIconArr == null || bigSymbolArr == null || bigSymbolIconArr.length != bigSymbolArr.length)) {
            Emotion emotion2 = new Emotion();
            emotion2.showName = true;
            emotion2.type = 2;
            emotion2.name = "小团";
            emotion2.icon = R.drawable.xmui_ic_smileys_tab_xiaotuan_checked;
            for (emotionRes = 0; emotionRes < bigSymbolIconArr.length; emotionRes++) {
                emotion2.addItem(bigSymbolIconArr[emotionRes], bigSymbolArr[emotionRes]);
            }
            arrayList.add(emotion2);
        }
        return arrayList;
    }

    private static int[] getDrawableIdArr(Context context, int arrRes) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(arrRes)}, null, changeQuickRedirect, true, "2eeb7ae5f73415b0dcbbbcaa538707a0", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{context, new Integer(arrRes)}, null, changeQuickRedirect, true, "2eeb7ae5f73415b0dcbbbcaa538707a0", new Class[]{Context.class, Integer.TYPE}, int[].class);
        }
        // Each entry is read as a resource id, with 0 for entries that are not references. The
        // TypedArray is recycled once its ids are copied into the plain int array, as Android
        // requires after use.
        TypedArray smallSmileyArray = context.getResources().obtainTypedArray(arrRes);
        int length = smallSmileyArray.length();
        int[] dIdArr = new int[length];
        for (int i = 0; i < length; i++) {
            dIdArr[i] = smallSmileyArray.getResourceId(i, 0);
        }
        smallSmileyArray.recycle();
        return dIdArr;
    }

    private static int getArrIdByName(Context context, String name) {
        if (PatchProxy.isSupport(new Object[]{context, name}, null, changeQuickRedirect, true, "b9b5d7890c2876262f395e395b59268c", 4611686018427387904L, new Class[]{Context.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, name}, null, changeQuickRedirect, true, "b9b5d7890c2876262f395e395b59268c", new Class[]{Context.class, String.class}, Integer.TYPE)).intValue();
        }
        // Looks up an array resource by name in the app's own package. getIdentifier returns 0
        // when the name is not found, and the later resource reads then throw
        // Resources.NotFoundException, which buildCompatEmotions catches.
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }
}
