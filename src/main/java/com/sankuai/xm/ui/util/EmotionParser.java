/*
 * Maps smiley text tokens to drawable resource ids, loaded once from two parallel array resources:
 * one of texts and one of icons. getInstance lazily creates a single shared instance. Its
 * constructor must fill both arrays before building the text-to-id map, because the map pairs them
 * by index. getSmileyId then answers lookups from that map.
 */
package com.sankuai.xm.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.sankuai.xm.ui.R;

import java.util.HashMap;

public class EmotionParser {
    private static EmotionParser sInstance;
    public static final int XIAOTUAN_SMILEY_TEXTS = R.array.xiaotuan_smiley_texts;
    public static final int XIAOTUAN_SMILEY_ICONS = R.array.xiaotuan_smiley_icons;

    private final Context mContext;
    private final String[] mSmileyTexts;
    private final int[] mSmileyIcons;

    private final HashMap<String, Integer> mSmileyToRes;

    private EmotionParser(Context context) {
        mContext = context;
        mSmileyTexts = mContext.getResources().getStringArray(XIAOTUAN_SMILEY_TEXTS);

        TypedArray ar = context.getResources().obtainTypedArray(XIAOTUAN_SMILEY_ICONS);
        int len = ar.length();
        mSmileyIcons = new int[len];
        for (int i = 0; i < len; i ++) {
            // An entry that is not a resource reference yields 0 here rather than failing.
            mSmileyIcons[i] = ar.getResourceId(i, 0);
        }
        // TypedArray must be recycled once read, so it happens only after every id is copied out.
        ar.recycle();

        mSmileyToRes = buildSmileyToRes();
    }

    private HashMap<String, Integer> buildSmileyToRes() {
        // Pairing is by position, so the two arrays must be the same length.
        if (mSmileyIcons.length != mSmileyTexts.length) {
            throw new IllegalStateException("Smiley resource ID/text mismatch");
        }

        HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], mSmileyIcons[i]);
        }

        return smileyToRes;
    }

    public static EmotionParser getInstance(final Context context) {
        if (sInstance == null) {
            // The shared instance keeps the application context rather than the caller's context.
            sInstance = new EmotionParser(context.getApplicationContext());
        }
        return sInstance;
    }

    public int getSmileyId(final String name) {
        int ret = -1;
        try {
            // An unknown name makes get return null, and unboxing it throws, which is caught, so
            // the result is -1.
            ret = mSmileyToRes.get(name);
        } catch (Exception e) {
        }
        return ret;
    }
}
